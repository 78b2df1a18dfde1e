/*
 * Lists the user's itineraries in a RecyclerView, with a loading spinner and an empty hint. The
 * activity is both the loader and the listener for ItineraryInfo.ItineraryList. load starts a
 * request through RequestManager and hands this activity, the listener and the page to its
 * response and error listeners. cancel drops the stored request when the screen is destroyed. In
 * onResult, page 1 replaces the adapter and later pages append to it.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.JourneyAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.BitmapLoader;
import com.cyberia.selftravel.data.RequestHandle;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.ItineraryInfo;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.List;

public class ItineraryListActivity extends BaseActivity implements BitmapLoader<ItineraryInfo.ItineraryList>,
		BitmapLoader.Listener<ItineraryInfo.ItineraryList> {

	private RecyclerView recyclerView;
	private JourneyAdapter adapter;
	private View emptyView;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		initViews();
		// The first page is requested as soon as the views exist; the spinner shown in initViews
		// stays until onProgress or onResult hides it.
		load(this, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 926 with RESULT_OK is handled: it either reloads the list or closes the
		// screen.
		if (resultCode == Activity.RESULT_OK && requestCode == 926) {
			// If no user comes back, the screen finishes instead of reloading page 1.
			if(UserUtils.getUser(activity) != null){
				load(this,1);
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The request is cancelled before super.onDestroy, so it cannot deliver into a destroyed
		// screen.
		cancel();
		super.onDestroy();
	}

	private void initViews() {
		initActionBar();
		initRecyclerView();
		// This must follow initRecyclerView, because that is where loadingView is looked up;
		// called earlier, loadingView would still be null.
		loadingView.setVisibility(View.VISIBLE);
	}

	private void initActionBar() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_bar_title_journey);
		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftButton().setOnClickListener(new ItineraryListBackClickListener(this));
		actionBar.setDisplayHomeAsUp(true);
		actionBar.getRightButton().setText(R.string.create);
		actionBar.getRightButton().setOnClickListener(new ItineraryAddClickListener(this));
	}

	private void initRecyclerView() {
		emptyView = findViewById(R.id.empty_hint_view);
		loadingView = findViewById(R.id.loading_progress);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);

		DividerItemDecoration decoration = new DividerItemDecoration(
				getResources().getColor(R.color.base_grey_line), 1, 0);
		decoration.initWithRecyclerView(recyclerView);
		recyclerView.addItemDecoration(decoration);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItineraryItemClickListener(this));

		// The first adapter starts empty; onResult swaps in a new one for page 1.
		adapter = new JourneyAdapter();

		recyclerView.setAdapter(adapter);
	}


	@Override
	public void onProgress(int percent) {
		// A progress report only hides the spinner; the percent is not shown anywhere.
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onResult(ItineraryInfo.ItineraryList result, int page) {
		loadingView.setVisibility(View.GONE);
		List<ItineraryInfo> list = result != null ? result.list : null;
		if (list != null && !list.isEmpty()) {
			this.recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Page 1 starts from a fresh adapter, so a reload drops the earlier items instead of
			// appending them again.
			if (page == 1) {
				adapter = new JourneyAdapter();
				recyclerView.setAdapter(adapter);
			}
			adapter.addItineraries(list);
		} else {
			// A null result counts as empty. The hint appears only when nothing is listed yet, so
			// an empty later page leaves the shown items in place.
			if (adapter.getItemCount() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void cancel() {
		if (dataRequest != null) {
			dataRequest.cancel();
		}
	}

	@Override
	public void load(BitmapLoader.Listener<ItineraryInfo.ItineraryList> listener, int page) {
		// The URL is built from fixed arguments, so page is passed only to the two listeners.
		String url = ServerAPI.Itinerary.getListUrl(5, 0);
		Logger.debug("Loading ItineraryInfo list from %s", url);
		// The handle is kept so cancel can stop this request; requestTag is inherited.
		dataRequest = RequestManager.getInstance().load(url, ItineraryInfo.ItineraryList.class,
				new ItineraryListResponseListener(this, listener, page),
				new ItineraryListErrorListener(this, url, listener, page), requestTag);
	}

	/**
	 * Null until the first load and replaced by each later load, so cancel only reaches the latest
	 * request.
	 */
	private RequestHandle<ItineraryInfo.ItineraryList> dataRequest;
}
