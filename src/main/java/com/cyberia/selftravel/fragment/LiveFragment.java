/*
 * Shows the live-video tab. When the view is created, it shows a progress view and asks
 * LocationFetcher for the current location. Whatever the outcome, it then adds a
 * RecyclerListFragment whose loader URL lists live scenic videos for that location, or for no
 * location on timeout or failure. The action bar's two right buttons open search or, after a login
 * check, the video upload screen. A successful result with request code 1 resumes the upload, and
 * onDestroy stops the fetcher.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.SearchActivity;
import com.cyberia.selftravel.activity.VideoUploadActivity;
import com.cyberia.selftravel.adapter.LiveVideoAdapter;
import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.LocationFetcher;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.NetworkUtils;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.widget.ActionBar;

public class LiveFragment extends BaseFragment implements View.OnClickListener {
	private final String tag = "LiveFragment";
	private final int loaderId = 1;
	View loadingProgress;

	private LocationFetcher videoLoader;
	/**
	 * Each of the three outcomes calls loadVideos, so the list is built even without a fix;
	 * timeout and failure pass null, which buildUrl then receives as the location.
	 */
	private LocationFetcher.LocationCallback loaderCallback = new LocationFetcher.LocationCallback() {
		@Override
		public void onLocation(Location location) {
			loadVideos(location);
		}

		@Override
		public void onTimeout() {
			loadVideos(null);
		}

		@Override
		public void onFailure() {
			loadVideos(null);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_live, container, false);
		setupActionBar(rootView);

		// Made visible here and later handed to the list fragment through attachLoadingProgress in
		// loadVideos.
		loadingProgress = rootView.findViewById(R.id.live_loading_progress);
		loadingProgress.setVisibility(View.VISIBLE);

		// The application context is passed, so the fetcher is not given the activity itself.
		videoLoader = new LocationFetcher(getActivity().getApplicationContext());
		// requestPoi is true only when no network is available; it goes in as the second argument
		// of requestLocation, with true as the third.
		boolean requestPoi = !NetworkUtils.isNetworkAvailable(getActivity());
		videoLoader.requestLocation(loaderCallback, requestPoi, true);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(tag);
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; request code 1 matches the 1 that onClick passes to
		// LoginChecker.needLogin, so this path starts the upload screen that onClick held back.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 1:
			startVideoUpload();
			break;
		}
	}

	private void loadVideos(Location location) {
		// Each call creates a new list and adds it to live_container with add, not replace.
		RecyclerListFragment list = RecyclerListFragment.newInstance(LinearLayoutManager.class, LiveVideoAdapter.class);
		list.attachLoadingProgress(loadingProgress);

		Bundle args = new Bundle();
		// The first argument is -1 and the type is LIVE; location may be null when the lookup
		// timed out or failed.
		String url = ServerAPI.ScenicVideos.buildUrl(-1, ServerAPI.ScenicVideos.Type.LIVE, location);
		args.putString("args_loader_url", url);
		list.setArguments(args);
		// commitAllowingStateLoss lets the transaction commit even if the location callback
		// arrives after the fragment's state has been saved, where a plain commit would throw.
		getFragmentManager().beginTransaction().add(R.id.live_container, list).commitAllowingStateLoss();
	}

	private void setupActionBar(View rootView) {
		ActionBar actionBar = (ActionBar) rootView.findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_bar_title_live);

		// The built-in right view becomes the search button, and the second right slot, found by
		// id, is made visible for uploads; both route to onClick.
		ImageView searchButton = actionBar.getRightView();
		searchButton.setImageResource(R.drawable.ic_action_bar_search_selecter);
		searchButton.setOnClickListener(this);

		ImageView uploadButton = (ImageView) actionBar.findViewById(R.id.action_bar_right2);
		uploadButton.setImageResource(R.drawable.ic_action_bar_record_selecter);
		uploadButton.setVisibility(View.VISIBLE);
		uploadButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Ignores a second tap that ClickUtils judges too quick, so one double tap does not open
		// two screens.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.action_bar_right:
			MobclickAgent.onEvent(getActivity(), "v1_index_live_search");
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			intent.putExtra("extra_search_type", 2);
			getActivity().startActivity(intent);
			break;
		case R.id.action_bar_right2:
			MobclickAgent.onEvent(getActivity(), "v1_index_live_video");
			// When needLogin returns true, the upload is not started here; a later RESULT_OK with
			// request code 1 starts it from onActivityResult.
			if (LoginChecker.needLogin(getActivity(), 1)) {
				return;
			}
			startVideoUpload();
			break;
		}
	}

	private void startVideoUpload() {
		Intent intent = new Intent(getActivity(), VideoUploadActivity.class);
		intent.putExtra("extra_id", 6);
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// videoLoader is null if onCreateView never ran; otherwise the fetcher is stopped along
		// with the fragment.
		if (videoLoader != null) {
			videoLoader.stop();
		}
		super.onDestroy();
	}
}
