/*
 * Connects the order detail layout's views to the fields of an OrderDetailFragment and later
 * releases them, following ButterKnife's Injector contract. inject looks up sixteen view ids in
 * the given source and casts each result to the field's declared type wherever that type is
 * narrower than View. reset clears exactly the same sixteen fields. The two lists must stay in
 * step, because a field added to only one of them would either never be bound or never be cleared.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.MyListView;
import com.cyberia.selftravel.widget.NormalListItem;

public class OrderDetailFragment$$ViewInjector<T extends OrderDetailFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mActionBar = finder.castView(finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'"), R.id.action_bar, "field 'mActionBar'");
        target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
        // Fields typed as plain View take the found view as it is, with no castView step.
        target.order_item_header = finder.findRequiredView(source, R.id.order_item_header, "field 'order_item_header'");
        target.order_number = finder.castView(finder.findRequiredView(source, R.id.order_number, "field 'order_number'"), R.id.order_number, "field 'order_number'");
        target.order_list = finder.castView(finder.findRequiredView(source, R.id.order_list, "field 'order_list'"), R.id.order_list, "field 'order_list'");
        target.infomation_list = finder.castView(finder.findRequiredView(source, R.id.infomation_list, "field 'infomation_list'"), R.id.infomation_list, "field 'infomation_list'");
        target.message_et = finder.castView(finder.findRequiredView(source, R.id.message_et, "field 'message_et'"), R.id.message_et, "field 'message_et'");
        target.pay_way_list = finder.castView(finder.findRequiredView(source, R.id.pay_way_list, "field 'pay_way_list'"), R.id.pay_way_list, "field 'pay_way_list'");
        target.payway_message = finder.findRequiredView(source, R.id.payway_message, "field 'payway_message'");
        target.buy_bar = finder.findRequiredView(source, R.id.buy_bar, "field 'buy_bar'");
        target.loading_progress = finder.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
        target.order_content_sv = finder.castView(finder.findRequiredView(source, R.id.order_content_sv, "field 'order_content_sv'"), R.id.order_content_sv, "field 'order_content_sv'");
        target.buy_car_btn = finder.castView(finder.findRequiredView(source, R.id.buy_car_btn, "field 'buy_car_btn'"), R.id.buy_car_btn, "field 'buy_car_btn'");
        target.buy_now_btn = finder.castView(finder.findRequiredView(source, R.id.buy_now_btn, "field 'buy_now_btn'"), R.id.buy_now_btn, "field 'buy_now_btn'");
        target.special_fee_tv = finder.castView(finder.findRequiredView(source, R.id.special_fee_tv, "field 'special_fee_tv'"), R.id.special_fee_tv, "field 'special_fee_tv'");
        target.contact_customer = finder.findRequiredView(source, R.id.contact_customer, "field 'contact_customer'");
    }

    @Override
    public void reset(T target) {
        target.mActionBar = null;
        target.address = null;
        target.order_item_header = null;
        target.order_number = null;
        target.order_list = null;
        target.infomation_list = null;
        target.message_et = null;
        target.pay_way_list = null;
        target.payway_message = null;
        target.buy_bar = null;
        target.loading_progress = null;
        target.order_content_sv = null;
        target.buy_car_btn = null;
        target.buy_now_btn = null;
        target.special_fee_tv = null;
        target.contact_customer = null;
    }
}
