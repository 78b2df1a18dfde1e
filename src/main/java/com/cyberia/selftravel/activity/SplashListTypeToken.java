/*
 * Captures the generic type ArrayList of SplashAd, so Gson can deserialize stored splash list JSON
 * into typed entries.
 */
package com.cyberia.selftravel.activity;

import com.google.gson.reflect.TypeToken;
import com.cyberia.selftravel.model.SplashAd;

import java.util.ArrayList;

class SplashListTypeToken extends TypeToken<ArrayList<SplashAd>> {

    final SplashActivity activity;

    SplashListTypeToken(SplashActivity activity) {
        this.activity = activity;
    }
}
