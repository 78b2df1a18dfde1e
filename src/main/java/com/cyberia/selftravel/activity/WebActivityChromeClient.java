/*
 * WebChromeClient for the web screen that overrides nothing, so every callback keeps the
 * platform's default behaviour.
 */
package com.cyberia.selftravel.activity;

import android.webkit.WebChromeClient;

class WebActivityChromeClient extends WebChromeClient {

    final WebActivity activity;

    WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }
}
