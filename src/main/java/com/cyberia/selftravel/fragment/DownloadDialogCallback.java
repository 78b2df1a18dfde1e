/*
 * Confirm-dialog listener that, on confirmation, hands the fragment's current details to its
 * download manager and then opens the download list screen from the host activity. Cancelling
 * changes nothing.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;

import com.cyberia.selftravel.activity.DownloadListActivity;
import com.cyberia.selftravel.widget.ConfirmDialog.ConfirmListener;

class DownloadDialogCallback implements ConfirmListener {
    final ScenicDetailFragment fragment;

    DownloadDialogCallback(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The download is requested before the list screen is launched, and both steps run on the
        // same confirmation.
        fragment.downloadManager.download(fragment.details);
        Intent intent = new Intent(fragment.getActivity(),
                DownloadListActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
