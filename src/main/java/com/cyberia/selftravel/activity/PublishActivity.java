/*
 * Lists the user's trips for publishing. onCreate sets the layout and action bar and then hosts a
 * TripListFragment, configured through an arguments Bundle holding the model class name, the trips
 * URL and an editable flag.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.TripListFragment;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * @Description 发布活动入口
 */
public class PublishActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		setupActionBar();
		Bundle args = new Bundle();
		TripListFragment fragment = new TripListFragment();
		args.putString("args_key_model_class", Trip.TripList.class.getName());
		args.putString("args_loader_url", ServerAPI.User.TRIPS_URL);
		args.putBoolean("editable", true);
		fragment.setArguments(args);
		// On recreation the fragment manager restores the earlier fragment, so the fragment is
		// added only when there is no saved state, which avoids a second copy in the container.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	private void setupActionBar() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_bar_title_trips);
		actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftView().setOnClickListener(new PublishCloseClickListener(this));
	}

}
