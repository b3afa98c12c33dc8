/*
 * Wires LoginActivity's views to it using Butter Knife's binding pattern. The constructor looks up
 * seven views in the given source layout and stores the WeChat layout and the agreement checkbox
 * into the activity's fields. It gives each of the seven views a debouncing listener that forwards
 * to LoginActivity.onClick. Each found view is also kept here so unbind can detach its listener
 * later; unbind works once, and a second call throws.
 */
package com.velralio.android.auth.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.flyco.roundview.RoundFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private LoginActivity target;

    private View viewWechatLogin;
    private View viewAgree;
    private View viewPhoneLogin;
    private View viewBack;
    private View viewRegister;
    private View viewSecret;
    private View viewService;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // and castView fails if the view is not a RoundFrameLayout, so a layout mismatch shows up
        // at bind time.
        view = Utils.findRequiredView(source, R.id.fl_we_chat_login_layout, "field 'wechatLoginLayout' and method 'onClick'");
        target.wechatLoginLayout = Utils.castView(view, R.id.fl_we_chat_login_layout, "field 'wechatLoginLayout'", RoundFrameLayout.class);
        viewWechatLogin = view;
        // The debouncing listener drops rapid repeat clicks, and the tracing enter and exit calls
        // wrap the forward to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Here target is the constructor parameter captured by the listener, not the
                // field. Clearing the field in unbind therefore does not release the activity;
                // removing the listeners does.
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_agree, "field 'agreeCb' and method 'onClick'");
        target.agreeCb = Utils.castView(view, R.id.cb_agree, "field 'agreeCb'", CheckBox.class);
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The remaining five views only need click handling, so no activity field receives them.
        view = Utils.findRequiredView(source, R.id.fl_phone_login_layout, "method 'onClick'");
        viewPhoneLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_secret, "method 'onClick'");
        viewSecret = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind throws before it touches the views below.
        this.target = null;

        target.wechatLoginLayout = null;
        target.agreeCb = null;

        // Each listener holds the activity, so each one is removed before the view reference is
        // dropped.
        viewWechatLogin.setOnClickListener(null);
        viewWechatLogin = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
        viewPhoneLogin.setOnClickListener(null);
        viewPhoneLogin = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewSecret.setOnClickListener(null);
        viewSecret = null;
        viewService.setOnClickListener(null);
        viewService = null;
    }
}
