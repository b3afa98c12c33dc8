/*
 * A ViewGroup that stacks calendar rows vertically at full width. The first child added becomes
 * the header row; every row is as wide as seven equal cells, and the header is at most one cell
 * tall. Heights of visible children add up to the view's measured height.
 */
package com.qualerel.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CalendarGridView extends ViewGroup {

    protected final Paint gridPaint = new Paint();

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.RED);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The first child added is cast to CalendarRowView and flagged as the header, so any other
        // view type added first throws ClassCastException.
        if (getChildCount() == 0) {
            ((CalendarRowView) child).setIsHeaderRow(true);
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are placed top to bottom starting at 0, each spanning l to r as passed in and as
        // tall as its measured height.
        final int paddedLeft = l;
        final int paddedRight = r;

        final int count = getChildCount();
        int cellTop = 0;
        int cellBottom = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            cellBottom = cellTop + child.getMeasuredHeight();
            child.layout(paddedLeft, cellTop, paddedRight, cellBottom);
            cellTop = cellBottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // For a width of 1000, cellSize is 142 and rows are 994 wide; the final measured width is
        // 996 after the extra 2.
        final int cellSize = widthSize / 7;
        int totalWidth = cellSize * 7;
        int totalHeight = 0;

        final int rowWidthSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
        final int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Hidden children are neither measured nor counted in the total height.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The header's height is capped at one cell with AT_MOST, while later rows are given
            // exactly cellSize as their height through the cell spec.
            if (i == 0) {
                final int dayOfWeekHeightSpec = MeasureSpec.makeMeasureSpec(cellSize,
                        MeasureSpec.AT_MOST);
                measureChild(child, rowWidthSpec, dayOfWeekHeightSpec);
            } else {
                measureChild(child, rowWidthSpec, cellWidthSpec);
            }
            totalHeight += child.getMeasuredHeight();
        }

        totalWidth = totalWidth + 2;
        setMeasuredDimension(totalWidth, totalHeight);
    }
}
