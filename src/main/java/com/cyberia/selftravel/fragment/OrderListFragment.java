/*
 * Lists the orders of one status in a pull-to-refresh RecyclerView, with the status taken from the
 * "TYPE" argument (0 to 3). onCreate reads that type. onCreateView binds the views and builds the
 * adapter that matches the type. loadData fetches the list from ServerAPI.Orders through a
 * PagedLoader, with this fragment as the listener. Loads start from onResume, setUserVisibleHint
 * and taps on the reload view. The loader then calls onLoadFinished or onLoadError, which stop the
 * refresh and loading indicators and either fill the adapter or show the reload view.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.CompletedOrderAdapter;
import com.cyberia.selftravel.adapter.PendingPaymentAdapter;
import com.cyberia.selftravel.adapter.PendingShipAdapter;
import com.cyberia.selftravel.adapter.ShippedOrderAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.Order;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment implements DataLoader.OnLoadListener {
    @InjectView(R.id.loading_progress)
    View loading_progress;
    @InjectView(R.id.empty_hint_view)
    View empty_hint_view;
    @InjectView(R.id.reload_view)
    View reload_view;
    @InjectView(R.id.pull_to_refresh_view)
    PullToRefreshRecyclerView pull_to_refresh_view;
    RecyclerView recyclerView;
    private View contentView;

    private Activity activity;
    private int listType;//订单类型，0待付款，1待发货，2已发货,3已完成
    private AppendableAdapter<Order> adapter;
    /**
     * The loader of the latest request; loadData cancels it before making a new one.
     */
    private PagedLoader<Order.OrderList> dataRequest;

    @Override
    public void onLoadFinished(Object data, int isPushed) {
        // The cast holds because loadData always builds the loader with Order.OrderList.class.
        Order.OrderList items = (Order.OrderList) data;
        onDataLoaded(items, isPushed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // getArguments must not be null here.
        listType = getArguments().getInt("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = View.inflate(getActivity(), R.layout.layout_order_list, null);
        // Binding comes before initRecyclerView, which reads pull_to_refresh_view and reload_view.
        ButterKnife.inject(this, contentView);
        initRecyclerView();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData() {
        // A new loader replaces the previous one on each call; the previous one's answer is dropped,
        // as it may be for the type 0 that setUserVisibleHint reads before onCreate sets listType.
        if (dataRequest != null) {
            dataRequest.cancel();
        }
        dataRequest = new PagedLoader<Order.OrderList>(requestTag, Order.OrderList.class);
        // The type enters the URL as its decimal text; listType 2 becomes "2".
        String url = ServerAPI.Orders.buildUrl("" + listType);
        dataRequest.setUrl(url);
        dataRequest.load(this, 2);
    }

    private void initRecyclerView() {
        recyclerView = pull_to_refresh_view.getRefreshableView();
        pull_to_refresh_view.setOnRefreshListener(new OrderListRefreshListener(this));
        reload_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager1);
        // Picks the row adapter by type. A type outside 0 to 3 leaves adapter null, so the list
        // gets no adapter.
        switch (listType) {
            case 0:
                adapter = new PendingPaymentAdapter(activity);
                break;
            case 1:
                adapter = new PendingShipAdapter(activity);
                break;
            case 2:
                adapter = new ShippedOrderAdapter(activity);
                ((ShippedOrderAdapter) adapter).setOnActionListener(new ShippedActionListener(this));
                break;
            case 3:
                adapter = new CompletedOrderAdapter(activity);
                break;
            default:
                break;
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Starts a load on every call, whether the page becomes visible or hidden.
        loadData();
        super.setUserVisibleHint(isVisibleToUser);
    }

    private Order.OrderList createSampleOrders() {
        Order.OrderList orderList = new Order.OrderList();
        ArrayList<Order> list = new ArrayList<Order>();
        orderList.list = list;
        Order order = new Order();
        order.id = 1;
        order.num = 1;
        order.image = "http://images.example/340a518ef0e976784975dff615ab8669.jpg";
        order.price = "12";
        order.trade_no = "ios290914790001";
        list.add(order);
        return orderList;
    }

    public void onDataLoaded(Order.OrderList items, int isPushed) {
        // Clears the refresh spinner, progress view and reload view before filling the list, so a
        // success after an earlier error removes the reload prompt.
        pull_to_refresh_view.onRefreshComplete();
        loading_progress.setVisibility(View.INVISIBLE);
        reload_view.setVisibility(View.GONE);
        setAdapterData(items, isPushed);
    }

    /**
     * Reads the adapter back from the RecyclerView and replaces its items with loadedItems.list.
     */
    private void setAdapterData(Order.OrderList loadedItems, int isPushed){
        ((AppendableAdapter<Order>)recyclerView.getAdapter()).setDataItems(loadedItems.list);
    }

    @Override
    public void onLoadError(int isPushed, VolleyError error) {
        // On failure the reload view is shown; tapping it calls loadData again.
        ToastUtils.show(activity, "error");
        pull_to_refresh_view.onRefreshComplete();
        loading_progress.setVisibility(View.INVISIBLE);
        reload_view.setVisibility(View.VISIBLE);
    }
}
