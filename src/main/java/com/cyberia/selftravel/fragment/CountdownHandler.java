/*
 * Receives countdown ticks that CountdownTask posts from the timer thread and applies them to the
 * resend button on this handler's thread.
 */
package com.cyberia.selftravel.fragment;

import android.os.Handler;
import android.os.Message;

import com.cyberia.selftravel.R;

class CountdownHandler extends Handler {
	final ForgetPasswordFragment owner;
	
	CountdownHandler(ForgetPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
    public void handleMessage(Message msg) {
        // 根据接收到的消息更新界面
    	if (msg.what > 0) {
	        owner.sendCodeButton.setText(owner.getString(R.string.register_btn_count_time, msg.what));
    	} else {
    		// A value of zero or below ends the countdown: it restores the button and cancels the
    		// timer so no more ticks arrive.
    		owner.sendCodeButton.setEnabled(true);
    		owner.sendCodeButton.setText(R.string.register_btn_security_code_resend);
    		owner.countdownTimer.cancel();
    	}
    }
}
