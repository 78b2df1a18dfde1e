/*
 * Confirm dialog callbacks for calling a service number. Confirming opens the dialer with a tel:
 * URI built from the number given at construction and then closes the dialog; cancelling only
 * closes it.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.net.Uri;

import com.cyberia.selftravel.widget.ConfirmDialog;

class ServiceDialListener implements ConfirmDialog.ConfirmListener {
    private final String phoneNumber;
    private final ServiceBaseActivity activity;

    ServiceDialListener(ServiceBaseActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }


    @Override
    public void onCancel() {
        activity.confirmDialog.close();
    }

    @Override
    public void onConfirm() {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + this.phoneNumber));
        activity.startActivity(intent);
        activity.confirmDialog.close();
    }

}
