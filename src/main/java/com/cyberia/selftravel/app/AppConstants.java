package com.cyberia.selftravel.app;

/**
 * App-wide constants.
 */
public final class AppConstants {

    /** Items per page of a paged list. */
    public static final int PAGE_SIZE = 10;

    private AppConstants() {
    }
}
