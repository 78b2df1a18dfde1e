package com.cyberia.selftravel.model;

/**
 * Number of people near a scenic area.
 */
public class NearbyPeopleCount {
    public int count;

    @Override
    public String toString() {
        return "NearbyPeopleCount [count=" + count + "]";
    }
}
