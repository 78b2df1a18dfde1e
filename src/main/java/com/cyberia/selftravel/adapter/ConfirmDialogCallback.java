/*
 * Removes a favourite once the user confirms the dialog; the id comes from the Integer tag of the
 * view given at construction, and cancelling changes nothing.
 */
package com.cyberia.selftravel.adapter;

import android.view.View;

import com.cyberia.selftravel.data.FavouriteManager;
import com.cyberia.selftravel.widget.ConfirmDialog;

class ConfirmDialogCallback implements ConfirmDialog.ConfirmListener {
	final DownloadAdapter owner;
	private final View anchor;

	ConfirmDialogCallback(DownloadAdapter adapter, View view) {
		owner = adapter;
		anchor = view;
	}

	@Override
	public void onConfirm() {
		int id = (Integer) anchor.getTag();
		FavouriteManager.getInstance().remove(id);
	}

	@Override
	public void onCancel() {
	}
}
