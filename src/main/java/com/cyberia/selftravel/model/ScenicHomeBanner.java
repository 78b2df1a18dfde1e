package com.cyberia.selftravel.model;

/**
 * A banner at the top of a scenic area's home screen.
 */
public class ScenicHomeBanner {
    public String title;
    public String image;

    public static class ScenicHomeBannerList extends PageList<ScenicHomeBanner> {
    }

    @Override
    public String toString() {
        return "ScenicHomeBanner [title=" + title + ", image=" + image + "]";
    }
}
