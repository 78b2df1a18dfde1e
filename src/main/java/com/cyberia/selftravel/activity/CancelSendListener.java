package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.widget.LoadingDialog;

/**
 * The cancel button of a "sending comment" dialog. It stops what that screen is sending: the
 * comment edit screen cancels its token request, uploads and post; the order comment screen drops
 * its pending requests.
 */
class CancelSendListener implements LoadingDialog.OnButtonClickListener {
    private final EditMyCommentActivity editActivity;
    private final AddOrderCommentActivity orderActivity;

    CancelSendListener(EditMyCommentActivity activity) {
        this.editActivity = activity;
        this.orderActivity = null;
    }

    CancelSendListener(AddOrderCommentActivity activity) {
        this.editActivity = null;
        this.orderActivity = activity;
    }

    @Override
    public void onClick(int which) {
        if (editActivity != null) {
            editActivity.cancelPendingRequests();
        } else {
            RequestManager.getInstance().cancelAll(orderActivity.requestTag);
            orderActivity.dismissLoadingDialog();
        }
    }
}
