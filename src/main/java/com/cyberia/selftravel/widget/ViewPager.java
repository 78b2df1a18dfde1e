package com.cyberia.selftravel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pager; a support ViewPager under the widget package name its layouts use.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
