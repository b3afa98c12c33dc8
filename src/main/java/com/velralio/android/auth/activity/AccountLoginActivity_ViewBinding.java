/*
 * Connects AccountLoginActivity's annotated fields to views found by id under a source view. It
 * also routes clicks on the back, register, forget-password and switch views to the activity's
 * onViewClick. The constructor fills every field at once, and findRequiredView makes a missing id
 * fail at bind time rather than later. unbind reverses this by clearing the activity's fields,
 * detaching the four listeners and dropping its own references, and it may run only once.
 */
package com.velralio.android.auth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.velralio.android.auth.ui.AutoHeightViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AccountLoginActivity_ViewBinding implements Unbinder {
    private AccountLoginActivity target;

    /**
     * The views that have click handlers are kept here so unbind can detach their listeners after
     * the activity's fields are cleared.
     */
    private View backBtnView;
    private View registerBtnView;
    private View forgetPwdView;
    private View loginSwitchView;

    @UiThread
    public AccountLoginActivity_ViewBinding(AccountLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing or the view
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backBtn' and method 'onViewClick'");
        target.backBtn = Utils.castView(view, R.id.iv_back, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        // Each listener wraps the call in NBS click tracing, enter before and exit after. It
        // extends ButterKnife's debouncing base, so rapid repeat taps are dropped before reaching
        // onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onViewClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'registerBtn' and method 'onViewClick'");
        target.registerBtn = Utils.castView(view, R.id.tv_register, "field 'registerBtn'", TextView.class);
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onViewClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Views without a click handler are fetched and cast in a single call.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'viewPager'", AutoHeightViewPager.class);
        target.switchContainerLayout = Utils.findRequiredView(source, R.id.rl_switch_container, "field 'switchContainerLayout'");
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'forgetPwdTv' and method 'onViewClick'");
        target.forgetPwdTv = Utils.castView(view, R.id.tv_forget_pwd, "field 'forgetPwdTv'", TextView.class);
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onViewClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_login_way, "field 'loginSwitchTv' and method 'onViewClick'");
        target.loginSwitchTv = Utils.castView(view, R.id.tv_switch_login_way, "field 'loginSwitchTv'", TextView.class);
        loginSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onViewClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.loginTips = Utils.findRequiredViewAsType(source, R.id.login_tips, "field 'loginTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of clearing twice.
        AccountLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backBtn = null;
        target.registerBtn = null;
        target.viewPager = null;
        target.switchContainerLayout = null;
        target.forgetPwdTv = null;
        target.loginSwitchTv = null;
        target.loginTips = null;

        // Clearing the listeners releases the anonymous classes, which hold the activity through
        // the captured target.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        loginSwitchView.setOnClickListener(null);
        loginSwitchView = null;
    }
}
