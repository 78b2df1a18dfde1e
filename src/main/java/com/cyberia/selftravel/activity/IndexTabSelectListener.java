/*
 * Switches the main screen's bottom tabs. Each tab position maps to one fragment stored on the
 * activity, created on first use and reused afterwards. Before a fragment is first added, it
 * receives the activity's request tag as an argument. The listener then hides the fragment on
 * screen and shows or adds the chosen one, with the activity's currentFragment telling the next
 * call what to hide.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.DiscoveryFragment;
import com.cyberia.selftravel.fragment.LiveFragment;
import com.cyberia.selftravel.fragment.MeFragment;
import com.cyberia.selftravel.fragment.ScenicDetailFragment;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.widget.BottomTab;

class IndexTabSelectListener implements BottomTab.OnTabSelectedListener {
    IndexTabSelectListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0: {
                // Storing the new fragment back on the activity means later selections of this tab
                // reuse the same instance and its state.
                if (activity.scenicFragment == null) {
                    activity.scenicFragment = new ScenicDetailFragment();
                }
                fragment = activity.scenicFragment;
                MobclickAgent.onEvent(activity.getBaseContext(), "v1_index_tab", "scenic");
                break;
            }

            case 1: {
                if (activity.liveFragment == null) {
                    activity.liveFragment = new LiveFragment();
                }
                fragment = activity.liveFragment;
                MobclickAgent.onEvent(activity.getBaseContext(), "v1_index_tab", "live");
                break;
            }

            case 2: {
                if (activity.discoveryFragment == null) {
                    activity.discoveryFragment = new DiscoveryFragment();
                }
                fragment = activity.discoveryFragment;
                MobclickAgent.onEvent(activity.getBaseContext(), "v1_index_tab", "discovery");
                break;
            }

            case 3: {
                if (activity.meFragment == null) {
                    activity.meFragment = new MeFragment();
                }
                fragment = activity.meFragment;
                MobclickAgent.onEvent(activity.getBaseContext(), "v1_index_tab", "me");
                break;
            }

            // Positions outside 0 to 3 are logged and fall back to the scenic fragment, with no
            // analytics event.
            default: {
                Logger.warn("unknown position of SectionsPagerAdapter: " + position);
                if (activity.scenicFragment == null) {
                    activity.scenicFragment = new ScenicDetailFragment();
                }
                fragment = activity.scenicFragment;
                break;
            }
        }

        // Arguments are written only while the fragment is not yet added, because a fragment's
        // arguments cannot be replaced once it is attached. An existing bundle is reused, so
        // earlier arguments are kept.
        if (!fragment.isAdded()) {
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putString("extra_request_tag", activity.requestTag);
            fragment.setArguments(bundle);
        }

        // Only commit fragment transactions while the activity is still alive
        if (activity.activity != null && !activity.activity.isFinishing()) {
            // The first selection has nothing to hide, so the fragment is simply added. For
            // example, moving from tab 0 to tab 2 for the first time hides the scenic fragment and
            // adds the discovery fragment; returning to tab 0 hides discovery and shows scenic
            // again.
            if (activity.currentFragment == null) {
                activity.getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            } else if (fragment.isAdded()) {
                activity.getFragmentManager().beginTransaction().hide(activity.currentFragment).show(fragment).commit();
            } else {
                activity.getFragmentManager().beginTransaction().hide(activity.currentFragment).add(R.id.container, fragment).commit();
            }
        } else {
            Logger.warn("Activity is leaving");
        }
        // currentFragment is updated even when no transaction was committed, so the next selection
        // will try to hide this fragment.
        activity.currentFragment = fragment;
    }

    final IndexActivity activity;
}
