/*
 * Draws a caller-supplied Drawable across the fraction currentProgress/maxProgress of the padded
 * width, at the full padded height. Nothing is drawn until a drawable is set and the view has a
 * positive measured size.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class SimpleHorizontalProgressBar extends View {
    /**
     * 进度条达到的最大值
     */
    private int maxProgress = 100;
    /**
     * 进度条的当前进度
     */
    private int currentProgress = 0;
    /**
     * 进度条drawable
     */
    Drawable barDrawable;

    /**
     * 控件测量宽高
     */
    private int barWidth;

    private int barHeight;

    public SimpleHorizontalProgressBar(Context context) {
        super(context);
    }

    public SimpleHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barDrawable != null && barWidth > 0 && barHeight > 0) {
            // Progress outside 0..maxProgress draws nothing rather than being clamped.
            if (currentProgress > maxProgress || currentProgress < 0) {
                return;
            }
            int left = getPaddingLeft();
            // Example: width 220, padding 10 each side, progress 30 of 100 gives 200 * 30 / 100 =
            // 60 px. The double arithmetic is truncated to int.
            int width = (int) ((barWidth - getPaddingLeft() - getPaddingRight()) * currentProgress * 1.0 / maxProgress);
            int top = getPaddingTop();
            int height = barHeight - getPaddingTop() - getPaddingBottom();
            barDrawable.setBounds(left, top, left + width, top + height);
            barDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST and the suggested minimum
        // for UNSPECIFIED. The result is kept for onDraw.
        barWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        barHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(barWidth, barHeight);
    }

    public void setBarDrawable(Drawable barDrawable) {
        this.barDrawable = barDrawable;
    }

    /**
     * Only this setter invalidates; changes to the maximum or the drawable appear on the next
     * redraw.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
}
