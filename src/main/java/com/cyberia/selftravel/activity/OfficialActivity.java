/*
 * Shows the official-activity screen: onCreate inflates activity_official and then sets up the
 * action bar, which must come after setContentView so findViewById can find the bar in the
 * inflated layout.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * @Description 官方活动页面
 */
public class OfficialActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_official);
		setupActionBar();
	}
	
	private void setupActionBar() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_bar_title_official);
		actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftView().setOnClickListener(new OfficialCloseClickListener(this));
	}

}
