/*
 * Closes the activity on a short rightward swipe. Every touch event is fed to a VelocityTracker
 * and then passed on unchanged to the normal dispatch. On each move the offset from the down point
 * is measured, and the activity finishes when the offset is far enough to the right, close to
 * horizontal, and slow enough vertically. Moves inside a band around the top of contentView are
 * ignored.
 */
package com.cyberia.selftravel.activity;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.cyberia.selftravel.util.DensityUtil;

/**
 * 滑动退出Activity
 */
public class SlideBackActivity extends BaseActivity {

    /**
     * A subclass must set this before any touch arrives; the move check reads its position on
     * screen.
     */
    public View contentView;

    private VelocityTracker velocityTracker;
    private float downRawX, rawX;
    private float downRawY, rawY;


    /**
     * Also used as the units argument of computeCurrentVelocity, so velocities are in pixels per
     * second.
     */
    private static final int MAX_VELOCITY = 1000;
    private static final int MAX_VERTICAL_OFFSET = 100;
    private static final int MIN_SWIPE_DISTANCE = 50;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        trackMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = ev.getRawX();
                rawY = ev.getRawY();

                int offsetX = (int) (rawX - downRawX);
                int offsetY = (int) (rawY - downRawY);
                int velocity = computeVelocity();
                // Example: down at (100, 500) and move to (160, 530) gives offsetX 60 > 50 and
                // offsetY 30 within ±100. That move finishes the activity if the vertical speed is
                // under 1000 and rawY is outside the top band.
                if (offsetX > MIN_SWIPE_DISTANCE && offsetY < MAX_VERTICAL_OFFSET && offsetY > -MAX_VERTICAL_OFFSET
                        && velocity < MAX_VELOCITY) {
                    int[] location = new int[2];
                    contentView.getLocationOnScreen(location);

                    // 在顶部区域内滑动时不退出
                    if (location[1] - DensityUtil.dpToPx(activity, 20) < rawY
                            && location[1] + DensityUtil.dpToPx(activity, 40) > rawY) {
                        break;
                    }

                    finish();
                }
                break;

            case MotionEvent.ACTION_UP:
                // The tracker is released on up, and trackMovement gets a fresh one on the next
                // event.
                recycleVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    private void trackMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Only the size of the vertical speed counts; horizontal speed plays no part in the check.
     */
    private int computeVelocity() {
        velocityTracker.computeCurrentVelocity(MAX_VELOCITY);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

}
