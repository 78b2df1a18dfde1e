package com.cyberia.selftravel.activity;

import android.widget.RadioGroup;

import com.cyberia.selftravel.R;

/**
 * Switches between the opened capsules (tabType 1) and the still locked ones (tabType 0).
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CapsuleListActivity activity;

    RadioCheckListener(CapsuleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.tabType = checkedId == R.id.rb_capsule_list_lock ? 0 : 1;
        activity.isRefresh = true;
        activity.refreshAdapter();
        // Each switch reloads the tab from its first page. The other tab's request in flight is
        // cancelled, as its answer would be shown in this tab.
        if (activity.tabType == 1) {
            activity.pageLoaderOne = null;
            if (activity.pageLoaderTwo != null) activity.pageLoaderTwo.cancel();
        } else {
            activity.pageLoaderTwo = null;
            if (activity.pageLoaderOne != null) activity.pageLoaderOne.cancel();
        }
        activity.loadCapsules();
    }
}
