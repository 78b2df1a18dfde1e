/*
 * Click handler for the discovery screen's add button. It records an analytics event, then opens
 * TripDayEditActivity for a result with request code 1, but only when LoginChecker.requireLogin
 * returns false.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.activity.TripDayEditActivity;
import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.support.ClickListener;

class AddTripClickListener extends ClickListener {
	final DiscoveryFragment fragment;

	AddTripClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClicked(View view) {
		MobclickAgent.onEvent(fragment.context, "v1_index_discovery_add");  //统计
		if (!LoginChecker.requireLogin(fragment.getActivity(), 2)) { //检查登录
			Intent intent = new Intent(fragment.getActivity(), TripDayEditActivity.class);
			fragment.startActivityForResult(intent, 1);
		}
	}
}
