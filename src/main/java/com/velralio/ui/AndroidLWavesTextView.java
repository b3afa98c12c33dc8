/*
 * Draws a translucent white circle that grows from the point where a press lands. onTouchEvent
 * records the down point, sets rippling and a timestamp, and invalidates. onDraw then draws the
 * circle, enlarges the radius by a fixed step and invalidates again, so each frame asks for the
 * next one. The loop ends when the radius reaches the larger side of the view, when more than 400
 * ms pass between two frames, or when ACTION_UP or ACTION_CANCEL calls reset, which also lets the
 * next press start a new ripple.
 */
package com.velralio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 模拟Android L的波纹动画. <br>
 * 当按下时记下手指坐标(touchX,touchY)，
 * 然后在onDraw中采用动画方式绘制出一个不断增加半径的圆。
 */
public class AndroidLWavesTextView extends TextView {
    private long startTime;
    /**
     * A value of -1 means no press is recorded. A ripple starts only while both values are
     * negative, and it is drawn only while both are positive, so a press exactly on x 0 or y 0
     * starts the loop but draws nothing.
     */
    private float touchX = -1, touchY = -1;
    int viewHeight;
    int viewWidth;
    Paint paint = new Paint();
    int radius = 5;
    boolean rippling = false;

    public AndroidLWavesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The alpha is 0.2 * 255 truncated to 51.
        int waveColor = Color.argb((int) (0.2 * 255), 255, 255, 255);
        paint.setColor(waveColor);
        paint.setAntiAlias(true);
    }

    private void reset() {
        radius = 0;
        touchX = -1;
        touchY = -1;
        rippling = false;
        startTime = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!this.isEnabled()) {
            return;
        }
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        int maxRadiu = Math.max(viewHeight, viewWidth);
        // For example, a 360x90 view gives maxRadiu 360 and step 20, so the circle reaches the
        // edge in about 18 frames. If the larger side is under 18 px the step is 0 and the radius
        // never grows, so only the 400 ms check or a release ends the loop.
        int step = maxRadiu / 18;

        // startTime is refreshed on every frame, so the 400 ms limit applies to the gap between
        // two frames, not to the whole ripple.
        if (radius < maxRadiu && rippling && touchX > 0 && touchY > 0 && System.currentTimeMillis() - startTime < 400) {
            canvas.drawCircle(touchX, touchY, radius, paint);
            radius += step;
            startTime = System.currentTimeMillis();
            this.invalidate();
        } else {
            // After a release, reset has already cleared rippling, so nothing is drawn. Otherwise
            // the last circle is drawn once before reset.
            if (rippling) {
                canvas.drawCircle(touchX, touchY, radius, paint);
            }
            reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!this.isEnabled()) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (touchX < 0 && touchY < 0 && this.isEnabled()) {
                touchX = event.getX();
                touchY = event.getY();
                rippling = true;
                startTime = System.currentTimeMillis();
                this.invalidate();
            }
        } else if (MotionEvent.ACTION_CANCEL == action) {
            rippling = false;
            reset();
            this.invalidate();
        } else if (MotionEvent.ACTION_UP == action) {
            rippling = false;
            reset();
            this.invalidate();
        }
        return super.onTouchEvent(event);
    }

}
