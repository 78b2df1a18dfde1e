package com.cyberia.selftravel.model;

/**
 * Answer to a created trip: the id the server gave it.
 */
public class TripResult {
    public int id;

    @Override
    public String toString() {
        return "TripResult [id=" + id + "]";
    }
}
