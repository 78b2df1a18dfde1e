/*
 * Timer task that posts the fragment's current countdown to its handler and then decrements it, so
 * a start of 3 posts 3, 2, 1, 0.
 */
package com.cyberia.selftravel.fragment;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final SendCodeResponseListener owner;
	
	CountdownTask(SendCodeResponseListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = owner.owner.countdown--;
		owner.owner.countdownHandler.sendMessage(message);
	}
}
