package com.velralio.android.auth.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.auth.R;
import com.velralio.android.auth.ui.EditTextWithDel;

/**
 * Binds the views and click handlers of SmsLoginFragment's layout (its @BindView/@OnClick
 * annotations; butterknife-compiler does not run in this build). Unbind once, when the views go.
 */
public class SmsLoginFragment_ViewBinding implements Unbinder {
    private SmsLoginFragment target;

    private View getSmsCodeView;

    private View loginView;

    private View areaCodeView;

    @UiThread
    public SmsLoginFragment_ViewBinding(final SmsLoginFragment target, View source) {
        this.target = target;

        View view;
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.etwd_phone, "field 'phoneEt'", EditTextWithDel.class);
        target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.etwd_sms_code, "field 'smsCodeEt'", EditTextWithDel.class);
        target.phoneLine = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'phoneLine'", ProgressBar.class);
        target.smsCodeLine = Utils.findRequiredViewAsType(source, R.id.line_sms_code, "field 'smsCodeLine'", ProgressBar.class);
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        };
        view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getSmsCodeTv' and method 'onViewClick'");
        target.getSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'getSmsCodeTv'", TextView.class);
        getSmsCodeView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'loginTv' and method 'onViewClick'");
        target.loginTv = Utils.castView(view, R.id.tv_login, "field 'loginTv'", TextView.class);
        loginView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_show_areacode_pop, "field 'showAreaCodePop' and method 'onViewClick'");
        target.showAreaCodePop = Utils.castView(view, R.id.tv_show_areacode_pop, "field 'showAreaCodePop'", TextView.class);
        areaCodeView = view;
        view.setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsLoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.phoneEt = null;
        target.smsCodeEt = null;
        target.phoneLine = null;
        target.smsCodeLine = null;
        target.getSmsCodeTv = null;
        target.loginTv = null;
        target.showAreaCodePop = null;

        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
    }
}
