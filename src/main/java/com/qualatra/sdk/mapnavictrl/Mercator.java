package com.qualatra.sdk.mapnavictrl;

/**
 * Mercator coordinates in tenths of a metre. LocationTools.PositionToMercator and
 * MercatorToPosition convert to and from Position.
 */
public class Mercator {
    public int ix;
    public int iy;
}
