/*
 * Connects eight views of LoginForgetPasswordNewActivity to its onViewClick method. The
 * constructor finds each required view in the source layout, keeps a reference to it, and installs
 * a debouncing listener that forwards the click between tracing enter and exit calls. No view is
 * stored on the activity itself, so binding only adds click handling. unbind detaches all eight
 * listeners and drops the references, and it throws if the bindings were already cleared.
 */
package com.velralio.android.auth.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoginForgetPasswordNewActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, so a later unbind call sees this and throws.
     */
    private LoginForgetPasswordNewActivity target;

    /**
     * One reference per bound view, kept only so that unbind can remove its listener.
     */
    private View viewTipTel;
    private View viewAreaCode;
    private View viewSubmit;
    private View viewCheckCodeImage;
    private View viewDynamicCode;
    private View viewShowPwd;
    private View viewStepOneNext;
    private View viewStepTwoNext;

    @UiThread
    public LoginForgetPasswordNewActivity_ViewBinding(LoginForgetPasswordNewActivity target, View source) {
        this.target = target;

        View view;
        // A missing id fails here with a message naming onViewClick, because findRequiredView
        // requires each view to exist in the layout.
        view = Utils.findRequiredView(source, R.id.forgetpwd_tip_tel, "method 'onViewClick'");
        viewTipTel = view;
        // The debouncing listener ignores rapid repeat clicks before anything reaches the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // All eight views forward to the same handler, so onViewClick has to tell them
                // apart by the clicked view's id.
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area_code, "method 'onViewClick'");
        viewAreaCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetpwd_submit, "method 'onViewClick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetpwd_checkcode_image, "method 'onViewClick'");
        viewCheckCodeImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgetpwd_dynamic_code, "method 'onViewClick'");
        viewDynamicCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_show_pwd, "method 'onViewClick'");
        viewShowPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.awtv_step_one_next, "method 'onViewClick'");
        viewStepOneNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.awtv_step_two_next, "method 'onViewClick'");
        viewStepTwoNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginForgetPasswordNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the listeners are removed, so a second call fails at the check above.
        this.target = null;

        // The anonymous listeners capture the constructor's target argument, so the activity stays
        // reachable from these views until each listener is set to null.
        viewTipTel.setOnClickListener(null);
        viewTipTel = null;
        viewAreaCode.setOnClickListener(null);
        viewAreaCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCheckCodeImage.setOnClickListener(null);
        viewCheckCodeImage = null;
        viewDynamicCode.setOnClickListener(null);
        viewDynamicCode = null;
        viewShowPwd.setOnClickListener(null);
        viewShowPwd = null;
        viewStepOneNext.setOnClickListener(null);
        viewStepOneNext = null;
        viewStepTwoNext.setOnClickListener(null);
        viewStepTwoNext = null;
    }
}
