/*
 * Draws a clockwise arc that starts at the top of the view and sweeps progress out of maxProgress
 * (100) of a full circle. One stroke paint is built from the ring radius, width and color
 * attributes. setProgress stores the value and schedules a redraw, and onDraw recomputes the
 * center from the view's current size on every pass.
 */
package com.velralio.hotel.activity.my_hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velralio.android.hotel.R;

public class CustomProgressBar extends View {

    private int progress;

    // 最大进度
    private int maxProgress = 100;
    // 圆心x坐标
    private int centerX;
    // 圆心y坐标
    private int centerY;
    // 圆环半径
    private float ringRadius;
    // 圆环宽度
    private float ringWidth;

    /**
     * Radius of the stroked path: ringRadius plus half the width, because the stroke is centered
     * on its path. With the defaults 80 and 10 it is 85, so the ring covers radius 80 to 90, with
     * its inner edge on ringRadius.
     */
    private float outerRadius;

    private int ringColor;

    private Paint paint;


    public CustomProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ih_CustomProgressBar, 0, 0);
        ringRadius = attributes.getDimension(R.styleable.ih_CustomProgressBar_ih_ringRadius, 80);
        ringWidth = attributes.getDimension(R.styleable.ih_CustomProgressBar_ih_ringWidth, 10);
        ringColor = attributes.getColor(R.styleable.ih_CustomProgressBar_ih_ringColor1, Color.WHITE);

        outerRadius = ringRadius + ringWidth / 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);

        attributes.recycle();
    }

    public int getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        // 圆心的x坐标
        centerX = getWidth() / 2;
        // 圆心的y坐标
        centerY = getHeight() / 2;

        // Zero or negative progress draws nothing. For progress 25, percent is 0.25 and the sweep
        // is 90 degrees, from -90 (the top) to 0 (the right).
        if (progress > 0) {
            RectF rectF = new RectF();
            rectF.left = centerX - outerRadius;
            rectF.top = centerY - outerRadius;
            rectF.right = centerX - outerRadius + 2 * outerRadius;
            rectF.bottom = centerY - outerRadius + 2 * outerRadius;
            float percent = (float)progress/maxProgress;
            canvas.drawArc(rectF, -90, 360 * percent, false, paint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate may also be called from a thread other than the UI thread.
        postInvalidate();
    }
}
