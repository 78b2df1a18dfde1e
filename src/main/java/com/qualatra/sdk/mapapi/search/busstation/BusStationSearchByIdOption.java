package com.qualatra.sdk.mapapi.search.busstation;

/**
 * Search of the lines at a bus station, by station id within a city.
 * Setters return this for chaining; unset fields stay null.
 */
public class BusStationSearchByIdOption {
    private String city;
    private String id;

    public String getCity() {
        return city;
    }

    public BusStationSearchByIdOption city(String city) {
        this.city = city;
        return this;
    }

    public String getId() {
        return id;
    }

    public BusStationSearchByIdOption id(String id) {
        this.id = id;
        return this;
    }
}
