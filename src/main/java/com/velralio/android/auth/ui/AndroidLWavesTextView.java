/*
 * Draws a touch ripple over a text view: a translucent white circle that grows from the touch
 * point over successive frames. onTouchEvent records the point and starts the ripple, and onDraw
 * grows the circle and invalidates itself until the circle reaches the view's larger side or
 * frames stop arriving. Lifting or cancelling the touch resets the ripple state.
 */
package com.velralio.android.auth.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class AndroidLWavesTextView extends AppCompatTextView {

    private float touchX = -1;
    private float touchY = -1;

    private long lastTouchTime;
    Paint wavePaint = new Paint();

    int viewWidth, viewHeight;
    /**
     * Starts at 5, but resetRipple sets it to 0, so only the first ripple starts at radius 5.
     */
    int rippleRadius = 5;
    boolean rippling = false;

    public AndroidLWavesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // (int)(255 * 0.20) = 51, which gives about 20% opacity.
        int alpha = (int) (255 * .20f);
        int color = Color.argb(alpha, 255, 255, 255);
        wavePaint.setColor(color);
        wavePaint.setAntiAlias(true);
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
        viewWidth = getWidth();
        viewHeight = getHeight();

        int maxRadius = Math.max(viewHeight, viewWidth);
        // control animation length
        int rippleStep = maxRadius / 18;
        // A touch at exactly x or y = 0 fails the > 0 checks, and so does a gap of 400 ms or more
        // since the last frame. Either way the ripple goes to the reset branch.
        if (rippleRadius < maxRadius && rippling && touchX > 0 && touchY > 0
                && System.currentTimeMillis() - lastTouchTime < 400) {
            canvas.drawCircle(touchX, touchY, rippleRadius, wavePaint);
            rippleRadius += rippleStep;
            lastTouchTime = System.currentTimeMillis();
            invalidate();
        } else {

            if (rippling) {
                // A ripple that ends by size or by time is drawn once more at its last radius
                // before the reset.
                canvas.drawCircle(touchX, touchY, rippleRadius, wavePaint);
            }
            resetRipple();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return true;
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch point is taken only when no ripple is in progress, because resetRipple
            // puts both coordinates back to -1.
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
        return super.onTouchEvent(event);
    }
}
