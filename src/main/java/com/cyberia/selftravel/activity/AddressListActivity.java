/*
 * Shows the user's delivery addresses in a RecyclerView inside a pull-to-refresh container, with
 * loading, empty and reload views around it. The list reloads in every onResume through one
 * PagedLoader that is created lazily and kept. Because of this, addresses added or edited on other
 * screens appear on return. Loaded pages come back through onLoadFinished into onAddressesLoaded,
 * which replaces the whole list, and errors go to onLoadError, which shows the reload view. Long
 * clicks and sub-view clicks are handled by listener objects built with this activity, which reach
 * openEditAddress, showDeleteDialog and deleteAddress. The right action-bar text opens the
 * add-address screen.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.AddressAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader.OnLoadListener;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.AddressMode;
import com.cyberia.selftravel.model.AddressMode.AddressPage;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.LoadingDialog;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressListActivity extends BaseActivity implements View.OnClickListener, OnLoadListener {
	private View inflatedView;
	private final String pageName = "ActivityListActivity";
	private View loadingView;
	private Context appContext;
	private String hintText;
	private String titleText;
	private String subtitleText;
	private String footerText;

	private View emptyHintView;

	private PullToRefreshRecyclerView refreshView;

	private View reloadView;

	/**
	 * Backing list handed to the adapter; every successful load clears and refills it, so it holds
	 * only the latest page.
	 */
	private ArrayList<AddressMode> addresses = new ArrayList<AddressMode>();
	AddressAdapter adapter;
	PagedLoader<AddressPage> dataLoader;
	/**
	 * Sent to the edit screen as a string under is_default, so 0 becomes "0".
	 */
	private int defaultFlag = 0;
	private RecyclerView recyclerView;
	private int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getApplicationContext();
		this.setContentView(R.layout.activity_harvest_address);
		inflatedView = LayoutInflater.from(activity).inflate(R.layout.activity_harvest_address, null);
		initActionBar();
		initRefresh();
		initRecyclerView();
	}

	private void initRefresh() {
		refreshView = (PullToRefreshRecyclerView) this.findViewById(R.id.pulltorefresh_twowayview);
		// Pulling starts disabled; onAddressesLoaded switches to PULL_FROM_START after a load that
		// returns nothing, so the user can pull to try again.
		refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshView.setOnRefreshListener( new RefreshListener(this));
	}

	private void initRecyclerView() {
        
        emptyHintView = this.findViewById(R.id.empty_hint_view);
        loadingView = this.findViewById(R.id.loading_progress);
        reloadView = this.findViewById(R.id.reload_view);
        // Tapping the reload view reruns the load, which hides the reload view again and shows the
        // spinner.
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddresses();
            }
        });
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddressAdapter(activity);
        recyclerView.setAdapter(adapter);
        
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        itemClickSupport.setOnItemLongClickListener( new LongClickListener(this));
        itemClickSupport.setOnItemSubViewClickListener( new AddressListSubViewClickListener(this));
	}

	final void openEditAddress(View v, int position) {
		// The item view's tag must hold its AddressMode, and position must still index the
		// adapter's current items.
		AddressMode address = (AddressMode) v.getTag();
		Intent intent = new Intent(activity, EditAddAddressActivity.class);
		intent.putExtra("address", address);
		intent.putExtra("is_default", defaultFlag + "");
		// The cast picks the Parcelable overload of putExtra, so the adapter's item type must
		// implement Parcelable.
		intent.putExtra("extra_activies", (Parcelable) adapter.getDataItems().get(position));
		startActivity(intent);
	}

	final void showDeleteDialog(int position) {
		// Unlike the loading dialog, this confirm dialog can be dismissed by back or an outside
		// tap; DeleteConfirmListener receives both the dialog and the row position.
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setTitle(R.string.delete_address_title);
		dialog.getDialog().setCancelable(true);
		dialog.getDialog().setCanceledOnTouchOutside(true);
		dialog.setMessage("是否确定删除这条地址");
		dialog.setListener(new DeleteConfirmListener(this, dialog, position));
		dialog.show();
	}

	final void deleteAddress(int position) {
		Map<String, String> params = new HashMap<String, String>();
		// The id comes from the adapter's current items, so position must not have gone stale
		// after a reload.
		params.put("add_id", adapter.getDataItems().get(position).id + "");
		showLoadingDialog();
		String url = ServerAPI.UrlConfig.DELETE_ADDRESS;
		// The success callback is given the position, which lets it tell which row was removed.
		RequestManager.getInstance().sendRequest(url, StatusResponse.class, new DeleteSuccessCallback(this, position), new DeleteFailureCallback(this), false, params, requestTag);
	}

	private void initActionBar() {
		ActionBar actionBar = (ActionBar) this.findViewById(R.id.action_bar);
		actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.getRightText().setTextColor(this.getResources().getColor(R.color.base_blue));
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText("添加");
        actionBar.getRightText().setOnClickListener(this);
        actionBar.getTitleView().setTextColor(this.getResources().getColor(R.color.black));
        actionBar.setTitle("我的收货地址");
	}

	@Override
	public void onResume() {
        // Page start and end events are paired across onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart(pageName);
        appContext = this.activity.getApplicationContext();
        // Reloads every time the screen comes forward, which also covers the first display after
        // onCreate.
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

		// The loader is built once and reused, with a page size of 20 and caching enabled.
		if (dataLoader == null) {
			dataLoader = new PagedLoader<AddressMode.AddressPage>(requestTag, AddressPage.class);
			String url = ServerAPI.UrlConfig.ADDRESS_LIST;
			dataLoader.setUrl(url);
			dataLoader.setPageSize(20);
			dataLoader.setCacheEnabled(true);
		}

		// The activity is passed as the listener, so results come back through onLoadFinished or
		// onLoadError.
		dataLoader.load(this, 2);
	}

    public void onAddressesLoaded(final AddressPage addresses, int mode) {
        loadingView.setVisibility(View.GONE);

        refreshView.onRefreshComplete();
        // When the result has no addresses, pulling from the start is enabled and the adapter's
        // has-more flag follows whether the pager is on its last page.
        if(addresses == null || addresses.list == null || addresses.list.isEmpty()) {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (dataLoader.getPager().isLastPage()) {
                adapter.setHasMore(false);
            } else {
                adapter.setHasMore(true);
            }
        }
        if (addresses == null || addresses.list == null || addresses.list.isEmpty()) {
            // The list is emptied and the adapter is given the empty list, so no old rows stay
            // visible, and the empty hint is shown.
            this.addresses.clear();
            adapter.setDataItems(this.addresses);
            if (this.addresses.isEmpty()) {
            	emptyHintView.setVisibility(View.VISIBLE);
            }
            return;
        }
        
        if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            this.addresses.clear();
            this.addresses.addAll(addresses.list);
        } else if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            
        }
        
        emptyHintView.setVisibility(View.GONE);
        // Whatever the refresh mode, the list is replaced with exactly this page, so a second page
        // would not be appended to the first.
        this.addresses.clear();
        this.addresses.addAll(addresses.list);
        
        adapter.setDataItems(this.addresses);
	}

	@Override
	public void onLoadError(int loadType, VolleyError error) {
		// On error the spinner and the refresh indicator stop and the reload view appears, so the
		// user can retry by tapping it.
		loadingView.setVisibility(View.GONE);
		refreshView.onRefreshComplete();
		reloadView.setVisibility(View.VISIBLE);
		ValidationUtils.handleError(activity, error);
	}

	@Override
	public void onLoadFinished(Object data, int loadType) {
		// The cast holds because the loader was built with AddressPage.class.
		AddressPage activities = (AddressPage) data;
		onAddressesLoaded(activities, loadType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.action_bar_left:
            this.finish();
            break;
        case R.id.action_bar_right_text:
        	// 打开添加地址页
            Intent intent = new Intent();
            // The new address's index is the current count: with 3 addresses, "i" is sent as 3,
            // the slot right after the last one.
            selectedIndex = addresses.size();
            intent.putExtra("i", selectedIndex);
            intent.setClass(activity, AddAddressActivity.class);
            startActivity(intent);
            break;
        default:
            
            break;
    }
	}

}
