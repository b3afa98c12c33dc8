/*
 * Click handler that only dismisses a popup, with the paired instrumentation calls wrapped around
 * it.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.velralio.hotel.base.PopupWindowUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class HotelUtils$2
        implements View.OnClickListener
{
    /**
     * Both fields must be assigned before a click; they go straight to dismissPopup.
     */
    Activity activity;
    PopupWindow popupWindow;

    @Override
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        PopupWindowUtils.dismissPopup(this.activity, this.popupWindow);
        NBSActionInstrumentation.onClickEventExit();
    }
}
