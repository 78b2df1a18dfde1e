/*
 * Shows one activity item handed over in the intent extra "extra_activies": its name goes into a
 * text view and its image, when it has a URL, is fetched through the shared Volley image loader.
 * onCreate looks up the views, fills them from the item and then sets up the action bar, whose
 * back arrow closes the screen. A separate method sends a GET for a restaurant-detail URL and
 * routes any failure to the shared error handler.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.HomeActivies;
import com.cyberia.selftravel.model.HomeRestuarantDetail;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;

public class ActivityDetailActivity extends BaseActivity implements
		OnClickListener {

	protected String className = ActivityDetailActivity.class.getName();
	private Context appContext;
	private LayoutInflater inflater;
	private LinearLayout container;

	/**
	 * Parcelable item read in onCreate under "extra_activies", the key ActivityListActivity
	 * writes; it is null if the extra is absent, and then fillContent leaves the views as the
	 * layout defines them.
	 */
	private HomeActivies activityItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this.getApplicationContext();
		inflater = LayoutInflater.from(this);

		setContentView(R.layout.activity_activity_detail);

		activityItem = getIntent().getParcelableExtra("extra_activies");

		// initViews must run before fillContent, because fillContent writes into the text and
		// image views that initViews looks up.
		initViews();
		fillContent();
		initActionBar();
	}

	private void initActionBar() {
		final ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.activity_list_detail);
		actionBar.getTitleView().setTextColor(ValidationUtils.actionBarTextColor);
		actionBar.setBackgroundColor(ValidationUtils.actionBarBackgroundColor);
		actionBar.getLeftView().setImageResource(R.drawable.special_action_bar_back_selecter);
		// Left-view taps reach onClick, where the action_bar_left case finishes the screen.
		actionBar.getLeftView().setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// ignore rapid repeated clicks
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		default:
			break;
		}
	}

	private NetworkImageView restIcon;
	private TextView contentText;

	private void initViews() {
		contentText = (TextView) findViewById(R.id.content);
		restIcon = (NetworkImageView) findViewById(R.id.rest_icon);
	}

	private void fillContent() {
		if (activityItem != null) {

			contentText.setText(activityItem.name);
			// An image request is made only when a URL is present; the same hint drawable is both
			// the placeholder while loading and the image left in place if the load fails.
			if (!TextUtils.isEmpty(activityItem.image_url)) {
				RequestManager.getInstance()
						.getImageLoader()
						.get(activityItem.image_url,
								ImageLoader.getImageListener(restIcon, R.drawable.bg_image_hint,
										R.drawable.bg_image_hint));
			}
		}
	}

	private void loadDetail() {
		String url = ServerAPI.UrlConfig.restaurantDetailUrl("beijing");

		RequestManager.getInstance().sendRequest(Request.Method.GET, url, HomeRestuarantDetail.class, null, new Listener<HomeRestuarantDetail>() {

					@Override
					public void onResponse(HomeRestuarantDetail response) {
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures go to the shared handler with this screen as context, and the
						// screen stays open.
						ValidationUtils.handleError(ActivityDetailActivity.this, error);
					}
				}, true, className);
	}

}
