package com.velralio.hotel.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelGetRedPackageWindow$2
  implements View.OnClickListener
{
  HotelGetRedPackageWindow window;

  HotelGetRedPackageWindow$2(HotelGetRedPackageWindow window)
  {
    this.window = window;
  }
  
  @Override
  public void onClick(View view)
  {
    // Same as the other button: dismiss, then refresh only when a listener is set.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.window.dismiss();
    if (this.window.listener != null) {
      this.window.listener.onRefresh();
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
