package com.qualerel.android.module.travelassistant.addroute;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.track.Track;

/**
 * Tracks the cancel event and dismisses the window. The stored selection is left as it was.
 */
@NBSInstrumented
class POIAddJourneyOperation$1 implements View.OnClickListener {
	POIAddJourneyOperation owner;

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		Track.getInstance(owner.activity.getApplicationContext()).trackActivity(owner.activity, "a_1545", "quxiaorl_jq_poi");
		if (owner.calendarWindow != null) {
			owner.calendarWindow.dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
