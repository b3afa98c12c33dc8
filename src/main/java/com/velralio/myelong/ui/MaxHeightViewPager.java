package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The order card's pager: as tall as its tallest page, and telling a listener when the user pulls past the last
 * card (the "all orders" footer).
 */
public class MaxHeightViewPager extends ViewPager {
    private OnScrollLastListener onScrollLastListener;

    public MaxHeightViewPager(Context context) {
        super(context);
        init();
    }

    public MaxHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // the footer page follows the last order: reaching it means "more"
                if (getAdapter() != null && position == getAdapter().getCount() - 1 && position > 0
                        && onScrollLastListener != null) {
                    onScrollLastListener.onScrollLast();
                }
            }
        });
    }

    public void setOnScrollLastListener(OnScrollLastListener listener) {
        this.onScrollLastListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewPager adds the adapter's pages while it measures: they exist only after this
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnScrollLastListener {
        void onScrollLast();
    }
}
