package com.qualatra.sdk.mapapi.search.busstation;

/**
 * Search of bus stations by station name within a city.
 * Setters return this for chaining; unset fields stay null.
 */
public class BusStationSearchByNameOption {
    private String city;
    private String name;

    public String getCity() {
        return city;
    }

    public BusStationSearchByNameOption city(String city) {
        this.city = city;
        return this;
    }

    public String getName() {
        return name;
    }

    public BusStationSearchByNameOption name(String name) {
        this.name = name;
        return this;
    }
}
