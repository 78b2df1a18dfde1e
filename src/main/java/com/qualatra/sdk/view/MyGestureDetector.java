/*
 * Turns a stream of MotionEvents passed to onTouchEvent into single-finger gestures (down, show
 * press, long press, tap, double tap, scroll, fling) and two-finger gestures (scale, rotate,
 * multi-scroll, multi-tap), and reports them to listener interfaces. Timed gestures go through a
 * Handler: onTouchEvent posts SHOW_PRESS, LONG_PRESS, TAP and MULTI_TAP messages, and
 * GestureHandler turns each into a callback unless a later event removed it first. For two
 * fingers, mPrevEvent is the baseline; the set*Context methods compare it with the current event
 * and fill fields that listeners read back through the getters during their callback, and the
 * baseline advances only when a listener returns true. A double tap whose second press drags
 * vertically is reported through the same scale listener. At most one of scale, rotate and
 * multi-scroll starts per two-finger gesture, because each start test requires the other two flags
 * to be false.
 */
package com.qualatra.sdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.qualatra.sdk.app.DeviceInfo;

public class MyGestureDetector {
	/**
	 * Callbacks for single-finger gestures; the booleans returned by onDown, onSingleTapUp,
	 * onFling and most onScroll and onScrollEnd calls feed the value that onTouchEvent returns.
	 */
	public interface OnGestureListener {
		boolean onDown(MotionEvent e);
		void onShowPress(MotionEvent e);
		boolean onSingleTapUp(MotionEvent e);
		boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
		void onLongPress(MotionEvent e);
		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		void onLongPressScroll(MotionEvent e);
		void onLongPressScrollEnd(MotionEvent e);
		boolean onScrollEnd(MotionEvent e1, MotionEvent e2);
	}

	/**
	 * onDoubleTap receives the first tap's down event, onDoubleTapEvent the up of a second tap
	 * that did not drag, and onSingleTapConfirmed fires from the TAP message only if no second tap
	 * came and the finger is up.
	 */
	public interface OnDoubleTapListener {
		boolean onSingleTapConfirmed(MotionEvent e);
		boolean onDoubleTap(MotionEvent e);
		boolean onDoubleTapEvent(MotionEvent e);
	}
	
