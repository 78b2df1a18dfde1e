package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.LoadingDialog;

/**
 * Buttons of the delete-address dialog: yes deletes the address at position, either button closes
 * the dialog.
 */
class DeleteConfirmListener implements LoadingDialog.OnButtonClickListener {
    final AddressListActivity activity;
    private final LoadingDialog dialog;
    private final int position;

    DeleteConfirmListener(AddressListActivity activity, LoadingDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(int which) {
        if (which == R.id.ld_btn_yes) {
            activity.deleteAddress(position);
        }
        dialog.dismiss();
    }
}
