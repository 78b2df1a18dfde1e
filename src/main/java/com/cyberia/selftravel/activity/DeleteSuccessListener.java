/*
 * Handles the server reply to a capsule delete. A null reply or any errCode other than 200 shows
 * the delete_failed toast and changes nothing. On 200, the row at position is removed from the
 * current tab's list and refreshAdapter is called.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.model.TimeCapsuleRes;

import java.util.List;

/**
 * Removes the deleted capsule from the list of the current tab.
 */
class DeleteSuccessListener implements Response.Listener<StatusResponse> {
    final CapsuleListActivity activity;
    private final int position;

    DeleteSuccessListener(CapsuleListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(StatusResponse response) {
        if (response == null || response.errCode != 200) {
            ToastUtils.show(activity, R.string.delete_failed);
            return;
        }
        // tabType 1 selects capsuleListOne; every other value selects capsuleListTwo.
        List<TimeCapsuleRes> list = activity.tabType == 1 ? activity.capsuleListOne : activity.capsuleListTwo;
        // An out-of-range position skips the removal, but the adapter is still refreshed.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
        activity.refreshAdapter();
    }
}
