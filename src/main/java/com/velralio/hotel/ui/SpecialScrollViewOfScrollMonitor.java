package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SpecialScrollViewOfScrollMonitor extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnMonitorScrollStateListener {
        void onScrollChanged();
    }

    private OnScrollListener onScrollListener;
    private OnMonitorScrollStateListener onMonitorScrollStateListener;

    public SpecialScrollViewOfScrollMonitor(Context context) {
        super(context);
    }

    public SpecialScrollViewOfScrollMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnMonitorScrollStateListener(OnMonitorScrollStateListener listener) {
        this.onMonitorScrollStateListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (onMonitorScrollStateListener != null) {
            onMonitorScrollStateListener.onScrollChanged();
        }
    }
}
