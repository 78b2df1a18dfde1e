/*
 * Handles the payment result status for the order shown by an OrderDetailFragment. Only the
 * success constant leads on to the fragment's submitPayResult. Every other status ends in a toast
 * and leaves the order unchanged.
 */
package com.cyberia.selftravel.fragment;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.util.PayManager;
import com.cyberia.selftravel.util.ToastUtils;

/**
 * A completed payment is reported to the server; a cancelled or failed one is only shown.
 */
class AlipayResultListener implements PayManager.PayCallback {
    final OrderDetailFragment fragment;

    AlipayResultListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayResult(String resultStatus) {
        // The result can arrive after the fragment has left its activity, and getActivity() would
        // then be null for the toasts.
        if (!fragment.isAdded()) {
            return;
        }
        if (PayManager.RESULT_SUCCESS.equals(resultStatus)) {
            fragment.submitPayResult(resultStatus);
        } else if (PayManager.RESULT_CANCELLED.equals(resultStatus)) {
            ToastUtils.showRes(fragment.getActivity(), R.string.pay_cancel);
        } else {
            ToastUtils.showRes(fragment.getActivity(), R.string.pay_fail);
        }
    }
}
