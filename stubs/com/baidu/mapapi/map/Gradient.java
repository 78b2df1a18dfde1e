// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Gradient: heat map colours and where each
// starts.
package com.baidu.mapapi.map;

public class Gradient {
    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        if (colors.length != startPoints.length) {
            throw new IllegalArgumentException("colors and startPoints differ in length");
        }
        this.colors = colors.clone();
        this.startPoints = startPoints.clone();
    }
}
