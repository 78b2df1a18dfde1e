package com.cyberia.selftravel.model;

/**
 * Answer to a verify code request: milliseconds to wait before another code may be asked for.
 */
public class SendCodeResponse {
    public int nextSendDelay;

    @Override
    public String toString() {
        return "SendCodeResponse [nextSendDelay=" + nextSendDelay + "]";
    }
}
