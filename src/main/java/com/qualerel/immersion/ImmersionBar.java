/*
 * Builds a fluent status bar configuration for one activity: with() creates it and the setters
 * record options. applyStatusBarMode makes the window draw behind a transparent status bar and
 * applies the dark-font request through StatusViewController. It then records which mode took
 * effect and pads the layout. applyPadding first undoes any padding it added before. It then picks
 * a view and a height from the mode, the custom padding view and the fit flags, and asks the
 * controller to expand that view. paddingView and paddingHeight remember the last padding so it
 * can be removed exactly once.
 */
package com.qualerel.immersion;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qualerel.immersion.cutout.CutoutDetector;

public class ImmersionBar {
    private Activity activity;
    // 修改内容的
    private ViewGroup contentRoot;
    private Window window;
    private ViewGroup paddingView;
    // customPaddingView是用户指定的需要添加内间距的视图
    private ViewGroup customPaddingView;
    /**
     * Used only when greater than zero; otherwise the status bar height is used.
     */
    private int customPaddingHeight = -1;
    // paddingHeight表示内间距的高度
    private int paddingHeight;
    // 状态栏颜色
    private int backgroundColor = -1;
    // 状态栏背景图
    private Drawable backgroundDrawable;

    private StatusViewController statusViewController;
    // status bar 切换的模式 (1: 厂商方式设置字体成功, 2: 通过状态栏视图实现暗色)
    private int statusBarMode = -1;
    // 是否有fit屏幕
    private boolean fitNavigationBar = false;
    // 是否将会填充到挖孔部分
    private boolean fitsCutout = false;
    // 是否显示暗字体
    private boolean darkFont = true;
    // 应用填充
    private boolean applyPaddingEnabled = true;
    /**
     * True only when a view actually received positive padding; while it is true, applyPadding
     * does nothing, so padding is never added twice.
     */
    private boolean paddingApplied = false;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        window = activity.getWindow();
        // The status view and the padded child both live under this content root.
        contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
        statusViewController = new StatusViewController(activity, window);
        new CutoutDetector();
    }

    /**
     * 初始化，关联activity
     *
     * @param activity 当前activity实例
     * @return
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * 应用背景颜色
     */
    private void applyBackgroundColor() {
        if (backgroundDrawable != null) {
            statusViewController.setStatusDrawable(backgroundDrawable);
        } else {
            // A color is used only when it is greater than zero; otherwise the immersion_white
            // resource is applied.
            if (backgroundColor > 0) {
                statusViewController.setStatusColor(backgroundColor);
            } else {
                statusViewController.setStatusColor(activity.getResources().getColor(R.color.immersion_white));
            }
        }
    }

    /**
     * 应用沉浸式模式
     */
    private void applyWindowFlags() {
        if (window == null) {
            return;
        }
        if (!ImmersionUtil.isSupported()) {
            return;
        }
        // Lollipop and later lay the decor out under a transparent status bar; older versions fall
        // back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // 强制内容显示在状态栏之下,状态栏不会被隐藏,但是activity的布局会扩展到状态栏之下
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 支持系统栏背景颜色修改
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int oldStatusColor = window.getStatusBarColor();
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 设置状态栏透明
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }


    /**
     * 移除状态栏颜色
     */
    private void removeStatusView() {
        statusViewController.removeStatusView();
    }

    /**
     * 1:直接沉浸模式应用,状态栏字体为深色
     *
     * @return
     */
    public ImmersionBar applyStatusBarMode() {
        // 第一步 先判断设备是否支持状态栏更改
        if (!ImmersionUtil.isSupported()) {
            //  不支持状态栏设置则直接返回,不更改状态栏模式,
            return this;
        }
        // 第二步 应用沉浸模式
        applyWindowFlags();
        // 第三步修改字体模式为 黑色
        int mode = applyDarkFont();
        // 第四步修改当前模式为new statusBarMode (0 表示状态未变化)
        statusBarMode = (mode == 0 ? statusBarMode : mode);
        // Reset so that the following applyPadding recomputes the padding for the new mode.
        paddingApplied = false;

        applyPadding();

        return this;
    }

    /**
     * 应用黑色字体到状态栏上
     * @return 执行状态栏颜色修改的模式
     */
    public int applyDarkFont() {
        return statusViewController.applyDarkFont(darkFont);
    }

    public ImmersionBar setDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * 设置标题栏的父view
     *
     * @param customPaddingView 实例
     */
    public ImmersionBar setCustomPaddingView(ViewGroup customPaddingView) {
        this.customPaddingView = customPaddingView;
        return this;
    }

    /**
     * 应用内边距
     *
     * @return
     */
    public ImmersionBar applyPadding() {
        if (!paddingApplied) {
            // 恢复标题栏之前的更改
            clearPadding(statusBarMode != 2);
            updatePadding(statusBarMode);
            paddingApplied = paddingView != null && paddingHeight > 0;
        }
        return this;
    }

    /**
     * 从paddingView中移除填充并移除状态视图
     *
     * @return
     */
    private ImmersionBar clearPadding(boolean notClearMode) {
        if (notClearMode) {
            // 移除状态视图
            removeStatusView();
        }
        // Undoes the last expansion; with a null view or a height of -1 this is a no-op, so the
        // first call changes nothing.
        statusViewController.shrinkPadding(paddingView, paddingHeight);
        paddingHeight = -1;
        paddingView = null;
        return this;
    }

    /**
     * 更新padding
     *
     * @param statusBarMode 要应用的状态bar mode
     */
    private void updatePadding(int statusBarMode) {
        if (contentRoot == null) {
            return;
        }
        // Modes other than 1 and 2 leave paddingView null, so nothing is expanded.
        if (statusBarMode == 1) {
            if (customPaddingView != null) {
                paddingView = customPaddingView;
                paddingHeight = customPaddingHeight > 0
                        ? customPaddingHeight : ImmersionUtil.getStatusBarHeight(activity);
            } else if (fitsCutout || fitNavigationBar) {
                applyBackgroundColor();
                // The first child of the content root is the activity's own layout root.
                paddingView = (ViewGroup) contentRoot.getChildAt(0);
                paddingHeight = ImmersionUtil.getStatusBarHeight(activity);
                // Example: a status bar height of 24 plus a cutout height of 30 gives 54 of top
                // padding.
                paddingHeight += fitsCutout ? ImmersionUtil.getCutoutHeight(activity) : 0;
            }
        } else if (statusBarMode == 2) {
            if (customPaddingView != null) {
                paddingView = customPaddingView;
                paddingHeight = customPaddingHeight > 0
                        ? customPaddingHeight
                        // 获取状态栏的高度
                        : ImmersionUtil.getStatusBarHeight(activity);
            } else if (fitsCutout || fitNavigationBar) {
                paddingView = (ViewGroup) contentRoot.getChildAt(0);
                paddingHeight = ImmersionUtil.getStatusBarHeight(activity);
                // 如果有挖孔,那么加上挖孔的大小
                paddingHeight += fitsCutout ? ImmersionUtil.getCutoutHeight(activity) : 0;
            }
        }
        if (applyPaddingEnabled) {
            // A null paddingView or a non-positive height makes this a no-op, which leaves
            // paddingApplied false.
            statusViewController.expandPadding(paddingView, paddingHeight);
        }
    }
}
