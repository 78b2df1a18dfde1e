/*
 * Volley error callback for the share image request. It logs a warning and then calls
 * ShareImageListener.share with a null image, so the share sheet still opens with text only.
 */
package com.cyberia.selftravel.command;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

/**
 * The share image did not load: the page is shared without it.
 */
class ShareImageErrorListener implements Response.ErrorListener {
    final ShareCommand command;
    private final ShareCommand.Param param;

    ShareImageErrorListener(ShareCommand command, ShareCommand.Param param) {
        this.command = command;
        this.param = param;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.warn("Share image failed to load: %s", error);
        ShareImageListener.share(command, param, null);
    }
}
