package com.qualatra.sdk.mapapi.search.busline;

/**
 * Search of a bus line by its id within a city.
 * Setters return this for chaining; unset fields stay null.
 */
public class BusLineSearchByIdOption {
    private String city;
    private String id;

    public String getCity() {
        return city;
    }

    public BusLineSearchByIdOption city(String city) {
        this.city = city;
        return this;
    }

    public String getId() {
        return id;
    }

    public BusLineSearchByIdOption id(String id) {
        this.id = id;
        return this;
    }
}
