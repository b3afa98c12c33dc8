/*
 * Shows a row of page indicator dots with one highlighted. initViews rebuilds the row for a given
 * count and highlights the start position; setCurrent then moves the highlight to another index.
 */
package com.velralio.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.hotel.ui.R;
import com.velralio.utils.Debug;

import java.util.ArrayList;
import java.util.List;

public class IndexDotsView extends LinearLayout {
    public static final double SCALE = 1.4;
    private List<ImageView> mDotsList = new ArrayList<ImageView>();
    private int mDotCounts;
    private LinearLayout.LayoutParams mParams;
    private Drawable mDot_h, mDot_n;

    public IndexDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both states share one LayoutParams, sized from the highlighted drawable's minimum size
        // divided by SCALE: a 14 px tall drawable gives a 10 px tall dot. Only the left margin is
        // set.
        mDot_n = context.getResources().getDrawable(R.drawable.pos_n);
        mDot_h = context.getResources().getDrawable(R.drawable.pos_h);
        mParams.setMargins((int) getResources().getDimension(R.dimen.dot_margin), 0, 0, 0);

        mParams.height = (int) (mDot_h.getMinimumHeight() / SCALE);
        mParams.width = (int) (mDot_h.getMinimumWidth() / SCALE);
    }

    public void init() {
        // Clears both the child views and the list so that setCurrent never touches dots that are
        // no longer shown.
        removeAllViews();
        mDotsList.clear();
        mDotCounts = 0;
    }

    /**
     * A count of 0 or less adds no dots; the start position is then highlighted through
     * setCurrent.
     */
    public void initViews(int counts, int initPosition) {
        init();
        mDotCounts = counts;
        for (int i = 0; i < mDotCounts; i++) {
            ImageView view;
            view = new ImageView(getContext());
            view.setImageDrawable(mDot_n);
            addView(view, mParams);
            mDotsList.add(view);
        }
        setCurrent(initPosition);
    }

    public void setCurrent(int currentPosition) {
        if (mDotsList != null && mDotsList.size() > 0) {
            for (int i = 0; i < mDotsList.size(); i++) {
                ImageView imgView = mDotsList.get(i);
                // A position outside 0..size-1 leaves every dot in the normal state.
                if (currentPosition == i) {
                    imgView.setImageDrawable(mDot_h);
                } else {
                    imgView.setImageDrawable(mDot_n);
                }
            }
        }
        Debug.debug("dot", "setCurrent(),currentIndex: " + currentPosition);
    }

}
