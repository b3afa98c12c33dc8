/*
 * Base for dialogs that sit at the bottom of the screen at full width, with no title bar and a
 * transparent window background. The constructor builds the view through setupContentView, which
 * inflates the layout from the subclass's getLayoutId. Helpers report the status bar height and
 * the usable screen height.
 */
package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 底部全宽对话框基类
 */

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
        // Runs during construction of the subclass, so getLayoutId is called before the subclass's
        // own fields are initialized and must not depend on them; the requestWindowFeature call
        // inside also has to come before setContentView.
        setContentView(setupContentView(context));
    }

    /***
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the system dimen by name and returns 0 when the resource is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public View setupContentView(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        final WindowManager windowManager = getWindow().getWindowManager();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        final int screenHeight = metrics.heightPixels;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return contentView;
    }

    /**
     * 获取可用高度（屏幕高度减去状态栏高度）
     */
    public int getAvailableHeight(Context context) {
        WindowManager wm = getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1920-pixel-tall display with a 63-pixel status bar gives 1857.
        return outMetrics.heightPixels - getStatusBarHeight(context);
    }


    public abstract int getLayoutId();
}
