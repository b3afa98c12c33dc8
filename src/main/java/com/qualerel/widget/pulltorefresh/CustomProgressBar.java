/*
 * Draws a stroked arc that starts at the top and sweeps clockwise in proportion to progress out of
 * 100. Radius, stroke width and color come from XML attributes. setProgress stores the value and
 * requests a redraw, and onDraw recomputes the center from the current size on every pass.
 */
package com.qualerel.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualerel.widget.R;

/**
 * 弧形自定义下拉刷新进度条
 */
public class CustomProgressBar extends View{

    /**
     * Fixed at 100, so progress acts as a percent: 50 sweeps 180 degrees.
     */
    private int maxProgress = 100;
    private int centerX;
    private int centerY;
    private int progress;
    private float ringRadius;
    private float ringWidth;
    private int ringColor;
    private float arcRadius;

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
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, 0, 0);
        // getDimension returns pixels, so the defaults of 80 and 10 are raw pixels when the
        // attributes are absent.
        ringRadius = typedArray.getDimension(R.styleable.CustomProgressBar_ringRadius, 80.0F);
        ringWidth = typedArray.getDimension(R.styleable.CustomProgressBar_ringWidth, 10.0F);
        ringColor = typedArray.getColor(R.styleable.CustomProgressBar_ringColor, Color.WHITE);

        // A stroke is centered on its path, so adding half the width puts the stroke's inner edge
        // at ringRadius: 80 + 10/2 = 85, stroke spanning 80 to 90.
        arcRadius = ringRadius + ringWidth / 2.0F;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);

        typedArray.recycle();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;

        // Zero or negative progress draws nothing.
        if (this.progress > 0) {
            RectF oval = new RectF();
            oval.left = (centerX - arcRadius);
            oval.top = (centerY - arcRadius);
            // This is simply centerX + arcRadius, giving a square of side 2 * arcRadius centered
            // in the view.
            oval.right = arcRadius * 2.0F + (centerX - arcRadius);
            oval.bottom = arcRadius * 2.0F + (centerY - arcRadius);
            // -90 degrees is twelve o'clock; 25 gives 25 / 100 * 360 = 90 degrees, a quarter ring.
            canvas.drawArc(oval, -90.0F, (float) this.progress / maxProgress * 360.0F, false, paint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate may be called off the UI thread; the redraw happens later on it.
        postInvalidate();
    }
}
