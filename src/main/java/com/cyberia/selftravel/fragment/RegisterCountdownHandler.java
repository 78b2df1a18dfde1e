/*
 * Updates the send-code button from countdown messages on the handler's thread: a positive what
 * shows the seconds left, and zero or less relabels the button as resend, re-enables it and stops
 * the timer.
 */
package com.cyberia.selftravel.fragment;

import android.os.Handler;
import android.os.Message;

import com.cyberia.selftravel.R;

class RegisterCountdownHandler extends Handler {
	final RegisterFragment fragment;
	RegisterCountdownHandler(RegisterFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			fragment.sendCodeButton.setText(fragment.getString(R.string.register_btn_count_time, msg.what));
		} else {
			fragment.sendCodeButton.setEnabled(true);
			fragment.sendCodeButton.setText(R.string.register_btn_security_code_resend);
			fragment.timer.cancel();
		}
	}
}
