package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        boolean onRefresh(int mode);
    }

    protected T refreshableView;
    private final LoadingLayout headerLayout;
    private final int touchSlop;
    private int mode = 1;
    private int currentMode;
    private boolean refreshing;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean dragging;
    private float lastY;
    private float initialY;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, 1, "", "", "");
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    protected void setRefreshingInternal(boolean showHeader) {
        refreshing = true;
        if (showHeader && currentMode == 1) {
            headerLayout.showRefreshingLabel();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        headerLayout.resetPullLabel();
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing && disableScrollingWhileRefreshing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - lastY;
            if ((mode & 1) != 0 && dy > touchSlop && isReadyForPullDown()) {
                currentMode = 1;
                dragging = true;
            } else if ((mode & 2) != 0 && -dy > touchSlop && isReadyForPullUp()) {
                currentMode = 2;
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastY = event.getY();
                    int pulled = Math.round((initialY - lastY) / 2);
                    scrollTo(0, currentMode == 1 ? Math.min(pulled, 0) : Math.max(pulled, 0));
                    if (Math.abs(getScrollY()) >= headerLayout.getHeight()) {
                        headerLayout.showReleaseLabel();
                    } else {
                        headerLayout.showPullLabel();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(getScrollY()) >= headerLayout.getHeight() && onRefreshListener != null) {
                        if (onRefreshListener.onRefresh(currentMode)) {
                            setRefreshingInternal(true);
                        } else {
                            refreshing = true;
                        }
                    } else {
                        scrollTo(0, 0);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }
}
