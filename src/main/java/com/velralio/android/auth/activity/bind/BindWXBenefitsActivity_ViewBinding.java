/*
 * Connects BindWXBenefitsActivity's two fields and its click handler to views of the inflated
 * layout, and undoes this in unbind. The constructor looks up both required views and keeps the
 * button so its listener can be removed later. It routes debounced clicks to onViewClick, wrapped
 * in click-tracing calls.
 */
package com.velralio.android.auth.activity.bind;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BindWXBenefitsActivity_ViewBinding implements Unbinder {

    private BindWXBenefitsActivity target;

    private View bindBtnView;

    @UiThread
    public BindWXBenefitsActivity_ViewBinding(BindWXBenefitsActivity target, View view) {
        this.target = target;
        target.benefitLayout = Utils.findRequiredViewAsType(view, R.id.ll_bind_wx_benefit_layout, "field 'benefitLayout'", LinearLayout.class);

        // One required lookup serves both the bindBtn field and the click listener; a missing view
        // fails with the quoted description.
        View view2 = Utils.findRequiredView(view, R.id.rv_bind_wx_btn, "field 'bindBtn' and method 'onViewClick'");
        target.bindBtn = Utils.castView(view2, R.id.rv_bind_wx_btn, "field 'bindBtn'", RoundTextView.class);
        bindBtnView = view2;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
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
        BindWXBenefitsActivity target = this.target;
        // unbind may run only once; a second call throws because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.benefitLayout = null;
        target.bindBtn = null;
        // The listener is detached before the reference is dropped, so the view no longer calls
        // into the activity.
        bindBtnView.setOnClickListener(null);
        bindBtnView = null;
    }
}
