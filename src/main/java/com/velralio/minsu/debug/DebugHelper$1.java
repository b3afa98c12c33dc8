package com.velralio.minsu.debug;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.velralio.minsu.util.BridgeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Item click handler for the popup list; popupWindow must be set before the first click.
 */
@NBSInstrumented
final class DebugHelper$1 implements AdapterView.OnItemClickListener {
    PopupWindow popupWindow;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        popupWindow.dismiss();
        // position must lie within DebugHelper.urls. The chosen URL replaces BridgeUtils.baseUrl
        // for URLs built from it afterwards.
        BridgeUtils.baseUrl = DebugHelper.urls[position];
        NBSActionInstrumentation.onItemClickExit();
    }
}
