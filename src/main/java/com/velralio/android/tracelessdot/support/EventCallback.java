/*
 * Receives each recorded node together with the kind of event it represents.
 */
package com.velralio.android.tracelessdot.support;

import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;

public interface EventCallback {
    void onEvent(NodeSavior data, EventType eventType);

}
