/*
 * Handler callback that treats each message's obj as a download ID and runs a query on the
 * activity's download manager, filtered to that one ID.
 */
package com.cyberia.selftravel.activity;

import android.os.Handler;
import android.os.Message;

import com.cyberia.selftravel.download.DownloadManager;

class DownloadMessageHandler implements Handler.Callback {
    DownloadMessageHandler(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj must be a boxed Long; any other type fails the cast, and null fails the
        // unboxing.
        long downloadID = (Long) msg.obj;
        DownloadManager.DownloadQuery query = new DownloadManager.DownloadQuery();
        query.setFilterById(downloadID);
        activity.downloadManager.query(query);
        // Returning false marks the message as not fully handled, so the Handler's own
        // handleMessage still runs afterwards.
        return false;
    }

    final DownloadListActivity activity;
}
