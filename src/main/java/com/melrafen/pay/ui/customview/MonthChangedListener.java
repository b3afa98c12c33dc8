/*
 * Keeps the popup's picked month current: the wheel's new index selects a MONTHS label, which is
 * parsed to a number, so index 4 gives "05" and stores 5.
 */
package com.melrafen.pay.ui.customview;

import com.melrafen.pay.ui.customview.wheel.OnWheelChangedListener;
import com.melrafen.pay.ui.customview.wheel.WheelView;

class MonthChangedListener implements OnWheelChangedListener {

  final ExpDatePopupWindow popup;

  MonthChangedListener(ExpDatePopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    popup.selectedDate[1] = Integer.parseInt(popup.MONTHS[newValue]);
  }
}
