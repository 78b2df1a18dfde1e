package com.cyberia.selftravel.model;

/**
 * Token for uploading files to the storage bucket.
 */
public class UploadToken {
    public String token;

    @Override
    public String toString() {
        return "UploadToken [token=" + token + "]";
    }
}
