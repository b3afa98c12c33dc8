package com.melrafen.pay.ui.customview;

import android.view.View;

import callback.ExpDateListener;

/** The date window's button: hands the picked year and month on and closes the window. */
class ExpDateButtonClickListener implements View.OnClickListener {
    final ExpDatePopupWindow popup;
    final ExpDateListener listener;

    ExpDateButtonClickListener(ExpDatePopupWindow popup, ExpDateListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onDateSelected(popup.selectedDate[0], popup.selectedDate[1]);
        popup.dismiss();
    }
}
