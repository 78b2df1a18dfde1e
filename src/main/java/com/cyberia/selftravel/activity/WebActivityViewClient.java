/*
 * WebViewClient that keeps link navigation inside the same WebView: it loads each requested URL
 * itself and returns true, so the URL is not passed to another app.
 */
package com.cyberia.selftravel.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebActivityViewClient extends WebViewClient {

    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
