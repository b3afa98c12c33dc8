package com.velralio.hotel.activity.hotelorder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelFillinRoomWindow$1 implements View.OnClickListener {
   HotelFillinRoomWindow window;

   @Override
   public void onClick(View paramView)
   {
     // The close click runs the animated dismiss instead of closing at once. The enter and exit
     // calls must stay paired around it.
     NBSActionInstrumentation.onClickEventEnter(paramView, this);
     window.animateDismiss();
     NBSActionInstrumentation.onClickEventExit();
   }
}
