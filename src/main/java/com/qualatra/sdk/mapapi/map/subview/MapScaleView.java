/*
 * Draws a map scale bar: an asset image stretched to a given width, with a distance label below
 * it. Image and text size come from the display density in four bands. calcScalePosition turns the
 * left/top corner, width and height into the bar bounds and label baseline that onDraw uses. The
 * corner follows the view size until setScalePosition fixes it.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.tools.NILog;
import com.qualatra.sdk.tools.Resource;

public class MapScaleView extends View {
	/**
	 * Widths below this, in density-independent units, are ignored by setScaleWidthAndMeters.
	 */
	private static final int MIN_SCALEWIDTH = 19;
	private Drawable mScaleDrawable;
	private Paint mPaint = new Paint();

	private int mScaleWidth = 102;
	private String mScaleMeters = "m";
	private int mScaleHeight = 10;
	private int mTextHeight = 0;
	private int mScaleLeft = 0;
	private int mScaleRight = 0;
	private int mScaleTop = 0;
	private int mScaleBottom = 0;
	private float mScaleText_X = 0;
	private float mScaleText_Y = 0;
	private float mTextsize = 13;
	private Context mContext = null;
	//用来记录用户是否自己设置了view位置
	private boolean bSetViewpPosSelf=false;

	public MapScaleView(Context context) {
		super(context);
		LoadImageResource(context);
	}

	public MapScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LoadImageResource(context);
	}
	
	public MapScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LoadImageResource(context);
	}

	private void LoadImageResource(Context context)
	{
		float density = context.getResources().getDisplayMetrics().density;
		Log.e("", "wwwwwwww----density="+density);
		// Bands: above 2.0 uses scale_30 and text 22; (1.5, 2.0] uses scale_20 and 17; (1.0, 1.5]
		// uses scale_15 and 15; 1.0 or less uses scale_15 and 13.
		if ((2.0 >= density) && (density > 1.5)) {
			mTextsize = 17;
			mScaleDrawable = Resource.getDrawableFromAssets(context, "res/image/scale_20.png");
		} else if ((1.5 >= density) && (density > 1.0)) {
			mTextsize = 15;
			mScaleDrawable = Resource.getDrawableFromAssets(context, "res/image/scale_15.png");
		} else if(1.0>=density){
			mTextsize = 13;
			mScaleDrawable = Resource.getDrawableFromAssets(context, "res/image/scale_15.png");
		} else if( density > 2.0){
			mTextsize = 22;
			mScaleDrawable = Resource.getDrawableFromAssets(context, "res/image/scale_30.png");
		}
		// Bar height in pixels is the intrinsic image height times density, so 10 at density 3.0
		// gives 30.
		mScaleHeight = (int) (density * mScaleDrawable.getIntrinsicHeight());

		mPaint.setARGB(255, 0, 0, 0);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(mTextsize);
		mPaint.setAntiAlias(true);
		mContext = context;
		
		// Measured after the paint gets its text size, since the height depends on it.
		mTextHeight = getFontHeight();
	}

	public int getFontHeight() {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// top is negative, so descent - top is the full line height, and 2 pixels of padding are
		// added to it.
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}
	
	public void setScaleWidthAndMeters(int width, String meters) {
		// The if guards only the try: a width under MIN_SCALEWIDTH keeps the old width but still
		// updates the label. Width is scaled by density, so 50 at 2.0 gives 100 pixels, and if
		// reading density throws, the width falls back to MIN_SCALEWIDTH.
		if(width >= MIN_SCALEWIDTH)
		try{
			mScaleWidth = (int) (width * mContext.getResources().getDisplayMetrics().density);
		}catch(Exception e)
		{
			mScaleWidth= MIN_SCALEWIDTH;
		}
		mScaleMeters = meters;
		calcScalePosition();
		postInvalidate();
	}

	private void calcScalePosition() {
		mScaleRight = mScaleLeft + mScaleWidth;
		mScaleBottom = mScaleTop + mScaleHeight;
		mScaleText_X = mScaleLeft;
		float density = mContext.getResources().getDisplayMetrics().density;
		// The label baseline sits below the bar by 30, 20, 15 or 10 pixels, in the same density
		// bands as LoadImageResource.
		if ((2.0 >= density) && (density > 1.5)) {
			mScaleText_Y = mScaleBottom + 20;
		} else if ((1.5 >= density) && (density > 1.0)) {
			mScaleText_Y = mScaleBottom + 15;
		} else if(1.0>=density){
			mScaleText_Y = mScaleBottom + 10;
		} else if( density > 2.0){
			mScaleText_Y = mScaleBottom + 30;
		}
	}
	
	/**
	 * Arguments are top then left; pins the position so viewsizechanged stops moving it, and posts
	 * no redraw, so the change shows on the next draw.
	 */
	public void setScalePosition(int top, int left) {
		NILog.e("mapsaleview", "setScalePosition top" + top+",left="+left);
		bSetViewpPosSelf=true;
		mScaleLeft = left;
		mScaleTop = top;
		calcScalePosition();
	}
	
	public Rect getScaleArea() {
		Rect scale = new Rect();
		scale.left = mScaleLeft;
		scale.top = mScaleTop;
		scale.right= mScaleRight;
		// Bottom reaches the label baseline plus the text size, so the area covers the text under
		// the bar.
		scale.bottom = (Math.round(mScaleText_Y) + Math.round(mPaint.getTextSize()));
		return scale;
	}

	public void viewsizechanged(int width, int height) {
		if(!bSetViewpPosSelf){
			float density = mContext.getResources().getDisplayMetrics().density;
			if ((2.0 >= density) && (density > 1.5)) {
				mScaleLeft = 20;
				// Anchors the bar to the lower-left corner with a band margin, leaving room for
				// the unscaled image height and the text height; for example, height 1000 at
				// density 2.0 puts the top at 980 minus both.
				mScaleTop = height - 20 - mScaleDrawable.getIntrinsicHeight()-mTextHeight;
			} else if ((1.5 >= density) && (density > 1.0)) {
				mScaleLeft = 15;
				mScaleTop = height - 15 - mScaleDrawable.getIntrinsicHeight()-mTextHeight;
			} else if(1.0>=density){
				mScaleLeft = 10;
				mScaleTop = height - 10 - mScaleDrawable.getIntrinsicHeight()-mTextHeight;
			} else if( density > 2.0){
				mScaleLeft = 30;
				mScaleTop = height - 30 - mScaleDrawable.getIntrinsicHeight()-mTextHeight;
			}
		calcScalePosition();
		}
	}

	public int getScaleWidth() {
		return mScaleWidth;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mScaleDrawable.setBounds(mScaleLeft, mScaleTop, mScaleRight, mScaleBottom);
		mScaleDrawable.draw(canvas);
		canvas.drawText(mScaleMeters, mScaleText_X, mScaleText_Y, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches unconsumed, so they reach what lies beneath.
		super.onTouchEvent(event);
		return false;
	}
}
