/*
 * Holds one Message and sends it to its target Handler; does nothing without a message or target.
 */
package com.qualatra.sdk.common;

import android.os.Handler;
import android.os.Message;

public class MessageAdapter {
	private static Message mMsg = null;
	public static void setMessage(Message msg){
		mMsg = msg;
	}
	public static void MessageSend(){	
		if(mMsg != null){
			Handler handler = mMsg.getTarget();
			if(handler != null)
			handler.sendMessage(mMsg);
		}
	}
}
