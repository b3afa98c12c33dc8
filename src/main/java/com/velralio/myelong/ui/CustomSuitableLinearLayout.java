/*
 * Vertical container that wraps items into horizontal rows, like words in a paragraph. Items
 * collect in childViews through addItem. refreshLayout later posts layoutRows, which measures each
 * item and packs it into rows no wider than curMeasureWidth. That width is taken from the first
 * measure pass that reports a nonzero width, unless setCurMeasureWidth has set it. The same pass
 * hands the width to the width callback.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CustomSuitableLinearLayout extends LinearLayout {

    public CustomSuitableLinearLayout(Context context) {
        super(context);
        initView();
    }

    public CustomSuitableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSuitableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Greedy wrap: a view that would push the row past the width starts a new row. curMeasureWidth
     * must be positive before this runs. Each view in childViews must have no parent other than a
     * row of this layout, because addView rejects a child that already has one.
     */
    final void layoutRows() {
        // The old rows let go of their items, so a repeated layout can place them again.
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).removeAllViews();
        }
        removeAllViews();
        int curWidth = 0;
        LinearLayout rowLayout = null;
        ArrayList<View> rows = new ArrayList<>();
        // With a width of 300 and items of 120, 120 and 100, the running sum reaches 340 at the
        // third item. The first two form a row, and the third starts the next one, which is added
        // after the loop.
        for (View view : childViews) {
            Point size = measureView(view);
            int width = size.x;
            curWidth += width;
            if (curWidth <= curMeasureWidth) {
                rows.add(view);
            } else {
                // Only the views collected so far go into the new row. The overflowing view then
                // starts the next list and curWidth restarts at its width, so an item wider than
                // the row sits alone in a row.
                rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (View view1 : rows) {
                    rowLayout.addView(view1);
                }
                this.addView(rowLayout);
                rows.clear();
                curWidth = width + 0;
                rows.add(view);
            }
        }
        if (rows.size() > 0) {
            rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (View view1 : rows) {
                rowLayout.addView(view1);
            }
            this.addView(rowLayout);
        }
        postInvalidate();
    }

    public void addItem(View view) {
        childViews.add(view);
    }

    public void removeAllItems() {
        childViews.clear();
        // Empties the item list and drops every row from this layout.
        removeAllViews();
    }

    /** Lays the items out in rows once the view is attached and its width is known. */
    public void refreshLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                layoutRows();
            }
        });
    }

    public SuitableLinearLayoutWidthCallback getmSuitableLinearLayoutWidthCallback() {
        return widthCallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = 0;
        // Only the first nonzero measure sets the width and fires the callback. Later measures,
        // even at another size, leave curMeasureWidth unchanged until setCurMeasureWidth changes
        // it. A measure of zero leaves it at 0 so the next pass tries again.
        if (0 == curMeasureWidth) {
            this.curMeasureWidth = getMeasuredWidth();
            measuredWidth = curMeasureWidth;
        }
        if (measuredWidth > 0 && null != widthCallback) {
            widthCallback.onWidthMeasured(measuredWidth);
        }
    }

    public void setCurMeasureWidth(int curMeasureWidth) {
        this.curMeasureWidth = curMeasureWidth;
    }

    public void setmSuitableLinearLayoutWidthCallback(SuitableLinearLayoutWidthCallback width) {
        this.widthCallback = width;
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    int curMeasureWidth = 0;
    ArrayList<View> childViews = new ArrayList<>();
    SuitableLinearLayoutWidthCallback widthCallback;

    public interface SuitableLinearLayoutWidthCallback {
        void onWidthMeasured(int width);
    }

    public Point measureView(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The item's own layout params are replaced with wrap-content ones and it is measured
        // without limits. The width used for wrapping is therefore its natural content width, with
        // margins not counted.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        Log.e("mytag", "setLayoutParams");
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return new Point(width, height);
    }
}
