/*
 * Click handler for the submit button that does nothing between the trace enter and exit calls
 * except hide the keyboard through the card.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BindCardSubmitListener implements View.OnClickListener {
    final BindCard card;

    BindCardSubmitListener(BindCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        card.hideKeyboard();
        NBSEventTraceEngine.onClickEventExit();
    }
}
