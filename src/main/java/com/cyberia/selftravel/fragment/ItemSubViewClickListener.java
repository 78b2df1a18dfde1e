/*
 * Routes clicks on sub-views inside the detail list: row 0 goes to the fragment's static sub-view
 * handler, and every other row goes to its action-click handler.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;

class ItemSubViewClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    
    final ScenicDetailFragment fragment;

    ItemSubViewClickListener(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the first row is special; for example, a tap inside row 3 ends up in onActionClick.
        if (position == 0) {
            ScenicDetailFragment.handleSubViewClick(fragment, view);
        } else {
            fragment.onActionClick(view);
        }
    }
}
