/*
 * Drop handler for the drag-sort list that moves one entry in the activity's adapter from one
 * position to another.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.dragsortlistview.DragSortListView;

class ItineraryStepOneDragListener implements DragSortListView.DropListener {
    ItineraryStepOneDragListener(ItineraryEditStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // The item is read before it is removed, because removal shifts later positions; dropping
        // from 0 to 2 in [a, b, c] gives [b, c] and then [b, c, a].
        String item = activity.adapter.getItem(from);
        activity.adapter.remove(item);
        activity.adapter.insert(item, to);
    }

    final ItineraryEditStepOneActivity activity;
}
