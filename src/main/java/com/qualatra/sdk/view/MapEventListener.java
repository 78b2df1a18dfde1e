package com.qualatra.sdk.view;

/**
 * All gestures of a map view: taps, scrolls, long-press drags, pinch zoom, two-finger rotation
 * and two-finger taps.
 */
public interface MapEventListener extends MyGestureDetector.OnGestureListener,
        MyGestureDetector.OnDoubleTapListener, MyGestureDetector.OnScaleGestureListener,
        MyGestureDetector.OnRotationGestureListener, MyGestureDetector.OnMultiTapListener {
}
