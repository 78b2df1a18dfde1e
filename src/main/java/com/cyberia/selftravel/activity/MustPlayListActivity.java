/*
 * Shows the must-play items for one scenic spot, whose id and name come from the launching intent.
 * initActionBar reads those extras before initViews builds the list and calls loadMustPlays, which
 * needs the id for its URL. A single PagedLoader fetches up to 100 items without paging and
 * reports to onLoadFinished or onLoadError. These update mustPlayList, the adapter and the
 * loading, empty and reload views.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.MustPlayAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.util.LocationUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.model.MustPlayModel;
import com.cyberia.selftravel.model.MustPlayModel.MustPlayModelList;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class MustPlayListActivity extends BaseActivity implements DataLoader.OnLoadListener {

	private final String pageName = "MustPlayListActivity";
	private Context appContext;
	MustPlayAdapter mustPlayAdapter;
	private PullToRefreshRecyclerView pullRefreshView;
	private View loadingView, reloadView;
	private View emptyHintView;
	PagedLoader<MustPlayModelList> pageLoader;
	private ArrayList<MustPlayModel> mustPlayList = new ArrayList<MustPlayModel>();
	private int scenicId=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getApplicationContext();
		setContentView(R.layout.activity_list_layout);
		initActionBar();
		// initActionBar must run first, because it sets scenicId, which loadMustPlays puts into
		// the URL at the end of initViews.
		initViews();
	}

	private void initViews() {
		emptyHintView = findViewById(R.id.empty_hint_view);
		loadingView = findViewById(R.id.loading_progress);
		reloadView = findViewById(R.id.reload_view);
		reloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMustPlays();
			}
		});
		pullRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
		// Pull to refresh starts disabled and is enabled only after a load returns no items, so
		// pageLoader exists whenever onRefresh runs.
		pullRefreshView.setMode(Mode.DISABLED);
		pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				pageLoader.load(MustPlayListActivity.this, 2);
			}
		});
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
		pullRefreshView.getRefreshableView().setLayoutManager(mLinearLayoutManager);
		pullRefreshView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
		ItemClickSupport mClickSupport = ItemClickSupport.addTo(pullRefreshView.getRefreshableView());
		mClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

			@Override
			public void onItemClick(RecyclerView parent, View view, int position, long id) {
			}
		});
		mustPlayAdapter = new MustPlayAdapter(activity);
		pullRefreshView.getRefreshableView().setAdapter(mustPlayAdapter);
	
		loadMustPlays();
	}

	private void initActionBar() {
		final ActionBar mActionBar = (ActionBar) findViewById(R.id.action_bar);
		final String name=getIntent().getStringExtra("extra_name");
		// Stays -1 when the launching intent has no scenic id extra.
		scenicId=getIntent().getIntExtra("args_scenic_id", -1);
		mActionBar.setTitle("必玩-"+name);
		mActionBar.getTitleView().setTextColor(this.getResources().getColor(R.color.map_text_color));
		mActionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
		mActionBar.getLeftView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		appContext = activity.getApplicationContext();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(pageName);
		super.onPause();
	}

	final void loadMustPlays() {
		reloadView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		if (pageLoader == null) {
			pageLoader = new PagedLoader<MustPlayModelList>(requestTag, MustPlayModelList.class);
			// The URL is fixed when the loader is first built, from the scenic id and the location
			// at that moment; later loads and refreshes reuse it.
			final String url = ServerAPI.UrlConfig.getMustPlayUrl(scenicId, LocationUtils.getLocation(activity).latitude, LocationUtils.getLocation(activity).longitude);
			pageLoader.setUrl(url);
			// One page of up to 100 items with paging off, loaded with type 1; a pull refresh
			// loads with type 2 instead.
			pageLoader.setPageSize(100);
			pageLoader.setPagingEnabled(false);
		}
		pageLoader.load(this, 1);
	}

	@Override
	public void onLoadFinished(Object data, int loadType) {
		onMustPlaysLoaded((MustPlayModelList) data, loadType);
	}

	public void onMustPlaysLoaded(MustPlayModel.MustPlayModelList data, int loadType) {
		loadingView.setVisibility(View.GONE);
		pullRefreshView.onRefreshComplete();
		// An empty result switches to pull-from-end and shows the empty hint only when nothing was
		// loaded before. It also sets the adapter's more flag from the loader's last-page state.
		if (data == null || data.list == null || data.list.isEmpty()) {
			pullRefreshView.setMode(Mode.PULL_FROM_END);
			if (mustPlayList.isEmpty()) {
				emptyHintView.setVisibility(View.VISIBLE);
			}
			// If the end was reached, show end view.
			if (pageLoader.getPageInfo().isLastPage()) {
				mustPlayAdapter.setHasMore(false);
			} else {
				// If there are more pages to load, then show loading view.
				mustPlayAdapter.setHasMore(true);
			}
		}

		if (data != null && data.list != null && !data.list.isEmpty()) {
			emptyHintView.setVisibility(View.GONE);
			// Pull-from-end appends and pull-from-start replaces the list. Any other mode, such as
			// DISABLED on the first load, appends, which equals replacing while the list is still
			// empty.
			if (pullRefreshView.getCurrentMode() == Mode.PULL_FROM_END) {
				mustPlayList.addAll(data.list);
			} else if (pullRefreshView.getCurrentMode() == Mode.PULL_FROM_START) {
				mustPlayList.clear();
				mustPlayList.addAll(data.list);
			} else {
				mustPlayList.addAll(data.list);
			}
			mustPlayAdapter.setDataItems(mustPlayList);
		}
	}

	@Override
	public void onLoadError(int loadType, VolleyError error) {
		loadingView.setVisibility(View.GONE);
		pullRefreshView.onRefreshComplete();
		// The reload view lets the user call loadMustPlays again, which reuses the existing loader
		// and its URL.
		reloadView.setVisibility(View.VISIBLE);
		ValidationUtils.handleError(activity, error);
	}
}
