package com.cyberia.selftravel.model;

/**
 * Detail of a home-page restaurant or activity entry.
 */
public class HomeRestuarantDetail {
    public String name;
    public String image_url;
    public String content;

    @Override
    public String toString() {
        return "HomeRestuarantDetail [name=" + name + ", image_url=" + image_url
                + "]";
    }
}
