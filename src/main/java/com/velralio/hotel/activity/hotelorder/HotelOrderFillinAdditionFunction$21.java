/*
 * Handles the popup's claim action: it runs the price claim on the addition function, then closes
 * the popup. The enter and exit calls wrap the handler for instrumentation.
 */
package com.velralio.hotel.activity.hotelorder;

import android.view.View;
import android.widget.PopupWindow;

import com.velralio.hotel.base.PopupWindowUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelOrderFillinAdditionFunction$21 implements View.OnClickListener {
   HotelOrderFillinAdditionFunction$21(HotelOrderFillinAdditionFunction function, PopupWindow popupWindow) {
      this.function = function;
      this.popupWindow = popupWindow;
   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // The claim runs before dismissal, so it executes while the popup is still showing.
      this.function.handlePriceClaim();
      PopupWindowUtils.dismissPopup(this.function.activity, this.popupWindow);
      NBSActionInstrumentation.onClickEventExit();
   }

   HotelOrderFillinAdditionFunction function;
   PopupWindow popupWindow;
}
