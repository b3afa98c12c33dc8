/*
 * When the EntryPayInfo card-number field is tapped, binds that field to the navigator with code
 * 101. It then calls adjustScroll with the fragment's keyboard helper, its next button and its
 * scroll view.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 点击输入银行卡卡号输入框
 *
 */

class EntryCardClickListener implements View.OnClickListener {
    final EntryPayInfo entryPayInfo;

    EntryCardClickListener(EntryPayInfo entryPayInfo) {
        this.entryPayInfo = entryPayInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        entryPayInfo.navigator.bindEditText(entryPayInfo.cardNumberEdit, 101);
        entryPayInfo.adjustScroll(entryPayInfo.keyboardHelper, entryPayInfo.nextButton, entryPayInfo.scrollView);
        NBSEventTraceEngine.onClickEventExit();

    }
}
