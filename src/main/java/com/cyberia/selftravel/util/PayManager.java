package com.cyberia.selftravel.util;

/**
 * STAND-IN for the payment SDK (Alipay through the pay channel), which this build does not have.
 * No payment is ever made: every pay() answers "6001" (cancelled by the user). Only a test may
 * change the answer, through setResultForTest.
 */
public class PayManager {
    /** Alipay's result status for a completed payment. */
    public static final String RESULT_SUCCESS = "9000";
    /** Alipay's result status for a payment the user cancelled. */
    public static final String RESULT_CANCELLED = "6001";

    /** Receives the payment's result status. */
    public interface PayCallback {
        void onPayResult(String resultStatus);
    }

    private static final PayManager INSTANCE = new PayManager();
    private static String result = RESULT_CANCELLED;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the result status that pay() answers from now on. */
    public static void setResultForTest(String resultStatus) {
        result = resultStatus;
    }

    /** Pays the order tradeNo through channel; the stand-in answers at once. */
    public void pay(String channel, String tradeNo, PayCallback callback) {
        callback.onPayResult(result);
    }
}
