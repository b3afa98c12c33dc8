package com.velralio.lib.ui.view.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The pages' immersive status bar: the window draws under a transparent status bar, and a view at the top of the
 * page (as tall as the status bar) carries the colour, with dark or light status bar icons.
 */
public class StatusBarUtil {

    /** The status bar's height in pixels (0 when the system does not say). */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The window draws under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void initStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /** Dark icons on a light bar, or light icons on a dark one. */
    public static void setDarkIcons(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Colours the status bar through the page's status bar view.
     *
     * @param statusBarView the view under the status bar (made as tall as the bar), or null to colour the window's bar
     * @param fullscreen    the page draws under the status bar (the view shows); else the view is hidden
     * @param darkIcons     dark status bar icons
     */
    public static void updateStatusBar(Activity activity, View statusBarView, boolean fullscreen, int color,
                                       boolean darkIcons) {
        if (activity == null) {
            return;
        }
        if (statusBarView != null) {
            fitHeight(activity, statusBarView);
            statusBarView.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
            statusBarView.setBackgroundColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        setDarkIcons(activity, darkIcons);
    }

    /**
     * Colours the page's status bar view, fading from its present colour when animated.
     *
     * @param tint whether the status bar is coloured at all (else the view is hidden)
     */
    public static void applyStatusBar(Activity activity, View statusBarView, boolean tint, int color,
                                      boolean animate) {
        if (activity == null || statusBarView == null) {
            return;
        }
        fitHeight(activity, statusBarView);
        if (!tint) {
            statusBarView.setVisibility(View.GONE);
            return;
        }
        statusBarView.setVisibility(View.VISIBLE);
        Drawable background = statusBarView.getBackground();
        if (animate && background instanceof ColorDrawable) {
            android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofArgb(
                    ((ColorDrawable) background).getColor(), color);
            animator.addUpdateListener(a -> statusBarView.setBackgroundColor((Integer) a.getAnimatedValue()));
            animator.setDuration(300);
            animator.start();
        } else {
            statusBarView.setBackgroundColor(color);
        }
    }

    /** Moves the title bar below the status bar (adds the bar's height to its top padding). */
    public static void fitStatusBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height, titleBar.getPaddingRight(),
                titleBar.getPaddingBottom());
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            titleBar.setLayoutParams(params);
        }
    }

    private static void fitHeight(Activity activity, View statusBarView) {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        int height = getStatusBarHeight(activity);
        if (params != null && params.height != height) {
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }
}
