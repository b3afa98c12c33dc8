/*
 * Shows a PopupWindow as a drop-down under an anchor view at the given offsets, and sizes it first
 * on newer Android versions.
 */
package com.velralio.myelong.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

/**
 * @Description: PopupWindow封装类
 */
public class PopupWindowUtils {

    public static void showPopupWindow(
            @NonNull PopupWindow popupWindow,
            @NonNull View anchor,
            int xoff,
            int yoff
    ) {
        // From API 24 on, the height is set to the space between the anchor's visible bottom edge
        // and the bottom of the display. For example, on a 1920-pixel display with an anchor
        // bottom at 400 it becomes 1520. Older versions keep the popup's own height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            popupWindow.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

}
