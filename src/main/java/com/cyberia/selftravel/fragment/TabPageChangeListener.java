package com.cyberia.selftravel.fragment;

import android.support.v4.view.ViewPager;

import com.cyberia.selftravel.log.Logger;

/**
 * Page changes of the order pager, passed on by the header tab. The tab marks its own title and
 * each page reloads itself when it becomes visible, so the change is only logged.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderFragment fragment;

    TabPageChangeListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d("Order page %d selected", position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
