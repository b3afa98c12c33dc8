package com.velralio.hotel.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtilsFor7 {

    public static void showAsDropDown(PopupWindow window, View anchor) {
        showAsDropDown(window, anchor, 0, 0);
    }

    /** From Android 7 a full-height popup covers its anchor when dropped down, so it is placed below the anchor by hand. */
    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            window.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, visible.left + xoff, visible.bottom + yoff);
        } else {
            window.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
