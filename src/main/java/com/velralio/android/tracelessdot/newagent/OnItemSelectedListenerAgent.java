/*
 * Wraps an AdapterView selection listener. Selections are forwarded between
 * NBSActionInstrumentation enter and exit calls, while the nothing-selected callback is forwarded
 * plainly.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnItemSelectedListenerAgent implements OnItemSelectedListener {

    private OnItemSelectedListener listener;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
        // The exit call runs only if the wrapped listener returns normally.
        listener.onItemSelected(parent, view, position, id);
        NBSActionInstrumentation.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        listener.onNothingSelected(parent);

    }

}
