/*
 * Shows a swipeable image guide with a row of indicator dots and a start button. initPages builds
 * one full-size ImageView per drawable and one dot per page. The pager adapter then serves those
 * prebuilt views instead of creating views on demand. Page changes and start-button taps go to
 * listener objects given the activity, which can reach the package-visible dotsContainer and
 * startButton. Pressing back ends the process.
 */
package com.cyberia.selftravel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyberia.selftravel.R;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity {
    LinearLayout dotsContainer;
    private List<View> pages;
    View startButton;
    private ViewPager viewPager;

    /**
     * Keeps a reference to the activity's page list rather than a copy. Each page view is also its
     * own key object.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public GuidePagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return this.pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity check works because instantiateItem returns the page view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // addView throws if the view still has a parent, so this relies on destroyItem having
            // removed the view before the pager asks for the same position again.
            container.addView(this.pageViews.get(position));
            return this.pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.pageViews.get(position));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        this.viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        this.dotsContainer = (LinearLayout) findViewById(R.id.guide_dots);
        this.startButton = findViewById(R.id.guide_btn);
        initPages();
        this.viewPager.setAdapter(new GuidePagerAdapter(this.pages));
        this.viewPager.setOnPageChangeListener(new IntroPageChangeListener(this));
        this.startButton.setOnClickListener(new IntroBackClickListener(this));
    }

    private void initPages() {
        this.pages = new ArrayList<>();
        // The order of this array sets the page order, and its length sets how many dots are made.
        int[] guideImages = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
        for (int page : guideImages) {
            this.pages.add(createPageView(page));
        }
        // The dot count equals the page count, so dot index i matches page index i.
        initDots(guideImages.length);
    }

    private void initDots(int count) {
        for (int i = 0; i < count; i++) {
            this.dotsContainer.addView(createDotView());
        }
        // Assumes count is at least 1. With no dots, getChildAt(0) returns null and this line
        // throws.
        this.dotsContainer.getChildAt(0).setSelected(true);
    }

    @SuppressLint({"InflateParams"})
    private View createDotView() {
        // Inflating with a null parent drops the layout params set on the dot layout's root, which
        // is the case the lint suppression covers.
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot, null);
    }

    @SuppressLint({"InflateParams"})
    private View createPageView(int img) {
        ImageView pageView = new ImageView(this.activity);
        // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
        pageView.setScaleType(ImageView.ScaleType.FIT_XY);
        pageView.setImageResource(img);
        return pageView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the guide ends the whole process.
        System.exit(0);
    }
}
