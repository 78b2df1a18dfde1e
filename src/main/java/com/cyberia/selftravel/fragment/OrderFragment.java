/*
 * Shows the user's orders as four swipeable pages under a header tab strip, with an action bar
 * whose back image opens IndexActivity. onCreateView inflates the layout and reads the starting
 * page from the "TAG" argument. onActivityCreated then binds the views and runs initViews, so the
 * view fields are null until that step. initViews gives the pager an OrderPagerAdapter built on
 * the child FragmentManager, which makes one OrderListFragment per page with the page index as its
 * "TYPE" argument. It also links the tab strip to the pager.
 */
package com.cyberia.selftravel.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.IndexActivity;
import com.cyberia.selftravel.adapter.BaseFragmentPagerAdapter;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.HeaderTab;
import com.cyberia.selftravel.widget.ViewPager;

/**
 * 我的订单
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.action_bar)
    ActionBar actionBar;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.tab)
    HeaderTab tab;
    /**
     * Kept so that onActivityCreated can bind views from the layout inflated here.
     */
    private View contentView;
    private int initialTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = View.inflate(getActivity(), R.layout.me_order_detail, null);
        // Requires an arguments Bundle; without one getArguments returns null and this line
        // throws.
        initialTab = getArguments().getInt("TAG");
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding runs here and not in onCreateView, so initViews is the first place the injected
        // fields can be used.
        ButterKnife.inject(this, contentView);
        initViews();
    }

    private void initViews() {
        actionBar.setTitle(R.string.my_order);
        actionBar.getTitleView().setTextColor(Color.BLACK);
        actionBar.setBackgroundColor(ValidationUtils.themeColor);
        actionBar.getLeftImageView().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftImageView().setOnClickListener(this);
        // A limit equal to the page count keeps all four pages alive once created, so swiping does
        // not rebuild the list fragments.
        mViewPager.setOffscreenPageLimit(OrderPagerAdapter.PAGE_COUNT);
        // Page fragments go into this fragment's child FragmentManager.
        mViewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        tab.setViewPager(mViewPager);
        tab.setOnPageChangeListener(new TabPageChangeListener(this));
        // Only 1 changes the start page; 0, 2, 3 or any other value leaves the pager on page 0.
        if (initialTab == 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils reports as a fast double click is ignored, so one burst of taps
        // opens one activity.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                startActivity(new Intent(getActivity(), IndexActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * Feeds the pager a fixed set of four order-list pages, titled from titles by position.
     */
    class OrderPagerAdapter extends BaseFragmentPagerAdapter {
        private final static int PAGE_COUNT = 4;
        /**
         * Indexed by position, so its length must match PAGE_COUNT; position 2 shows the third
         * title.
         */
        private final String[] titles = {"待付款", "待发货", "已发货", "已完成"};
        FragmentManager fragmentManager;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh list fragment on each call and passes the page position as "TYPE", so
            // page 3 lists type 3.
            Fragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

}
