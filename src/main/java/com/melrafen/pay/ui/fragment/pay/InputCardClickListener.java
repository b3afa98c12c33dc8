/*
 * Tap handler for the InputCardNumber card field. It binds the field to the navigator with code
 * 101, then calls adjustScroll with the fragment's keyboard helper, its next button and the scroll
 * view passed to the constructor, which the fragment keeps in no field.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.view.View;
import android.widget.ScrollView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InputCardClickListener implements View.OnClickListener {
    final InputCardNumber inputCardNumber;
    final ScrollView scrollView;

    InputCardClickListener(InputCardNumber inputCardNumber, ScrollView sc) {
        this.inputCardNumber = inputCardNumber;
        this.scrollView = sc;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        inputCardNumber.navigator.bindEditText(inputCardNumber.cardNumberEdit, 101);
        inputCardNumber.adjustScroll(inputCardNumber.keyboardHelper, inputCardNumber.nextButton, scrollView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
