package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.DiscoveryFragment;
import com.cyberia.selftravel.fragment.LiveFragment;
import com.cyberia.selftravel.fragment.MeFragment;
import com.cyberia.selftravel.fragment.ScenicDetailFragment;
import com.cyberia.selftravel.widget.BottomTab;

/**
 * The main screen: a bottom tab bar over a container that shows one of four tab fragments
 * (scenic, live, discovery, me). IndexTabSelectListener creates each fragment on its first
 * selection and switches between them.
 */
public class IndexActivity extends BaseActivity {
    ScenicDetailFragment scenicFragment;
    LiveFragment liveFragment;
    DiscoveryFragment discoveryFragment;
    MeFragment meFragment;
    Fragment currentFragment;
    private BottomTab bottomTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        bottomTab = (BottomTab) findViewById(R.id.bottom_tab);
        IndexTabSelectListener tabListener = new IndexTabSelectListener(this);
        bottomTab.setOnTabSelectedListener(tabListener);
        // The scenic tab, the bar's first, is shown first.
        tabListener.onTabSelected(0);
    }
}
