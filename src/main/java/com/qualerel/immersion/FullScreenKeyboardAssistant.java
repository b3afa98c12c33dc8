/*
 * Resizes a content view so it stays above the soft keyboard. On each global layout,
 * ContentLayoutListener records the view's height once and then calls adjustContentHeight. That
 * method compares the window's visible frame with the root view's height. It either shrinks the
 * layout params height to the visible area or restores the recorded height. contentView and
 * contentParams must be set before the listener first runs.
 */
package com.qualerel.immersion;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class FullScreenKeyboardAssistant {
    private FrameLayout.LayoutParams contentParams;
    View contentView;
    private int lastVisibleHeight;

    // statusBarHeight表示状态栏的高度
    private int statusBarHeight;
    /**
     * When true, the next global layout records the content view's current height as
     * originalHeight.
     */
    boolean needsHeightCapture;
    int originalHeight;

    /**
     * 重新调整根布局的高度
     */
    final void adjustContentHeight() {
        // visibleHeight即弹出输入框后「见」到的高度
        int visibleHeight = getVisibleHeight();
        // Unchanged visible heights are skipped, so the same keyboard state does not trigger
        // repeated requestLayout calls.
        if (visibleHeight != lastVisibleHeight) {
            // rootHeight即根布局的高度
            int rootHeight = contentView.getRootView().getHeight();
            int heightDifference = rootHeight - visibleHeight;
            // Example: a root of 2000 and a visible height of 1200 give a difference of 800, which
            // is above 500, so the height becomes 1200 (plus statusBarHeight on KitKat and later);
            // a visible height of 1950 gives 50 and restores originalHeight.
            if (heightDifference > (rootHeight / 4)) {
                // heightDifference超过根布局高度的四分之一，即软键盘弹出
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = rootHeight - heightDifference + statusBarHeight;
                } else {
                    contentParams.height = rootHeight - heightDifference;
                }
            } else {
                // 软键盘收回，恢复初始高度
                contentParams.height = originalHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The visible height is the part of the window frame not covered by system windows such as
        // the keyboard.
        return r.bottom - r.top;
    }

    static class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        FullScreenKeyboardAssistant assistant;

        ContentLayoutListener(FullScreenKeyboardAssistant assistant) {
            this.assistant = assistant;
        }

        @Override
        public void onGlobalLayout() {
            if (this.assistant.needsHeightCapture) {
                this.assistant.originalHeight = this.assistant.contentView.getHeight();
                this.assistant.needsHeightCapture = false;
            }
            this.assistant.adjustContentHeight();
        }
    }
}
