package com.qualatra.sdk.mapnavictrl;

/**
 * Screen point in pixels, as the engine returns it.
 */
public class Point {
    public int x;
    public int y;
}
