/*
 * Edits an itinerary passed in the intent, shown as a vertical list by ItineraryDetailAdapter.
 * Adding a day happens in place, while adding a city or a scenic spot starts a picker activity for
 * a result. onActivityResult applies the returned city or scenic list to the day at position.
 * position is not assigned in this class, so those calls use whatever value it holds, which is 0
 * by default.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ItineraryDetailAdapter;
import com.cyberia.selftravel.model.ItineraryInfo;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.List;

public class ItineraryDetailActivity extends BaseActivity {
    ItineraryDetailAdapter adapter;
    /**
     * The literals 1 and 2 used in startCityChoose, startSpotPick and onActivityResult must match
     * the values set here.
     */
    private final int cityRequestCode;
    private RecyclerView recyclerView;
    private final int scenicRequestCode;
    int position;

    public ItineraryDetailActivity() {
        this.cityRequestCode = 1;
        this.scenicRequestCode = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // initViews must run first so that adapter exists before setItinerary is called. When
        // itinerary data is present, its name replaces the title taken from extra_name.
        initViews();
        ItineraryInfo itineraryInfo = (ItineraryInfo) getIntent().getParcelableExtra("extra_itinerary_data");
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        if (itineraryInfo != null) {
            actionBar.setTitle(itineraryInfo.name);
            this.adapter.setItinerary(itineraryInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Any other result, such as a cancel, skips the update, but
        // super is still called.
        if (resultCode == -1) {
            Location location;
            List scenics;
            switch (requestCode) {
                case 1:
                    // data is assumed to be non-null when the result is OK. A null intent would
                    // throw here.
                    location = (Location) data.getParcelableExtra("extra_coordinates");
                    // The city is applied only when the location is non-null, valid and has a
                    // non-empty city. Otherwise the location is only logged.
                    if (location != null && location.isValid() && !TextUtils.isEmpty(location.city)) {
                        this.adapter.setDayCity(this.position, location.city);
                    } else {
                        Logger.warn("Invalid location %s", new Object[]{location});
                    }
                    break;
                case 2:
                    // A raw List is used, so the element type of the scenics is not checked here.
                    scenics = data.getParcelableArrayListExtra("extra_scenic_data");
                    if (scenics != null && !scenics.isEmpty()) {
                        this.adapter.addScenics(this.position, scenics);
                    } else {
                        Logger.warn("Invalid ItineraryScenic %s", new Object[]{scenics});
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        setupActionBar();
        setupRecyclerView();
    }

    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_name"));
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new ItineraryDetailBackClickListener(this));
        actionBar.showRightText(true);
        actionBar.getRightText().setText(R.string.finish);
        actionBar.getRightText().setOnClickListener(new ItineraryDetailNoOpClickListener(this));
    }

    private void setupRecyclerView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new ItineraryDetailAdapter();
        this.recyclerView.setAdapter(this.adapter);
        ItemClickSupport.addTo(this.recyclerView).setOnItemClickListener(new ItineraryDetailItemClickListener(this));
        // This screen starts no load, so the shared layout's spinner is hidden at once.
        findViewById(R.id.loading_progress).setVisibility(View.GONE);
    }

    final void onAddTypeSelected(ItineraryDetailAdapter.AddType type) {
        switch (type) {
            case DAY:
                this.adapter.addDay();
                return;
            case CITY:
                startCityChoose();
                return;
            case SCENIC:
                startSpotPick();
                return;
            // Any AddType other than DAY, CITY or SCENIC does nothing.
            default:
                return;
        }
    }

    final void startSpotPick() {
        startActivityForResult(new Intent(this.activity, SpotPickActivity.class), 2);
    }

    final void startCityChoose() {
        startActivityForResult(new Intent(this.activity, CityChooseActivity.class), 1);
    }
}
