/*
 * Lists shipping addresses in a RecyclerView. They are fetched once, when the activity is created,
 * through a cache-enabled PagedLoader whose URL is built for the fixed city string "北京". The
 * action bar's right text "添加" ("Add") opens AddAddressActivity with no extras. Tapping a row's
 * item_lay opens AddAddressActivity with that address's id. Each row view carries its Address as
 * the view tag, which both the tap handler and the long-press handler read; a long press on a
 * tagged row opens a confirmation dialog.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.AddressAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.AddressData;
import com.cyberia.selftravel.model.AddressMode;
import com.cyberia.selftravel.util.AppLogger;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.LoadingDialog;

public class MyHarvestAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the address taken from the view tag of the last tapped row.
     */
    private AddressData.Address selectedAddress;
    private RecyclerView recyclerView;
    private ViewGroup container;
    private AddressAdapter addressAdapter;
    private ActionBar actionBar;

    private PagedLoader<AddressMode.AddressPage> addressLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harvest_address);
        setupViews();
        // Addresses are requested only here in onCreate, not again on resume.
        loadAddresses();
    }

    private void setupViews() {
        initActionBar();
        initRecycler();
    }

    private void loadAddresses() {
        // With caching turned on, a previously cached response may be served. No page size is set
        // here.
        addressLoader = new PagedLoader<AddressMode.AddressPage>(requestTag, AddressMode.AddressPage.class);
        addressLoader.setCacheEnabled(true);
        String Url = ServerAPI.UrlConfig.addressUrl("北京");
        addressLoader.setUrl(Url);
        addressLoader.load(new DataLoader.OnLoadListener() {
            @Override
            public void onLoadFinished(Object data, int requestCode) {
                AddressMode.AddressPage page = (AddressMode.AddressPage) data;
                // Passes null to the adapter when the page itself is null.
                addressAdapter.setDataItems(page == null ? null : page.list);
            }

            @Override
            public void onLoadError(int requestCode, VolleyError error) {
                ValidationUtils.handleError(activity, error);
            }
        }, 2);
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The layout manager is given the application context rather than the activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(activity);
        // A single ItemClickSupport instance serves both the sub-view clicks and the long presses.
        ItemClickSupport support= ItemClickSupport.addTo(recyclerView);
        support.setOnItemSubViewClickListener(new ItemClickSupport.OnItemSubViewClickListener() {
            @Override
            public void onItemSubViewClick(RecyclerView parent, View view, int position, long id) {
                MyHarvestAddressActivity.this.onItemSubViewClick(view, position);
            }
        });
        support.setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, final View view, final int position, long id) {

                // Rows without an Address tag are logged and skipped; any other row opens the
                // confirmation dialog for its position.
                final AddressData.Address addr = (AddressData.Address) view.getTag();
                if (addr == null) {
                    AppLogger.log("NULL mScenic");
                    return false;
                } else {
                    showDeleteDialog(position);
                }
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(addressAdapter);
    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftView().setOnClickListener(this);
        actionBar.getRightTextView().setTextColor(getResources().getColor(R.color.base_blue));
        actionBar.setRightTextVisible(true);
        actionBar.getRightTextView().setText("添加");
        actionBar.getRightTextView().setOnClickListener(this);
        actionBar.getTitleView().setTextColor(getResources().getColor(R.color.black));
        actionBar.setTitle("我的收货地址");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right_text:
                Intent intent = new Intent();
                intent.setClass(activity, AddAddressActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    final void onItemSubViewClick(View view, int position) {
        // Repeated taps in quick succession are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The address comes from the tapped view's tag. A view with no tag is logged and nothing
        // else happens.
        selectedAddress = (AddressData.Address) view.getTag();
        if (selectedAddress == null) {
            AppLogger.log("NULL mScenic");
            return;
        }

        // Only item_lay is handled, and it passes the address id under the key "extra_name".
        switch (view.getId()) {
            case R.id.item_lay:
                Intent mIntent = new Intent();
                mIntent.setClass(activity, AddAddressActivity.class);
                mIntent.putExtra("extra_name", selectedAddress.id);
                startActivity(mIntent);
                break;
        }
    }

    final void showDeleteDialog(final int position) {
        // The dialog can be dismissed with back or by touching outside it.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setTitle(R.string.delete_address_title);
        dialog.getDialog().setCancelable(true);
        dialog.getDialog().setCanceledOnTouchOutside(true);
        dialog.setMessage("是否确定删除这条路线");
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

}
