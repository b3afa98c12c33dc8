package com.qualerel.android.module.travelassistant.addroute;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.UiKit;

/**
 * Copies the manager's choice into singleItem before submitting, because submitJourney reads the
 * field, not the manager.
 */
@NBSInstrumented
class POIAddJourneyOperation$2 implements View.OnClickListener {
	POIAddJourneyOperation owner;

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		owner.singleItem =  owner.calendarManager.getSingleSelected();
		// With no date chosen, a prompt is shown and the window stays open.
		if (owner.singleItem == null) {
			UiKit.showToast("请选择出游日期", owner.activity);
		} else {
			Track.getInstance(owner.activity.getApplicationContext()).trackActivity(owner.activity, "a_1545", "quedingrl_jq_poi");
			owner.submitJourney();
			if (owner.calendarWindow != null) {
				owner.calendarWindow.dismiss();
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
