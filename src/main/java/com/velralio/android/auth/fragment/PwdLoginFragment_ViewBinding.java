/*
 * Binds views from a source view hierarchy into the fields of a PwdLoginFragment and attaches
 * click listeners to three of them, each forwarding to the fragment's onViewClick. Each forwarded
 * click sits between NBSActionInstrumentation enter and exit calls. The constructor does all
 * lookups and wiring up front. unbind undoes it once: it nulls the fragment's fields and detaches
 * the listeners, and the nulled target field makes any second call throw.
 */
package com.velralio.android.auth.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PwdLoginFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards, which is how unbind detects a repeated
     * call.
     */
    private PwdLoginFragment target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners later.
     */
    private View loginBtnView;

    private View showPwdView;

    /**
     * The image-code refresh view has no matching field on the fragment, so this reference is the
     * only way unbind can reach its listener.
     */
    private View changeImgCodeView;

    @UiThread
    public PwdLoginFragment_ViewBinding(final PwdLoginFragment target, View source) {
        this.target = target;

        View view;
        // In Butter Knife, findRequiredViewAsType fails if the id is absent or the view has
        // another type, and the quoted description goes into that error.
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phoneText'", EditTextWithDel.class);
        target.pwdText = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'pwdText'", EditTextWithDel.class);
        target.checkCodeText = Utils.findRequiredViewAsType(source, R.id.login_checkcode_input, "field 'checkCodeText'", EditTextWithDel.class);
        target.phoneLine = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'phoneLine'", ProgressBar.class);
        target.pwdLine = Utils.findRequiredViewAsType(source, R.id.line_pwd, "field 'pwdLine'", ProgressBar.class);
        target.checkCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_checkcode_container, "field 'checkCodeLayout'", LinearLayout.class);
        target.checkCodeIv = Utils.findRequiredViewAsType(source, R.id.login_checkcode_image, "field 'checkCodeIv'", ImageView.class);
        // Clickable views use findRequiredView and then castView in two steps, because the same
        // view object also needs the listener and is stored below.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'loginBtn' and method 'onViewClick'");
        target.loginBtn = Utils.castView(view, R.id.tv_login, "field 'loginBtn'", TextView.class);
        loginBtnView = view;
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before they reach
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls bracket the forwarded click so the instrumentation
                // library can attribute the handling to this view.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Lookup order in the constructor does not matter, because each view is found
        // independently in source.
        target.checkCodeLine = Utils.findRequiredViewAsType(source, R.id.line_checkcode, "field 'checkCodeLine'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ctv_show_pwd, "field 'showPwdCtv' and method 'onViewClick'");
        target.showPwdCtv = Utils.castView(view, R.id.ctv_show_pwd, "field 'showPwdCtv'", CheckedTextView.class);
        showPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.errorMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'errorMsgTv'", TextView.class);
        // This view is bound only for its click, and its description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_change_img_code, "method 'onViewClick'");
        changeImgCodeView = view;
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
        // Reads target into a local and clears the field before anything else, so a second unbind
        // hits the IllegalStateException.
        PwdLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneText = null;
        target.pwdText = null;
        target.checkCodeText = null;
        target.phoneLine = null;
        target.pwdLine = null;
        target.checkCodeLayout = null;
        target.checkCodeIv = null;
        target.loginBtn = null;
        target.checkCodeLine = null;
        target.showPwdCtv = null;
        target.errorMsgTv = null;

        // Detaching the listeners drops the anonymous classes' captured reference to the fragment,
        // so the views no longer keep it reachable.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        showPwdView.setOnClickListener(null);
        showPwdView = null;
        changeImgCodeView.setOnClickListener(null);
        changeImgCodeView = null;
    }
}
