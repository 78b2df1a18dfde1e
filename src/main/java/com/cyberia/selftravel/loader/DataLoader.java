package com.cyberia.selftravel.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.data.RequestManager;

/**
 * Loads a model from the server and hands it to a Handler: the message's what is the caller's
 * code, obj the model, or the VolleyError with arg1 set to 1.
 */
public class DataLoader {

    private final Context context;
    private final Handler handler;

    public DataLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The request is tagged with the loader's context. */
    public <T> void load(String url, Class<T> cls, final int what) {
        RequestManager.getInstance().get(url, cls, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                Message.obtain(handler, what, 0, 0, response).sendToTarget();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.obtain(handler, what, 1, 0, error).sendToTarget();
            }
        }, context);
    }
}
