/*
 * Displays one scenic place passed in the launching intent: its title in the action bar, its cover
 * picture fetched over the network, and its introduction text. If the extra is missing, the screen
 * closes before any layout is set.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.ScenicHome;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * One place inside a scenic area (ExtraConst.EXTRA_SCENIC): its cover picture and introduction.
 */
public class SubBuildingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScenicHome scenic = getIntent().getParcelableExtra(ExtraConst.EXTRA_SCENIC);
        // Finishing and returning before setContentView means no view lookups run when there is
        // nothing to show.
        if (scenic == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_temp_detail);
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(scenic.title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        NetworkImageView coverView = (NetworkImageView) findViewById(R.id.cover_image);
        // The cover is fetched through the app-wide Volley ImageLoader held by RequestManager.
        coverView.setImageUrl(scenic.cover, RequestManager.getInstance().getImageLoader());
        ((TextView) findViewById(R.id.text)).setText(scenic.intro);
    }
}
