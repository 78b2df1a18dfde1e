package com.cyberia.selftravel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A time capsule as the capsule list shows it: title, text, pictures (URLs), when it was buried
 * and where. locationText is the place's name, empty when only location is known.
 */
public class TimeCapsuleRes {
    private int id;
    private String title;
    private String content;
    @SerializedName("create_time")
    private String createTime;
    private List<String> images = new ArrayList<String>();
    @SerializedName("location_text")
    private String locationText;
    private Location location;

    public static class CapsulePage extends PageList<TimeCapsuleRes> {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLocationText() {
        return locationText;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [id=" + id + ", title=" + title + ", createTime="
                + createTime + "]";
    }
}
