/*
 * Shows the user agreement page from the server in a web view, with a back button in the action
 * bar.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * Shows the user agreement page from the server.
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.action_bar_title_agreement);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new UserAgreementBackClickListener(this));
        WebView webView = (WebView) findViewById(R.id.webview);
        // The page address is built from getBaseUrl, so the agreement shown follows the configured
        // server.
        webView.loadUrl(ServerAPI.getBaseUrl() + "client/selftravel/agreement.html");
    }
}
