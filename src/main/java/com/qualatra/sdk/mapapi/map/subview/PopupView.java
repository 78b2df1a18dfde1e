/*
 * A plain view that paints a fixed text string in black, anti-aliased, 32-pixel text, left-aligned
 * at (100, 100).
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class PopupView extends View {
	Paint mPaint = new Paint();
	public PopupView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setARGB(255, 0, 0, 0);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(32.0f);
		mPaint.setAntiAlias(true);
		canvas.drawText("wcccccccc", 100,100, mPaint);
	}
}
