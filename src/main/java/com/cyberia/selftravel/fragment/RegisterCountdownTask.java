/*
 * Each timer tick posts the current countdown to the fragment's handler and then decrements it, so
 * a countdown of 3 sends 3, 2, 1, then 0, which ends it.
 */
package com.cyberia.selftravel.fragment;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
	final SendCodeSuccessListener owner;
	RegisterCountdownTask(SendCodeSuccessListener sendCodeSuccessListener) {
		owner = sendCodeSuccessListener;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = owner.owner.countdown--;
		owner.owner.handler.sendMessage(msg);
	}
}
