/*
 * Shows the owning adapter's delete confirmation on a long press, and returns true so no click
 * follows.
 */
package com.cyberia.selftravel.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
	final DownloadAdapter owner;

	ItemLongClickListener(DownloadAdapter adapter) {
		owner = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.showDeleteConfirm(v);
		return true;
	}
}
