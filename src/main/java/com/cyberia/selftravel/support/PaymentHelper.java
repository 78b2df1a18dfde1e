package com.cyberia.selftravel.support;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a list that sits inside a ScrollView (the capsule comments): the
 * list lays out all its rows and leaves vertical scrolling to the ScrollView around it.
 */
public class PaymentHelper extends LinearLayoutManager {

    public PaymentHelper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
