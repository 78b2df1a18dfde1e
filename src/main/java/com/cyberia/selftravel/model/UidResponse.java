package com.cyberia.selftravel.model;

/**
 * Answer to a registration: the new account's uid.
 */
public class UidResponse {
    public int uid;

    @Override
    public String toString() {
        return "UidResponse [uid=" + uid + "]";
    }
}
