/*
 * Saves a downloaded splash bitmap with the splash entry's end time. It then writes the whole
 * splash list as JSON to preferences under key_splashs.
 */
package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.model.SplashAd;

import java.util.ArrayList;

class SplashImageLoadListener implements Response.Listener<Bitmap> {

    final SplashActivity activity;
    private final SplashAd splash;
    /**
     * Serialized whole with Gson each time an image arrives, so the stored JSON mirrors this list
     * as it is at response time.
     */
    private final ArrayList splashList;

    SplashImageLoadListener(SplashActivity activity, SplashAd splash, ArrayList splashList) {
        this.activity = activity;
        this.splash = splash;
        this.splashList = splashList;
    }

    @Override
    public void onResponse(Bitmap response) {
        ImageUtils.saveSplashImage(activity.getBaseContext(), response, splash.endTime);
        PrefUtils.putString(activity.activity, "key_splashs", new Gson().toJson(splashList));
    }
}
