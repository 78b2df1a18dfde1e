/*
 * Remove handler for the drag-sort list: it looks up the string at the given position in the
 * activity's adapter and removes that item.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.dragsortlistview.DragSortListView;

class ItineraryStepOneRemoveListener implements DragSortListView.RemoveListener {
    ItineraryStepOneRemoveListener(ItineraryEditStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        String item = activity.adapter.getItem(which);
        activity.adapter.remove(item);
    }

    final ItineraryEditStepOneActivity activity;
}
