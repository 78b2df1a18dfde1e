/*
 * Adds a second load path over BaseLoader's paging that reports through a BitmapLoader.Listener. A
 * loaded page goes to onResult, and a failure calls onProgress with only the request code. The
 * paging state, URL building and cancelling are shared with BaseLoader.
 */
package com.cyberia.selftravel.data;

import com.android.volley.VolleyError;

/**
 * 分页数据加载器，结果可交给OnLoadListener（onLoadFinished/onLoadError）或
 * Loader.Listener（onResult，失败时onProgress）。
 */
public class DataLoader<T> extends BaseLoader<T> implements Loader<T> {

    /**
     * Both interfaces are typed on Object, so they satisfy the listener parameter of
     * BaseLoader.load.
     */
    public interface OnLoadListener extends com.cyberia.selftravel.data.listener.OnLoadListener<Object> {
    }

    public interface LoadListener extends com.cyberia.selftravel.data.listener.OnLoadListener<Object> {
    }

    public interface Listener<T> extends Loader.Listener<T> {
    }

    public DataLoader(Object tag, Class<T> modelClass) {
        super(tag, modelClass);
    }

    @Override
    public void load(final BitmapLoader.Listener<T> listener, int requestCode) {
        start(requestCode, new Result<T>() {
            @Override
            public void onLoaded(T data, int requestCode) {
                listener.onResult(data, requestCode);
            }

            @Override
            public void onFailed(int requestCode, VolleyError error) {
                // The VolleyError is not passed on. The listener learns only which request failed.
                listener.onProgress(requestCode);
            }
        });
    }
}
