/*
 * Plain holder for a trip's detail answer; it is not Parcelable, and toString reports the number
 * of days instead of the days themselves.
 */
package com.cyberia.selftravel.model;

import java.util.ArrayList;

/**
 * A trip with its days, author and the reader's vote state.
 */
public class TripDetail {
    public String title;
    public String coverImage;
    public String createTime;
    public User author;
    public int voteCount;
    public boolean isVoted;
    public int commentCount;
    /**
     * Starts empty, but may still be set to null; toString then reports 0 days.
     */
    public ArrayList<TripDay> days = new ArrayList<TripDay>();

    @Override
    public String toString() {
        return "TripDetail [title=" + title + ", days=" + (days == null ? 0 : days.size())
                + ", voteCount=" + voteCount + "]";
    }
}
