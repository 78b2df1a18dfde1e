package com.cyberia.selftravel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyberia.selftravel.adapter.OrderInfoHeaderAdapter;
import com.cyberia.selftravel.util.ToastUtils;

/**
 * In a new order's information list, the coupon row tells that no coupon can be used; orders are
 * placed without one.
 */
class InfoListItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailFragment fragment;

    InfoListItemClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == OrderInfoHeaderAdapter.ROW_COUPON) {
            ToastUtils.show(fragment.getActivity(), "暂无可用优惠券");
        }
    }
}
