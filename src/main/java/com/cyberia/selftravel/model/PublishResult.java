package com.cyberia.selftravel.model;

/**
 * Answer to a publish request: the upload token for the images that go with it.
 */
public class PublishResult {
    public String token;

    @Override
    public String toString() {
        return "PublishResult [token=" + token + "]";
    }
}
