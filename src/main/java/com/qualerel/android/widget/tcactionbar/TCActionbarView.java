/*
 * Base for the action bar wrappers. It holds the owning activity and two flags, and on initViews
 * applies immersive status bar mode through ImmersionBar. That step is skipped when immersion is
 * off or when the activity already shows a support action bar. Subclasses supply the bar's root
 * through getContentView, which both the immersion padding and the background color use.
 */
package com.qualerel.android.widget.tcactionbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.core.R;
import com.qualerel.immersion.ImmersionBar;

public abstract class TCActionbarView {
    public static final int defaultBarColor = R.color.main_white;
    public static final int defaultBackIcon = R.drawable.icon_back;

    public Activity activity;
    private boolean statusBarFit = true;
    private boolean immersive = false;

    public TCActionbarView(Activity act) {
        activity = act;
    }

    public TCActionbarView(Activity act, boolean flag, boolean isFit) {
        activity = act;
        immersive = flag;
        statusBarFit = isFit;
    }

    private void applyImmersion() {
        if (immersive == false)
            return;
        if (activity instanceof BaseActionBarActivity&&((BaseActionBarActivity) activity).getSupportActionBar() != null) {
            return;
        }
        ImmersionBar.with(activity)
                .setDarkFont(statusBarFit)
                .setCustomPaddingView((ViewGroup) getContentView())
                .applyStatusBarMode();
    }

    public void initViews(View contentView) {
        applyImmersion();
    }

    public abstract View getContentView();

    public ViewGroup getParentView() {
        return (ViewGroup) getContentView().getParent();
    }

    public void setBarBackgroundColor(int id) {
        // In immersive mode the bar's parent gets the color instead of the bar itself. id is a
        // color resource id such as defaultBarColor, not an ARGB value.
        if (immersive && getParentView() != null)
            getParentView().setBackgroundColor(activity.getResources().getColor(id));
        else if (getContentView() != null)
            getContentView().setBackgroundColor(activity.getResources().getColor(id));
    }
}
