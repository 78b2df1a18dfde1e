/*
 * Shows the scenic-spot detail fragment for the id and name in the intent. It finishes at once
 * when the id is missing or negative. Back presses go to AppEventBus first, and activity results
 * are passed to the fragment.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.AppEventBus;
import com.cyberia.selftravel.fragment.SpecialDetailsFragment;
import com.cyberia.selftravel.util.AppLogger;

/**
 * 景点详情页
 */
public class SpecialDetailActivity extends BaseActivity {

    /**
     * -1 is the default for a missing extra, and any negative id counts as invalid.
     */
    private int scenicId = -1;
    private String scenicName;

    Fragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scenicId = getIntent().getIntExtra("extra_id", -1);
        scenicName = getIntent().getStringExtra("extra_name");
        if (scenicId < 0) {
            AppLogger.warn("Invalid scenic id %s", scenicId);
            finish();
        } else {
            setContentView(R.layout.activity_fragment);
            // After a restore, the fragment already in the container is reused; a new one is
            // created and added only when none is found.
            if (savedInstanceState != null) {
                detailFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            }
            if (detailFragment == null) {
                detailFragment = new SpecialDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("extra_id", scenicId);
                bundle.putString("extra_name", scenicName);
                detailFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.fragment_container, detailFragment).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // AppEventBus may consume the back press; only when it returns false does the activity
        // handle it.
        if (!AppEventBus.getInstance().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to the detail fragment.
        detailFragment.onActivityResult(requestCode, resultCode, data);
    }

}
