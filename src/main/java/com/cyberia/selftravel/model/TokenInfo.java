package com.cyberia.selftravel.model;

/**
 * Answer to login, register and password reset: the access token of the session.
 */
public class TokenInfo {
    public String accessToken;

    @Override
    public String toString() {
        return "TokenInfo [accessToken=" + accessToken + "]";
    }
}
