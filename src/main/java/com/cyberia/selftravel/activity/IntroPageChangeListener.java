/*
 * Keeps the intro screen's dot indicator and start button in step with the ViewPager. On each page
 * selection it marks only the matching dot as selected and shows the start button only on the last
 * page.
 */
package com.cyberia.selftravel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.dotsContainer.getChildCount(); i++) {
            if (i == position) {
                activity.dotsContainer.getChildAt(i).setSelected(true);
            } else {
                activity.dotsContainer.getChildAt(i).setSelected(false);
            }
        }

        // The dot count stands in as the page count: with four dots the button appears at position
        // 3 and hides again if the user swipes back to 2.
        if (position == activity.dotsContainer.getChildCount() - 1) {
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final IntroActivity activity;
}
