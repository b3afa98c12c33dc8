/*
 * TextView that draws an expanding, translucent white circle from the point of a touch-down.
 * onTouchEvent records the point and starts the ripple. Each onDraw then draws the circle, grows
 * its radius and invalidates so the next frame follows. The ripple ends and all state resets once
 * the radius reaches the longer side of the view, the finger lifts or the touch is cancelled, or
 * 400 ms or more pass between frames. A disabled view draws no ripple and consumes every touch.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class AndroidLWavesTextView extends AppCompatTextView {
    
    /**
     * A value of -1 means no active touch. onDraw requires both coordinates to be above 0, so a
     * touch exactly on the left or top edge gives no ripple.
     */
    private float touchX = -1;
    
    private float touchY = -1;

    Paint paint = new Paint();
    
    int rippleRadius = 5;
    
    boolean rippling = false;
    
    int viewWidth;
    
    int viewHeight;
    
    private long lastTouchTime;

    public AndroidLWavesTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Alpha 51 out of 255 gives white at about 20% opacity.
        int ripple_color = Color.argb(51, 255, 255, 255);
        paint.setColor(ripple_color);
        paint.setAntiAlias(true);
      }
    
    private void resetRipple() {
         rippleRadius = 0;
         touchX = -1;
         touchY = -1;
         rippling = false;
         lastTouchTime = 0L;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.isEnabled()) {
            return;
        }
       viewWidth = this.getWidth();
       viewHeight = this.getHeight();
        int maxRadiusSize = Math.max(viewHeight, viewWidth);

        // For a 360 by 90 view, the larger side is 360 and each frame adds 20 to the radius, so
        // the ripple takes about 18 frames.
        int step = (maxRadiusSize / 18);
        if (rippleRadius < maxRadiusSize && rippling && touchX > 0 && touchY > 0 && System.currentTimeMillis() - lastTouchTime < 400) {
            canvas.drawCircle(touchX, touchY, rippleRadius, paint);
            rippleRadius = rippleRadius + step;
            lastTouchTime = System.currentTimeMillis();
            invalidate();
        } else {
            if (rippling) {
                // The frame that ends a running ripple still draws the circle at its current
                // radius before the reset.
                canvas.drawCircle(touchX, touchY, rippleRadius, paint);
            }
            resetRipple();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {

            // A new touch-down is ignored while a ripple is running, because the coordinates are
            // then no longer -1.
            if (touchX < 0 && touchY < 0 && isEnabled()) {
                touchX = event.getX();
                touchY = event.getY();
                rippling = true;
                lastTouchTime = System.currentTimeMillis();
                invalidate();
            }
        } else if (MotionEvent.ACTION_CANCEL == action) {
            rippling = false;
            resetRipple();
            invalidate();
        } else if (MotionEvent.ACTION_UP == action) {
            rippling = false;
            resetRipple();
            invalidate();
        }

        // The superclass still receives every event from an enabled view, so click handling is
        // unaffected by the ripple.
        return super.onTouchEvent(event);
    }
}
