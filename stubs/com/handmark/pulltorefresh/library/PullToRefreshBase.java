// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase: a
// vertical layout around a refreshable view. Pulling down at its start (or up at its end) past a
// threshold, or setRefreshing(), shows a "loading" strip and calls the listener; onRefreshComplete()
// hides it. Views given to it in a layout go into the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pulled distance is the finger's travel divided by this. */
    private static final float FRICTION = 2.0f;
    private static final int INDICATOR_HEIGHT_DP = 56;

    private final T refreshableView;
    private final TextView headerIndicator;
    private final TextView footerIndicator;
    private final int threshold;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private CharSequence lastUpdatedLabel;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_HEIGHT_DP,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerIndicator = createIndicator(context);
        footerIndicator = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        // The refreshable view must not share this view's id, or saved states would collide.
        if (refreshableView.getId() == getId()) {
            refreshableView.setId(View.NO_ID);
        }
        super.addView(headerIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    private static TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(View.GONE);
        return indicator;
    }

    /**
     * Children from a layout file go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.PULL_FROM_START || mode == Mode.PULL_FROM_END || mode == Mode.DISABLED) {
            currentMode = mode;
        } else if (mode == Mode.BOTH && !refreshing) {
            currentMode = Mode.PULL_FROM_START;
        }
    }

    /**
     * PULL_FROM_START or PULL_FROM_END: the end the last refresh was pulled from; DISABLED while
     * pulling is off, as in the library.
     */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                lastUpdatedLabel = label;
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh from the start (or from the end when only that is allowed) and calls the
     * listener, as a pull would.
     */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        currentMode = mode.permitsPullFromStart() || !mode.permitsPullFromEnd() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        // The listener runs here before setRefreshing() returns. The library calls it only once
        // the indicator has scrolled into view.
        startRefreshing();
    }

    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        showIndicator(headerIndicator, 0, null);
        showIndicator(footerIndicator, 0, null);
    }

    private void startRefreshing() {
        refreshing = true;
        TextView indicator = currentMode == Mode.PULL_FROM_START ? headerIndicator : footerIndicator;
        showIndicator(indicator, threshold, "正在载入…");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void showIndicator(TextView indicator, int height, CharSequence text) {
        if (text != null && lastUpdatedLabel != null && lastUpdatedLabel.length() > 0) {
            text = text + "\n" + lastUpdatedLabel;
        }
        indicator.setText(text);
        indicator.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        params.height = height;
        indicator.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass through to the refreshable view here. The library has
        // scrolling while refreshing off by default, so it intercepts them.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // Horizontal travel is not compared here. The library filters touch events by
                // default and starts a drag only when vertical travel exceeds horizontal travel.
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    showPull(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A refresh starts here even when no listener is set. The library enters
                    // refreshing on release only when a listener is set, and otherwise resets.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulledDistance(event.getY()) >= threshold) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private int pulledDistance(float y) {
        float travel = currentMode == Mode.PULL_FROM_START ? y - initialY : initialY - y;
        return Math.max(0, (int) (travel / FRICTION));
    }

    private void showPull(float y) {
        int distance = pulledDistance(y);
        TextView indicator = currentMode == Mode.PULL_FROM_START ? headerIndicator : footerIndicator;
        String text;
        if (distance >= threshold) {
            text = "放开以刷新";
        } else {
            text = currentMode == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多";
        }
        showIndicator(indicator, distance, text);
    }
}
