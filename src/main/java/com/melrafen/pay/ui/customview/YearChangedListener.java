/*
 * Keeps the popup's picked year current: the wheel's new index selects an entry of years, which is
 * parsed to a number, so index 3 stores the creation year plus 3.
 */
package com.melrafen.pay.ui.customview;

import com.melrafen.pay.ui.customview.wheel.OnWheelChangedListener;
import com.melrafen.pay.ui.customview.wheel.WheelView;

class YearChangedListener implements OnWheelChangedListener {

  final ExpDatePopupWindow popup;

  YearChangedListener(ExpDatePopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    popup.selectedDate[0] = Integer.parseInt(popup.years[newValue]);
  }
}
