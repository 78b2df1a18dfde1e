package com.cyberia.selftravel.fragment;

import android.content.Intent;

import com.android.volley.Response;
import com.cyberia.selftravel.activity.OrderActivity;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.util.ToastUtils;

/**
 * Once the server has the payment, the order page closes and the user's orders open on the
 * "waiting for delivery" tab.
 */
class PayResultSuccessListener implements Response.Listener<StatusResponse> {
    final OrderDetailFragment fragment;

    PayResultSuccessListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(StatusResponse response) {
        Logger.d("onResponse, pay result=%s", response);
        if (!fragment.isAdded()) {
            return;
        }
        ToastUtils.show(fragment.getActivity(), "支付成功");
        Intent intent = new Intent(fragment.getActivity(), OrderActivity.class);
        intent.putExtra("TAG", 1);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
