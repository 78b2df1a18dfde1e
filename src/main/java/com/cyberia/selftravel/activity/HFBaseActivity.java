/*
 * Base activity that can wrap its screen in an HFFinishRelativeLayout whose finish callback closes
 * the activity. Calling setFinishEnabled(true) sets this up; false only records the flag.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.HFFinishRelativeLayout;

public class HFBaseActivity extends BaseActivity implements HFFinishRelativeLayout.FinishCallback {

	private HFFinishRelativeLayout finishLayout;
	boolean isFinishEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFinishEnabled = true;
		Handler handler = new Handler();
		handler.postAtTime(new Runnable() {
			public void run() {
				
			}

		}, 1000);
	}

	public void setFinishEnabled(boolean flag) {
		isFinishEnabled = flag;
		if (isFinishEnabled && flag) {
			// Each call with true inflates and attaches a new layout and registers this activity
			// as its callback, so onFinishRequested ends in finish.
			finishLayout = (HFFinishRelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_finish_base, null);
			finishLayout.attachToActivity((FragmentActivity) this);
			finishLayout.setFinishCallback((HFFinishRelativeLayout.FinishCallback) this);
		}

	}

	@Override
	public void onFinishRequested() {
		finish();
	}
}
