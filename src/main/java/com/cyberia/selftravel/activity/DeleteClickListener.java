/*
 * Click listener that keeps the list position chosen when the dialog was built and passes it to
 * deleteCapsule; the position is not checked here.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

/**
 * Confirm button of the delete-capsule dialog.
 */
class DeleteClickListener implements View.OnClickListener {
    final CapsuleListActivity activity;
    private final int position;

    DeleteClickListener(CapsuleListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.deleteCapsule(position);
    }
}
