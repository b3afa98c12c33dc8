/*
 * Handles the server reply to the unbind request queued by BindCardPopupWindow.unbindCard. It
 * closes the loading dialog and shows error text; on success it tells the listener to remove the
 * card and adjusts the popup's selection.
 */
package com.melrafen.pay.ui.customview;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import com.melrafen.pay.util.LoadingDialogHelper;

import request.UnbindCallback;

class UnbindRequestCallback implements UnbindCallback {

  final BindCardPopupWindow popup;
  final LoadingDialogHelper loadingDialog;
  final int position;

  UnbindRequestCallback(BindCardPopupWindow popup, LoadingDialogHelper loadingDialog, int position) {
    this.popup = popup;
    this.loadingDialog = loadingDialog;
    this.position = position;
  }

  @Override
  public void onFailed(String text) {
    loadingDialog.dismissLoading();
    loadingDialog.showMessage(text);
  }

  @Override
  public void onSuccess(String text) {
    try {
      JSONObject data = NBSJSONObjectInstrumentation.init(text);
      // Only a result_code of "0000" removes the card; any other code just shows result_msg.
      if ("0000".equals(data.getString("result_code"))) {
        loadingDialog.dismissLoading();
        popup.listener.unbindCard(position);
        // The list size is checked after the listener call; an empty list clears the selection
        // with -1 and shows no message.
        if (popup.cards.size() == 0) {
          popup.onSelectionChanged(-1);
        } else {
          popup.adapter.notifyDataSetChanged();
          loadingDialog.showMessage(data.getString("result_msg"));
          // With selectedIndex 3, removing position 1 moves the selection to 2.
          if (position < popup.selectedIndex) {
            popup.onSelectionChanged(popup.selectedIndex - 1);
          }
          // Removing the selected card itself selects the first card.
          if (position == popup.selectedIndex) {
            popup.onSelectionChanged(0);
          }
        }
      } else {
        loadingDialog.dismissLoading();
        loadingDialog.showMessage(data.getString("result_msg"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      loadingDialog.dismissLoading();
    }
  }
}
