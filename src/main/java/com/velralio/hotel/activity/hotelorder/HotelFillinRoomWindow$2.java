package com.velralio.hotel.activity.hotelorder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelFillinRoomWindow$2 implements View.OnClickListener {
   HotelFillinRoomWindow window;

   @Override
   public void onClick(View paramView)
   {
     // Same as the other close handler: animated dismiss, wrapped in paired enter and exit calls.
     NBSActionInstrumentation.onClickEventEnter(paramView, this);
     window.animateDismiss();
     NBSActionInstrumentation.onClickEventExit();
   }
}
