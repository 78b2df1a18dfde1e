package com.cyberia.selftravel.model;

/**
 * A scenic area as a home banner shows it: picture and title, and the id it opens.
 */
public class BannerScenic {
    public int id;
    public String title;
    public String image;

    @Override
    public String toString() {
        return "BannerScenic [id=" + id + ", title=" + title + ", image=" + image + "]";
    }
}
