/*
 * Starts the resend countdown once a code has been sent.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.SendCodeResponse;

import java.util.Timer;
import java.util.TimerTask;

class SendCodeResponseListener implements Response.Listener<SendCodeResponse> {
	final ForgetPasswordFragment owner;
	
	SendCodeResponseListener(ForgetPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(SendCodeResponse response) {
		Logger.log("onResponse, response nextSendDelay: " + response.nextSendDelay);
		
		// nextSendDelay is treated as milliseconds and truncated to whole seconds; for example,
		// 60000 gives 60 and 59500 gives 59.
		owner.countdown = response.nextSendDelay / 1000;
	    TimerTask task = new CountdownTask(this);
	    
    	// Stops the timer from an earlier send so two tasks never decrement the same counter; a
    	// cancelled Timer cannot be scheduled again, so a new one is created.
    	if (owner.countdownTimer != null) {
    		owner.countdownTimer.purge();
    		owner.countdownTimer.cancel();
    	}
    	owner.countdownTimer = new Timer();
    	// First tick after one second, then one tick every second.
    	owner.countdownTimer.schedule(task, 1000, 1000);
	}
}
