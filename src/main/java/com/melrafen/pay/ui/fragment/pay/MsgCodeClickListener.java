/*
 * Tap handler for the SMS code field. It binds the field to the navigator with code 101, then
 * calls adjustScroll with MsgCode's keyboard helper, its confirm button and the scroll view handed
 * over from initView.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.View;
import android.widget.ScrollView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MsgCodeClickListener implements View.OnClickListener {
    final MsgCode msgCode;
    final ScrollView scrollView;

    MsgCodeClickListener(MsgCode mc, ScrollView sv) {
        msgCode = mc;
        scrollView = sv;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        msgCode.navigator.bindEditText(msgCode.msgCodeEdit, 101);
        msgCode.adjustScroll(msgCode.keyboardHelper, msgCode.nextButton, scrollView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
