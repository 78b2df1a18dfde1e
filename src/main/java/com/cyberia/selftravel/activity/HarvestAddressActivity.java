/*
 * Shows the user's address list, lets a long press delete an entry after confirmation, and returns
 * a tapped address to the caller as the activity result. Each onResume reloads the list through a
 * PagedLoader, which reports back through onLoadFinished or onLoadError. The loaded page is kept
 * in addressList and handed to AddressAdapter. Pull to refresh starts disabled and is turned on
 * only after a load returns no items, and the action bar's back and add controls both route to
 * onClick.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.AddressAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.model.AddressMode;
import com.cyberia.selftravel.model.AddressMode.AddressPage;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.LoadingDialog;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HarvestAddressActivity extends BaseActivity implements
		View.OnClickListener, DataLoader.OnLoadListener {

	private final String pageName = "ActivityListActivity";
	private Context appContext;
	private RecyclerView recyclerView;
	AddressAdapter addressAdapter;
	private PullToRefreshRecyclerView pullRefreshView;
	private View loadingView, reloadView;
	private View emptyHintView, headerView;
	PagedLoader<AddressPage> pageLoader;
	private ArrayList<AddressMode> addressList = new ArrayList<AddressMode>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		setContentView(R.layout.activity_harvest_address);
		headerView = LayoutInflater.from(activity).inflate(R.layout.activity_harvest_address, null);
		initActionBar();
		initPullRefresh();
		initRecyclerView();
	}
	
	private void initPullRefresh() {
		pullRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
		pullRefreshView.setMode(Mode.DISABLED);
		// Refresh is possible only once a load result switches the mode away from DISABLED, and by
		// then loadAddresses has created pageLoader.
		pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				pageLoader.load(HarvestAddressActivity.this, 2);
			}
		});
	}
	
	private int position = 0;
	/***
	 * 初始化RecyclerView
	 */
	private void initRecyclerView() {
		emptyHintView = findViewById(R.id.empty_hint_view);
		loadingView = findViewById(R.id.loading_progress);
		reloadView = findViewById(R.id.reload_view);
		reloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAddresses();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(mLinearLayoutManager);
		addressAdapter = new AddressAdapter(activity);
		recyclerView.setAdapter(addressAdapter);
		// A long press on a row opens the delete dialog; a click on a sub-view inside a row
		// returns that row's address.
		ItemClickSupport mItemClickSupport = ItemClickSupport.addTo(recyclerView);
		mItemClickSupport.setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(RecyclerView parent, View child, int position, long id) {
				showDeleteDialog(position);
				return true;
			}
		});

		mItemClickSupport.setOnItemSubViewClickListener(new ItemClickSupport.OnItemSubViewClickListener() {
			
			@Override
			public void onItemSubViewClick(RecyclerView parent, View view, int position) {
				returnSelectedAddress(view, position);
			}
		});

	}

	private String tempText;
	private String tempText2;
	private String tempText3;
	private String tempText4;

	private void returnSelectedAddress(View view, int position) {
		// The address comes from the clicked sub-view's tag, so the adapter must store the
		// AddressMode there. The caller receives it under ADDRESS_MODE with result code 300, and
		// this screen closes.
		AddressMode location = (AddressMode) view.getTag();
		Intent mIntent = new Intent();
		mIntent.putExtra("ADDRESS_MODE", location);
		setResult(300, mIntent);
		finish();
	}

	final void showDeleteDialog(final int position){
		final com.cyberia.selftravel.widget.LoadingDialog mDialog = new LoadingDialog(activity);
		mDialog.setTitle(R.string.delete_address_title);
		mDialog.getDialog().setCancelable(true);
		mDialog.getDialog().setCanceledOnTouchOutside(true);
		mDialog.setMessage("是否确定删除这条路线");
		// Only the yes and no buttons act; closing the dialog by back or an outside touch deletes
		// nothing.
		mDialog.setOnButtonClickListener(new LoadingDialog.OnButtonClickListener() {
			
			@Override
			public void onClick(int which) {
				switch (which) {
				case R.id.ld_btn_yes:
					deleteAddress(position);
					mDialog.dismiss();
					break;
				case R.id.ld_btn_no:
					mDialog.dismiss();
					break;
				}
			
			}
		});
		mDialog.show();
	}
	
	final void deleteAddress(final int position){
		Map<String, String> params = new HashMap<String, String>();   
		// The id comes from the adapter's item at this position, while success removes the same
		// position from addressList. The two must stay in the same order, which holds because the
		// adapter is filled from addressList.
		params.put("add_id", ""+addressAdapter.getDataItems().get(position).id);  
		showLoadingDialog();
		String deleteAddressUrl= ServerAPI.UrlConfig.deleteAddressUrl;
		RequestManager.getInstance().post(deleteAddressUrl, StatusResponse.class, new Response.Listener<StatusResponse>() {

			@Override
			public void onResponse(StatusResponse response) {
				// The local list shrinks only after the server reports success; on failure the row
				// stays and only the loading dialog closes.
				addressList.remove(position);
				addressAdapter.setDataItems(addressList);
				
            	dismissLoadingDialog();
			}}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
            	dismissLoadingDialog();
			}
		}, false, params, requestTag);
	}
	
	private void initActionBar() {
		ActionBar mActionBar = (ActionBar) findViewById(R.id.action_bar);
		mActionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
		// Back and the right-hand add text share this activity as listener and are told apart by
		// view id in onClick.
		mActionBar.getLeftView().setOnClickListener(this);
		mActionBar.getRightTextView().setTextColor(this.getResources().getColor(R.color.base_blue));
		mActionBar.setRightTextVisible(true);
		mActionBar.getRightTextView().setText("添加");
		mActionBar.getRightTextView().setOnClickListener(this);
		mActionBar.getTitleView().setTextColor(this.getResources().getColor(R.color.black));
		mActionBar.setTitle("我的收货地址");
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(pageName);
		appContext = activity.getApplicationContext();

		// Reloading on every resume shows addresses added in AddAddressActivity when the user
		// comes back.
		loadAddresses();
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(pageName);
		super.onPause();

	}

	final void loadAddresses() {
		reloadView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// The loader is built once, with 20 items per page and paging on, and every later load and
		// pull refresh reuses it.
		if (pageLoader == null) {
			pageLoader = new PagedLoader<AddressPage>(requestTag, AddressPage.class);
			final String url = ServerAPI.UrlConfig.addressListUrl ;
			pageLoader.setUrl(url);
			pageLoader.setPageSize(20);
			pageLoader.setPagingEnabled(true);
		}
		pageLoader.load(this,2);
	}

	@Override
	public void onLoadFinished(Object data, int loadType) {
		onAddressesLoaded((AddressPage) data, loadType);
		
	}

	public void onAddressesLoaded(AddressMode.AddressPage data, int loadType) {
		loadingView.setVisibility(View.GONE);
		pullRefreshView.onRefreshComplete();
		// An empty result enables pulling from the start to retry and shows the empty hint only
		// when nothing was loaded before. It also sets the adapter's more flag from the loader's
		// last-page state.
		if (data == null || data.list == null || data.list.isEmpty()) {
			pullRefreshView.setMode(Mode.PULL_FROM_START);
			if (addressList.isEmpty()) {
				emptyHintView.setVisibility(View.VISIBLE);
			}
			// If the end was reached, show end view.
			if (pageLoader.getPageInfo().isLastPage()) {
				addressAdapter.setHasMore(false);
			} else {
				// If there are more pages to load, then show loading view.
				addressAdapter.setHasMore(true);
			}
		}

		
		// In every refresh mode the stored list is cleared and refilled, so the adapter always
		// shows only the latest page.
		if (data != null && data.list != null && !data.list.isEmpty()) {
			
			if (pullRefreshView.getCurrentMode() == Mode.PULL_FROM_END) {
				addressList.clear();
				addressList.addAll(data.list);
			} else if (pullRefreshView.getCurrentMode() == Mode.PULL_FROM_START) {

			}
			emptyHintView.setVisibility(View.GONE);
			addressList.clear();
			addressList.addAll(data.list);
			addressAdapter.setDataItems(addressList);
		}
	}

	@Override
	public void onLoadError(int loadType, VolleyError error) {
		loadingView.setVisibility(View.GONE);
		pullRefreshView.onRefreshComplete();
		// The reload view lets the user run loadAddresses again after a failure.
		reloadView.setVisibility(View.VISIBLE);
		ValidationUtils.handleError(activity, error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.action_bar_right_text:
			final Intent mIntent = new Intent();
			mIntent.setClass(activity, AddAddressActivity.class);
			startActivity(mIntent);
			break;
		}
	}
}
