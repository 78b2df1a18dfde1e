/*
 * Handler that drives the ListenActivity progress refresh loop.
 */
package com.cyberia.selftravel.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Progress update handler.
 */
/*package*/ class ListenProgressHandler extends Handler {

	final ListenActivity activity;

	/*package*/ ListenProgressHandler(ListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 updates the shown progress and passes the value returned by updateProgress
		// straight to scheduleProgressUpdate; all other codes go only to the base handler.
		case 1:
			long next = activity.updateProgress(); // Update progress as scheduled
			activity.scheduleProgressUpdate(next);
			break;
		}
		super.handleMessage(msg);
	}
}
