/*
 * Shows a paged list of specials with a city tab and a classification tab, a search button and a
 * cart button. onCreateView injects the views, builds the layout manager and adapter, and calls
 * initViews, which wires the pull-to-refresh list and starts loading page 1. onActivityCreated
 * then sets up the action bar and the tabs. One PagedLoader serves both the first load and
 * filtered reloads. Its results reach onLoadFinished, which merges them through showSpecials.
 * Failures reach onLoadError, which shows a reload view; tapping that view loads page 1 again.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.SearchSpecialActivity;
import com.cyberia.selftravel.activity.ShoppingCarActivity;
import com.cyberia.selftravel.adapter.SpecialAdapter;
import com.cyberia.selftravel.app.ActionGuard;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.model.Special;
import com.cyberia.selftravel.model.SpecialClassificaition;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;
import com.cyberia.selftravel.widget.spinner.ExpandTabView;
import com.cyberia.selftravel.widget.spinner.SpecialType;
import com.cyberia.selftravel.widget.spinner.ViewLeftTab;

import java.util.ArrayList;
import java.util.List;

public class SpecialListFragment extends BaseFragment implements View.OnClickListener, DataLoader.OnLoadListener {

	/**
	 * The same tag is passed to onPageStart in onResume and onPageEnd in onPause, so each visible
	 * period is recorded as one page.
	 */
	private final String pageTag = "SpecialFragment";

	@InjectView(R.id.action_bar)
    ActionBar actionBar;

	@InjectView(R.id.expandtab_view)
    ExpandTabView expandtab_view;

	/**
	 * The order of this list is the tab order in expandtab_view, so an index found here is the
	 * position used for getTitle and setTitle.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();

	/**
	 * Holds field-by-field copies of the loaded specials. reloadWithFilter clears it, and
	 * showSpecials clears it when a page counts as a first page.
	 */
	private ArrayList<Special> specialList = new ArrayList<Special>();

	ViewLeftTab leftTab;

	SpecialType specialType;

	private View rootView;
	
	
	/**
	 * The current filters read by requestSpecials. A null city is sent as -1 in the URL, and a
	 * null classification is sent as -1 when a city is set.
	 */
	City city;
	
	SpecialClassificaition classification;

	String cityCode;

	String cityName;
		
	//---------------------------------------
	private PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView.LayoutManager layoutManager;
    private AppendableAdapter<Special> adapter;
    
    private View emptyHintView;
    
    @InjectView(R.id.loading_progress)
    View mLoadingProgress;
    
    private View reloadView;

	private Context context;

	//---------------------------------------
	PagedLoader<Special.SpecialList> dataLoader;

	/**
	 * The loader is built with Special.SpecialList.class, so the data delivered here is cast to
	 * that type.
	 */
	@Override
	public void onLoadFinished(Object data, int page) {
		 this.showSpecials((Special.SpecialList) data, page);
		
	}
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_special2, container, false);
		
		// Injection must run before initViews, which reads mLoadingProgress and calls
		// loadFirstPage.
		ButterKnife.inject(this, v);
		
		// The layout manager and adapter are created here because initViews attaches both to the
		// RecyclerView.
		layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        adapter = new SpecialAdapter(this.getActivity());
		

		expandtab_view.setOnKeyListener(new SpecialKeyListener(this));


		rootView = v;
		initViews();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The action bar and tab views are set up here because both need getActivity() and the
		// injected views.
		super.onActivityCreated(savedInstanceState);
		setupActionBar();
		initTabs();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sets the default city name and code each time the fragment attaches.
		this.cityName = "北京";
		this.cityCode = "beijing";

	}


	/**
	 * Creates both tab views first, because setupTabs registers them and bindTabListeners needs
	 * them to be non-null.
	 */
	private void initTabs() {
		specialType = new SpecialType(getActivity());
		leftTab = new ViewLeftTab(getActivity());
		
		setupTabs();
		bindTabListeners();
	}


	private void setupTabs() {
		// Clearing first keeps repeated calls from adding the tabs twice. The left tab becomes
		// index 0 with the first title, and specialType becomes index 1 with the second title.
		tabViews.clear();
		tabViews.add(leftTab);
		tabViews.add(specialType);

		ArrayList<String> titles = new ArrayList<String>();
		titles.add("城市");
		titles.add("全部分类");

		expandtab_view.setTabs(titles, tabViews);
	}


	private void bindTabListeners() {
		specialType.setOnSelectListener(new SpecialTypeListener(this));
		leftTab.setOnSelectListener(new ViewLeftTabListener(this));
	}

	/**
	 * Closes the open dropdown, then updates a tab title only when the view is a registered tab.
	 * For example, specialType resolves to position 1, and its title is written only if it differs
	 * from the current title.
	 */
	private void selectTab(View view, String title) {
		expandtab_view.dismiss();
		int position = indexOfTab(view);
		if (position >= 0) {
			// Ignore same selection
			String curTitle = expandtab_view.getTitle(position);
			if (!curTitle.equals(title)) {
				expandtab_view.setTitle(title, position);
			}
		}
	}

	/**
	 * Matches by identity rather than equals, and returns -1 when the view is not one of the tabs.
	 */
	private int indexOfTab(View view) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onResume() {
		super.onResume();

		/**
		 * 友盟统计
		 */
		MobclickAgent.onPageStart(pageTag);
	}

	@Override
	public void onPause() {
		/**
		 * 友盟统计
		 */
		MobclickAgent.onPageEnd(pageTag);

		super.onPause();
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
	}

	

	/**
	 * Needs rootView to be set already. It hides the progress view when injection found it, and
	 * looks it up otherwise; loadFirstPage at the end makes it visible again.
	 */
	private void initViews() {

		emptyHintView = rootView.findViewById(R.id.empty_hint_view);
        if(mLoadingProgress != null) {
        	rootView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        } 
        else {
        	mLoadingProgress = rootView.findViewById(R.id.loading_progress);
        }

		reloadView = rootView.findViewById(R.id.reload_view);
        reloadView.setOnClickListener(this);

        pullToRefresh = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pulltorefresh_twowayview);
        // With PULL_FROM_END, only pulling at the bottom of the list triggers the refresh
        // listener.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefresh.setOnRefreshListener(new PullToRefreshListener(this));

        RecyclerView mRefreshableView = pullToRefresh.getRefreshableView();
        mRefreshableView.setLayoutManager(layoutManager);
        mRefreshableView.setItemAnimator(new DefaultItemAnimator());
        mRefreshableView.setAdapter(adapter);

        
		this.loadFirstPage();
	}

	private void setupActionBar() {
		// ActionBar 
		actionBar.setTitle(R.string.special_title);
		actionBar.setBackgroundColor(ValidationUtils.ACTION_BAR_COLOR);
		actionBar.getRightButton().setImageResource(R.drawable.shop_car);
		actionBar.getRightButton().setOnClickListener(this);

		actionBar.getLeftButton().setImageResource(R.drawable.ic_search);
		actionBar.getLeftButton().setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before any id is checked.
		if (ClickUtils.isFastClick()) {
			return;
		}

		switch (v.getId()) {
		
		case R.id.reload_view:
			// Hides the reload view shown by onLoadError before loading page 1 again.
			if (reloadView != null) {
                reloadView.setVisibility(View.GONE);
            }
			loadFirstPage();
			break;
		
		case R.id.action_bar_left: // jump to search activity
			Intent intent = new Intent(getActivity(), SearchSpecialActivity.class);
			startActivity(intent);
			break;

		case R.id.action_bar_right: // jump shoping car activity
			// ActionGuard.isBlocked with 500 decides whether the cart screen opens; when it
			// returns true, the tap does nothing.
			if (!ActionGuard.isBlocked(getActivity(), 500)) {
                startActivity(new Intent(getActivity(), ShoppingCarActivity.class));
            }
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the list URL from the current filters and reloads from page 1. For example, city id 3
	 * with no classification gives buildUrl(3, -1, "").
	 */
	final void requestSpecials() {
		String url = null;
		if (city == null) {
			url = ServerAPI.SpecialApi.buildUrl(-1, classification.id, "");
		} else {
			if (classification == null) {
				url = ServerAPI.SpecialApi.buildUrl(city.id, -1, "");
			} else {
				url = ServerAPI.SpecialApi.buildUrl(city.id, classification.id, "");
			}
		}

		this.reloadWithFilter(url);
		
	}

	/**
	 * Returns the result of ExpandTabView.dismiss, or false when the tab view was never injected.
	 */
	public boolean dismissTabs() {
		if (expandtab_view != null) {
			return expandtab_view.dismiss();
		}
		return false;
	}


	 /**
	  * Creates the loader once, with caching off, and on every call resets its URL to the
	  * unfiltered list URL. reloadWithFilter overrides that URL afterwards.
	  */
	 private void ensureLoader() {
	        if(dataLoader  == null) {
	        	dataLoader = new PagedLoader<Special.SpecialList>(requestTag, Special.SpecialList.class);
	            dataLoader.setCacheEnabled(false);
	        }
	        String url = ServerAPI.ListUrlProvider.getUrl();
	        dataLoader.setUrl(url);

	    }
	 
	 /**
	  * Shows the progress view and hides the reload view before requesting page 1.
	  * setLoadMore(false) is applied after the load call.
	  */
	 private void loadFirstPage() {
	        ensureLoader();

	        mLoadingProgress.setVisibility(View.VISIBLE);
	        reloadView.setVisibility(View.GONE);

	        dataLoader.load(this, 1);
	        dataLoader.setLoadMore(false);
	    }

	 /**
	  * Clears the local list and the loader's paging state before loading page 1 of the given URL,
	  * so paging restarts under the new filter.
	  */
	 public void reloadWithFilter(String url) {
	        ensureLoader();

	        specialList.clear();

	        // clear all data
	        mLoadingProgress.setVisibility(View.VISIBLE);
	        reloadView.setVisibility(View.GONE);

	        dataLoader.getState().clear();
	        dataLoader.setUrl(url);
	        dataLoader.load(this, 1);
	        dataLoader.setLoadMore(false);
	    }

	public void showSpecials(Special.SpecialList list, int page) {
		// Hides the progress view and ends any pull-to-refresh in progress before the result is
		// examined.
		mLoadingProgress.setVisibility(View.GONE);
		pullToRefresh.onRefreshComplete();
        pullToRefresh.setVisibility(View.VISIBLE);

        List<Special> itemList = null;

        // A null result leaves itemList null and the empty hint unchanged, so the branch below
        // decides what is shown.
        if(list != null) {
            itemList = list.list;
            emptyHintView.setVisibility(View.GONE);
        }

        // Marks the list as having no more data when the loader's state reports no further pages.
        if (!dataLoader.getState().hasMore()) {
            pullToRefresh.setNoMoreData();
        }

        if (itemList != null && itemList.size() > 0 ) {
            // A page counts as a first page when page is 2, when pagination is missing, or when
            // offset is 0. In that case specialList is cleared and handed to the adapter as its
            // items before the new items are added. For example, offset 0 replaces the list, while
            // offset 20 appends.
            if (page == 2 || list.pagination == null || list.pagination.offset == 0) {
                specialList.clear();

                AppendableAdapter adapter = (AppendableAdapter)pullToRefresh.getRefreshableView().getAdapter();
                adapter.setDataItems(specialList);
                
            }
            
          //构建list
            for(Special sp:list.list){
            	// Each item is copied field by field into a new Special before it goes into
            	// specialList.
            	Special special = new Special();
            	special.id = sp.id;
            	special.source = sp.source;
            	special.name = sp.name;
            	special.image = sp.image;
            	special.price = sp.price;
            	special.recommended_num = sp.recommended_num;
            	
            	specialList.add(special);
            }
            
            AppendableAdapter adapter = (AppendableAdapter)pullToRefresh.getRefreshableView().getAdapter();
            // The adapter receives the page's original items, list.list, through appendDataItems.
            adapter.appendDataItems(list.list);

        } else {
            // The empty hint replaces the list only when nothing has been loaded so far. An empty
            // later page keeps the existing items on screen.
            if (specialList.isEmpty()) { // show empty hint
                emptyHintView.setVisibility(View.VISIBLE);
                pullToRefresh.setVisibility(View.GONE);
            }
        }
	}

	@Override
    public void onLoadError(int errCode, VolleyError volleyError) {
        // Hides the list and the progress view and shows the reload view, whose tap onClick
        // handles by loading page 1 again.
        pullToRefresh.setVisibility(View.GONE);
        mLoadingProgress.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);

        // The toast is shown only while attached to an activity that is not finishing.
        if(getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), R.string.loading_failed,  Toast.LENGTH_SHORT).show();
        }
        // The error is also passed to ValidationUtils.handleError, even when no toast was shown.
        ValidationUtils.handleError(getActivity(), volleyError);
    }
	
}
