/*
 * Starts the resend countdown once a verification code is sent, scheduling a tick every second on
 * a fresh Timer.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.Listener;
import com.cyberia.selftravel.model.SendCodeResponse;
import com.cyberia.selftravel.log.Logger;

import java.util.Timer;
import java.util.TimerTask;

class SendCodeSuccessListener implements Listener<SendCodeResponse> {
	final RegisterFragment owner;
	SendCodeSuccessListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onResponse(SendCodeResponse response) {
		Logger.debug("onResponse, response nextSendDelay: " + response.nextSendDelay); //$NON-NLS-1$
		// nextSendDelay is taken as milliseconds and cut to whole seconds: 60000 gives 60 and 1500
		// gives 1.
		owner.countdown = response.nextSendDelay / 1000;
		TimerTask task = new RegisterCountdownTask(this);
		// Stops any countdown left from an earlier send, so an old timer does not keep
		// decrementing the shared counter.
		if (owner.timer != null) {
			owner.timer.purge();
			owner.timer.cancel();
		}
		owner.timer = new Timer();
		// The first tick comes one second after scheduling.
		owner.timer.schedule(task, 1000, 1000);
	}
}
