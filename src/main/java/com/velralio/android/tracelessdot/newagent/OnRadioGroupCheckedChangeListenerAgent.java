/*
 * Wraps a RadioGroup checked-change listener so that each check change is recorded as a click. The
 * node describes the group itself, with the checked id as its position. Ignored groups only
 * forward the call, and a change consumed by the config tool is dropped. Otherwise the wrapped
 * listener runs before recording.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.support.InjectFilter;
import com.velralio.base.utils.LogUtil;

public class OnRadioGroupCheckedChangeListenerAgent implements OnCheckedChangeListener {

    private OnCheckedChangeListener listener;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        long t = System.currentTimeMillis();
        // The checked button's id is stored as the node position, so each button in the group
        // yields a different identifier. An id of -1, which RadioGroup reports when the check is
        // cleared, adds no position.
        NodeSavior node = ViewUtils.createNodeSavior(group, checkedId);
        LogUtil.logInfo("Savior", "onCheckedChanged-RadioGroup record in " + (System.currentTimeMillis() - t) + "ms");
        if (InjectFilter.isIgnoredView(group)) {
            if (listener != null) {
                listener.onCheckedChanged(group, checkedId);
            }
            return;
        }
        if (InjectFilter.handleConfigTool(group, node)) {
            return;
        }
        if (listener != null) {
            listener.onCheckedChanged(group, checkedId);
        }
        try {
            t = System.currentTimeMillis();
            // Custom data is read from the checked button rather than the group. For -1 no view is
            // found, and applyCustomData then leaves the node unchanged.
            View v = group.findViewById(checkedId);
            ViewUtils.applyCustomData(v,node);
            SaviorRecorder.recordNodeEvent(node, null);
            LogUtil.logInfo("Savior", "onCheckedChanged-RadioGroup record in " + (System.currentTimeMillis() - t) + "ms");
            Savior.getInstance().onEvent(node, EventType.click);
        } catch (Exception e) {
        }

    }
}
