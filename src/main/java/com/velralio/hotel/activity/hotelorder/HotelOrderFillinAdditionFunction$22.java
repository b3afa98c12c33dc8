/*
 * Only dismisses the given popup through the activity and changes no order state; the
 * instrumentation enter and exit calls wrap the dismissal.
 */
package com.velralio.hotel.activity.hotelorder;

import android.view.View;
import android.widget.PopupWindow;

import com.velralio.hotel.base.PopupWindowUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelOrderFillinAdditionFunction$22 implements View.OnClickListener {
   HotelOrderFillinAdditionFunction$22(HotelOrderFillinAdditionFunction function, PopupWindow popupWindow) {
      this.function = function;
      this.popupWindow = popupWindow;
   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // Dismissal goes through the helper with the activity passed in rather than calling the
      // popup directly.
      PopupWindowUtils.dismissPopup(this.function.activity, this.popupWindow);
      NBSActionInstrumentation.onClickEventExit();
   }

   HotelOrderFillinAdditionFunction function;
   PopupWindow popupWindow;
}
