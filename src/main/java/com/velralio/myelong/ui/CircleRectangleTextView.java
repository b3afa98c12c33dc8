/*
 * Text view drawn on a pill-shaped background: a filled middle rectangle with two half-disc ends,
 * then an outline of two horizontal lines and two half-circle arcs, with the text painted on top.
 * Colours and stroke width come from XML attributes. On its first measure it enlarges itself once,
 * by the height plus twice the stroke in width and twice the stroke in height, to leave room for
 * the rounded ends and the outline.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velralio.android.myelong.R;

public class CircleRectangleTextView extends AppCompatTextView {
    private int     strokeWidth = 0;
    private int     strokeColor;
    private int     solidColor;
    /**
     * Guards the one-time size increase in `onMeasure`; the `setWidth` and `setHeight` calls
     * trigger another measure, which this flag keeps from growing the view again.
     */
    private boolean firstMeasure = true;
    private int     measuredWidth;
    private int     measuredHeight;
    private Paint   paint;

    public CircleRectangleTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleRectangleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleRectangleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.uc_CircleRectangleTextView);

        strokeColor = a.getColor(R.styleable.uc_CircleRectangleTextView_uc_crt_strokeColor, Color.BLACK);
        // Defaults to a fully transparent fill, and the stroke width to the width of a new
        // `Paint`.
        solidColor = a.getColor(R.styleable.uc_CircleRectangleTextView_uc_crt_solidColor, 0x00FFFFFF);
        strokeWidth = a.getInt(R.styleable.uc_CircleRectangleTextView_uc_crt_strokeWidth, (int) paint.getStrokeWidth());

        a.recycle();

    }

    @Override
    public int getSolidColor() {
        return solidColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All geometry below uses integer division. For example, with height 40, width 100 and
        // stroke 4, the fill rectangle spans x 18 to 82 and y 2 to 38.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        RectF r;

        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(solidColor);
        paint.setStyle(Paint.Style.FILL);

        // panel基本上有3块： 两边的圆，中间的矩形
        // first draw a rects
        canvas.drawRect((measuredHeight - strokeWidth) / 2, strokeWidth / 2,
                measuredWidth - (measuredHeight - strokeWidth) / 2, measuredHeight - strokeWidth / 2, paint);
        // second draw 2 arcs
        r =
                new RectF(strokeWidth / 2, strokeWidth / 2, measuredHeight - strokeWidth / 2,
                        measuredHeight - strokeWidth / 2);
        // A 180° sweep from 90° covers the left half of the circle inset by half a stroke, bounds
        // (2,2,38,38) in the example. With FILL style and no centre, it fills a half-disc.
        canvas.drawArc(r, 90, 180, false, paint);
        // The right end's bounds run from width minus height minus half a stroke, 58 in the
        // example, to width minus half a stroke, 98. The sweep from -90° draws the right half.
        r.set(measuredWidth - measuredHeight - strokeWidth / 2, strokeWidth / 2,
                measuredWidth - strokeWidth / 2, measuredHeight - strokeWidth / 2);
        canvas.drawArc(r, -90, 180, false, paint);

        // now draw 4 tima
        paint.setColor(strokeColor);
        // Outline pass: the same paint is switched to the stroke colour and style after the fill,
        // so the outline is drawn over the fill.
        paint.setStyle(Paint.Style.STROKE);

        // 上下
        canvas.drawLine(measuredHeight / 2 - strokeWidth, strokeWidth / 2,
                measuredWidth - measuredHeight / 2 + strokeWidth, strokeWidth / 2, paint);
        // The bottom line sits three quarters of a stroke above the bottom edge (y 37 for height
        // 40, stroke 4). Both lines extend one stroke width past the half-height points at either
        // end, x 16 to 84 in the example.
        canvas.drawLine(measuredHeight / 2 - strokeWidth, measuredHeight - strokeWidth * 3 / 4,
                measuredWidth - measuredHeight / 2 + strokeWidth, measuredHeight - strokeWidth * 3 / 4, paint);
        // 两端的边弧线
        r =
                new RectF(strokeWidth / 2, strokeWidth / 2, measuredHeight - strokeWidth * 3 / 4,
                        measuredHeight - strokeWidth * 3 / 4);
        // The outline arcs use bounds shrunk by three quarters of a stroke at the bottom and at
        // the outer right, unlike the fill arcs.
        canvas.drawArc(r, 90, 180, false, paint);
        r.set(measuredWidth - measuredHeight + strokeWidth * 3 / 4, strokeWidth / 2,
                measuredWidth - strokeWidth * 3 / 4, measuredHeight - strokeWidth * 3 / 4);
        canvas.drawArc(r, -90, 180, false, paint);
        // Called last so the text is painted over the pill.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the superclass measures the text, the first pass adds the height (room for the two
        // half-circle ends) and twice the stroke to the width: a 60×30 text with stroke 2 becomes
        // 94 wide and 34 high.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstMeasure) {
            firstMeasure = false;
            setWidth(getMeasuredWidth() + getMeasuredHeight() + strokeWidth * 2);
            setHeight(getMeasuredHeight() + strokeWidth * 2);
        }
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

}
