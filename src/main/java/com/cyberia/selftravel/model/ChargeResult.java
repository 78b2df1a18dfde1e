package com.cyberia.selftravel.model;

/**
 * Answer to an order submit: the order's trade number and the charge data that starts payment.
 */
public class ChargeResult {
    public String trade_no;
    public String charge;

    @Override
    public String toString() {
        return "ChargeResult [trade_no=" + trade_no + ", charge=" + charge + "]";
    }
}
