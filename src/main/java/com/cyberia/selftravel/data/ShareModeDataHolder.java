/*
 * A DataRequest subtype that adds nothing of its own: its package-private constructor passes
 * method, URL, response type, body, params and both listeners unchanged to DataRequest.
 */
package com.cyberia.selftravel.data;

import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 位置共享轮询的请求，每次轮询替换上一次的。
 */
public class ShareModeDataHolder<T> extends DataRequest<T> {

    ShareModeDataHolder(int method, String url, Type type, String body, Map<String, String> params,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, type, body, params, listener, errorListener);
    }
}
