package com.velralio.hotel.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelGetRedPackageWindow$1
  implements View.OnClickListener
{
  HotelGetRedPackageWindow window;

  HotelGetRedPackageWindow$1(HotelGetRedPackageWindow window)
  {
    this.window = window;
  }
  
  @Override
  public void onClick(View view)
  {
    // Closes the window first, then asks the listener to refresh. With no listener set, the click
    // only closes it.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.window.dismiss();
    if (this.window.listener != null) {
      this.window.listener.onRefresh();
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
