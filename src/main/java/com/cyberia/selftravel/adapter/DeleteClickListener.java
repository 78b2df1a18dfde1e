/*
 * Forwards a tap to the owning adapter's delete listener, passing the id held as the view's tag,
 * which must be a Long.
 */
package com.cyberia.selftravel.adapter;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class DeleteClickListener extends ClickListener {
    final DownloadAdapter owner;

    DeleteClickListener(DownloadAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onViewClick(View v) {
        long id = (Long) v.getTag();
        owner.deleteListener.onDelete(id);
    }
}
