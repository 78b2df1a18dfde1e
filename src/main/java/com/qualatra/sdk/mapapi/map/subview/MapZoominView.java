/*
 * A zoom-in button with up, pressed and unavailable images. A press inside the bounds shows the
 * pressed image, and a release inside sends event 2 and restores the up image. Sliding outside
 * while pressed restores it without an event. setEnable swaps in the unavailable image and makes
 * touches inside do nothing, though they are still consumed.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.tools.Resource;

public class MapZoominView extends View {
	private Drawable mUpDrawable;
	private Drawable mDownDrawable;
	private Drawable mInvalidDrawable;
	private Drawable mDrawable;
	private int mWidth = 0;
	private int mHeight = 0;
	private int mLeft = 0;
	private int mTop = 0;
	/**
	 * True from an ACTION_DOWN inside the button until the release or a later event outside.
	 */
	private boolean bTouch = false;
	private boolean bEnalbed = true;

	private float zoomratio;
	private Context mContext;
	
	public MapZoominView(Context context) {
		super(context);
		mContext = context;
		LoadImageResource();
	}

	public MapZoominView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LoadImageResource();
	}
	
	public MapZoominView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LoadImageResource();
	}
	
	private void LoadImageResource() {
		mUpDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_btn_zoomin_up_horizontal_square.png");
		mDownDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_btn_zoomin_down_horizontal_square.png");
		mInvalidDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_btn_zoomin_unavailable_horizontal_square.png");
		
		mDrawable = mUpDrawable;
		mWidth = Resource.getWidth(mDrawable);
		mHeight = Resource.getHeight(mDrawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mDrawable.setBounds(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
		mDrawable.draw(canvas);
	}

    public int getButtonWidth() {
		return mWidth;
	}
    
    public int getButtonHeight() {
    	return mHeight;
    }
    
    public void setButtonTop(int top) {
    	mTop = top;
    }
    
    public void setButtonLeft(int left) {
    	mLeft = left;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		boolean bSend = false;
		float x = event.getX();
		float y = event.getY();
		
		if (x > mLeft && x < mLeft + mWidth) {
			if (y > mTop && y < mTop + mHeight) {
				bSend = true;
				// When disabled, events inside are consumed but change nothing and post no redraw.
				if (bEnalbed) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mDrawable = mDownDrawable;
						bTouch = true;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mDrawable = mUpDrawable;
						bTouch = false;
						/* 地图放大事件 */
						SubViewEvent.notice(2, 0, "");
					}
					postInvalidate();
				}
			}
		}
		// Reached with bSend false only for events outside the bounds; a press in progress is
		// cancelled, so leaving the button before release sends no zoom event.
		if (!bSend && bTouch) {
			bTouch = false;
			mDrawable = mUpDrawable;
			postInvalidate();
		}
		return bSend;
	}
	
	public void setZoominSelfDraw(Drawable upDrawable,
			Drawable downDrawable, Drawable invalidDrawable) {
		zoomratio = mContext.getResources().getDisplayMetrics().density / 3;
		mUpDrawable = upDrawable;
		mDownDrawable = downDrawable;
		mInvalidDrawable = invalidDrawable;
		// Keeps the unavailable look while disabled; size always comes from the up image.
		mDrawable = bEnalbed ? mUpDrawable : mInvalidDrawable;
		mWidth = Resource.getWidth(mUpDrawable);
		mHeight = Resource.getHeight(mUpDrawable);	
	}
	
	public void setEnable(boolean bEnalbe) {
		// Acts only on a real change, so repeated calls post no redraw.
		if (bEnalbed != bEnalbe) {
			if (!bEnalbe) {
				mDrawable = mInvalidDrawable;
			} else {
				mDrawable = mUpDrawable;
			}
			bEnalbed = bEnalbe;
			postInvalidate();
		}
	}
}
