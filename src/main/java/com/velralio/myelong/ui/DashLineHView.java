/*
 * View that draws one grey horizontal dashed line through its vertical middle, inset 18dp from
 * each side. The line's path is rebuilt in onSizeChanged whenever the size changes, and onDraw
 * strokes it with a 1px round-capped paint.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velralio.android.myelong.R;

/**
 * 画虚线的水平 view
 * <p>
 * xml 中定义的 view 宽高一定要设置，否则看不到虚线
 */
public class DashLineHView extends View {
    private Paint paint;
    private Path path;

    public DashLineHView(Context context) {
        this(context, null);
    }

    public DashLineHView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashLineHView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        initPaint();
    }

    //为了方便起见，这里就写作死的数值
    private void initPaint() {
        paint = new Paint();
        //画笔样式为描边
        paint.setStyle(Paint.Style.STROKE);
        //圆形线帽
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(1);
        paint.setColor(getContext().getResources().getColor(R.color.uc_color_e0e0e0));
    }

    /**
     * view 自身的绘制方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制虚线
        drawDashLine(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is built here rather than in onDraw because its ends depend on the size. At
        // width 360px and density 2 the inset is 36px, so the line runs from x 36 to x 324 at y
        // h/2.
        path = new Path();
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        //定义一条水平的直线
        path.moveTo(horizontalPadding, h / 2);
        path.lineTo(w - horizontalPadding, h / 2);
    }

    private void drawDashLine(Canvas canvas) {
        //20px 画，10px 不画
        //0，偏移量
        DashPathEffect effects = new DashPathEffect(new float[]{20, 10, 20, 10}, 0);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
}
