package com.cyberia.selftravel.model;

/**
 * A scenic area the user marked as favourite.
 */
public class FavouriteItem {
    public int id;
    public String name;
    public String image;

    public static class ItineraryListResponse extends PageList<FavouriteItem> {
    }

    @Override
    public String toString() {
        return "FavouriteItem [id=" + id + ", name=" + name + ", image=" + image + "]";
    }
}
