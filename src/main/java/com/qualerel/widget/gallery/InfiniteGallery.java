/*
 * Gallery that moves one item per fling and can jump back from the first item. onFling turns the
 * swipe into a DPAD key press, so a fling moves the selection by one position whatever its
 * velocity. If the selection then lands on position 0, it jumps to position galleryCount. The
 * caller must set galleryCount; with a count of 0 or 1 no jump happens.
 */
package com.qualerel.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.qualerel.utils.LogCat;

/**
 * 使用Android自带Gallery组件，实现无限循环滚动
 */
public class InfiniteGallery extends Gallery{

    private int galleryCount;

    public int getGalleryCount() {
        return galleryCount;
    }

    public void setGalleryCount(int galleryCount) {
        this.galleryCount = galleryCount;
    }

    public InfiniteGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InfiniteGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteGallery(Context context) {
        super(context);
    }
    /**
     * 方向判断
     */
    private  boolean isFlingForward(MotionEvent e1, MotionEvent e2)
    {
        if(e2.getX() > e1.getX())
            return true;
        return false;
    }
    /**
     * 捕捉　Fling事件
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe to the right (end x greater than start x) maps to DPAD_LEFT and selects the
        // previous item; a swipe to the left selects the next one.
        onKeyDown(isFlingForward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        if(this.getSelectedItemPosition() == 0 && galleryCount > 1)
            try
            {
                // Any exception from the jump is logged and swallowed, so the fling still reports
                // itself handled.
                this.setSelection(galleryCount);
            }
            catch (Exception e)
            {
                LogCat.e("InfiniteGallery", e.getMessage());
            }
        return true;
    }
    /**
     * 捕捉　Scroll事件
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);

    }

}
