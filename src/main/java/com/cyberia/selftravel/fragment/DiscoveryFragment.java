/*
 * Shows the discovery tab. One banner request fills the header through BannerTripAdapter, and a
 * paged DataLoader appends trips in onResult. Both requests carry requestTag, so onDestroy cancels
 * them together. pendingHeader and loader control what loadTrips asks for. A pull from the start
 * clears pendingHeader and the items, while a pull from the end only fetches the next page.
 * Writing a trip needs a login first: a successful login goes straight on to TripDayEditActivity,
 * and a trip written there resets the list.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.TripDayEditActivity;
import com.cyberia.selftravel.adapter.BannerPagerAdapter;
import com.cyberia.selftravel.adapter.TripAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.Loader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

/**
 * The discovery tab: a banner of recommended trips above the pull-to-refresh list of published
 * trips, and an action to write a new trip.
 */
public class DiscoveryFragment extends BaseFragment implements Loader.Listener<Trip.TripList> {
    /**
     * This request code and REQUEST_LOGIN are matched in onActivityResult.
     */
    private static final int REQUEST_WRITE_TRIP = 1;
    private static final int REQUEST_LOGIN = 2;

    /**
     * The same name is given to the analytics page start in onResume and to the page end in
     * onPause.
     */
    private final String pageTag = "DiscoveryFragment";

    /**
     * The application context, set in onAttach, is used by the list setup and the banner adapter.
     */
    Context context;
    TripAdapter tripAdapter;
    PullToRefreshRecyclerView pullToRefresh;
    private View loadingView;
    private View emptyHintView;
    /**
     * Created on the first loadTrips call. Setting it to null makes the next loadTrips build a
     * fresh loader.
     */
    private DataLoader<Trip.TripList> loader;
    /** The banner request in flight or done; cleared by a refresh so the banner is asked for again. */
    Object pendingHeader;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discovery, container, false);
        ActionBar actionBar = (ActionBar) root.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.discovy_title);
        actionBar.getRightView().setImageResource(R.drawable.ic_new_comment_selecter);
        actionBar.getRightView().setOnClickListener(new AddTripClickListener(this));

        loadingView = root.findViewById(R.id.loading_progress);
        emptyHintView = root.findViewById(R.id.empty_hint_view);
        pullToRefresh = (PullToRefreshRecyclerView) root.findViewById(R.id.pulltorefresh_twowayview);
        // BOTH allows a pull from the start to reload and a pull from the end to fetch more;
        // onResult narrows this to PULL_FROM_START.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new DiscoveryRefreshListener(this));

        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A 4 dp gap is drawn between trip rows.
        DividerItemDecoration divider = new DividerItemDecoration(DisplayUtil.dpToPx(context, 4.0F));
        divider.initWithRecyclerView(recyclerView);
        recyclerView.addItemDecoration(divider);
        tripAdapter = new BannerTripAdapter();
        recyclerView.setAdapter(tripAdapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new TripItemClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress view stays visible until the first onResult hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadTrips();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageTag);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login or trip edit changes nothing, for either request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_WRITE_TRIP:
                // A new trip was written: the list starts over so it shows up.
                loader = null;
                tripAdapter.setDataItems(null);
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                loadTrips();
                break;
            // A successful login goes straight on to writing a trip, and that screen's OK result
            // comes back as REQUEST_WRITE_TRIP.
            case REQUEST_LOGIN:
                startActivityForResult(new Intent(getActivity(), TripDayEditActivity.class), REQUEST_WRITE_TRIP);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the banner when it is not yet requested, then for the next page of trips.
     */
    final void loadTrips() {
        // A non-null value means the banner was already requested, so paging to further trips does
        // not ask for it again.
        if (pendingHeader == null) {
            pendingHeader = RequestManager.getInstance().request(ServerAPI.TripApi.BANNER_URL, Trip.TripList.class,
                    new TripListResponseListener(this), new FragmentErrorListener(this), requestTag);
        }
        if (loader == null) {
            loader = new DataLoader<Trip.TripList>(requestTag, Trip.TripList.class);
            loader.setUrl(ServerAPI.TripApi.LIST_URL);
        }
        // Request code 1 comes back to onResult as requestCode.
        loader.load(this, 1);
    }

    @Override
    public void onProgress(int progress) {
        // Any progress report stops the refresh indicator.
        pullToRefresh.onRefreshComplete();
    }

    @Override
    public void onResult(Trip.TripList result, int requestCode) {
        pullToRefresh.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        // With no list, or with no pages left, only a pull from the start remains possible.
        if (result == null || result.list == null || !loader.getPaging().hasMore()) {
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (result == null || result.list == null || result.list.isEmpty()) {
            // The empty hint appears only when nothing at all is shown, so an empty later page
            // leaves the trips already on screen untouched.
            if (tripAdapter.getDataItems() == null || tripAdapter.getDataItems().isEmpty()) {
                emptyHintView.setVisibility(View.VISIBLE);
            }
            return;
        }
        emptyHintView.setVisibility(View.GONE);
        tripAdapter.appendDataItems(result.list);
    }

    @Override
    public void onDestroy() {
        // Cancels both the banner request and the loader's requests, since both were made with
        // requestTag.
        RequestManager.getInstance().cancelAll(requestTag);
        super.onDestroy();
    }

    /**
     * The trip list whose header row is the banner of recommended trips; the header set on it is
     * the banner's Trip.TripList.
     */
    class BannerTripAdapter extends TripAdapter {
        /**
         * Created once per list adapter and reused each time the header view is made.
         */
        private final BannerPagerAdapter<Trip> bannerAdapter;
        private Trip.TripList banner;

        BannerTripAdapter() {
            bannerAdapter = new BannerPagerAdapter<Trip>(context, BannerPagerAdapter.Scene.DISCOVERY);
            bannerAdapter.setItemClickListener(new TripBannerClickListener(DiscoveryFragment.this));
        }

        @Override
        public void setHeader(Object header) {
            // A header of any other type clears the banner but is still passed to the superclass.
            banner = header instanceof Trip.TripList ? (Trip.TripList) header : null;
            super.setHeader(header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_header, parent, false);
            ViewPager pager = (ViewPager) view.findViewById(R.id.banner_pager);
            pager.setAdapter(bannerAdapter);
            // The holder is a plain one because the pager already has its adapter and binding only
            // refreshes that adapter's data.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBinderHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // The header can be bound before the banner arrives; the pager then keeps whatever
            // data it had.
            if (banner != null) {
                bannerAdapter.setData(banner.list);
            }
        }

        /**
         * The header has no id; an item's id is its trip id.
         */
        @Override
        public long getItemId(int position) {
            // With a header, position 3 maps to trip index 2 and position 0 maps to -1, which
            // returns NO_ID.
            int index = getHeader() == null ? position : position - 1;
            if (index < 0 || mDataItems == null || index >= mDataItems.size()) {
                return RecyclerView.NO_ID;
            }
            return mDataItems.get(index).id;
        }
    }
}
