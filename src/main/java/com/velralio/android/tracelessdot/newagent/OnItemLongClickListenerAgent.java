/*
 * Forwards item long-clicks to a wrapped listener without recording anything. The wrapped
 * listener's return value decides whether the long-click is consumed.
 */
package com.velralio.android.tracelessdot.newagent;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

public class OnItemLongClickListenerAgent implements OnItemLongClickListener {

    private OnItemLongClickListener listener;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return listener.onItemLongClick(parent, view, position, id);

    }
}
