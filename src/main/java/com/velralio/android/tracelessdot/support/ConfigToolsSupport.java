/*
 * Contract for a configuration overlay tool: it is initialised with the Application, bound to
 * resumed activities, shown or hidden, and fed collected view nodes.
 */
package com.velralio.android.tracelessdot.support;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.velralio.android.tracelessdot.entity.data.NodeSavior;

public interface ConfigToolsSupport {
    void show();

    void hide();

    void attachActivity(Activity activity);

    boolean isEnabled();

    void collectNode(Activity activity, View view, NodeSavior node);

    void init(Application application);

}
