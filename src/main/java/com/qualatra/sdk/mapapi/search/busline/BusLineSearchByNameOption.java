package com.qualatra.sdk.mapapi.search.busline;

/**
 * Search of bus lines by line name within a city.
 * Setters return this for chaining; unset fields stay null.
 */
public class BusLineSearchByNameOption {
    private String city;
    private String name;

    public String getCity() {
        return city;
    }

    public BusLineSearchByNameOption city(String city) {
        this.city = city;
        return this;
    }

    public String getName() {
        return name;
    }

    public BusLineSearchByNameOption name(String name) {
        this.name = name;
        return this;
    }
}
