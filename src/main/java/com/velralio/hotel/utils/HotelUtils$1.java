/*
 * Item-click handler for a popup list: it dismisses the popup, then passes the clicked adapter
 * item to a selector listener.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class HotelUtils$1
        implements AdapterView.OnItemClickListener
{
    /**
     * There is no constructor, so these fields must be assigned before a click arrives.
     */
    Activity activity;
    PopupWindow popupWindow;
    IValueSelectorListener listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        PopupWindowUtils.dismissPopup(this.activity, this.popupWindow);
        // The listener always gets 0 as its first argument. A null listener only skips this
        // callback; the dismissal still happens.
        if (this.listener != null)
            this.listener.onValueSelected(0, parent.getItemAtPosition(position));
        NBSActionInstrumentation.onItemClickExit();
    }
}
