/*
 * Draws a stroked ring with a horizontal blue gradient, sized from the view's measured height. The
 * paint is set up once in the constructors; each draw recomputes stroke width, radius and shader
 * from the current height.
 */
package com.velralio.android.flutter.trtc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @功能描述: 排队-旋转
 */
public class WaitRotateView extends View {

    /**
     * Shared across draws; only its stroke width and shader are updated in onDraw.
     */
    private Paint paint;

    private Context context;

    public WaitRotateView(Context context) {
        super(context);
        initPaint(context);
    }

    public WaitRotateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public WaitRotateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from the height, so the ring sits at the left edge of a
        // view wider than it is tall.
        int center = getMeasuredHeight() / 2;
        // 画笔宽度
        int innerCircleWidth = dpToPx(context, 10);
        // Half the stroke lies outside the radius, so this keeps the stroke inside the height;
        // e.g. height 200px and stroke 28px give radius 100 - 14 = 86, with the outer edge at 100.
        int innerCircleRadius = (center - innerCircleWidth / 2);
        paint.setStrokeWidth(innerCircleWidth);

        int twentyColor = Color.rgb(78, 202, 255);
        int thirtyColor = Color.rgb(45, 148, 251);
        // The gradient spans x from 0 to the ring's diameter, going from lighter blue on the left
        // to deeper blue on the right.
        LinearGradient linearGradient = new LinearGradient(0, center, center * 2, center, new int[]{twentyColor, thirtyColor}, new float[]{0.0f, 1.0f}, Shader.TileMode.REPEAT);
        paint.setShader(linearGradient);

        canvas.drawCircle(center, center, innerCircleRadius, paint);
        super.onDraw(canvas);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
