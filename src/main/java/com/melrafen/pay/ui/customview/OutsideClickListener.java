/*
 * Dismisses the bound-card popup when its root view is clicked; the isShown check skips the
 * dismiss once the root is no longer visible, all inside the click tracer's hooks.
 */
package com.melrafen.pay.ui.customview;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OutsideClickListener implements View.OnClickListener {

  final BindCardPopupWindow popup;
  final View rootView;

  OutsideClickListener(BindCardPopupWindow popup, View rootView) {
    this.popup = popup;
    this.rootView = rootView;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    if (rootView.isShown())
      popup.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
