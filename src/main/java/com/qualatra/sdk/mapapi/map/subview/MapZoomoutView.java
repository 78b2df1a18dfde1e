/*
 * A custom zoom-out button view that paints one of three images (normal, pressed, unavailable) at
 * an adjustable offset and sizes itself to the normal image. Touches inside that image swap the
 * shown image, and a release inside while enabled broadcasts SubViewEvent.view_zoomout to the
 * SubViewEvent listeners.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.tools.Resource;

public class MapZoomoutView extends View {
    private Context mContext = null;
    private Drawable mUpDrawable = null ;
    private Drawable mDownDrawable = null ;
    private Drawable mInvalidDrawable = null ;
    /**
     * mDrawable is the image currently painted; every assignment points it at one of the three
     * images above, chosen by touch state and enable state.
     */
    private Drawable mDrawable = null ;
    
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * mLeft and mTop shift both the drawn image and the touch hit area inside the view, but not
     * the measured size.
     */
    private int mLeft = 0;
    private int mTop = 0;
    /**
     * bTouch records that a press began inside the image, so a touch that then leaves the image
     * can restore the normal image.
     */
    private boolean bTouch = false ;
    private float zoomratio ;
    private boolean bEnalbed = true ;
	public MapZoomoutView(Context context) {
		super(context);
		this.mContext = context;
		LoadImageResource();
	}
	
	public MapZoomoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		LoadImageResource();
	}

	public MapZoomoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LoadImageResource();
	}
	
	private void LoadImageResource()
	{
	 	mUpDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_btn_zoomout_up_horizontal_square.png");
	 	mDownDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_btn_zoomout_down_horizontal_square.png");
	 	mInvalidDrawable = Resource.getDrawableFromAssets(mContext, "res/image/map_btn_zoomout_unavailable_horizontal_square.png");
	 	mDrawable = mUpDrawable ;
	 	// The view size comes from the normal image, so the pressed and unavailable images are
	 	// drawn into the same width and height.
	 	mWidth = Resource.getWidth(mDrawable) ;
	 	mHeight = Resource.getHeight(mDrawable) ;
	}
	 
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// The parent's measure specs are ignored and the offsets are not added; the view is
		// exactly the image size.
		setMeasuredDimension(mWidth, mHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Bounds are reset on every draw because the offset or the current image may have changed
		// since the last one.
		mDrawable.setBounds(mLeft, mTop, mLeft+mWidth, mTop+mHeight);
		mDrawable.draw(canvas);
	}
	
	public int getButtonWidth(){
		return mWidth ;
	}
	
	public int getButtonHeight(){
		return mHeight ;
	}
	
	public void setButtonTop(int top){
		mTop = top ;
	}
	
	public void setButtonLeft(int left){
		mLeft = left ;
	}
	
	/**
	 * Replaces the images and resets the size from the new up image; the view shows the up image
	 * afterwards, or the unavailable image while disabled.
	 */
	public void setZoomoutSelfDraw(Drawable upDrawable, Drawable downDrawable,Drawable invaildDrawable){
		zoomratio =  mContext.getResources().getDisplayMetrics().density / 3.0f;
		mUpDrawable = upDrawable ;
		mDownDrawable = downDrawable ;
		mInvalidDrawable = invaildDrawable ;
		mDrawable = bEnalbed ? mUpDrawable : mInvalidDrawable ;
		// The size is taken from the new normal image even when the view is disabled and shows the
		// unavailable image.
		mWidth = Resource.getWidth(mUpDrawable) ;
	 	mHeight = Resource.getHeight(mUpDrawable) ;
	}
	public void setEnable(boolean enable){
		// A call with the current state returns early, with no redraw.
		if(bEnalbed == enable){
			return;
		}
		if(enable == false){
			
			mDrawable = mInvalidDrawable ;

		}
		else{
			mDrawable = mUpDrawable ;
		}
		bEnalbed = enable ;
		// postInvalidate rather than invalidate, so this may be called off the UI thread.
		postInvalidate();
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event){
    	boolean ret = false ;
    	super.onTouchEvent(event) ;    	
    	final float x =event.getX();
    	final float y = event.getY();
    	    	
    	// The hit test uses strict comparisons, so the image edge counts as outside: with mLeft 0
    	// and mWidth 60, x of 0 or 60 misses while x of 30 hits.
    	if (x > mLeft && x < (mLeft + mWidth) && y > mTop && y < (mTop+mHeight))
    	{ 
    		// While disabled, touches inside are still consumed but change nothing and send
    		// nothing.
    		if(bEnalbed) {
	    		if(event.getAction() == MotionEvent.ACTION_DOWN) {
	    			mDrawable = mDownDrawable ;
	    			bTouch = true ;
	        	}
	    		if(event.getAction() == MotionEvent.ACTION_UP) {
	    			mDrawable = mUpDrawable;
	    			bTouch = false ;
	    			SubViewEvent.notice(SubViewEvent.view_zoomout, 0, "") ;
	        	}
	    		postInvalidate();
    		}
    		// Returning true for a down event inside is what makes Android deliver the rest of the
    		// gesture; a down outside returns false, so later events of that gesture do not reach
    		// this view.
    		ret = true;
    	}
    	else
    	{
    		// A press that moved out of the image restores the normal image and clears bTouch, so
    		// a later release sends no notification.
    		if(bTouch) {
    			mDrawable = mUpDrawable ;
    			postInvalidate();
    			bTouch = false ;
    		}
    	}
    	return ret;
	}
}
