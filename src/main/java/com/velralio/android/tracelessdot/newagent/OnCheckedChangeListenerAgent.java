/*
 * Wraps a CompoundButton checked-change listener so that checking a button is also recorded as a
 * click event. A view node is built only when the button becomes checked, so unchecking just
 * passes through to the wrapped listener. For a recorded change the wrapped listener runs first,
 * then custom data is attached, the node is recorded and the event is sent.
 */
package com.velralio.android.tracelessdot.newagent;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;

public class OnCheckedChangeListenerAgent implements OnCheckedChangeListener {

    private OnCheckedChangeListener listener;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        long t = System.currentTimeMillis();
        // The node stays null when unchecked or when building it fails, and that routes the call
        // to the plain pass-through branch below.
        NodeSavior node = null;
        if (isChecked) {
            node = ViewUtils.getNode(buttonView);
        }
        LogUtil.logInfo("Savior", "onCheckedChanged getNode in " + (System.currentTimeMillis() - t) + "ms");
        if (!InjectFilter.isIgnoredView(buttonView) && (node != null)) {
            // When the config tool consumes the event, the wrapped listener is not called at all.
            if (InjectFilter.handleConfigTool(buttonView, node)) {
                return;
            }
            if (listener != null) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
            // Recording errors are swallowed; the wrapped listener has already run by this point.
            try {
                t = System.currentTimeMillis();
                ViewUtils.applyCustomData(buttonView,node);
                SaviorRecorder.recordNodeEvent(node, null);
                LogUtil.logInfo("Savior", "onCheckedChanged record in " + (System.currentTimeMillis() - t) + "ms");
                Savior.getInstance().onEvent(node, EventType.click);
            } catch (Exception e) {
            }
        } else if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }

    }

}
