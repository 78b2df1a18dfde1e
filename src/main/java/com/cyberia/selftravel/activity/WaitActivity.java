/*
 * Shows the screen built from the activity_wait layout, with the map_dialog_secnic_wait string as
 * its action bar title and a back-style left button. onCreate sets the content view before
 * initActionBar runs.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;

public class WaitActivity extends BaseActivity
{
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		setContentView(R.layout.activity_wait);
		initActionBar();
	}
	
	private void initActionBar()
	{
		// findViewById returns null until setContentView has run, so this method must stay after
		// that call in onCreate.
		ActionBar actionBar = (ActionBar)findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.map_dialog_secnic_wait);
		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftButton().setOnClickListener(new WaitBackClickListener(this));
	}
}
