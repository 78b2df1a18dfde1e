package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.StatusResponse;

/**
 * Removes the deleted address from the list once the server accepts the delete.
 */
class DeleteSuccessCallback implements Response.Listener<StatusResponse> {
    final AddressListActivity activity;
    private final int position;

    DeleteSuccessCallback(AddressListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(StatusResponse response) {
        activity.dismissLoadingDialog();
        // Any other answer than 200 keeps the row, and the server's message is shown.
        if (response == null || response.errCode != 200) {
            if (response != null && response.errMsg != null) {
                ToastUtils.show(activity, response.errMsg);
            }
            return;
        }
        if (position >= 0 && position < activity.adapter.getDataItems().size()) {
            activity.adapter.getDataItems().remove(position);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
