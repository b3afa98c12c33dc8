package com.qualerel.android.module.travelassistant.addroute;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.UiKit;

/**
 * Submits only once both ends of the range are chosen, prompting first for check-in and then for
 * check-out. The window stays open until then.
 */
@NBSInstrumented
class POIAddJourneyOperation$4 implements View.OnClickListener {
	POIAddJourneyOperation owner;

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// Refreshed here because submitJourney reads continuousItem rather than asking the
		// manager.
		owner.continuousItem =  owner.calendarManager.getContinuousItem();
		if (owner.continuousItem == null || owner.continuousItem.startDay == null) {
			UiKit.showToast("请选择入住日期", owner.activity);
		} else {
			if (owner.continuousItem.startDay != null && owner.continuousItem.endDay == null) {
				UiKit.showToast("请选择离店日期", owner.activity);
			} else {
				Track.getInstance(owner.activity.getApplicationContext()).trackActivity(owner.activity, "a_1545", "quedingrl_jd_poi");
				owner.submitJourney();
				if (owner.calendarWindow != null) {
					owner.calendarWindow.dismiss();
				}
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
