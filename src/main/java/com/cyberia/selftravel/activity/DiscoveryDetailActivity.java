/*
 * Shows one discovery item that the caller passes as a TempMode: its title, intro text and a
 * network thumbnail, below an action bar whose back button closes the screen. onCreate reads the
 * extra, sets the layout, binds the views and only then fills them, because populateData writes
 * into the fields that bindViews sets. loadRestaurantDetail sends a GET for restaurant detail
 * through the shared RequestManager and tags it with logTag.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.HomeRestuarantDetail;
import com.cyberia.selftravel.model.TempMode;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;

public class DiscoveryDetailActivity extends BaseActivity implements OnClickListener{
	
    /**
     * Used as the request tag in loadRestaurantDetail.
     */
    protected String logTag = DiscoveryDetailActivity.class.getName();
    private TextView titleView, timeAddressView;
    private TextView introView;
    private NetworkImageView thumbnailView;
    private Context appContext;
    private LayoutInflater inflater;
    private TempMode tempMode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // The intent must carry a TempMode under "tempMode", because populateData reads it without
        // a null check.
        tempMode = getIntent().getParcelableExtra("tempMode");
        inflater = LayoutInflater.from(this);
        // The layout has to be set before bindViews, because findViewById finds none of these
        // views until the content view exists.
        setContentView(R.layout.activity_temp_detail);
        bindViews();
        populateData();
        initActionBar();
    }
    
	private void initActionBar() {
		ActionBar bar = (ActionBar) findViewById(R.id.action_bar);
		bar.setTitle(R.string.home_nearby_hotel_detail);
		bar.getTitleView().setTextColor(ValidationUtils.titleTextColor);
		bar.setBackgroundColor(ValidationUtils.themeColor);
		bar.getLeftButton().setImageResource(R.drawable.special_action_bar_back_selecter);
		bar.getLeftButton().setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
	    // Taps that ClickUtils judges to come too soon after the previous one are ignored.
	    if (ClickUtils.isFastClick()) {
	        return;
	    }
	    switch (view.getId()) {
	        case R.id.action_bar_left:
	        	finish();
	            break;
	    }
	}
	
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        	
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}

    };
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.item_title);
		timeAddressView = (TextView) findViewById(R.id.item_time_address);
		thumbnailView = (NetworkImageView) findViewById(R.id.video_thumbnail);
		introView = (TextView) findViewById(R.id.item_intro);
	}
	
	private void populateData() {
			titleView.setText(tempMode.title);
			introView.setText(tempMode.intro);
        // With no image URL the thumbnail is left as the layout defines it. Otherwise the hint
        // drawable shows while the image loads and again if loading fails, and the image is
        // fetched through the shared ImageLoader.
        if (tempMode.image_url != null) {
        	thumbnailView.setDefaultImageResId(R.drawable.bg_image_hint);
        	thumbnailView.setErrorImageResId(R.drawable.bg_image_hint);
        	thumbnailView.setImageUrl(tempMode.image_url, RequestManager.getInstance().getImageLoader());
        }
	}
    
    private void loadRestaurantDetail() {
        // The city segment is fixed to "beijing", and the null passed next is the body of this
        // GET.
        String url = ServerAPI.UrlConfig.restaurantDetailUrl("beijing");
        RequestManager.getInstance().request(Method.GET, url, HomeRestuarantDetail.class, null,
                new Listener<HomeRestuarantDetail>() {

                    @Override
                    public void onResponse(HomeRestuarantDetail response) {
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, true, logTag);
    }
}
