/*
 * Closes the bound-card popup when its tv_cancel image is tapped, wrapping the dismiss in the
 * click tracer's enter and exit hooks.
 */
package com.melrafen.pay.ui.customview;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClickListener implements View.OnClickListener {

  final BindCardPopupWindow popup;

  CancelClickListener(BindCardPopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    popup.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
