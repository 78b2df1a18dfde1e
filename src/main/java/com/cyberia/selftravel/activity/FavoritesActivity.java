/*
 * Shows the user's saved itineraries as a two-column grid loaded from a JSON request. onCreate
 * builds the action bar and grid, shows a loading spinner, and then calls load with the activity
 * itself as the listener. The request gets response and error listener objects that carry the
 * activity, the listener and skip. onResult hides the spinner and either appends the items to the
 * adapter or shows an empty hint. The request handle is kept in loader so that onDestroy can
 * cancel it.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.FavouriteAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.BitmapLoader;
import com.cyberia.selftravel.data.RequestHandle;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FavouriteItem;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.List;

/**
 * The activity is both the loader and its listener, so load(this, ...) sends results back into
 * onResult on the same instance.
 */
public class FavoritesActivity extends BaseActivity implements BitmapLoader<FavouriteItem.ItineraryListResponse>, BitmapLoader.Listener<FavouriteItem.ItineraryListResponse> {
    private View emptyHintView;
    private View loadingProgress;
    private RecyclerView recyclerView;
    private FavouriteAdapter adapter;
    /**
     * Holds only the most recent request. It is null until the first load and is replaced on each
     * later load, so cancel stops only this one.
     */
    private RequestHandle<FavouriteItem.ItineraryListResponse> loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initViews();
        // Passes 1 as skip. load forwards skip only to the response and error listeners and does
        // not use it in the URL.
        load(this, 1);
    }

    @Override
    protected void onDestroy() {
        cancel();
        super.onDestroy();
    }

    @Override
    public void load(BitmapLoader.Listener<FavouriteItem.ItineraryListResponse> listener, int skip) {
        // The paging arguments are fixed at 5 and 0, so every call asks for the same URL.
        String url = ServerAPI.Favorites.getListUrl(5, 0);
        Logger.debug("Loading ItineraryInfo list from %s", new Object[]{url});
        // requestTag is inherited from BaseActivity. The returned handle is stored so that cancel
        // can stop the request later.
        this.loader = RequestManager.getInstance().getJson(url, FavouriteItem.ItineraryListResponse.class, new FavoritesResponseListener(this, listener, skip), new FavoritesErrorListener(this, url, listener, skip), this.requestTag);
    }

    private void initViews() {
        setupActionBar();
        setupRecyclerView();
        // loadingProgress is first assigned inside setupRecyclerView, so this line must stay after
        // that call or it throws a NullPointerException.
        this.loadingProgress.setVisibility(View.VISIBLE);
    }

    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.action_bar_title_favorites);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new FavoritesBackClickListener(this));
        actionBar.showRightText(true);
        actionBar.getRightText().setText(R.string.edit);
        actionBar.getRightText().setOnClickListener(new FavoritesNoOpClickListener(this));
        // The edit text gets a listener but is then set to GONE, so it cannot be tapped until
        // something makes it visible.
        actionBar.getRightText().setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        this.emptyHintView = findViewById(R.id.empty_hint_view);
        this.loadingProgress = findViewById(R.id.loading_progress);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // avg is used in full for the side padding and the divider sizes, and halved for the top
        // padding. For example, if avg is 26, the top padding is 13 and the sides and gaps are 26.
        int avg = DisplayUtil.dpToPx(this.activity, 13.0f);
        this.recyclerView.setPadding(avg, avg / 2, avg, 0);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        this.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(avg, avg);
        decoration.initWithRecyclerView(this.recyclerView);
        this.recyclerView.addItemDecoration(decoration);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new FavouriteAdapter();
        this.recyclerView.setAdapter(this.adapter);
        ItemClickSupport.addTo(this.recyclerView).setOnItemClickListener(new FavoritesItemClickListener(this));
    }

    @Override
    public void onProgress(int totalBytesWritten) {
        // Any progress report hides the spinner, even before a result arrives.
        this.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onResult(FavouriteItem.ItineraryListResponse result, int skip) {
        this.loadingProgress.setVisibility(View.GONE);
        List<FavouriteItem> favourites = null;
        if (result != null) {
            favourites = result.list;
        }
        // A null response, a null list or an empty list leaves the grid unchanged. The empty hint
        // appears only if the adapter holds no items yet, so an empty page after earlier items
        // changes nothing.
        if (favourites == null || favourites.isEmpty()) {
            if (this.adapter.getItemCount() <= 0) {
                this.emptyHintView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.adapter.addItems(favourites);
    }

    @Override
    public void cancel() {
        // loader is null if load has not run yet.
        if (this.loader != null) {
            this.loader.cancel();
        }
    }
}
