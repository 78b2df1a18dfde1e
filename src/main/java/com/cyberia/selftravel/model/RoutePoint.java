/*
 * Pairs a stop's name with its Location; toString prints both for logging.
 */
package com.cyberia.selftravel.model;

/**
 * A stop on a route.
 */
public class RoutePoint {
    public String name;
    public Location location;

    @Override
    public String toString() {
        return "RoutePoint [name=" + name + ", location=" + location + "]";
    }
}
