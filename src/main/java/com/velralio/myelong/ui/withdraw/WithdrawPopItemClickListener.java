/*
 * Item click handler that makes the tapped row the single selected entry, reports it to the
 * listener and closes the popup.
 */
package com.velralio.myelong.ui.withdraw;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WithdrawPopItemClickListener implements AdapterView.OnItemClickListener {
    WithdrawPopWindow popWindow;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Clearing first keeps exactly one row selected. The adapter refresh redraws colors and
        // selector states, and the listener gets the entity and position before dismiss.
        popWindow.resetSelection(popWindow.entities);
        popWindow.entities.get(position).setSelected(true);
        popWindow.adapter.notifyDataSetChanged();
        if (popWindow.selectListener != null) {
            popWindow.selectListener.onPopSelected(popWindow.entities.get(position), position);
        }
        popWindow.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
