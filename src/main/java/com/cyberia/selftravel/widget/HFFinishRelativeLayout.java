/*
 * onInterceptTouchEvent watches each gesture and claims it once it becomes a rightward drag, and
 * onTouchEvent then moves the content by scrolling this layout to a negative x. Both methods share
 * downX and downY, taken at the down event, and the dragging flag, which is cleared on every down,
 * up and cancel. attachToActivity must run before any of this, since it makes this layout the
 * holder of the window's content. Finishing is left to the callback; without one, the content
 * always springs back.
 */
package com.cyberia.selftravel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Swipe-to-finish: once attached to an activity it holds the activity's content, which follows a
 * horizontal drag to the right. Letting go after more than a third of the width asks the
 * FinishCallback to finish; otherwise the content springs back.
 */
public class HFFinishRelativeLayout extends RelativeLayout {

    public interface FinishCallback {
        void onFinishRequested();
    }

    /**
     * Smallest move, in pixels scaled to the screen, that can start a drag.
     */
    private final int touchSlop;
    private FinishCallback finishCallback;
    /**
     * Raw screen coordinates, so this layout's own scrolling does not change the measured
     * distance.
     */
    private float downX;
    private float downY;
    private boolean dragging;

    public HFFinishRelativeLayout(Context context) {
        this(context, null);
    }

    public HFFinishRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the activity's content view into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A view may have only one parent, so the decor's first child is removed before it is
        // added here.
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This layout now fills the window in place of the old content.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Only a rightward move past the slop that is wider than it is tall starts a drag:
                // with a slop of 24, dx 30 and dy 10 start one, dx 30 and dy 40 do not, and any
                // leftward move never does.
                if (dx > touchSlop && dx > Math.abs(dy)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children, which get ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking a down that no child used sends the later moves straight here, where no
                // slop check is made.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped at 0, so the content never moves left: with downX 100 and
                // rawX 250, scrollTo(-150, 0) shifts it 150 px right.
                scrollTo(-(int) Math.max(0, event.getRawX() - downX), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only an up past a third of the width finishes (360 px on a 1080 px layout); a
                // cancel always springs back.
                boolean finish = event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getRawX() - downX > getWidth() / 3f;
                if (finish && finishCallback != null) {
                    // The content is moved fully off to the right before the callback, so it does
                    // not jump back while the activity closes.
                    scrollTo(-getWidth(), 0);
                    finishCallback.onFinishRequested();
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
