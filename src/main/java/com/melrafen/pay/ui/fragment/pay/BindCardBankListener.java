/*
 * Click handler for the bank area. It hides the popup, binds the bank area through the navigator
 * with code 101, then calls adjustScroll with the card's keyboard helper, the layout captured at
 * construction and the card's scroll view.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BindCardBankListener implements View.OnClickListener {
    final BindCard card;
    final LinearLayout layout;

    BindCardBankListener(BindCard card, LinearLayout layout) {
        this.card = card;
        this.layout = layout;

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        card.hidePopup(v);
        card.navigator.bindEditText(card.bankArea, 101);
        card.adjustScroll(card.keyboardHelper, layout, card.scrollView);
        NBSEventTraceEngine.onClickEventExit();

    }
}
