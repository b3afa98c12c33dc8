/*
 * Resizes an activity's first content child while the soft keyboard is open, so the layout shrinks
 * to the visible window area instead of being covered. attach creates an instance whose
 * constructor registers a global layout listener on that child. The first layout records the
 * child's height. Each later change in visible height either sets the layout height to the visible
 * area, plus the status bar height when the content sits under the status bar, or restores the
 * recorded height.
 */
package com.velralio.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dp.android.elong.crash.LogWriter;

public class SoftHideKeyBoardUtil {

    // To use this class, simply invoke attach() on an Activity that already has its content view set.

    public static void attach(Activity activity) {
        // The object is not returned; it stays reachable through the listener registered in the
        // constructor, which is never removed.
        new SoftHideKeyBoardUtil(activity);
    }

    private View contentView;
    private int statusBarOffset;
    private int originalHeight;
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;
    private boolean isFirstLayout = true;

    private SoftHideKeyBoardUtil(Activity activity) {


        try {
            // The content view must already be set: otherwise getChildAt(0) returns null, and the
            // resulting exception is caught and logged, leaving the utility inactive.
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);

            ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The first callback captures the unshrunk height, which is used later to
                    // restore the layout when the keyboard hides.
                    if (isFirstLayout) {
                        originalHeight = contentView.getHeight();
                        isFirstLayout = false;
                    }
                    resizeForKeyboard();
                }
            });

            // The same params object is edited in place on every resize and then applied by
            // requestLayout.
            contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // The status bar covers the content only when it is translucent or the layout extends
            // under it; only then is its height added back while the keyboard shows.
            boolean underStatusBar = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                    || (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
            int statusBarResId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (underStatusBar && statusBarResId > 0) {
                statusBarOffset = activity.getResources().getDimensionPixelSize(statusBarResId);
            }

        } catch (Exception e) {
            LogWriter.logException("SoftHideKeyBoardUtil", 0, e);
        }

    }

    @SuppressWarnings("deprecation")
    private void resizeForKeyboard() {
        try {

            int visibleHeight = getVisibleHeight();
            // Skips layouts whose visible height has not changed; this also keeps the relayout
            // triggered below from resizing again, since it reports the same height.
            if (visibleHeight == lastVisibleHeight) {
                return;
            }

            int rootHeight = contentView.getRootView().getHeight();
            int heightDelta = rootHeight - visibleHeight;
            // 可见区域减少超过四分之一时认为软键盘已弹出
            if (heightDelta > (rootHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = rootHeight - heightDelta + statusBarOffset;
                } else {
                    contentParams.height = rootHeight - heightDelta;
                }
            } else {
                contentParams.height = originalHeight;
            }

            contentView.requestLayout();

            lastVisibleHeight = visibleHeight;
        } catch (Exception e) {
            LogWriter.logException("SoftHideKeyBoardUtil", 0, e);
        }

    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        if (contentView != null) {
            contentView.getWindowVisibleDisplayFrame(r);
        }
        // Without a content view, the empty Rect gives 0.
        return r.bottom - r.top;
    }

}
