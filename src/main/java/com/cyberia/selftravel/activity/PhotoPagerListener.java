/*
 * Keeps the PhotoPreviewActivity indicator in step with the preview pager.
 */
package com.cyberia.selftravel.activity;

import android.support.v4.view.ViewPager;

/**
 * Page change listener of preview view pager.
 */
/*package*/ class PhotoPagerListener implements ViewPager.OnPageChangeListener {

	final PhotoPreviewActivity activity;

	/*package*/ PhotoPagerListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The indicator updates on every scroll frame with the position ViewPager reports for the
		// leftmost visible page, not only when a page is selected; the other two callbacks are
		// empty.
		activity.updateIndicator(position);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
