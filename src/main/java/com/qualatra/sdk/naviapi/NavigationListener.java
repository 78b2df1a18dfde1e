package com.qualatra.sdk.naviapi;

/**
 * Guidance events of NaviManager. state: 0 net request, 1 net finish, 3 guidance update,
 * 4 arrival, 5 start, 6 finish, 7 error; naviInfo is null for events without data.
 */
public interface NavigationListener {
    void onNavigationListener(int state, NaviInfo naviInfo, int result);
}
