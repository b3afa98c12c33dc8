/*
 * Draws a translucent ripple circle growing from the touch point of a text view. A down touch
 * records the point, and onDraw then enlarges the circle and invalidates on each frame until it
 * covers the view. An up or cancel touch, or the end of growth, resets the state.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class AndroidLWavesTextView extends TextView {
	
	
	int width, height;
	
	private float touchX = -1;
	
	private float touchY = -1;
	
	private long lastTouchTime;
	
	Paint ripplePaint = new Paint();
	int rippleRadius = 5;
	
	boolean rippling = false;

	public AndroidLWavesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int rgba=Color.argb(51, 255, 255, 255);
		ripplePaint.setColor(rgba);
		ripplePaint.setAntiAlias(true);
	}
	
	private void resetRipple() {
		rippleRadius = 0;
		touchX = -1;
		touchY = -1;
		rippling = false;
		lastTouchTime = 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isEnabled()) {
			return;
		}
		width = getWidth();
		height = getHeight();
		int maxRadius = Math.max(height, width);
		// For example, a 360 by 90 view grows by 20 pixels per frame and reaches full size in 18
		// frames.
		int incRadius = maxRadius / 18;
		if (rippleRadius < maxRadius && rippling && touchX > 0 && touchY > 0
				&& System.currentTimeMillis() - lastTouchTime < 400) {
			canvas.drawCircle(touchX, touchY, rippleRadius, ripplePaint);
			rippleRadius += incRadius;
			// The 400 ms limit counts from the previous frame, not from the touch, so it only ends
			// the ripple after a stall.
			lastTouchTime = System.currentTimeMillis();
			invalidate();
		} else {
			//present press state
			if (rippling) {
				canvas.drawCircle(touchX, touchY, rippleRadius, ripplePaint);
			}
			resetRipple();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			// A disabled view consumes every touch without passing it on to the text view.
			return true;
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Both coordinates are -1 only after a reset, so a down touch never restarts a ripple
			// that is still running.
			if (touchX < 0 && touchY < 0) {
				if (isEnabled()) {
					touchX = ev.getX();
					touchY = ev.getY();
					rippling = true;
					lastTouchTime = System.currentTimeMillis();
					invalidate();
				}
			}
		} else if (MotionEvent.ACTION_CANCEL == action) {
			rippling = false;
			resetRipple();
			invalidate();
		}else if (MotionEvent.ACTION_UP == action) {
			rippling = false;
			resetRipple();
			invalidate();
		}
		return super.onTouchEvent(ev);
	}
	
	
	
}
