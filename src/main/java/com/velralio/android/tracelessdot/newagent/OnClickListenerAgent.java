/*
 * Wraps a View click listener so each click is reported to NBSActionInstrumentation and recorded
 * as a click event. The node is built before any filtering. Ignored views only forward the click.
 * A click consumed by the config tool is neither forwarded nor recorded. Otherwise the wrapped
 * listener runs before custom data is applied and the event is recorded and sent. The enter call
 * at the start is paired with an exit call before each return.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.view.View.OnClickListener;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnClickListenerAgent implements OnClickListener {

    private OnClickListener listener;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this); //run at the begin of onclick()
        long t = System.currentTimeMillis();
        // This node may be null if building it failed. It is still passed to handleConfigTool and
        // the recording calls, and applyCustomData ignores a null node.
        NodeSavior node = ViewUtils.getNode(v);
        LogUtil.logInfo("Savior", "OnClickListener getNode in " + (System.currentTimeMillis() - t) + "ms");
        if (InjectFilter.isIgnoredView(v)) {
            if (listener != null) {
                listener.onClick(v);
            }
            NBSActionInstrumentation.onClickEventExit();//run at the end of onclick()
            return;
        }
        if (InjectFilter.handleConfigTool(v, node)) {
            NBSActionInstrumentation.onClickEventExit();//run at the end of onclick()
            return;
        }
        if (listener != null) {
            listener.onClick(v);
        }
        // Exceptions from recording are swallowed so that the exit call below still runs.
        try {
            t = System.currentTimeMillis();
            ViewUtils.applyCustomData(v,node);
            SaviorRecorder.recordNodeEvent(node, null);
            LogUtil.logInfo("Savior", "OnClickListener record in " + (System.currentTimeMillis() - t) + "ms");
            Savior.getInstance().onEvent(node, EventType.click);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();//run at the end of onclick()
    }
}
