/*
 * Hosts a ScenicDetailFragment for one scenic spot. onCreate checks the id from the intent and
 * passes it to the fragment together with the current location and the request tag. A missing or
 * negative id logs a warning and closes the screen. Back presses go to AppActivityStack first and
 * fall back to the default only when it reports nothing was handled.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.AppActivityStack;
import com.cyberia.selftravel.fragment.ScenicDetailFragment;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.log.Logger;

/**
 * @Description 景点详情
 */
public class ScenicDetailActivity extends BaseActivity{

	private int scenicId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scenicId = getIntent().getIntExtra("extra_id", -1);
		// Because of the -1 default, a missing extra also ends up in this branch.
		if(scenicId < 0) {
			Logger.warnFormat("Invalid scenic id %s", scenicId);
			finish();
		}else {
			setContentView(R.layout.activity_fragment);
			Fragment fragment = new ScenicDetailFragment();
			Bundle args = new Bundle();
			args.putInt("extra_id", scenicId);
			args.putParcelable("extra_coordinates", DistanceFormatUtil.getCurrentLocation(this));
			args.putString("extra_request_tag", requestTag);
			fragment.setArguments(args);
			// This is skipped on recreation because the fragment manager restores the earlier
			// fragment.
			if (savedInstanceState == null) {
				getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		AppActivityStack appActivityStack = AppActivityStack.getInstance();
		boolean handled = appActivityStack.popActivity();
		if(!handled){
			super.onBackPressed();
		}
	}
}
