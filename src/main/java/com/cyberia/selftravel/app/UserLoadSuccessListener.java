package com.cyberia.selftravel.app;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.User;

/**
 * Stores the user the server returned in place of the local copy.
 */
class UserLoadSuccessListener implements Response.Listener<User> {
    private final TravelApp app;

    UserLoadSuccessListener(TravelApp app) {
        this.app = app;
    }

    @Override
    public void onResponse(User user) {
        Logger.debug("Loaded user %s", user);
        if (user != null) {
            UserUtils.saveUser(app, user);
        }
    }
}
