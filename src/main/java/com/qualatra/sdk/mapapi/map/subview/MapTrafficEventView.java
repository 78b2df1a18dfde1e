/*
 * A square button that toggles traffic display. Each release inside its bounds flips bShowTraffic,
 * swaps between the up and down images and sends event 6 with 200 for on or 201 for off. Its size
 * comes from the current up image. setTraffic and setTrafficSelfDraw change the state or images
 * without sending an event.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.tools.Resource;

public class MapTrafficEventView extends View {
	private Drawable mUpDrawable;
	private Drawable mDownDrawable;
	private Drawable mDrawable;
	private int mWidth = 0;
	private int mHeight = 0;
	private int mLeft = 0;
	private int mTop = 0;
	
	// 0: 路况关闭, 1: 路况打开
	private int bShowTraffic = 0;

	private float zoomratio;
	private Context mContext;
	
	public MapTrafficEventView(Context context) {
		super(context);
		mContext = context;
		LoadImageResource();
	}

	public MapTrafficEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LoadImageResource();
	}
	
	public MapTrafficEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LoadImageResource();
	}
	
	private void LoadImageResource() {
		mUpDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_button_traffic_square_up.png");
		mDownDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_button_traffic_square_down.png");
		
		mDrawable = mUpDrawable;
		mWidth = Resource.getWidth(mDrawable);
		mHeight = Resource.getHeight(mDrawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and sizes the view to the image.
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
		
		// Strict bounds test in view coordinates; every event inside is consumed and redrawn, but
		// only ACTION_UP toggles.
		if (x > mLeft && x < mLeft + mWidth) {
			if (y > mTop && y < mTop + mHeight) {
				bSend = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// For example, off (0) becomes 1 on release, shows the down image and sends
					// 200.
					bShowTraffic = (bShowTraffic == 0) ? 1 : 0;
					// 200: 打开路况, 201: 关闭路况
					int type = 200;
					if (bShowTraffic == 1) {
						mDrawable = mDownDrawable;
					} else {
						type = 201;
						mDrawable = mUpDrawable;
					}
					SubViewEvent.notice(6, type, "");
				}
				postInvalidate();
			}
		}
		return bSend;
	}
	
	public void setTrafficSelfDraw(Drawable upDrawable,
			Drawable downDrawable) {
		zoomratio = mContext.getResources().getDisplayMetrics().density / 3;
		mUpDrawable = upDrawable;
		mDownDrawable = downDrawable;
		mDrawable = mUpDrawable;
		// Size follows the new up image, and the shown image then matches the current traffic
		// state.
		mWidth=Resource.getWidth(mDrawable);
		mHeight=Resource.getHeight(mDrawable);
		if (bShowTraffic == 1) mDrawable = mDownDrawable;
	}
	/**
	 * Updates state and image only: no event is sent and no redraw is posted.
	 */
	public void setTraffic(boolean bOpen){
		if(!bOpen){
			bShowTraffic = 0;
			mDrawable = mUpDrawable;
		}
		else
		{
			bShowTraffic = 1;
			mDrawable = mDownDrawable;
		}
	}
	
}
