/*
 * On click, closes the popup and then reports the list's currently checked row to an optional
 * IValueSelectorListener, tagged with the stored position.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralio.interfaces.IValueSelectorListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CheckedItemSelectClickListener implements View.OnClickListener {
    Activity activity;
    PopupWindow window;
    IValueSelectorListener listener;
    int position;
    ListView listView;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PopupWindowUtils.dismissPopup(activity, window);

        if (listener != null) {
            // The checked row is read at click time, so listView must be set whenever listener is;
            // position is passed through unchanged as the first argument.
            listener.onValueSelected(position, listView.getCheckedItemPosition());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
