/*
 * Click handler for the add-card area of a BindCard screen. It hides the popup for the clicked
 * view, then binds the add-card area through the navigator with code 102.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BindCardAddListener implements View.OnClickListener {

    final BindCard card;

    BindCardAddListener(BindCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        card.hidePopup(v);
        card.navigator.bindEditText(card.addCardArea, 102);
        NBSEventTraceEngine.onClickEventExit();
    }
}
