/*
 * Connects the four clickable views of LoginModifyPhoneNoActivity to its onViewClick and undoes
 * that in unbind. Each listener is a debouncing one that wraps the call in instrumentation enter
 * and exit events; the views are kept only so unbind can detach them.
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

public class LoginModifyPhoneNoActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a second unbind finds it null and throws.
     */
    private LoginModifyPhoneNoActivity target;

    private View getVerifyCodeView;

    private View areaCodeView;

    private View modifyByCallView;

    private View submitView;

    @UiThread
    public LoginModifyPhoneNoActivity_ViewBinding(final LoginModifyPhoneNoActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the text names the method
        // needing the view for that error message.
        view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "method 'onViewClick'");
        getVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // Enter and exit bracket the activity's handler, which receives the clicked view
                // and branches on its id; the other three listeners repeat this.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_areacode, "method 'onViewClick'");
        areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_phoneno_by_call, "method 'onViewClick'");
        modifyByCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_phoneno_submit, "method 'onViewClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Calling unbind twice is an error rather than a no-op.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        modifyByCallView.setOnClickListener(null);
        modifyByCallView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
