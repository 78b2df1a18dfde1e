/*
 * Lists activities in a pull-to-refresh RecyclerView fed by a PagedLoader that fetches from the
 * activity-list URL. loadData shows the spinner and starts a load with this screen as listener;
 * results come back through onLoadFinished into onDataLoaded, which updates the shared items list
 * and the adapter, while failures go to onLoadError, which shows a reload view. Both pull gestures
 * and the reload view call loadData again, and tapping a row opens ActivityDetailActivity with
 * that row's item. Analytics page tracking starts in onResume and ends in onPause under the same
 * class name.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.HomeActiviesAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.BaseLoader.OnLoadListener;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.HomeActivies;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class ActivityListActivity extends BaseActivity implements
		OnLoadListener<HomeActivies.HomeActiviesList> {

	private final String className = "ActivityListActivity";
	private Context appContext;

	private PullToRefreshRecyclerView refreshView;
	private View loadingView;
	private View reloadView;
	private View emptyView;
	/**
	 * Backing list passed to the adapter and read by the item-click handler, so a RecyclerView
	 * position indexes straight into it.
	 */
	private ArrayList<HomeActivies> items = new ArrayList<HomeActivies>();

	/**
	 * Created lazily on the first loadData and reused afterwards, so its page info carries over
	 * from one load to the next.
	 */
	PagedLoader<HomeActivies.HomeActiviesList> loader;

	HomeActiviesAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this.getApplicationContext();

		setContentView(R.layout.activity_list_layout);

		initActionBar();

		// initViews ends by calling loadData, so the first fetch starts during onCreate, after the
		// action bar is set up.
		initViews();
	}

	private void initViews() {
		emptyView = findViewById(R.id.empty_hint_view);
		loadingView = findViewById(R.id.loading_progress);
		reloadView = findViewById(R.id.reload_view);
		reloadView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});

		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);

		// BOTH allows pulling from the top to refresh and from the bottom for more; onDataLoaded
		// narrows this to PULL_FROM_START once a load returns no rows.
		refreshView.setMode(Mode.BOTH);
		refreshView.setOnRefreshListener(new OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// The current time, formatted with an abbreviated date and time, becomes the
				// header's last-updated label before the reload starts.
				String label = DateUtils.formatDateTime(
						ActivityListActivity.this,
						System.currentTimeMillis(),
						android.text.format.DateUtils.FORMAT_ABBREV_ALL
								| android.text.format.DateUtils.FORMAT_SHOW_DATE
								| android.text.format.DateUtils.FORMAT_SHOW_TIME);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				loadData();
			}
		});

		LinearLayoutManager layout = new LinearLayoutManager(
				activity.getApplicationContext());
		refreshView.getRefreshableView().setLayoutManager(layout);
		refreshView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
		ItemClickSupport
				.addTo(refreshView.getRefreshableView())
				.setOnItemClickListener(
						new ItemClickSupport.OnItemClickListener() {
							@Override
							public void onItemClicked(
									RecyclerView recyclerView, int position,
									View v) {
								Intent intent = new Intent(
										ActivityListActivity.this,
										ActivityDetailActivity.class);
								// The key must match what ActivityDetailActivity reads; the item
								// comes from items, which is why items and the adapter contents
								// must stay in step.
								intent.putExtra(
										"extra_activies",
										items.get(position));
								startActivity(intent);
							}
						});

		// A 6 dp gap is converted to pixels for the screen density and used as the divider height
		// between rows.
		int divideHeight = DensityUtil.dip2px(appContext, 6.0F);
		RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
				divideHeight);
		((DividerItemDecoration) itemDecoration)
				.initWithRecyclerView(refreshView.getRefreshableView());
		refreshView.getRefreshableView().addItemDecoration(itemDecoration);

		adapter = new HomeActiviesAdapter(
				activity);
		refreshView.getRefreshableView().setAdapter(adapter);

		// The first load is started only after the adapter is attached, so the first results have
		// an adapter to go into.
		loadData();
	}

	private void initActionBar() {
		final ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.activity_list_title);
		actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(className);
		appContext = activity.getApplicationContext();
	}

	@Override
	public void onPause() {
		// onPageEnd runs before super.onPause, pairing with the onPageStart call in onResume.
		MobclickAgent.onPageEnd(className);
		super.onPause();
	}

	final void loadData() {
		reloadView.setVisibility(View.GONE);
		// The reload view is hidden and the spinner shown on every load, including retries from
		// the reload view and pull refreshes.
		loadingView.setVisibility(View.VISIBLE);

		if (loader == null) {
			loader = new PagedLoader<HomeActivies.HomeActiviesList>(
					requestTag, HomeActivies.HomeActiviesList.class);

			String url = ServerAPI.UrlConfig.activityListUrl;
			loader.setUrl(url);
			// Configured once, on creation: list URL and response caching enabled.
			loader.setShouldCache(true);
		}
		loader.load(this, 1);
	}

	@Override
	public void onLoadFinished(HomeActivies.HomeActiviesList data, int requestCode) {
		onDataLoaded(data, requestCode);
	}

	public void onDataLoaded(HomeActivies.HomeActiviesList data,
			int requestCode) {
		loadingView.setVisibility(View.GONE);
		refreshView.onRefreshComplete();

		// An empty or missing page stops further bottom pulls; the empty hint appears only if no
		// rows were shown before, so rows from earlier loads stay visible.
		if (data == null || data.list == null || data.list.isEmpty()) {
			refreshView.setMode(Mode.PULL_FROM_START);

			if (items.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			}

			// The footer's no-more-data state follows the loader's page info.
			if (loader.getPageInfo().hasMore()) {
				adapter.setNoMoreData(false);
			} else {
				adapter.setNoMoreData(true);
			}

		}

		// After the empty case has been handled, nothing further changes for an empty page.
		if (data == null || data.list == null || data.list.isEmpty()) {
			return;
		}
		emptyView.setVisibility(View.GONE);

		// A bottom pull appends and a top pull replaces; for example, with 10 rows shown, a bottom
		// pull returning 10 gives 20, while a top pull returning 10 leaves 10.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
			items.addAll(data.list);
		} else if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			items.clear();
			items.addAll(data.list);
		}

		adapter.setDataItems(items);
	}

	@Override
	public void onLoadError(int requestCode, VolleyError error) {
		// On failure the spinner and pull animation stop and the reload view appears, whose tap
		// runs loadData again.
		loadingView.setVisibility(View.GONE);
		refreshView.onRefreshComplete();
		reloadView.setVisibility(View.VISIBLE);
		ValidationUtils.handleError(activity, error);
	}

}
