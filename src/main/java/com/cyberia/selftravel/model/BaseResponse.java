package com.cyberia.selftravel.model;

/**
 * Body of a request that only reports how it went: errCode 200 means success, errMsg says why
 * not.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [errCode=" + errCode + ", errMsg=" + errMsg + "]";
    }
}
