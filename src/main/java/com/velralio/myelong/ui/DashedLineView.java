/*
 * View that draws a vertical dashed line along its left edge with a 2dp stroke, 1dp dashes and 2dp
 * gaps, in the color uc_myelong_dash_path_effect_color.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.velralio.android.myelong.R;
import com.velralio.myelong.utils.MyElongUtils;

/**
 * 虚线view
 */
public class DashedLineView extends View {
    private Paint paint; // 画虚线的画笔
    private Path path; // 绘制虚线的线径
    private PathEffect dashEffect; // 虚线的样式


    /**
     * This constructor sets up paint, path and dashEffect through the two-argument
     * constructor.
     */
    public DashedLineView(Context context) {
        this(context, null);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        path = new Path();

        // The phase of 1 shifts the dash pattern by one pixel along the line.
        dashEffect = new DashPathEffect(new float[]{MyElongUtils.dipToPx(getContext(), 1.0f), MyElongUtils.dipToPx(getContext(), 2.0f)}, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.uc_myelong_dash_path_effect_color));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(MyElongUtils.dipToPx(getContext(), 2.0f));
        paint.setPathEffect(dashEffect);

        // The line's ends are fixed pixel values, from y 0 to y 480, and do not follow the view's
        // height. A taller view shows no dashes below 480px.
        path.moveTo(0, 0);
        path.lineTo(0, 480);
        canvas.drawPath(path, paint);
    }
}
