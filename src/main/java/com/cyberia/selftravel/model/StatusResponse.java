package com.cyberia.selftravel.model;

/**
 * A BaseResponse that also carries a status (1 for done) and the data the request produced.
 */
public class StatusResponse extends BaseResponse {
    public int status;
    public Object data;
}
