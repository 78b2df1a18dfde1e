// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.ILoadingLayout: the
// texts of the pull indicators.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Shown under the indicator's text, e.g. when the list was last refreshed. */
    void setLastUpdatedLabel(CharSequence label);
}
