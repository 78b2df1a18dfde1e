/*
 * Volley error callback for saving the user profile; it logs the error and picks a failure toast
 * from the keys of the request parameters that were sent.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ToastUtils;

import java.util.Map;

class UserProfileSaveErrorListener implements Response.ErrorListener {

    final UserProfileActivity activity;

    private final Map params;

    UserProfileSaveErrorListener(UserProfileActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "onErrorResponse");
        // name is checked first, so a request holding both name and avatar_url shows only the name
        // failure, and a request with neither key shows no toast.
        if (params.containsKey("name")) {
            ToastUtils.show(activity.context, R.string.msg_user_name_change_failed);
        } else if (params.containsKey("avatar_url")) {
            ToastUtils.show(activity.context, R.string.msg_user_avata_change_failed);
        }
    }
}
