/*
 * Loads one server endpoint page by page and keeps the paging progress in one PageState. load
 * wraps the caller's listener in a Result and hands it to start. start decides whether to restart
 * at page 1, builds the page URL with buildPageUrl (which also records the page size asked for),
 * cancels any request in flight and GETs the answer as raw JSON through RequestManager. On success
 * the JSON is parsed into modelClass, PageState.update counts the items and decides whether more
 * pages remain, and then the listener is called. On failure the state is left as it was.
 */
package com.cyberia.selftravel.data;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.app.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 分页加载一个接口的数据。每次load取下一页（page从1起，size为页大小）；requestCode为2、调用过
 * setRefresh(true)或状态被clear()时从第一页重新开始。结果按构造时给定的类解析。
 */
public abstract class BaseLoader<T> {

    /**
     * load accepts any listener of the base type with a supertype of T, so this nested type and
     * the listener types that DataLoader declares can all be passed to it.
     */
    public interface OnLoadListener<T> extends com.cyberia.selftravel.data.listener.OnLoadListener<T> {
    }

    /** load的requestCode为此值时从第一页重新加载 */
    static final int REQUEST_REFRESH = 2;

    protected final Object tag;
    protected final Class<T> modelClass;
    private String url;
    /**
     * Used unless setPageSize is called or the URL carries a numeric size or limit parameter while
     * setPageSize has not been called.
     */
    private int pageSize = AppConstants.PAGE_SIZE;
    /**
     * Once true, buildPageUrl ignores size and limit values in the URL and sends pageSize.
     */
    private boolean pageSizeSet;
    /** The page size of the last page URL built. */
    private int requestPageSize = pageSize;
    /**
     * When false, start always asks for page 1 and update marks the state as having no more pages.
     */
    private boolean pagingEnabled = true;
    /**
     * Both setCacheEnabled and setShouldCache write this flag. RequestManager.enqueue honours it
     * only for GET requests, which is all that start sends.
     */
    private boolean shouldCache;
    /**
     * Read once: start resets it, so only the next load restarts at page 1.
     */
    private boolean refresh;
    /**
     * One instance for the loader's lifetime. Every getter returns it, and clear() on it sets page
     * to 0, which makes the next start begin at page 1.
     */
    private final PageState state = new PageState();
    /**
     * The request in flight, or null once it has answered, failed or been cancelled.
     */
    private Request<?> request;

    /** tag groups the loader's requests, so RequestManager.cancelAll(tag) cancels them too. */
    protected BaseLoader(Object tag, Class<T> modelClass) {
        this.tag = tag;
        this.modelClass = modelClass;
    }

    public void setUrl(String url) {
        // Its page, size and limit query parameters are replaced on each load. Other parameters
        // are kept.
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        pageSizeSet = true;
    }

