/*
 * Handles a tap on the popup's tv_addcard view by calling the popup listener's onRetry and then
 * dismissing the popup, inside the click tracer's enter and exit hooks.
 */
package com.melrafen.pay.ui.customview;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AddCardClickListener implements View.OnClickListener {

  final BindCardPopupWindow popup;

  AddCardClickListener(BindCardPopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    popup.listener.onRetry();
    popup.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
