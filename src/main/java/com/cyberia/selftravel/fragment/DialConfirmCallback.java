/*
 * Confirm-dialog listener that, on confirmation, opens the dialer with the given number filled in.
 * Both confirming and cancelling dismiss the fragment's shared confirm dialog.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;
import android.net.Uri;

import com.cyberia.selftravel.widget.ConfirmDialog.ConfirmListener;

class DialConfirmCallback implements ConfirmListener {
    
    private final String phoneNumber;
    final ScenicServiceFragment fragment;

    DialConfirmCallback(ScenicServiceFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onCancel() {
        fragment.confirmDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // ACTION_DIAL with a tel: URI only fills in the dialer, and the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        fragment.startActivity(intent);
        fragment.confirmDialog.dismiss();
    }
}
