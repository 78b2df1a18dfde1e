/*
 * Confirm dialog listener for the comment editor: confirming submits the comment through the
 * activity, and cancelling leaves everything as it is.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.ConfirmDialog;

class CommentEditSubmitListener implements ConfirmDialog.ConfirmListener {

    final CommentEditActivity activity;

    CommentEditSubmitListener(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.submitComment();
    }

    @Override
    public void onCancel() {
        // Do nothing
    }
}
