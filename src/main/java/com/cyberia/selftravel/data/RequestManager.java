/*
 * Holds the app's Volley queue and image loader, both created by init. Each JSON call goes through
 * submit, which builds a DataRequest, and then through enqueue. enqueue adds the Authorization
 * header from the stored token, limits caching to GET, sets the tag, logs in debug mode and queues
 * the request. The many overloads differ only in what they fix. GET helpers never cache, form
 * posts pass params, and the JSON variants pass a body. Answers are decoded by DataRequest, except
 * in loadImage, which queues a plain Volley ImageRequest.
 */
package com.cyberia.selftravel.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 网络请求管理：Volley请求队列、JSON请求与图片加载。请求以tag归组，可用cancelAll(tag)取消。
 * 已登录时每个请求带上 "Authorization: Token {token}"。
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * Null until init, and enqueue skips the token lookup while it is null.
     */
    private Context context;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // HurlStack sends requests through HttpURLConnection.
        requestQueue = Volley.newRequestQueue(this.context, new HurlStack());
        // 内存缓存取可用内存的1/8，以KB计
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        // Volley's image loader shares the JSON requests' queue.
        imageLoader = new ImageLoader(requestQueue, new BitmapMemoryCache(cacheSize));
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Cancels every queued request with an equal tag, including BaseLoader's and
     * FavouriteManager's requests.
     */
    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /** Builds the request, adds the token header and queues it. POST answers are never cached. */
    <R extends DataRequest<?>> R enqueue(R request, boolean shouldCache, Object tag) {
        if (context != null) {
            // The token is read for each request, so a login or logout applies from the next
            // request on.
            String token = UserUtils.getToken(context);
            // A null or empty token sends no Authorization header.
            if (!TextUtils.isEmpty(token)) {
                request.setHeader("Authorization", "Token " + token);
            }
        }
        // Example: a POST asked to cache ends up not cached, and a GET asked to cache is cached.
        request.setShouldCache(shouldCache && request.getMethod() == Request.Method.GET);
        request.setTag(tag);
        if (ServerAPI.isDebug()) {
            Logger.debug("Request %s %s", request.getMethod() == Request.Method.GET ? "GET" : "POST",
                    request.getUrl());
        }
        requestQueue.add((Request<?>) request);
        return request;
    }

    <T> DataRequest<T> submit(int method, String url, Type type, String body, Map<String, String> params,
                            Response.Listener<T> listener, Response.ErrorListener errorListener,
                            boolean shouldCache, Object tag) {
        // The one place where a DataRequest is built for the JSON overloads.
        return enqueue(new DataRequest<T>(method, url, type, body, params, listener, errorListener),
                shouldCache, tag);
    }

    // ---- GET: url, model class, listeners, tag ----

    public <T> DataRequest<T> request(String url, Class<T> cls, Response.Listener<T> listener,
                                      Response.ErrorListener errorListener, Object tag) {
        // No body, no parameters and never cached, whatever the caller wants.
        return submit(Request.Method.GET, url, cls, null, null, listener, errorListener, false, tag);
    }

    /**
     * get, getJson, load and addRequest with these arguments all forward to the GET request above.
     */
    public <T> DataRequest<T> get(String url, Class<T> cls, Response.Listener<T> listener,
                                  Response.ErrorListener errorListener, Object tag) {
        return request(url, cls, listener, errorListener, tag);
    }

    public <T> DataRequest<T> getJson(String url, Class<T> cls, Response.Listener<T> listener,
                                      Response.ErrorListener errorListener, Object tag) {
        return request(url, cls, listener, errorListener, tag);
    }

    public <T> DataRequest<T> load(String url, Class<T> cls, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        return request(url, cls, listener, errorListener, tag);
    }

    public <T> DataRequest<T> addRequest(String url, Class<T> cls, Response.Listener<T> listener,
                                         Response.ErrorListener errorListener, Object tag) {
        return request(url, cls, listener, errorListener, tag);
    }

    /** GETs a list; the listener gets its items one by one. */
    public <T> DataRequest<List<T>> requestList(String url, Class<T> cls, final Response.Listener<T> listener,
                                                Response.ErrorListener errorListener, Object tag) {
        // Parameterized as List of cls so Gson builds cls items. DataRequest also unwraps a list
        // from paged data for this type.
        Type listType = TypeToken.getParameterized(List.class, cls).getType();
        Response.Listener<List<T>> itemsListener = new Response.Listener<List<T>>() {
            @Override
            public void onResponse(List<T> items) {
                // The listener is called once per item, and not at all for an empty list or a null
                // data.
                if (items != null) {
                    for (T item : items) {
                        listener.onResponse(item);
                    }
                }
            }
        };
        return submit(Request.Method.GET, url, listType, null, null, itemsListener, errorListener, false, tag);
    }

    // ---- POST with form parameters: url, model class, listeners, shouldCache, params, tag ----

    public <T> DataRequest<T> post(String url, Class<T> cls, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener, boolean shouldCache,
                                   Map<String, String> params, Object tag) {
        // Form POST: params is given and body is null, so Volley encodes the parameters as the
        // body.
        return submit(Request.Method.POST, url, cls, null, params, listener, errorListener, shouldCache, tag);
    }

    /**
     * This request overload, the addRequest, addFormRequest, sendRequest and sendPostRequest
     * overloads, postParams, requestWithParams and loadWithParams with these arguments all forward
     * to post.
     */
    public <T> DataRequest<T> request(String url, Class<T> cls, Response.Listener<T> listener,
                                      Response.ErrorListener errorListener, boolean shouldCache,
                                      Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    public <T> DataRequest<T> addRequest(String url, Class<T> cls, Response.Listener<T> listener,
                                         Response.ErrorListener errorListener, boolean shouldCache,
                                         Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    public <T> DataRequest<T> addFormRequest(String url, Class<T> cls, Response.Listener<T> listener,
                                             Response.ErrorListener errorListener, boolean shouldCache,
                                             Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    public <T> DataRequest<T> sendRequest(String url, Class<T> cls, Response.Listener<T> listener,
                                          Response.ErrorListener errorListener, boolean shouldCache,
                                          Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    public <T> DataRequest<T> sendPostRequest(String url, Class<T> cls, Response.Listener<T> listener,
                                              Response.ErrorListener errorListener, boolean shouldCache,
                                              Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    public <T> DataRequest<T> postParams(String url, Class<T> cls, Response.Listener<T> listener,
                                         Response.ErrorListener errorListener, boolean shouldCache,
                                         Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    public <T> DataRequest<T> requestWithParams(String url, Class<T> cls, Response.Listener<T> listener,
                                                Response.ErrorListener errorListener, boolean shouldCache,
                                                Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    public <T> DataRequest<T> loadWithParams(String url, Class<T> cls, Response.Listener<T> listener,
                                             Response.ErrorListener errorListener, boolean shouldCache,
                                             Map<String, String> params, Object tag) {
        return post(url, cls, listener, errorListener, shouldCache, params, tag);
    }

    /** POSTs the parameters as a JSON object body. */
    public <T> DataRequest<T> postJson(String url, Class<T> cls, Response.Listener<T> listener,
                                       Response.ErrorListener errorListener, boolean shouldCache,
                                       Map<String, String> params, Object tag) {
        // Gson writes the map as a JSON object, for example {"a":"1"}. A null map becomes the text
        // null, which is still sent as the JSON body.
        String body = DataRequest.GSON.toJson(params);
        return submit(Request.Method.POST, url, cls, body, null, listener, errorListener, shouldCache, tag);
    }

    // ---- any method with an optional JSON body: method, url, model class, body, listeners, shouldCache, tag ----

    public <T> DataRequest<T> request(int method, String url, Class<T> cls, String body,
                                      Response.Listener<T> listener, Response.ErrorListener errorListener,
                                      boolean shouldCache, Object tag) {
        // Any HTTP method. A null body sends no body, since params is null too.
        return submit(method, url, cls, body, null, listener, errorListener, shouldCache, tag);
    }

    public <T> DataRequest<T> addRequest(int method, String url, Class<T> cls, String body,
                                         Response.Listener<T> listener, Response.ErrorListener errorListener,
                                         boolean shouldCache, Object tag) {
        // addRequest, sendRequest and getJson with these arguments forward to the request overload
        // above.
        return request(method, url, cls, body, listener, errorListener, shouldCache, tag);
    }

    public <T> DataRequest<T> sendRequest(int method, String url, Class<T> cls, String body,
                                          Response.Listener<T> listener, Response.ErrorListener errorListener,
                                          boolean shouldCache, Object tag) {
        return request(method, url, cls, body, listener, errorListener, shouldCache, tag);
    }

    public <T> DataRequest<T> getJson(int method, String url, Class<T> cls, String body,
                                      Response.Listener<T> listener, Response.ErrorListener errorListener,
                                      boolean shouldCache, Object tag) {
        return request(method, url, cls, body, listener, errorListener, shouldCache, tag);
    }

    /** Sends a JSON body, or form parameters when the body is null. */
    public <T> ShareModeDataHolder<T> executeRequest(int method, String url, Class<T> cls, String body,
                                                     Response.Listener<T> listener,
                                                     Response.ErrorListener errorListener, boolean shouldCache,
                                                     Map<String, String> params, Object tag) {
        // enqueue's bound makes this type a DataRequest, so it gets the same header, caching and
        // tag handling.
        return enqueue(new ShareModeDataHolder<T>(method, url, cls, body, params, listener, errorListener),
                shouldCache, tag);
    }

    // ---- method, url, JSON body, model class, listeners, tag ----

    public <T> DataRequest<T> request(int method, String url, String body, Class<T> cls,
                                      Response.Listener<T> listener, Response.ErrorListener errorListener,
                                      Object tag) {
        // Never cached.
        return submit(method, url, cls, body, null, listener, errorListener, false, tag);
    }

    public <T> DataRequest<T> postJson(int method, String url, String body, Class<T> cls,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                                       Object tag) {
        // postJson and send with these arguments forward to the request overload above.
        return request(method, url, body, cls, listener, errorListener, tag);
    }

    public <T> DataRequest<T> send(int method, String url, String body, Class<T> cls,
                                   Response.Listener<T> listener, Response.ErrorListener errorListener,
                                   Object tag) {
        return request(method, url, body, cls, listener, errorListener, tag);
    }

    // ---- images ----

    /** Loads a bitmap scaled down to fit the given size; 0 keeps that side unscaled. */
    public Request<Bitmap> loadImage(String url, Response.Listener<Bitmap> listener,
                                     Response.ErrorListener errorListener, int maxWidth, int maxHeight,
                                     Object tag) {
        // Built outside enqueue, so it gets no Authorization header and no debug log. RGB_565
        // halves the memory of each decoded bitmap.
        ImageRequest request = new ImageRequest(url, listener, maxWidth, maxHeight,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, errorListener);
        request.setTag(tag);
        requestQueue.add(request);
        return request;
    }
}
