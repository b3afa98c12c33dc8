/*
 * Negative-button handler of the unbind confirmation dialog: it only closes the dialog, leaving
 * the card list and the selection untouched.
 */
package com.melrafen.pay.ui.customview;

import com.melrafen.pay.util.ConfirmDialog;
import com.melrafen.pay.util.DialogClickListener;

class CancelDialogCallback implements DialogClickListener {

  final BindCardPopupWindow popup;

  CancelDialogCallback(BindCardPopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(ConfirmDialog dialog) {
    dialog.dismiss();
  }
}
