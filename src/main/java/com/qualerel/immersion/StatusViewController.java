/*
 * Owns one status view: a plain View added to the activity's content FrameLayout at the status
 * bar's height. It colors that view, fills it with a drawable, shows it, hides it or removes it.
 * It also shifts a given view's top padding and fixed height by a value. It applies dark status
 * bar text, first through StatusBarSetter and otherwise by showing a semi-transparent tint in the
 * status view. lastDarkFont remembers the last request, so repeats return early.
 */
package com.qualerel.immersion;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qualerel.immersion.modesettter.StatusBarSetter;

public class StatusViewController {

    /**
     * Holds a color resource id, which is resolved with getColor each time it is used.
     */
    private final int defaultColor = R.color.immersion_black_50;
    private Activity activity;
    private Window window;
    private StatusBarSetter barSetter;
    private ViewGroup contentView;
    private View statusView;
    /**
     * Null until the first applyDarkFont call, so that call always proceeds.
     */
    private Boolean lastDarkFont;

    public StatusViewController(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
        this.contentView = (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * 设置状态栏背景颜色
     *
     * @param color 状态栏颜色
     */
    public void setStatusColor(int color) {
        if (activity == null) {
            return;
        }
        if (statusView == null) {
            // This local shadows the field; addStatusView stores it into the field.
            View statusView = new View(activity);
            statusView.setBackgroundColor(color);
            addStatusView(statusView);
        } else {
            statusView.setBackgroundColor(color);
        }
    }

    /**
     * @param paddingView  需要调整padding的布局
     * @param paddingValue 减的padding值
     */
    public void shrinkPadding(ViewGroup paddingView, int paddingValue) {
        if (paddingView != null && paddingValue > 0) {
            ViewGroup.LayoutParams layoutParams = paddingView.getLayoutParams();
            // Only an explicit positive height is reduced; MATCH_PARENT and WRAP_CONTENT are
            // negative and left alone. Example: a height of 100 and a top padding of 30 with a
            // value of 24 become 76 and 6.
            if (layoutParams.height > 0) {
                layoutParams.height -= paddingValue;
                paddingView.setLayoutParams(layoutParams);
            }
            paddingView.setPadding(paddingView.getPaddingLeft(),
                    paddingView.getPaddingTop() - paddingValue,
                    paddingView.getPaddingRight(),
                    paddingView.getPaddingBottom());
        }
    }

    /**
     * 设置状态栏背景资源
     *
     * @param drawable 以Drawable的形式读取
     */
    public void setStatusDrawable(Drawable drawable) {
        if (activity != null && drawable != null) {
            if (statusView == null) {
                View statusView = new View(activity);
                statusView.setBackground(drawable);

                addStatusView(statusView);
            } else {
                statusView.setBackground(drawable);
            }
        }
    }

    /**
     * 是否显示状态栏
     *
     * @param visible show or dismiss
     */
    public void setStatusVisible(boolean visible) {
        if (statusView != null) {
            // Returns early when the view is already in the requested state.
            if ((visible && statusView.getVisibility() == View.VISIBLE)
                    || (!visible && statusView.getVisibility() == View.GONE)) {
                return;
            }
            statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 添加状态栏视图
     *
     * @param statusView 添加到contentView上的状态栏视图
     */
    public void addStatusView(View statusView) {
        // Nothing is added on unsupported devices, so setStatusColor then leaves statusView null.
        if (activity != null && statusView != null && ImmersionUtil.isSupported()) {
            //  移除老版本状态栏视图,替换为新的状态栏.
            if (this.statusView != null) {
                // Only one status view is kept, so the old one is detached first.
                removeStatusView();
            }
            this.statusView = statusView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 给View设置一个id.
                statusView.setId(View.generateViewId());
            }
            int height = ImmersionUtil.getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // It is added as the last child, so the content FrameLayout draws it over the activity
            // layout at the top edge.
            contentView.addView(statusView, params);
        }
    }

    /**
     * @param paddingView  需要调整padding的布局
     * @param paddingValue 加的padding值 添加过程中处理了原有view的padding值和height值
     */
    public void expandPadding(ViewGroup paddingView, int paddingValue) {
        if (paddingView != null && paddingValue > 0) {
            ViewGroup.LayoutParams layoutParams = paddingView.getLayoutParams();
            // This mirrors shrinkPadding: a height of 200 and a top padding of 0 with a value of
            // 24 become 224 and 24.
            if (layoutParams.height > 0) {
                layoutParams.height += paddingValue;
                paddingView.setLayoutParams(layoutParams);
            }
            paddingView.setPadding(paddingView.getPaddingLeft(),
                    paddingView.getPaddingTop() + paddingValue,
                    paddingView.getPaddingRight(),
                    paddingView.getPaddingBottom());
        }
    }

    /**
     * 移除已添加的状态栏
     */
    public void removeStatusView() {
        // The status view is removed whether it is shown or hidden.
        if (statusView != null) {
            contentView.removeView(statusView);
            statusView = null;
        }
    }

    /**
     * @param darkFont 设置是否要字体设置黑色
     * @return 申请的结果 (-1: 不支持, 0: 状态未变化, 1: 厂商方式设置成功, 2: 通过状态栏视图实现)
     */
    public int applyDarkFont(boolean darkFont) {
        // Return codes are -1 for unsupported, 0 for unchanged, 1 when StatusBarSetter succeeded
        // and 2 when the tint view is used.
        if (!ImmersionUtil.isSupported()) {
            return -1;
        }
        if (barSetter == null) {
            barSetter = new StatusBarSetter();
        }

        // lastDarkFont is updated before the setter runs, so repeating the same value returns 0
        // even when the earlier attempt fell back to the tint view.
        if (lastDarkFont != null && lastDarkFont == darkFont) {
            //  已经是所需状态，直接返回
            return 0;
        } else {
            lastDarkFont = darkFont;
        }

        // 如果通过特殊方式设置状态栏黑色字体则直接返回
        if (barSetter.setDarkFont(window, darkFont)) {
            return 1;
        }

        // 对于一些修改文字颜色无效果的机型通过填充statusView的方式来实现暗色效果
        // 在状态栏位置添加同样高度的黑色半透明view来实现统一的视觉效果。
        if (!darkFont) {
            // 仅仅是隐藏statusView即可
            setStatusVisible(false);
        } else {
            // Without a status view, setStatusColor creates one; an existing view is recolored and
            // shown.
            if (statusView == null) {
                setStatusColor(activity.getResources().getColor(defaultColor));
            } else {
                statusView.setBackgroundColor(activity.getResources().getColor(defaultColor));
                setStatusVisible(true);
            }
        }
        return 2;
    }
}
