/*
 * Binds an AdvsActivity to its layout with ButterKnife. The constructor stores the pager, close
 * button and dot strip in the activity's fields, and sends debounced clicks on the close button to
 * onViewClick. unbind clears those fields and the listener once; a second call throws.
 */
package com.velralio.android.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AdvsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here makes a repeated unbind throw.
     */
    private AdvsActivity target;

    /**
     * The same view as closeIv, kept here so unbind can still detach the listener after clearing
     * the activity's field.
     */
    private View closeView;

    @UiThread
    public AdvsActivity_ViewBinding(final AdvsActivity target, View source) {
        this.target = target;

        target.advsVp = Utils.findRequiredViewAsType(source, R.id.advs_vp, "field 'advsVp'", ViewPager.class);
        View view;
        // close_iv is both a field and a click target, so it is found once as a plain view and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClick'");
        // castView throws, naming closeIv, if the found view is not an ImageView.
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        closeView = view;
        // Debouncing drops repeated taps in quick succession; the instrumentation calls bracket
        // each forwarded click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.dotLl = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'dotLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.advsVp = null;
        target.closeIv = null;
        target.dotLl = null;

        // Removing the listener drops the close view's path back to the activity through the
        // anonymous handler.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
