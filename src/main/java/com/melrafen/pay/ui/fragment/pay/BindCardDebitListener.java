/*
 * Click handler for the debit area, following the same sequence as the bank listener but for the
 * debit area. It hides the popup, binds the debit area with code 101, then calls adjustScroll with
 * the keyboard helper, the layout passed in and the scroll view.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BindCardDebitListener implements View.OnClickListener {
    final BindCard card;
    final LinearLayout layout;

    BindCardDebitListener(BindCard card, LinearLayout layout) {
        this.card = card;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        card.hidePopup(v);
        card.navigator.bindEditText(card.debitArea, 101);
        card.adjustScroll(card.keyboardHelper, layout, card.scrollView);
        NBSEventTraceEngine.onClickEventExit();

    }
}
