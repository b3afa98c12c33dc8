/*
 * Item-click handler for an AdapterView inside a popup: it closes the popup first, then tells an
 * optional IValueSelectorListener which item was tapped.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.velralio.interfaces.IValueSelectorListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ItemSelectClickListener implements AdapterView.OnItemClickListener
{
    Activity activity;
    PopupWindow window;
    IValueSelectorListener listener;
    int position;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position2, long id)
    {
        NBSActionInstrumentation.onItemClickEnter(view, position2, this);
        PopupWindowUtils.dismissPopup(activity, window);
        if (listener != null)
        {
            // The first argument is the stored position tag and the second is the tapped item's
            // index; for example, tag 4 and the third row give onValueSelected(4, 2).
            listener.onValueSelected(position, position2);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
