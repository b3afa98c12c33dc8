/*
 * Same backdrop dismissal for ExpDatePopupWindow: a click on its root view dismisses the popup
 * only while that root is shown, inside the click tracer's hooks.
 */
package com.melrafen.pay.ui.customview;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PopupOutsideClickListener implements View.OnClickListener {

  final ExpDatePopupWindow popup;
  final View rootView;

  PopupOutsideClickListener(ExpDatePopupWindow popup, View rootView) {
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
