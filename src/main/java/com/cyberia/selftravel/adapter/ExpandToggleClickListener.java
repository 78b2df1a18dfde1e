/*
 * Toggles one ExpandHolder row of ScenicOverviewAdapter between expanded and collapsed. It flips
 * the holder's flag, sets the indicator drawable level to 1 when expanded or 2 when collapsed,
 * shows or hides the detail view, and stores the new state as the indicator's tag.
 */
package com.cyberia.selftravel.adapter;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ExpandToggleClickListener extends ClickListener {
    final ScenicOverviewAdapter outer;
    private final ScenicOverviewAdapter.ExpandHolder holder;

    ExpandToggleClickListener(ScenicOverviewAdapter outer2, ScenicOverviewAdapter.ExpandHolder holder2) {
        this.outer = outer2;
        this.holder = holder2;
    }

    @Override
    public void onViewClick(View v) {
        this.holder.expanded = !this.holder.expanded;
        this.holder.indicator.getDrawable().setLevel(this.holder.expanded ? 1 : 2);
        this.holder.detailView.setVisibility(this.holder.expanded ? 0 : 8);
        this.holder.indicator.setTag(Boolean.valueOf(this.holder.expanded));
    }
}
