/*
 * Positive-button handler of the unbind confirmation: it closes the dialog and then unbinds the
 * card whose index is stored as an Integer tag on the tapped view; any exception is only printed.
 */
package com.melrafen.pay.ui.customview;

import android.view.View;

import com.melrafen.pay.util.ConfirmDialog;
import com.melrafen.pay.util.DialogClickListener;

class ConfirmUnbindCallback implements DialogClickListener {

  final BindCardPopupWindow popup;
  final View anchorView;

  ConfirmUnbindCallback(BindCardPopupWindow popup, View anchorView) {
    this.popup = popup;
    this.anchorView = anchorView;
  }

  @Override
  public void onClick(ConfirmDialog dialog) {
    dialog.dismiss();
    try {
      popup.unbindCard((Integer) anchorView.getTag());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
