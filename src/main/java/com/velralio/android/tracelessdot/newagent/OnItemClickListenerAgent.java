/*
 * Wraps an AdapterView item-click listener, bracketing each call with NBSActionInstrumentation
 * item enter and exit calls and recording the click. It follows the same order as the plain click
 * wrapper: ignored views only forward, a config-tool hit drops the click, and otherwise the
 * wrapped listener runs before recording.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnItemClickListenerAgent implements OnItemClickListener {

    private OnItemClickListener listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this); //run at the begin of onclick()
        long t = System.currentTimeMillis();
        // The adapter position is passed in, so createNodeSavior adds it to the node's positions
        // ahead of any positions found while walking the parents. This lets rows of the same list
        // get distinct identifiers; for example, position 3 puts 3 first in the list.
        NodeSavior node = ViewUtils.createNodeSavior(view, position);
        LogUtil.logInfo("Savior", "onItemClick getNode in " + (System.currentTimeMillis() - t) + "ms");
        if (InjectFilter.isIgnoredView(view)) {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
            NBSActionInstrumentation.onItemClickExit();//run at the end of onclick()
            return;
        }
        if (InjectFilter.handleConfigTool(view, node)) {
            NBSActionInstrumentation.onItemClickExit();//run at the end of onclick()
            return;
        }
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        // Recording failures are swallowed so the exit call still runs and the click is not
        // interrupted.
        try {
            t = System.currentTimeMillis();
            ViewUtils.applyCustomData(view,node);
            SaviorRecorder.recordNodeEvent(node, null);
            LogUtil.logInfo("Savior", "onItemClick record in " + (System.currentTimeMillis() - t) + "ms");
            Savior.getInstance().onEvent(node, EventType.click);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onItemClickExit();//run at the end of onclick()
    }

}
