/*
 * Shows a planned route as a vertical list. onCreate takes the ScenicSpot list and the current
 * Location from the intent and hands both to a RouteNodeAdapter. Without route data it logs a
 * warning and finishes at once. The activity handles the back icon's click itself, ignoring clicks
 * that ClickUtils reports as too fast.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.RouteNodeAdapter;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.ScenicSpot;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;

/**
 * 智游路线
 */
public class RoutePlanActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<ScenicSpot> route;

    private RouteNodeAdapter adapter;

    private RecyclerView recyclerView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The route is read before super.onCreate so the missing-data case can be checked first.
        // Both branches still call super.onCreate, as Android requires.
        route = getIntent().getParcelableArrayListExtra("extra_route_data");
        if (route == null) {
            Logger.warn("mRoute is null");
            super.onCreate(savedInstanceState);
            finish();
        } else {
            setContentView(R.layout.activity_route_plan);
            setupActionBar();

            // This may be null when the caller passed no coordinates; the adapter receives it
            // unchanged.
            Location currentLocation = getIntent().getParcelableExtra("extra_coordinates");

            recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The 13 dp value, converted through DisplayUtil.dpToPx, sets the divider size between
            // route nodes.
            int dp = DisplayUtil.dpToPx(activity, 13.0F);
            DividerItemDecoration divider = new DividerItemDecoration(dp);
            divider.initWithRecyclerView(recyclerView);
            recyclerView.addItemDecoration(divider);

            adapter = new RouteNodeAdapter(this, currentLocation, route);
            recyclerView.setAdapter(adapter);

            super.onCreate(savedInstanceState);
        }
	}
	/**
	 * 设置标题栏
	 */
	private void setupActionBar() {
		ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
		actionBar.setTitle(R.string.action_bar_title_navi_route);
		actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
		actionBar.getLeftView().setOnClickListener(this);
	}

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils flags as fast are dropped without any action.
        if(!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                // Only the back icon, registered in setupActionBar, is handled; other views fall
                // through.
                case R.id.action_bar_left: // finish
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
