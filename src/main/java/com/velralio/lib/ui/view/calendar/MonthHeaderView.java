package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Calendar;

public class MonthHeaderView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private String title = "";
    private boolean hideDivider;

    public MonthHeaderView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    public void setParams(Calendar month) {
        title = month == null ? "" : month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
        invalidate();
    }

    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (44 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hideDivider) {
            canvas.drawLine(0, 0, getWidth(), 0, dividerPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(title, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
