/*
 * Draws a compass bitmap scaled by screen density, rotated to a given angle and centered at a
 * settable point, and turns a tap on it into a map event. The constructors and setCompassSelfDraw
 * load the source bitmap and size; setRotateAngle then rebuilds the rotated copy that both onDraw
 * and the hit test size from. A completed tap inside the drawn bounds is reported through
 * SubViewEvent only while the last angle set is non-zero.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.tools.NIImageFormat;
import com.qualatra.sdk.tools.Resource;

/**
 * 指南针视图类
 */
@SuppressLint("ClickableViewAccessibility")
public class MapCompassView extends View {

    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Center of the drawn compass in view coordinates; the constructors replace these defaults
     * with half the scaled size plus a 10-pixel offset.
     */
    private int mCenterX = 10;
    private int mCenterY = 10;
    private Matrix mMatrix = new Matrix();
    private Context mContext;
    /**
     * Density divided by 3, so the image keeps its pixel size on a density-3.0 screen and is
     * halved on a 1.5 screen.
     */
    private float zoomratio;
    private boolean mTouchDown = false;
    /**
     * Last angle passed to setRotateAngle; a tap is reported only when it is non-zero.
     */
    private int mPreAngle = 0;
    Bitmap mBitmap = null;
    /**
     * Rotated copy of mBitmap; onDraw and isInRect read its size, so setRotateAngle must have run
     * before either.
     */
    Bitmap mBit2 = null;
    private boolean mResponseTouch = true;
    private boolean mMarginSet = false;

    public MapCompassView(Context context) {
        super(context);
        mContext = context;
        LoadImageResource(context);
    }

    public MapCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LoadImageResource(context);
    }

    public MapCompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LoadImageResource(context);
    }

    private void LoadImageResource(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        zoomratio = dm.density / 3.0f;
        mBitmap = ((BitmapDrawable) Resource.getDrawableFromAssets(context,
                "res/image/compass.png")).getBitmap();
        // For example, a 120-pixel image at density 2.0 gives 120 * 2 / 3 = 80 pixels.
        mWidth = (int) (mBitmap.getWidth() * zoomratio);
        mHeight = (int) (mBitmap.getHeight() * zoomratio);
        this.setRotateAngle(0);
        mCenterX = mWidth / 2 + 10;
        mCenterY = mHeight / 2 + 10;
    }

    public void setRotateAngle(int angle) {
        mPreAngle = angle;
        mMatrix.reset();
        mMatrix.postScale(0.5f, 0.5f);
        // Rotation enlarges the bounding box, e.g. a 100x100 image at 45 degrees becomes about
        // 141x141, so the drawn compass grows with the angle while the measured size stays fixed.
        mMatrix.setRotate(angle);
        mBit2 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                mBitmap.getHeight(), mMatrix, true);
        this.postInvalidate();
    }

    public int getCompassWidth() {
        return mWidth;
    }

    public int getCompassHeight() {
        return mHeight;
    }

    public void setCompassMargin(int x, int y) {
        mMarginSet = true;
        mCenterX = x;
        mCenterY = y;
        this.postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view asks for the scaled, unrotated size.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable thumb = NIImageFormat.bitmap2Drawable(mBit2);
        int width = (int) (mBit2.getWidth() * zoomratio);
        int height = (int) (mBit2.getHeight() * zoomratio);
        // Bounds are centered on mCenterX/mCenterY with the rotated size scaled by zoomratio,
        // matching the area isInRect tests.
        thumb.setBounds(mCenterX - width / 2, mCenterY - height / 2, mCenterX
                + width / 2, mCenterY + height / 2);
        thumb.draw(canvas);
    }

    private boolean isInRect(float x, float y) {
        int width = (int) (mBit2.getWidth() * zoomratio);
        int height = (int) (mBit2.getHeight() * zoomratio);
        // Strict comparisons, so points on the edge count as outside.
        if (x > mCenterX - width / 2 && x < mCenterX + width / 2
                && y > mCenterY - height / 2 && y < mCenterY + height / 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mResponseTouch) {
            super.onTouchEvent(event);
            if (isInRect(event.getX(), event.getY())) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchDown = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts only when DOWN and UP both land inside; with angle 30 this
                    // sends notice(5, 0, ""), while at angle 0 nothing is sent.
                    if (mTouchDown && mPreAngle != 0) {
                        mTouchDown = false;
                        // 将事件通知到地图层
                        SubViewEvent.notice(5, 0, "");
                    }
                }
                // Consuming events inside the compass keeps later events of the gesture coming to
                // this view.
                return true;
            } else {
                // Any event outside the bounds, such as a move off the compass, cancels the
                // pending tap.
                if (mTouchDown) {
                    mTouchDown = false;
                }
                return false;
            }
        } else {
            return false;
        }
    }
    
    public void setCompassSelfDraw(Drawable drawable) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        zoomratio = dm.density / 3.0f;
        // A drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
        mBitmap = ((BitmapDrawable) drawable).getBitmap();
        mWidth = (int) (mBitmap.getWidth() * zoomratio);
        mHeight = (int) (mBitmap.getHeight() * zoomratio);
        this.setRotateAngle(0);
        // The center is recomputed only while no margin has been set, so a margin set
        // earlier through setCompassMargin is kept.
        if (!mMarginSet) {
            mCenterX = mWidth / 2 + 10;
            mCenterY = mHeight / 2 + 10;
        }
    }
    
    /**
     * 设置是否响应触摸事件
     * 
     * @param bEnable 是否响应触摸
     */
    public void setResponseTouchEvent(boolean bEnable) {
        // When false, onTouchEvent returns false for every event without handling it.
        mResponseTouch = bEnable;
    }
}
