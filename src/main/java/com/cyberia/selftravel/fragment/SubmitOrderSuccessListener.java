package com.cyberia.selftravel.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.ChargeResult;
import com.cyberia.selftravel.util.ToastUtils;

/**
 * The created order is paid at once through Alipay; its trade number is kept for the payment
 * result sent back to the server.
 */
class SubmitOrderSuccessListener implements Response.Listener<ChargeResult> {
    final OrderDetailFragment fragment;

    SubmitOrderSuccessListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ChargeResult response) {
        Logger.d("onResponse, ChargeResult=%s", response);
        if (!fragment.isAdded()) {
            return;
        }
        if (response == null || TextUtils.isEmpty(response.trade_no)) {
            ToastUtils.show(fragment.getActivity(), "订单提交失败");
            return;
        }
        fragment.orderTradeNo = response.trade_no;
        fragment.pay("alipay", response.trade_no);
    }
}
