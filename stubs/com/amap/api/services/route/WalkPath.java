// Stand-in for the AMap search SDK's com.amap.api.services.route.WalkPath.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;
    private final float distance;

    WalkPath(List<WalkStep> steps, float distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    /** In metres. */
    public float getDistance() {
        return distance;
    }
}
