/*
 * Builds the About screen once on create: the action bar gets its title and a back button, and the
 * version name read from the package manager fills the version text through the about_version
 * format string.
 */
package com.cyberia.selftravel.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * About screen: the app's version under the action bar.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.settings_item_about);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new AboutBackClickListener(this));
        TextView versionView = (TextView) findViewById(R.id.version_name);
        try {
            // Flag 0 asks for no extra package data, and only versionName is used. If the lookup
            // fails, the error is logged and the version view keeps the text its layout gives it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e, "Package info not found");
        }
    }
}