    /** Without paging one request with the page size fetches everything. */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setCacheEnabled(boolean enabled) {
        shouldCache = enabled;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /** The next load starts over at the first page. */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /** false: the next load starts over at the first page instead of loading the next one. */
    public void setLoadMore(boolean loadMore) {
        this.refresh = !loadMore;
    }

    /**
     * getPageInfo, getPageState, getState, getPager, getPage, getPaging and getPagination all
     * return the same PageState, so a change seen through one shows through all.
     */
    public PageState getPageInfo() {
        return state;
    }

    public PageState getPageState() {
        return state;
    }

    public PageState getState() {
        return state;
    }

    public PageState getPager() {
        return state;
    }

    public PageState getPage() {
        return state;
    }

    public PageState getPaging() {
        return state;
    }

    public PageState getPagination() {
        return state;
    }

    /**
     * The requestCode comes back unchanged in both callbacks. Passing REQUEST_REFRESH (2) restarts
     * at page 1, and any other code loads the page after state.page.
     */
    public void load(final com.cyberia.selftravel.data.listener.OnLoadListener<? super T> listener,
                     int requestCode) {
        start(requestCode, new Result<T>() {
            @Override
            public void onLoaded(T data, int requestCode) {
                listener.onLoadFinished(data, requestCode);
            }

            @Override
            public void onFailed(int requestCode, VolleyError error) {
                listener.onLoadError(requestCode, error);
            }
        });
    }

    /** Cancels the request in flight, if any. */
    public void cancel() {
        // A cancelled Volley request is not delivered, so the field is cleared here rather than in
        // a callback.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Both BaseLoader.load and DataLoader.load turn their listeners into this callback so they can
     * share start.
     */
    interface Result<T> {
        void onLoaded(T data, int requestCode);

        void onFailed(int requestCode, VolleyError error);
    }

    final void start(final int requestCode, final Result<T> result) {
        // Example: state.page is 3, refresh is false and paging is on, so requestCode 1 gives page
        // 4 and requestCode 2 gives page 1. A page of 0 means nothing has been loaded yet or
        // clear() was called.
        final boolean fresh = refresh || requestCode == REQUEST_REFRESH || state.page == 0 || !pagingEnabled;
        refresh = false;
        final int page = fresh ? 1 : state.page + 1;
        // buildPageUrl sets requestPageSize, so the size is read after it. It is captured here
        // because a later load may rebuild the URL before this answer comes back.
        final String pageUrl = buildPageUrl(page);
        final int size = requestPageSize;
        // Only one request per loader is kept, so an older page's answer is not delivered after a
        // newer load has started.
        cancel();
        request = RequestManager.getInstance().submit(Request.Method.GET, pageUrl, JsonElement.class,
                null, null, new Response.Listener<JsonElement>() {
                    @Override
                    public void onResponse(JsonElement data) {
                        // Cleared before the callbacks, so a cancel() made from inside the
                        // listener does nothing.
                        request = null;
                        // The request type is JsonElement, which has no errCode field, so
                        // DataRequest hands over the envelope's data member as it is, with any
                        // list and pagination fields still inside. A missing or JSON null data
                        // gives a null model.
                        T model = data == null || data.isJsonNull() ? null : DataRequest.GSON.fromJson(data, modelClass);
                        // The state is updated before the listener runs, so hasMore and
                        // getItemCount already reflect this page inside the callback.
                        state.update(page, fresh, data, size, pagingEnabled);
                        result.onLoaded(model, requestCode);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The PageState is untouched, so repeating the same load asks for the same
                        // page again.
                        request = null;
                        result.onFailed(requestCode, error);
                    }
                }, shouldCache, tag);
    }

    /** The URL with its page and size parameters set; a size already in the URL is kept as page size. */
    String buildPageUrl(int page) {
        // Example: with the URL "/spots?q=a&limit=20&page=3", no setPageSize call and page 5, size
        // becomes 20 and the result is "/spots?q=a&page=5&size=20".
        Uri uri = Uri.parse(url);
        // The query is cleared and rebuilt so that page, size and limit appear only as written
        // below. Other parameters are re-added with all their repeated values.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        int size = pageSize;
        for (String name : uri.getQueryParameterNames()) {
            if ("page".equals(name) || "size".equals(name) || "limit".equals(name)) {
                // Only size or limit, never page, can change the size, and only while setPageSize
                // has not been called. A non-numeric value leaves the size as it was.
                if (!pageSizeSet && !"page".equals(name)) {
                    try {
                        size = Integer.parseInt(uri.getQueryParameter(name));
                    } catch (NumberFormatException e) {
                        // keep the page size
                    }
                }
                // These names are dropped, and a limit parameter is replaced by size in the new
                // URL.
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("size", String.valueOf(size));
        // Recorded so start can pass the size actually requested to PageState.update.
        requestPageSize = size;
        return builder.build().toString();
    }

    /**
     * 分页状态：已加载的页与条数，是否还有下一页。未加载时视为还有数据。
     */
    public static class PageState {
        /**
         * The last page loaded, or 0 before any load or after clear().
         */
        int page;
        int itemCount;
        /**
         * -1 means the server gave no total.
         */
        int total = -1;
        /**
         * True until an answer shows otherwise, so hasMore is true before the first load.
         */
        boolean more = true;

        public boolean hasMore() {
            return more;
        }

        public boolean isLastPage() {
            return !more;
        }

        /** Items loaded so far, over all pages. */
        public int getItemCount() {
            return itemCount;
        }

        public void clear() {
            page = 0;
            itemCount = 0;
            total = -1;
            more = true;
        }

        /**
         * Accepts either a bare JSON array or an object with an optional list array and an
         * optional pagination object holding offset and total.
         */
        void update(int page, boolean fresh, JsonElement data, int pageSize, boolean pagingEnabled) {
            int count = 0;
            int offset = -1;
            JsonArray list = null;
            if (data != null && data.isJsonArray()) {
                list = data.getAsJsonArray();
            } else if (data != null && data.isJsonObject()) {
                JsonObject object = data.getAsJsonObject();
                if (object.has("list") && object.get("list").isJsonArray()) {
                    list = object.getAsJsonArray("list");
                }
                if (object.has("pagination") && object.get("pagination").isJsonObject()) {
                    JsonObject pagination = object.getAsJsonObject("pagination");
                    if (pagination.has("offset")) {
                        offset = pagination.get("offset").getAsInt();
                    }
                    // total changes only when a pagination object is present. Without one, the
                    // previous value stays.
                    total = pagination.has("total") ? pagination.get("total").getAsInt() : -1;
                }
            }
            if (list != null) {
                count = list.size();
            }
            this.page = page;
            // A server offset wins. Example: offset 40 with 20 items gives 60, whether or not the
            // load was fresh.
            if (offset >= 0) {
                itemCount = offset + count;
            } else {
                // Without an offset, a fresh load replaces the count and later pages add to it.
                // Example: 20 and then 20 gives 40.
                itemCount = fresh ? count : itemCount + count;
            }
            // Example: total 45 and 40 items loaded means more. With no total, a page size of 20
            // and 5 items returned means no more. A last page that holds exactly 20 items leaves
            // more true, so one further load returns 0 items.
            if (!pagingEnabled) {
                more = false;
            } else if (total >= 0) {
                more = itemCount < total;
            } else {
                more = count >= pageSize;
            }
        }
    }
}
