package com.cyberia.selftravel.model;

/**
 * Answer to a checked verify code: the token that allows the password reset.
 */
public class TokenResponse {
    public String token;

    @Override
    public String toString() {
        return "TokenResponse [token=" + token + "]";
    }
}
