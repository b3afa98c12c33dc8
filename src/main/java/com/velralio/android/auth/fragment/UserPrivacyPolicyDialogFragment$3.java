package com.velralio.android.auth.fragment;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Renders its text in bold. A click only records the instrumentation enter and exit and does
 * nothing else.
 */
@NBSInstrumented
class UserPrivacyPolicyDialogFragment$3 extends ClickableSpan {


    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
