package com.cyberia.selftravel.model;

import java.util.ArrayList;

/**
 * The routes through a scenic area.
 */
public class Route {
    public ArrayList<RouteOption> routes;

    /**
     * A route as the server gives it: its stops in order, a short text on what it offers, and
     * whether it is the recommended one.
     */
    public static class Item {
        public boolean recommended;
        public String intro;
        public ArrayList<RoutePoint> route;

        @Override
        public String toString() {
            return "Route.Item [recommended=" + recommended + ", intro=" + intro + ", route="
                    + route + "]";
        }
    }

    /**
     * A route offered for navigation. estimateTime (minutes) and distance (kilometers) come from
     * planning it on the device.
     */
    public static class RouteOption extends Item {
        public int estimateTime;
        public int distance;
    }

    @Override
    public String toString() {
        return "Route [routes=" + routes + "]";
    }
}
