/*
 * Volley error callback built for one request with its URL, a loader listener and a list position.
 * On failure it logs the error against that URL and reports the position back through the
 * listener's onProgress.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.data.BitmapLoader;
import com.cyberia.selftravel.log.Logger;

class FavoritesErrorListener implements Response.ErrorListener {
    FavoritesErrorListener(FavoritesActivity activity, String url, BitmapLoader.Listener listener, int position) {
        this.activity = activity;
        this.url = url;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error loading scenic spots from %s", url);
        // A null listener is allowed; the failure is then only logged.
        if (listener != null) {
            listener.onProgress(position);
        }
    }

    final FavoritesActivity activity;
    private final String url;
    private final BitmapLoader.Listener listener;
    private final int position;
}