	/**
	 * No-op implementation of both listener interfaces in which every boolean callback returns
	 * false, so nothing counts as handled; because it implements OnDoubleTapListener, passing a
	 * subclass to the constructor also registers it for double taps.
	 */
	public static class SimpleOnGestureListener implements OnGestureListener, OnDoubleTapListener {		
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		public void onLongPress(MotionEvent e) {
		}
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}
		public boolean onScrollEnd(MotionEvent e1, MotionEvent e2){
			return false;
		}
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
		public void onShowPress(MotionEvent e) {
		}
		public boolean onDown(MotionEvent e) {
			return false;
		}
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
		public void onLongPressScroll(MotionEvent e) {			
		}
		public void onLongPressScrollEnd(MotionEvent e) {				
		}		
	}

	private static final String TAG = MyGestureDetector.class.getSimpleName();
	/**
	 * 20 px squared (400) against the squared distance from the down point; once exceeded,
	 * mAlwaysInBiggerTapRegion turns false and the next down cannot form a double tap. This value
	 * is not scaled by screen density.
	 */
	private int mBiggerTouchSlopSquare = 20 * 20;
	/**
	 * Both slops are stored squared by init so distance checks compare squared lengths without a
	 * square root.
	 */
	private int mTouchSlopSquare;
	private int mDoubleTapSlopSquare;
	private int mMinimumFlingVelocity;

	private static final int LONGPRESS_TIMEOUT = ViewConfiguration
			.getLongPressTimeout();
	private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
	private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration
			.getDoubleTapTimeout();
	/**
	 * The MULTI_TAP message clears mIsMultiTapping after this delay, so a two-finger tap counts
	 * only if a finger lifts within twice the tap timeout.
	 */
	private static final int MULTI_TAP_TIMEOUT = 2 * TAP_TIMEOUT;

	// constants for Messages
	private static final int SHOW_PRESS = 1;
	private static final int LONG_PRESS = 2;
	private static final int TAP = 3;
	private static final int MULTI_TAP = 4;

	/**
	 * Stays null with the deprecated constructors; then init uses unscaled ViewConfiguration
	 * values and setSingleFingerScaleContext leaves the scale focus unchanged.
	 */
	private Context mContext = null;

	// directions which can be reported for a multi scroll
	private static final int DIRECTION_NONE = -1;
	/**
	 * setMultiScrollContext fills these values, and DIRECTION_NONE marks a two-finger move whose
	 * fingers did not move together, which keeps a multi-scroll from starting.
	 */
	private static final int DIRECTION_UP = 0;
	private static final int DIRECTION_DOWN = 1;
	private static final int DIRECTION_LEFT = 2;
	private static final int DIRECTION_RIGHT = 3;

	// helper variables
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mStillDown;
	private boolean mInLongPress;
	/**
	 * True from ACTION_DOWN until the finger leaves the touch slop; at ACTION_UP it selects
	 * onSingleTapUp over fling or scroll end.
	 */
	private boolean mAlwaysInTapRegion;
	private boolean mAlwaysInBiggerTapRegion;

	/**
	 * Copy of the latest ACTION_DOWN; it is the first event passed to onScroll and onFling, and
	 * the event that handler callbacks report.
	 */
	private MotionEvent mCurrentDownEvent;
	/**
	 * Copy of the latest single-finger ACTION_UP, used by the next down to time a possible double
	 * tap.
	 */
	private MotionEvent mPreviousUpEvent;

	/**
	 * True if we are tracking a multi-touch gesture or waiting for all active
	 * pointers to go up (i.e. ignore all future pointer down and up events).
	 */
	private boolean mMultiTouch;

	/**
	 * True if we are tracking a double-tap gesture.
	 */
	private boolean mIsDoubleTapping;

	// Minimum ratio of current to previous pressure for a move to be handled
	private static final float PRESSURE_THRESHOLD = 0.67f;

	/**
	 * Milliseconds between mPrevEvent and the event the scale context was last computed from.
	 */
	private long mScaleTimeDelta;

	/**
	 * Each 80 px of vertical drag during a double-tap drag changes the single-finger scale factor
	 * by 1.
	 */
	private float mBasicSinglerFingerDiff = 80;

	/**
	 * Baseline event for two-finger gestures and for the double-tap drag; it is replaced only when
	 * a listener returns true, so small moves keep adding up against the same baseline until one
	 * is accepted.
	 */
	private MotionEvent mPrevEvent;

	/**
	 * Copy of the event the current context was computed from; getEventTime reads it.
	 */
	private MotionEvent mCurrEvent;

	// Pressure sum of finger 0 and finger 1 of the current event
	private float mCurrPressure;

	// Pressure sum of finger 0 and finger 1 of the previous event
	private float mPrevPressure;

	// Finger position of current event
	private float mBottomFingerCurrX;
	private float mBottomFingerCurrY;
	private float mTopFingerCurrX;
	private float mTopFingerCurrY;

	/**
	 * -1 means "not computed yet" for two-finger gestures; getScaleFactor fills it lazily from the
	 * spans.
	 */
	private float mScaleFactor;

	// Finger distance of current event
	private float mCurrFingerDiffX;
	private float mCurrFingerDiffY;

	// Finger distance of previous event
	private float mPrevFingerDiffX;
	private float mPrevFingerDiffY;

	/**
	 * -1 sentinels like mScaleFactor, filled lazily by getCurrentSpan and getPreviousSpan.
	 */
	private float mCurrLen;
	private float mPrevLen;

	/**
	 * True once onScroll has fired for the current down, so a second finger landing mid-scroll
	 * first sends onScrollEnd.
	 */
	private boolean mScrolling;

	/**
	 * Both are set together on the first pointer up of a two-finger gesture. They block further
	 * two-finger moves and pointer ups until a new second-finger down clears them.
	 */
	private boolean mPointerOneUp;
	private boolean mPointerTwoUp;
	/**
	 * Set when the second press of a double tap drags more than 2 px vertically; at ACTION_UP it
	 * selects onScaleEnd instead of onDoubleTapEvent, and is then cleared.
	 */
	private boolean mIsSingleFingerDoubleClickMove = false;

	private float mScaleFocusX;
	private float mScaleFocusY;

	/**
	 * True from the second-finger down until a pointer up or cancel; while true, later
	 * multi-pointer events skip the gesture-start block.
	 */
	private boolean mGestureInProgress;

	// Finger positions at the start of this gesture
	private float mBottomFingerBeginX;
	private float mBottomFingerBeginY;
	private float mTopFingerBeginX;
	private float mTopFingerBeginY;

	// Angle and rotate of current event
	private float mCurrAngle;
	private float mRotateAngle;

	// Angle of previous event
	private float mPrevAngle;

	// False if finger 1 is below finger 0 at start of this gesture
	private boolean mTopFingerIsPointer1;

	/**
	 * Intersection of the lines through the two fingers in the previous and current events, as
	 * computed in setRotationContext.
	 */
	private float mRotateFocusX;
	private float mRotateFocusY;

	// Time delta of rotate event
	private long mRotateTimeDelta;

	// Detected multi-touch gesture
	// After detect Rotation, Scale or Scroll, don't detect another one
	private boolean mMultiRotate;
	private boolean mMultiScale;
	private boolean mMultiScroll;

	/**
	 * Midpoint of the two fingers in the current event, with its signed movement and dominant
	 * direction since mPrevEvent.
	 */
	private float mMultiScrollFocusX;
	private float mMultiScrollFocusY;
	private float mMultiScrollDistance;
	private int mMultiScrollDirection;
	private long mMultiScrollTimeDelta;
	private float mMultiTapFocusX;
	private float mMultiTapFocusY;

	// Threshold to trigger rotate (rotate once the finger rotates x degree)
	private static final int ROTATE_THRESHOLD = 5;

	// Threshold to trigger Scale (Scale once the finger moves outward/inward x
	// pixels)
	private static final int SCALE_THRESHOLD = 15;

	// Threshold to trigger multiscroll
	private static final int MULTISCROLL_THRESHOLD = 10;

	/**
	 * True from the second-finger down until the MULTI_TAP timeout fires or a scale, rotate or
	 * multi-scroll starts; only while true does the pointer up report onMultiTapUp.
	 */
	private boolean mIsMultiTapping;

	private boolean mIsLongpressEnabled;

	/**
	 * Optional listeners; the scale, rotation, multi-scroll and multi-tap listeners are checked
	 * for null before each call.
	 */
	private MyGestureDetector.OnDoubleTapListener mDoubleTapListener;
	private MyGestureDetector.OnScaleGestureListener mScaleListener;
	private MyGestureDetector.OnRotationGestureListener mRotationListener;
	private MyGestureDetector.OnMultiScrollGestureListener mMultiScrollListener;
	private MyGestureDetector.OnMultiTapListener mMultiTapListener;

	/**
	 * Delivers the timed messages on the looper of the supplied Handler, or on the creating
	 * thread's looper when none is given.
	 */
	private final Handler mHandler;
	private final MyGestureDetector.OnGestureListener mListener;

	/**
	 * Created lazily on the first single-pointer event and recycled at ACTION_UP and by
	 * cancelTouch; multi-pointer events are never added, so fling velocity reflects single-finger
	 * motion only.
	 */
	private VelocityTracker mVelocityTracker;

	/**
	 * Inside these callbacks the listener reads getScaleFactor, the focus and the spans; returning
	 * true from onScale makes the current event the new baseline. onScaleEnd gets inconsistent
	 * true on cancel and false on a pointer up or the end of a double-tap drag.
	 */
	public interface OnScaleGestureListener {

		boolean onScale(MyGestureDetector detector);

		boolean onScaleBegin(MyGestureDetector detector);

		void onScaleEnd(MyGestureDetector detector, boolean inconsistent);
	}

	/**
	 * Same contract as the scale listener, with getRotateAngle and the rotate focus; returning
	 * true from onRotate advances the baseline.
	 */
	public interface OnRotationGestureListener {

		boolean onRotate(MyGestureDetector detector);

		boolean onRotateBegin(MyGestureDetector detector);

		void onRotateEnd(MyGestureDetector detector, boolean inconsistent);
	}

	/**
	 * Same contract, with getMultiScrollDirection and getMultiScrollDistance; returning true from
	 * onMultiScroll advances the baseline.
	 */
	public interface OnMultiScrollGestureListener {

		boolean onMultiScroll(MyGestureDetector detector);

		boolean onMultiScrollBegin(MyGestureDetector detector);

		void onMultiScrollEnd(MyGestureDetector detector, boolean inconsistent);
	}

	/**
	 * onMultiPress gets the raw second-finger down event; onMultiTapUp fires on the first pointer
	 * up within the multi-tap window, and getMultiTapFocusX and getMultiTapFocusY then give the
	 * midpoint. Return values are ignored.
	 */
	public interface OnMultiTapListener {
		boolean onMultiPress(MotionEvent event);

		boolean onMultiTapUp(MyGestureDetector detector);
	}

	/**
	 * Without a Context, init uses the unscaled ViewConfiguration defaults and the double-tap drag
	 * never moves the scale focus.
	 */
	@Deprecated
	public MyGestureDetector(MyGestureDetector.OnGestureListener listener, Handler handler) {
		this(null, listener, handler);
	}

	@Deprecated
	public MyGestureDetector(MyGestureDetector.OnGestureListener listener) {
		this(null, listener, null);
	}

	/**
	 * With no Handler, messages run on the looper of the thread that builds the detector.
	 */
	public MyGestureDetector(Context context,
			MyGestureDetector.OnGestureListener listener) {
		this(context, listener, null);
	}

	/**
	 * The handler is built before init, and init throws NullPointerException for a null listener;
	 * a listener that also implements OnDoubleTapListener is registered for double taps as well.
	 */
	public MyGestureDetector(Context context,
			MyGestureDetector.OnGestureListener listener, Handler handler) {
		this.mContext = context;
		if (handler != null) {
			mHandler = new GestureHandler(handler);
		} else {
			mHandler = new GestureHandler();
		}
		mListener = listener;
		if (listener instanceof MyGestureDetector.OnDoubleTapListener) {
			setOnDoubleTapListener((MyGestureDetector.OnDoubleTapListener) listener);
		}
		init(context);
	}

	/**
	 * With no Context, the double-tap slop falls back to the plain touch slop. With a Context, all
	 * three values are the density-scaled ones from ViewConfiguration.get.
	 */
	private void init(Context context) {
		if (mListener == null) {
			throw new NullPointerException("OnGestureListener must not be null");
		}

		mContext = context;
		mIsLongpressEnabled = true;

		int touchSlop, doubleTapSlop;
		if (context == null) {
			touchSlop = ViewConfiguration.getTouchSlop();
			doubleTapSlop = ViewConfiguration.getTouchSlop();
			mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
		} else {
			final ViewConfiguration configuration = ViewConfiguration
					.get(context);
			touchSlop = configuration.getScaledTouchSlop();
			doubleTapSlop = configuration.getScaledDoubleTapSlop();
			mMinimumFlingVelocity = configuration
					.getScaledMinimumFlingVelocity();
		}
		mTouchSlopSquare = touchSlop * touchSlop;
		mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
	}

	public void setOnDoubleTapListener(
			MyGestureDetector.OnDoubleTapListener onDoubleTapListener) {
		mDoubleTapListener = onDoubleTapListener;
	}

	/**
	 * Only affects later downs; a LONG_PRESS message that is already posted still fires.
	 */
	public void setIsLongpressEnabled(boolean isLongpressEnabled) {
		mIsLongpressEnabled = isLongpressEnabled;
	}

	public boolean isLongpressEnabled() {
		return mIsLongpressEnabled;
	}

	public void setOnScaleDetectorListener(
			MyGestureDetector.OnScaleGestureListener scaleGESTURElistener) {
		mScaleListener = scaleGESTURElistener;
	}

	public void setOnRotationDetectorListener(
			MyGestureDetector.OnRotationGestureListener rotateGESTURElistener) {
		mRotationListener = rotateGESTURElistener;
	}

	public void setOnMultiScrollGestureListener(
			MyGestureDetector.OnMultiScrollGestureListener multiScrollGestureListener) {
		mMultiScrollListener = multiScrollGestureListener;
	}

	public void setOnMultiTapListener(
			MyGestureDetector.OnMultiTapListener multiTapListener) {
		mMultiTapListener = multiTapListener;
	}

	/**
	 * 重置状态：回收mPrevEvent和mCurrEvent
	 */
	private void reset() {
		// The set*Context methods read mPrevEvent without a null check, so after this call they
		// need mPrevEvent assigned again, as the second-finger down does.
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
			mPrevEvent = null;
		}
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
			mCurrEvent = null;
		}
	}

	/**
	 * Set mCurrEvent for multi tap 在mCurrEvent中包含的是多点触屏事件对应的event，mPrevEvent无用
	 * 
	 * @param event
	 */
	private void setMultiTapContext(MotionEvent event) {
		// Needs at least two pointers. Example: fingers at x 100 and x 300 give a focus x of 100 +
		// 0.5 * 200 = 200.
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
		}
		mCurrEvent = MotionEvent.obtain(event);
		float x0 = event.getX(0);
		float y0 = event.getY(0);
		float x1 = event.getX(1);
		float y1 = event.getY(1);
		mMultiTapFocusX = x0 + 0.5f * (x1 - x0);
		mMultiTapFocusY = y0 + 0.5f * (y1 - y0);
	}

	/**
	 * Handles scale context in Multi Touch(2 Finger)
	 * 
	 * Set mCurrEvent,mScaleTimeDelta,mScaleFocusX,mScaleFocusY, mScaleFactor,mPrevLen,mCurrLen,
	 * mCurrFingerDiffX,mCurrFingerDiffY,
	 * mPrevFingerDiffX,mPrevFingerDiffY,mCurrPressure,mPrevPressure
	 * @param event
	 */
	private void setScaleContext(MotionEvent event) {		
		float pX;
		float pY;
		float cX;
		float cY;
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
		}
		mCurrEvent = MotionEvent.obtain(event);
		// Pointer 0 is always stored as "bottom" and pointer 1 as "top"; the getters swap them
		// with mTopFingerIsPointer1. The -1 resets make the span and factor getters recompute for
		// this event. Example: previous fingers 100 px apart and current ones 150 px apart give a
		// span of 150, a previous span of 100 and a factor of 1.5.
		mCurrLen = -1;
		mPrevLen = -1;
		mScaleFactor = -1;
		// Requires mPrevEvent to hold two pointers; the second-finger down sets it just before the
		// first call.
		MotionEvent prev = mPrevEvent;
		pX = prev.getX(0);
		pY = prev.getY(0);
		float pX1 = prev.getX(1);
		float pY1 = prev.getY(1);
		cX = event.getX(0);
		cY = event.getY(0);
		float cX1 = event.getX(1);
		float cY1 = event.getY(1);
		float currFingerDiffX = cX1 - cX;
		float currFingerDiffY = cY1 - cY;
		
		mPrevFingerDiffX = pX1 - pX;
		mPrevFingerDiffY = pY1 - pY;
		mCurrFingerDiffX = currFingerDiffX;
		mCurrFingerDiffY = currFingerDiffY;
		// The focus is the midpoint between the two fingers
		mScaleFocusX = cX + currFingerDiffX * 0.5f;
		mScaleFocusY = cY + currFingerDiffY * 0.5f;
		mScaleTimeDelta = event.getEventTime() - prev.getEventTime();
		mCurrPressure = event.getPressure(0) + event.getPressure(1);
		mPrevPressure = prev.getPressure(0) + prev.getPressure(1);
		mBottomFingerCurrX = cX;
		mBottomFingerCurrY = cY;		
		mTopFingerCurrX = cX1;
		mTopFingerCurrY = cY1;
	}

	/**
	 * Set mCurrEvent for Single Finger Double tap
	 * @param event
	 */
	private void setSingleFingerScaleContext(MotionEvent event) {
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
		}
        // When mPrevEvent is null, none of the scale fields are updated.
        if (mPrevEvent != null) {                   
            mCurrEvent = MotionEvent.obtain(event);
            mCurrLen = -1;
            mPrevLen = -1;
            mScaleFactor = -1;
                      
            MotionEvent prev = mPrevEvent;
            final  float pY = prev.getY(0);
            final  float py = event.getY(0);
            // Upward drags give factors above 1 and downward drags below 1. Example: baseline y
            // 500 and current y 460 give 40 / 80 + 1 = 1.5; y 540 gives 0.5. A negative result is
            // shifted by its whole part plus one, so -0.5 becomes 0.5 and -1.5 becomes 0.5.
            mScaleFactor = (pY-py) / mBasicSinglerFingerDiff + 1;
            if (mScaleFactor < 0) {
            	double num = Math.floor(Math.abs(mScaleFactor));
                mScaleFactor = (float) (mScaleFactor + num) + 1;
            }               
           
            // Only vertical motion of more than 2 px counts as dragging; once set, the flag stays
            // until ACTION_UP clears it.
            if (pY != py && Math.abs(pY-py) > 2) {
                mIsSingleFingerDoubleClickMove = true;           
            }
            
            // Without a Context the focus is left as it was. Otherwise the focus is the centre
            // of the drawable area from DeviceInfo, not the finger position; landscape swaps
            // width and height.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mScaleFocusX = (DeviceInfo.mDrawableHeight + DeviceInfo.mStatusBarHeight) / 2;
                mScaleFocusY = (DeviceInfo.mDrawableWidth - DeviceInfo.mStatusBarHeight) / 2;
            } else if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mScaleFocusX = DeviceInfo.mDrawableWidth / 2;
                mScaleFocusY = DeviceInfo.mDrawableHeight / 2;
            } 
     
            mScaleTimeDelta = event.getEventTime() - prev.getEventTime();
            // Both sums add the same pressure of the current down event, so the ratio checked
            // during the drag compares this event with the baseline.
            mCurrPressure = event.getPressure(0) + mCurrentDownEvent.getPressure(0);
            mPrevPressure = prev.getPressure(0) + mCurrentDownEvent.getPressure(0);
        }
	}

	/**
	 * Set mCurrEvent for rotate
	 * @param event
	 */
	private void setRotationContext(MotionEvent event) {
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
		}
		mCurrEvent = MotionEvent.obtain(event);

		float pX;
		float pY;
		float cX;
		float cY;

		mRotateFocusX = 0;
		mRotateFocusY = 0;

		mCurrAngle = 0;
		mPrevAngle = 0;
		mRotateAngle = 0;

		final MotionEvent prev = mPrevEvent;

		// Y values are negated so angles are measured in the usual math orientation,
		// counterclockwise from the positive x axis, and each finger pair's angle lands in [0,
		// 360).
		pX = prev.getX(0);
		pY = -prev.getY(0);
		final float pX1 = prev.getX(1);
		final float pY1 = -prev.getY(1);
		cX = event.getX(0);
		cY = -event.getY(0);
		final float cX1 = event.getX(1);
		final float cY1 = -event.getY(1);

		// Example: pointers at (0,0) and (100,0) give 0 degrees. Screen points (0,0) and (100,100)
		// give atan(-1) = -45, and the negative-y branch adds 360 to get 315. Equal x values give
		// 90 when pointer 1 is higher and 270 otherwise, including when both points coincide.
		if (pX1 != pX) {
			mPrevAngle = (float) (Math.atan((pY1 - pY) / (pX1 - pX)) * 180 / Math.PI);
			if (pY1 - pY >= 0) {
				if (mPrevAngle < 0) {
					mPrevAngle += 180;
				}
			} else {
				if (mPrevAngle >= 0) {
					mPrevAngle += 180;
				} else {
					mPrevAngle += 360;
				}
			}
		} else {
			mPrevAngle = (pY1 - pY > 0) ? 90 : 270;
		}

		if (cX1 != cX) {
			mCurrAngle = (float) (Math.atan((cY1 - cY) / (cX1 - cX)) * 180 / Math.PI);
			if (cY1 - cY >= 0) {
				if (mCurrAngle < 0) {
					mCurrAngle += 180;
				}
			} else {
				if (mCurrAngle >= 0) {
					mCurrAngle += 180;
				} else {
					mCurrAngle += 360;
				}
			}
		} else {
			mCurrAngle = (cY1 - cY > 0) ? 90 : 270;
		}

		// Result is in [0, 360). Example: previous angle 0 and current 315 give (360 + 0 - 315) %
		// 360 = 45, so a clockwise turn on screen gives small values and a counterclockwise turn
		// gives values near 360.
		mRotateAngle = (360 + mPrevAngle - mCurrAngle) % 360;

		// Angles that are multiples of 180 are horizontal lines (y = constant) and other multiples
		// of 90 are vertical lines (x = constant), so those cases use one coordinate directly and
		// solve the other from the remaining line. When both lines are horizontal, both vertical,
		// or the angle did not change, the focus stays at 0,0.
		if (mRotateAngle != 0) {
			if (mPrevAngle % 180 == 0) {
				if (mCurrAngle % 180 != 0) {
					if (mCurrAngle % 90 == 0) {
						mRotateFocusX = cX;
						mRotateFocusY = pY;
					} else {
						mRotateFocusY = pY;
						mRotateFocusX = cX
								+ (cX1 - cX) * (mRotateFocusY - cY)
								/ (cY1 - cY);
					}
				}
			} else {
				if (mPrevAngle % 90 == 0) {
					if (mCurrAngle % 180 == 0) {
						mRotateFocusX = pX;
						mRotateFocusY = cY;
					} else if (mCurrAngle % 90 != 0) {
						mRotateFocusX = pX;
						mRotateFocusY = cY
								+ (cY1 - cY) * (mRotateFocusX - cX)
								/ (cX1 - cX);
					}
				} else {
					if (mCurrAngle % 180 == 0) {
						mRotateFocusY = cY;
						mRotateFocusX = pX
								+ (pX1 - pX) * (mRotateFocusY - pY)
								/ (pY1 - pY);
					} else if (mCurrAngle % 90 == 0) {
						mRotateFocusX = cX;
						mRotateFocusY = pY
								+ (pY1 - pY) * (mRotateFocusX - pX)
								/ (pX1 - pX);
					} else {
						// General case: solve the two line equations for x, then put x back into
						// the previous line to get y.
						mRotateFocusX = (((cY - pY) * (cX1 - cX) * (pX1 - pX)
								+ (cX1 - cX) * pX * (pY1 - pY) - (pX1 - pX)
								* cX * (cY1 - cY)) / ((cX1 - cX) * (pY1 - pY) - (cY1 - cY)
								* (pX1 - pX)));
						mRotateFocusY = pY + (pY1 - pY) * (mRotateFocusX - pX)
								/ (pX1 - pX);
					}
				}
			}
		}
		// Turns the focus back into screen coordinates after the negated-Y math.
		mRotateFocusY = -mRotateFocusY;
		mRotateTimeDelta = event.getEventTime() - prev.getEventTime();
		mCurrPressure = event.getPressure(0) + event.getPressure(1);
		mPrevPressure = prev.getPressure(0) + prev.getPressure(1);
	}

	/**
	 * Set mCurrEvent for multi scroll
	 * @param event
	 */
	private void setMultiScrollContext(MotionEvent event) {
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
		}
		mCurrEvent = MotionEvent.obtain(event);
		mMultiScrollDistance = 0;
		mMultiScrollDirection = 0;

		float pX;
		float pY;
		float cX;
		float cY;

		MotionEvent prev = mPrevEvent;

		pX = prev.getX(0);
		pY = prev.getY(0);
		float pX1 = prev.getX(1);
		float pY1 = prev.getY(1);
		cX = event.getX(0);
		cY = event.getY(0);
		float cX1 = event.getX(1);
		float cY1 = event.getY(1);

		mMultiScrollFocusX = (cX + cX1) / 2;
		mMultiScrollFocusY = (cY + cY1) / 2;

		// Direction comes from how far the midpoint moved; the larger axis wins and ties go
		// vertical. Example: a shift of (-30, 10) gives DIRECTION_LEFT with distance -30, so
		// distances are negative for left and up. No movement at all gives DIRECTION_DOWN with
		// distance 0.
		float diffX = mMultiScrollFocusX - ((pX + pX1) / 2);
		float diffY = mMultiScrollFocusY - ((pY + pY1) / 2);

		if (diffX < 0) {
			if (Math.abs(diffX) > Math.abs(diffY)) {
				mMultiScrollDirection = DIRECTION_LEFT;
				mMultiScrollDistance = diffX;
			} else {
				if (diffY < 0) {
					mMultiScrollDirection = DIRECTION_UP;
				} else {
					mMultiScrollDirection = DIRECTION_DOWN;
				}
				mMultiScrollDistance = diffY;
			}
		} else {
			if (Math.abs(diffX) > Math.abs(diffY)) {
				mMultiScrollDirection = DIRECTION_RIGHT;
				mMultiScrollDistance = diffX;
			} else {
				if (diffY < 0) {
					mMultiScrollDirection = DIRECTION_UP;
				} else {
					mMultiScrollDirection = DIRECTION_DOWN;
				}
				mMultiScrollDistance = diffY;
			}
		}

		// Before a multi-scroll starts, both fingers must move the same way along that axis and
		// their moves may differ by at most 10 px. Example: downward moves of 20 and 35 differ by
		// 15, so the direction becomes DIRECTION_NONE. Once started, this check is skipped.
		if (!mMultiScroll) {
			switch (mMultiScrollDirection) {
			case DIRECTION_DOWN:
				if (cY - pY <= 0 || cY1 - pY1 <= 0
						|| Math.abs((cY - pY) - (cY1 - pY1)) > MULTISCROLL_THRESHOLD) {
					mMultiScrollDirection = DIRECTION_NONE;
				}
				break;
			case DIRECTION_UP:
				if (cY - pY >= 0 || cY1 - pY1 >= 0
						|| Math.abs((cY - pY) - (cY1 - pY1)) > MULTISCROLL_THRESHOLD) {
					mMultiScrollDirection = DIRECTION_NONE;
				}
				break;
			case DIRECTION_LEFT:
				if (cX - pX >= 0 || cX1 - pX1 >= 0
						|| Math.abs((cX - pX) - (cX1 - pX1)) > MULTISCROLL_THRESHOLD) {
					mMultiScrollDirection = DIRECTION_NONE;
				}
				break;
			case DIRECTION_RIGHT:
				if (cX - pX <= 0 || cX1 - pX1 <= 0
						|| Math.abs((cX - pX) - (cX1 - pX1)) > MULTISCROLL_THRESHOLD) {
					mMultiScrollDirection = DIRECTION_NONE;
				}
				break;
			}
		}

		mMultiScrollTimeDelta = event.getEventTime() - prev.getEventTime();
		mCurrPressure = event.getPressure(0) + event.getPressure(1);
		mPrevPressure = prev.getPressure(0) + prev.getPressure(1);
	}

	/**
	 * mHandler, mVelocityTracker,mIsDoubleTapping,mStillDown,mInLongPress重置
	 */
	private void cancelTouch() {
		// Drops the single-finger timers but not MULTI_TAP, and leaves the stored down and up
		// events in place.
		mHandler.removeMessages(SHOW_PRESS);
		mHandler.removeMessages(LONG_PRESS);
		mHandler.removeMessages(TAP);
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
		mIsDoubleTapping = false;
		mStillDown = false;
		if (mInLongPress) {
			mInLongPress = false;
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// The raw action keeps its pointer index bits, so each case below matches only the exact
		// values it lists.
		int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		boolean handled = false;

		// Single-pointer events feed the velocity tracker; events with more pointers are never
		// added.
		if (ev.getPointerCount() == 1) {
			if(mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);
		} else if (!mGestureInProgress) {
			// A second finger went down: start a multi-touch gesture
			switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN | 0x100:
				
				// Stops pending press, long-press and tap callbacks, and ends an in-progress
				// scroll with onScrollEnd before the two-finger gesture begins.
				cancelTouch();
				if (mScrolling) {
					mListener.onScrollEnd(mCurrentDownEvent, ev);
				}
				final float pX = ev.getX(0);
				final float pY = ev.getY(0);
				mBottomFingerBeginX = pX;
				mBottomFingerBeginY = pY;
				final float pX1 = ev.getX(1);
				final float pY1 = ev.getY(1);
				mTopFingerBeginX = pX1;
				mTopFingerBeginY = pY1;
				mTopFingerCurrX = mTopFingerBeginX;
				mTopFingerCurrY = mTopFingerBeginY;
				mBottomFingerCurrX = mBottomFingerBeginX;
				mBottomFingerCurrY = mBottomFingerBeginY;

				mPointerOneUp = false;
				mPointerTwoUp = false;

				// Clearing these keeps the next down from being treated as a double tap of this
				// one.
				mAlwaysInTapRegion = false;
				mAlwaysInBiggerTapRegion = false;
				mMultiTouch = true;

				// Reset context variables
				mMultiScale = false;
				mMultiRotate = false;
				mMultiScroll = false;
				reset();

				// The higher finger (smaller Y) is chosen once at the start and stays fixed for
				// the whole gesture, even if the fingers cross.
				if (mTopFingerBeginY > mBottomFingerBeginY) {
					mTopFingerIsPointer1 = false;
				} else {
					mTopFingerIsPointer1 = true;
				}
				// The baseline is this same event, so the first contexts compare the event with
				// itself: zero span change, zero rotation and zero scroll distance, and nothing
				// starts yet.
				mPrevEvent = MotionEvent.obtain(ev);
				mScaleTimeDelta = 0;
				mRotateTimeDelta = 0;
				mMultiScrollTimeDelta = 0;
				setScaleContext(ev);
				setRotationContext(ev);
				setMultiScrollContext(ev);

				// Opens the multi-tap window: onMultiPress now, with mIsMultiTapping cleared after
				// MULTI_TAP_TIMEOUT unless a pointer lifts first.
				if (mMultiTapListener != null) {
					mIsMultiTapping = true;
					mMultiTapListener.onMultiPress(ev);
					mHandler.removeMessages(MULTI_TAP);
					mHandler.sendEmptyMessageDelayed(MULTI_TAP,
							MULTI_TAP_TIMEOUT);
				}
				mGestureInProgress = true;
				break;
			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// TAP was posted at the previous down with DOUBLE_TAP_TIMEOUT delay, so its presence
			// means the earlier tap is still unconfirmed. On a second tap TAP is not posted again,
			// so onSingleTapConfirmed never fires for the first tap, and the copy stored in
			// mPrevEvent becomes the baseline for a following drag.
			if (mDoubleTapListener != null) {
				boolean hadTapMessage = mHandler.hasMessages(TAP);
				if (hadTapMessage) {
					mHandler.removeMessages(TAP);
				}
				if ((mCurrentDownEvent != null)
						&& (mPreviousUpEvent != null)
						&& hadTapMessage
						&& isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, ev)
						) {
					// This is a second tap
					mIsDoubleTapping = true;
					// Give a callback with the first tap of the double-tap
					handled |= mDoubleTapListener.onDoubleTap(mCurrentDownEvent);

					// Add for Single Finger Double Tap and Move
					mPrevEvent = MotionEvent.obtain(ev);
				} else {
					// This is a first tap
					mHandler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
				}
			}

			mLastMotionX = x;
			mLastMotionY = y;
			mCurrentDownEvent = MotionEvent.obtain(ev);
			mAlwaysInTapRegion = true;
			mAlwaysInBiggerTapRegion = true;
			mStillDown = true;
			mInLongPress = false;
			mMultiTouch = false;
			mScrolling = false;

			// Long press is due TAP_TIMEOUT + LONGPRESS_TIMEOUT after the down and is skipped on
			// the second press of a double tap; show press is always due TAP_TIMEOUT after the
			// down.
			if (mIsLongpressEnabled && !mIsDoubleTapping) {
				mHandler.removeMessages(LONG_PRESS);
				mHandler.sendEmptyMessageAtTime(LONG_PRESS, //long press message
						mCurrentDownEvent.getDownTime() + TAP_TIMEOUT
								+ LONGPRESS_TIMEOUT);
			}
			mHandler.sendEmptyMessageAtTime(SHOW_PRESS, //show press
					mCurrentDownEvent.getDownTime() + TAP_TIMEOUT);
			handled |= mListener.onDown(ev);
			break;
		case MotionEvent.ACTION_UP:
			// A two-finger gesture happened since the down, so the last finger's up only clears
			// the flag and reports no tap, fling or scroll end.
			if (mMultiTouch) {
				mMultiTouch = false;
				break;
			}
			mScrolling = false;
			mStillDown = false;
			MotionEvent mCurrentUpEvent = MotionEvent.obtain(ev);
			if (mIsDoubleTapping) {// 双击之后的up，无论是否move过
				// Finally, give the up event of the double-tap
				if (!mIsSingleFingerDoubleClickMove) {	
					handled |= mDoubleTapListener.onDoubleTapEvent(ev);
				} else {
					if (mScaleListener != null) {
						mScaleListener.onScaleEnd(this, false);
					}
				}
			} else if (mInLongPress) {
				mHandler.removeMessages(TAP);
				mInLongPress = false;
				mListener.onLongPressScrollEnd(ev);
			} else if (mAlwaysInTapRegion) {
				handled = mListener.onSingleTapUp(ev);
			} else {
				// Non-null here because this up has one pointer and was added to a tracker at the
				// top of the method.
				final VelocityTracker velocityTracker = mVelocityTracker;
				// 1000 gives pixels per second, the same unit as mMinimumFlingVelocity.
				velocityTracker.computeCurrentVelocity(1000);
				final float velocityY = velocityTracker.getYVelocity();
				final float velocityX = velocityTracker.getXVelocity();

				// Either axis is enough. Example: with a minimum of 50, velocities of 30 and -80
				// give a fling; 30 and 40 give onScrollEnd.
				if ((Math.abs(velocityY) > mMinimumFlingVelocity)
						|| (Math.abs(velocityX) > mMinimumFlingVelocity)) {
					handled = mListener.onFling(mCurrentDownEvent, mCurrentUpEvent,
							velocityX, velocityY);
				} else {
					handled = mListener.onScrollEnd(mCurrentDownEvent, mCurrentUpEvent);
				}
			}
			// Kept for the double-tap timing check at the next down.
			mPreviousUpEvent = MotionEvent.obtain(ev);
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsDoubleTapping = false;
			mHandler.removeMessages(SHOW_PRESS);
			mHandler.removeMessages(LONG_PRESS);
			mIsSingleFingerDoubleClickMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(ev.getPointerCount() == 1) { //single finger
				if (!mMultiTouch) {
					if (mInLongPress) {
						mListener.onLongPressScroll(ev);
						break;
					} 
					// Positive when the finger moves left or up. Example: last x 100 and current x
					// 90 give distanceX 10.
					final float distanceX = mLastMotionX - x;
					final float distanceY = mLastMotionY - y;
					if (mIsDoubleTapping) {
						boolean wasMoving = mIsSingleFingerDoubleClickMove;
						// Recomputes the scale against mPrevEvent, which is the second press's
						// down or the last move a listener accepted.
						setSingleFingerScaleContext(ev);
				     
						if (mIsSingleFingerDoubleClickMove) {
							if (!wasMoving && mScaleListener != null) {
								mScaleListener.onScaleBegin(this);
							 }

							// A move is applied only while the pressure ratio stays above 0.67,
							// e.g. sums 0.6 against 1.0 give 0.6 and the move is skipped.
							// onScaleBegin is called once, on the first dragging move.
							if (mCurrPressure / mPrevPressure > PRESSURE_THRESHOLD) {
								if (mScaleListener != null
										&& mScaleListener.onScale(this)) {
								
									mPrevEvent.recycle();
									mPrevEvent = MotionEvent.obtain(ev);
								}
							}
						}
					} else if (mAlwaysInTapRegion) {
						// Coordinates are truncated to ints before squaring. Example: with a slop
						// of 8 (square 64), a move of (6, 6) gives 72 and starts scrolling. The
						// first onScroll distance is measured from the down point, so it includes
						// the whole jump past the slop.
						final int deltaX = (int)(x - mCurrentDownEvent.getX());
						final int deltaY = (int)(y - mCurrentDownEvent.getY());
						int distance = (deltaX * deltaX) + (deltaY * deltaY);
						if (distance > mTouchSlopSquare) {
							handled = mListener.onScroll(mCurrentDownEvent, ev, distanceX, distanceY);
							mScrolling = true;
							mLastMotionX = x;
							mLastMotionY = y;
							mAlwaysInTapRegion = false;
							// Once scrolling starts, no tap, show press or long press may follow.
							mHandler.removeMessages(TAP);
							mHandler.removeMessages(SHOW_PRESS);
							mHandler.removeMessages(LONG_PRESS);
						}
						if (distance > mBiggerTouchSlopSquare) {
							mAlwaysInBiggerTapRegion = false;
						}
					} else if ((Math.abs(distanceX) >= 1) || (Math.abs(distanceY) >= 1)) {						
						handled = mListener.onScroll(mCurrentDownEvent, ev, distanceX, distanceY);	
						mScrolling = true;
						mLastMotionX = x;
						mLastMotionY = y;
					} 
				} 
				break;				
			}
			
			// Two or more fingers; ignored once a finger has gone up
			if (mPointerOneUp == true || mPointerTwoUp == true) {
				break;
			}

			// All three contexts are recomputed from the same baseline on every move, even after
			// one gesture has started.
			setScaleContext(ev);
			setRotationContext(ev);
			setMultiScrollContext(ev);
			// Raise multi scale event
			if (!mMultiScroll && !mMultiScale && !mMultiRotate
					&& Math.abs(getCurrentSpan() - getPreviousSpan()) > SCALE_THRESHOLD) {
				// Scale starts when the span changed by more than 15 px and the rotation is within
				// 5 degrees of none. Example: spans 100 to 120 with 2 degrees (or 358) starts
				// scale; 100 to 110 does not.
				if (getRotateAngle() < ROTATE_THRESHOLD
						|| (360 - getRotateAngle()) < ROTATE_THRESHOLD) {
					mMultiScale = true;
					if (mScaleListener != null) {
						mScaleListener.onScaleBegin(this);
					}
				}
			}

			// Raise multi rotate event
			if (!mMultiScroll && !mMultiScale && !mMultiRotate
					&& getRotateAngle() > ROTATE_THRESHOLD
					&& (360 - getRotateAngle()) > ROTATE_THRESHOLD) {
				// Rotation needs more than 5 degrees either way, so exactly 5 starts neither scale
				// nor rotate. Starting calls onRotateBegin, and the block below then calls
				// onRotate for this event.
				mMultiRotate = true;
				if (mRotationListener != null) {
					mRotationListener.onRotateBegin(this);
				}
			}

			// Raise multi scroll event
			if (!mMultiScroll && !mMultiScale && !mMultiRotate
					&& mMultiScrollDirection != DIRECTION_NONE
					&& Math.abs(getMultiScrollDistance()) > MULTISCROLL_THRESHOLD) {
				// Example: a downward midpoint shift of 12 px with both fingers moving alike
				// starts a multi-scroll; 8 px does not.
				mMultiScroll = true;
				if (mMultiScrollListener != null) {
					mMultiScrollListener.onMultiScrollBegin(this);
				}
			}
			// Only handle the move while the pressure ratio stays above the threshold
			if ((mCurrPressure / mPrevPressure) > PRESSURE_THRESHOLD) {
				// A listener returning false keeps the old baseline, so the next move is measured
				// from further back and the change grows until it is accepted.
				if (mMultiScale) {
					if (mScaleListener != null && mScaleListener.onScale(this)) {
						// Scale event, reset context
						mPrevEvent.recycle();
						mPrevEvent = MotionEvent.obtain(ev);
					}
				}
				if (mMultiRotate) {
					if (mRotationListener != null
							&& mRotationListener.onRotate(this)) {
						// Rotate event
						mPrevEvent.recycle();
						mPrevEvent = MotionEvent.obtain(ev);
					}
				}
				if (mMultiScroll) {
					if (mMultiScrollListener != null
							&& mMultiScrollListener.onMultiScroll(this)) {
						// Scroll event
						mPrevEvent.recycle();
						mPrevEvent = MotionEvent.obtain(ev);
					}
				}
			}

			// Another multi_touch event start, remove multi_tap listener
			if (mMultiScroll || mMultiScale || mMultiRotate) {
				mHandler.removeMessages(MULTI_TAP);
				mIsMultiTapping = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Active gestures end with inconsistent true. mMultiTouch stays set, so a later
			// single-finger up is still skipped.
			if (mMultiTouch) {
				if (mMultiScale) {
					if (mScaleListener != null) {
						mScaleListener.onScaleEnd(this, true);
					}
				}
				if (mMultiRotate) {
					if (mRotationListener != null) {
						mRotationListener.onRotateEnd(this, true);
					}
				}
				if (mMultiScroll) {
					if (mMultiScrollListener != null) {
						mMultiScrollListener.onMultiScrollEnd(this, true);
					}
				}
				mGestureInProgress = false;
				reset();
			} else {
				cancelTouch();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
		
			// Only the first pointer up of a two-finger gesture is handled; later ones fall
			// through until a new second-finger down clears the flags.
			if (mPointerOneUp == true || mPointerTwoUp == true) {
				break;
			}

			mPointerOneUp = true;
			mPointerTwoUp = true;

			// change the focus x and y 
			setScaleContext(ev);
			setRotationContext(ev);
			setMultiScrollContext(ev);
			// Finger up, change the focus
			int index = (((ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0) ? 1
					: 0;
			mRotateFocusX = ev.getX(index);
			mRotateFocusY = ev.getY(index);
			mScaleFocusX = mRotateFocusX; 
			mScaleFocusY = mRotateFocusY; 
					
			// Finish multi_touch gesture, notify listeners
			if (mMultiScale) {
				if (mScaleListener != null) {
					mScaleListener.onScaleEnd(this, false);
				}
			}
			if (mMultiRotate) {
				if (mRotationListener != null) {
					mRotationListener.onRotateEnd(this, false);
				}
			}			
			if (mMultiScroll) {
				if (mMultiScrollListener != null) {
					mMultiScrollListener.onMultiScrollEnd(this, false);
				}
			}

			// Give multi_tap listener the motion event
			if (mIsMultiTapping) {
				if (mMultiTapListener != null) {
					// Get context for multi tap
					setMultiTapContext(ev);
					mHandler.removeMessages(MULTI_TAP);
					mMultiTapListener.onMultiTapUp(this);
				}
			}

			mGestureInProgress = false;
			// Recycles both stored events, so the set*Context methods and getEventTime need a new
			// gesture before use.
			reset();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only logs here; the real pointer-down handling happens in the start block above,
			// which runs first for the same event.
			Log.e("","wcccccccc------"+ev.getPointerCount());
			break;
		}
		return handled;
	}
	
	/**
	 * All three conditions must hold: the first tap stayed within the 20 px region, the second
	 * down came within DOUBLE_TAP_TIMEOUT of the first up, and the two downs are closer than the
	 * double-tap slop. Example: with a slop square of 10000, downs 60 and 80 px apart give 3600 +
	 * 6400 = 10000, which is not below it, so this is no double tap.
	 */
	private boolean isConsideredDoubleTap(MotionEvent firstDown, //是否构成双击
			MotionEvent firstUp, MotionEvent secondDown) {
		//手指按下两次，且手指按下两次间隔在双击时间范围内
		if (mAlwaysInBiggerTapRegion
				&& secondDown.getEventTime() - firstUp.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
			int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
			int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
			return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
		}
		return false;
	}

	/**
	 * Removing TAP keeps onSingleTapConfirmed from firing, and mInLongPress routes later moves to
	 * onLongPressScroll and the up to onLongPressScrollEnd.
	 */
	private void dispatchLongPress() {
		mHandler.removeMessages(TAP);
		mInLongPress = true;
		mListener.onLongPress(mCurrentDownEvent);
	}

	/**
	 * Callbacks read mCurrentDownEvent when the message is delivered, so they report the latest
	 * down.
	 */
	private class GestureHandler extends Handler {
		GestureHandler() {
			super();
		}

		GestureHandler(Handler handler) {
			super(handler.getLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PRESS:
				mListener.onShowPress(mCurrentDownEvent);
				break;
			case LONG_PRESS:
				dispatchLongPress();
				break;
			case TAP:
				// If the user's finger is still down, do not count it as a tap
				if (mDoubleTapListener != null) {
					// TAP arrives DOUBLE_TAP_TIMEOUT after the down; if the finger is still down
					// then, no single-tap confirmation is sent for that tap.
					if (!mStillDown) {
						mDoubleTapListener.onSingleTapConfirmed(mCurrentDownEvent);
					}
				}
				break;
			case MULTI_TAP:
				mIsMultiTapping = false;
				break;
			default:
				// Only the four message codes posted by onTouchEvent are expected.
				throw new RuntimeException("Unknown message " + msg);
			}
		}
	}

	public boolean isInProgress() {
		return mGestureInProgress;
	}

	public float getScaleFocusX() {
		return mScaleFocusX;
	}

	public float getScaleFocusY() {
		return mScaleFocusY;
	}

	/**
	 * The result is cached per context via the -1 sentinel. During a double tap the stored Y
	 * difference is returned as is; otherwise the Euclidean length is used, e.g. differences 30
	 * and 40 give 50.
	 */
	public float getCurrentSpan() {
		if (mIsDoubleTapping) {
			if (mCurrLen == -1) {
				mCurrLen = mCurrFingerDiffY;
			}
		} else {
			if (mCurrLen == -1) {
				mCurrLen = (float) Math.sqrt(mCurrFingerDiffX * mCurrFingerDiffX
						+ mCurrFingerDiffY * mCurrFingerDiffY);
			}
		}
		return mCurrLen;
	}

	public float getPreviousSpan() {
		if (mIsDoubleTapping) {
			if (mPrevLen == -1) {
				mPrevLen = mPrevFingerDiffY;
			}
		} else {
			if (mPrevLen == -1) {
				mPrevLen = (float) Math.sqrt(mPrevFingerDiffX * mPrevFingerDiffX
						+ mPrevFingerDiffY * mPrevFingerDiffY);
			}
		}
		return mPrevLen;
	}

	/**
	 * During a double-tap drag this returns the value set while moving. For two fingers it returns
	 * the cached span ratio, e.g. 150 / 100 = 1.5; a previous span of 0 gives an infinite or NaN
	 * float.
	 */
	public float getScaleFactor() {
		if (mIsDoubleTapping) {
			// Single finger scale factor is set while moving
			return mScaleFactor;
		} else {
			if (mScaleFactor == -1) {
				mScaleFactor = getCurrentSpan() / getPreviousSpan();
			}
			return mScaleFactor;
		}
	}

	public long getScaleTimeDelta() {
		return mScaleTimeDelta;
	}

	/**
	 * mCurrEvent is cleared by reset at the end of each two-finger gesture, so call this from
	 * inside a listener callback.
	 */
	public long getEventTime() {
		return mCurrEvent.getEventTime();
	}

	/**
	 * mTopFingerIsPointer1 picks which pointer's stored coordinates count as "top"; the delta
	 * getters measure from the positions recorded at the second-finger down, so they give total
	 * movement for the gesture.
	 */
	public float getTopFingerX() {
		return mTopFingerIsPointer1 ? mTopFingerCurrX : mBottomFingerCurrX;
	}

	public float getTopFingerY() {
		return mTopFingerIsPointer1 ? mTopFingerCurrY : mBottomFingerCurrY;
	}

	public float getTopFingerDeltaX() {
		return mTopFingerIsPointer1 ? (mTopFingerCurrX - mTopFingerBeginX)
				: (mBottomFingerCurrX - mBottomFingerBeginX);
	}

	public float getTopFingerDeltaY() {
		return mTopFingerIsPointer1 ? (mTopFingerCurrY - mTopFingerBeginY)
				: (mBottomFingerCurrY - mBottomFingerBeginY);
	}

	public float getBottomFingerX() {
		return mTopFingerIsPointer1 ? mBottomFingerCurrX : mTopFingerCurrX;
	}

	public float getBottomFingerY() {
		return mTopFingerIsPointer1 ? mBottomFingerCurrY : mTopFingerCurrY;
	}

	public float getBottomFingerDeltaX() {
		return mTopFingerIsPointer1 ? (mBottomFingerCurrX - mBottomFingerBeginX)
				: (mTopFingerCurrX - mTopFingerBeginX);
	}

	public float getBottomFingerDeltaY() {
		return mTopFingerIsPointer1 ? (mBottomFingerCurrY - mBottomFingerBeginY)
				: (mTopFingerCurrY - mTopFingerBeginY);
	}

	public float getRotateFocusX() {
		return mRotateFocusX;
	}

	public float getRotateFocusY() {
		return mRotateFocusY;
	}

	public float getCurrentAngle() {
		return mCurrAngle;
	}

	public float getPreviousAngle() {
		return mPrevAngle;
	}

	/**
	 * In [0, 360): small values are clockwise turns on screen, values near 360 counterclockwise.
	 */
	public float getRotateAngle() {
		return mRotateAngle;
	}

	public long getRotateTimeDelta() {
		return mRotateTimeDelta;
	}

	public float getMultiScrollFocusX() {
		return mMultiScrollFocusX;
	}

	public float getMultiScrollFocusY() {
		return mMultiScrollFocusY;
	}

	public float getMultiScrollDistance() {
		return mMultiScrollDistance;
	}

	/**
	 * The direction constants are private, so callers compare against the raw values -1 (none), 0
	 * (up), 1 (down), 2 (left) and 3 (right).
	 */
	public int getMultiScrollDirection() {
		return mMultiScrollDirection;
	}

	public float getMultiScrollTimeDelta() {
		return mMultiScrollTimeDelta;
	}

	public float getMultiTapFocusX() {
		return mMultiTapFocusX;
	}

	public float getMultiTapFocusY() {
		return mMultiTapFocusY;
	}
}
