/*
 * A RecyclerView whose stopScroll swallows NullPointerException and otherwise behaves like its
 * parent.
 */
package com.velralio.hotel.baidulbs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 屏蔽stopScroll中抛出的空指针异常
 */
public class CompatRecycleView extends RecyclerView {
    public CompatRecycleView(Context context) {
        super(context);
    }

    @Override
    public void stopScroll() {
        // Only NullPointerException is caught, so other exceptions still propagate.
        try {
            super.stopScroll();
        } catch (NullPointerException e) {
            // 忽略空指针异常
        }
    }

    public CompatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
