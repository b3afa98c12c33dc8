package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit; with a line limit (setMaxShowlines) the children of later rows are hidden (hasHiddenLines).
 * Rows are aligned left, centred or right by setGravity. Children's margins are honoured.
 */
public class FlowLayout extends ViewGroup {

    private int maxShowLines = Integer.MAX_VALUE;
    private int actualLines;
    private int gravity = Gravity.START;
    private final List<List<View>> rows = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** At most this many rows are shown (0 or less: no limit). */
    public void setMaxShowlines(int lines) {
        this.maxShowLines = lines <= 0 ? Integer.MAX_VALUE : lines;
        requestLayout();
    }

    /** Rows the children need, shown or not (known after a measure). */
    public int getActualLines() {
        return actualLines;
    }

    public void setActualLines(int actualLines) {
        this.actualLines = actualLines;
    }

    /** True when some children lie beyond the row limit. */
    public boolean hasHiddenLines() {
        return actualLines > maxShowLines;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        rows.clear();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!row.isEmpty() && rowWidth + w > available) {
                rows.add(row);
                if (rows.size() <= maxShowLines) {
                    height += rowHeight;
                }
                maxWidth = Math.max(maxWidth, rowWidth);
                row = new ArrayList<>();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        if (!row.isEmpty()) {
            rows.add(row);
            if (rows.size() <= maxShowLines) {
                height += rowHeight;
            }
            maxWidth = Math.max(maxWidth, rowWidth);
        }
        actualLines = rows.size();
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(), widthSize == 0 ? Integer.MAX_VALUE : widthSize);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < rows.size(); i++) {
            List<View> row = rows.get(i);
            boolean shown = i < maxShowLines;
            int rowWidth = 0;
            int rowHeight = 0;
            for (View child : row) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                rowWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int left = getPaddingLeft() + (horizontal == Gravity.CENTER_HORIZONTAL ? (width - rowWidth) / 2
                    : horizontal == Gravity.RIGHT || horizontal == Gravity.END ? width - rowWidth : 0);
            for (View child : row) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (shown) {
                    int cl = left + lp.leftMargin;
                    int ct = top + lp.topMargin;
                    child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                } else {
                    child.layout(0, 0, 0, 0);
                }
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            if (shown) {
                top += rowHeight;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
