/*
 * Opens the phone dialer prefilled with one shop's number when the view it is attached to is
 * clicked; ACTION_DIAL only shows the number and leaves placing the call to the user.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class DialClickListener extends ClickListener {

    final ShopAdapter owner;
    private final String phone;
    private final Context context;

    DialClickListener(ShopAdapter owner, String phoneNum, Context context) {

        this.owner = owner;
        this.phone = phoneNum;
        this.context = context;
    }


    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
