/*
 * Opens ScenicDetailActivity for the scenic spot whose id is the Integer tag of the tapped view,
 * passing it under "extra_id" from the owning adapter's context.
 */
package com.cyberia.selftravel.adapter;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.activity.ScenicDetailActivity;
import com.cyberia.selftravel.support.ClickListener;

class ScenicDetailClickListener extends ClickListener {
    final DownloadAdapter owner;

    ScenicDetailClickListener(DownloadAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onViewClick(View v) {
        int sid = (Integer) v.getTag();
        Intent intent = new Intent(owner.context, ScenicDetailActivity.class);
        intent.putExtra("extra_id", sid);
        owner.context.startActivity(intent);
    }
}
