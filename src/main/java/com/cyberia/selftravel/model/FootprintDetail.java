package com.cyberia.selftravel.model;

/**
 * One track with the footprints along it.
 */
public class FootprintDetail extends PageList<Footprint> {
}
