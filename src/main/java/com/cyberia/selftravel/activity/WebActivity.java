/*
 * Sets the page title from the intent and wires the back button. It turns on JavaScript and hands
 * navigation and page events to the activity's own client classes before loading the page.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * Shows the page at "extra_uri" under the title "extra_title". Links open in the same view.
 */
public class WebActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_title"));
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new WebActivityBackClickListener(this));
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebActivityViewClient(this));
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        String uri = getIntent().getStringExtra("extra_uri");
        // Without extra_uri the view stays empty.
        if (uri != null) {
            webView.loadUrl(uri);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity itself; it must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
