package com.velralio.hotel.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InvoiceDelieverTypeSelectWindow$1
  implements View.OnClickListener
{
  /**
   * The window this listener closes.
   */
  InvoiceDelieverTypeSelectWindow selectWindow;

  InvoiceDelieverTypeSelectWindow$1(InvoiceDelieverTypeSelectWindow selectWindow)
  {
    this.selectWindow = selectWindow;
  }

  @Override
  public void onClick(View view)
  {
    // Enter and exit bracket the handler for NBS click tracking, so dismiss must stay between
    // them.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    selectWindow.dismiss();
    NBSActionInstrumentation.onClickEventExit();
  }
}
