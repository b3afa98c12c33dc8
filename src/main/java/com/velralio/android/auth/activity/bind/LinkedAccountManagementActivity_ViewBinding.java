/*
 * Connects LinkedAccountManagementActivity's three fields and four click targets to views of the
 * inflated layout, and releases them in unbind. The constructor reuses one local variable for each
 * lookup in turn and keeps each clicked view in its own field so its listener can be cleared
 * later. It gives every click target a debounced listener that calls onViewClick between
 * click-tracing calls. The two description views are looked up only for clicks and never stored on
 * the activity.
 */
package com.velralio.android.auth.activity.bind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LinkedAccountManagementActivity_ViewBinding implements Unbinder {

    private LinkedAccountManagementActivity target;

    /**
     * Kept so unbind can detach every listener; the activity fields alone would not reach the two
     * description views.
     */
    private View wxBindBtnView;
    private View tcBindBtnView;
    private View descriptionView;
    private View descriptionCloseView;

    @UiThread
    public LinkedAccountManagementActivity_ViewBinding(LinkedAccountManagementActivity target, View view) {
        this.target = target;
        target.descriptionLayout = Utils.findRequiredViewAsType(view, R.id.fl_bind_description_layout, "field 'descriptionLayout'", FrameLayout.class);

        // The WeChat button is both a field and a click target, so one required lookup serves
        // both; a missing view fails here with the quoted description.
        View view2 = Utils.findRequiredView(view, R.id.tv_wx_bind_btn, "field 'wxBindBtn' and method 'onViewClick'");
        target.wxBindBtn = Utils.castView(view2, R.id.tv_wx_bind_btn, "field 'wxBindBtn'", TextView.class);
        wxBindBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Same pattern for the tc button; the shared handler tells the two buttons apart by view
        // id.
        view2 = Utils.findRequiredView(view, R.id.tv_tc_bind_btn, "field 'tcBindBtn' and method 'onViewClick'");
        target.tcBindBtn = Utils.castView(view2, R.id.tv_tc_bind_btn, "field 'tcBindBtn'", TextView.class);
        tcBindBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Click-only views: no activity field, just a listener routed to the shared handler.
        view2 = Utils.findRequiredView(view, R.id.tv_bind_description, "method 'onViewClick'");
        descriptionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.iv_bind_description_close, "method 'onViewClick'");
        descriptionCloseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LinkedAccountManagementActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.descriptionLayout = null;
        target.wxBindBtn = null;
        target.tcBindBtn = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity after unbinding.
        wxBindBtnView.setOnClickListener(null);
        wxBindBtnView = null;
        tcBindBtnView.setOnClickListener(null);
        tcBindBtnView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        descriptionCloseView.setOnClickListener(null);
        descriptionCloseView = null;
    }
}
