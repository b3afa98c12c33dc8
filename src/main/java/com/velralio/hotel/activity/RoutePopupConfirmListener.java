/*
 * Confirm handler for the route popup. It reads the start and end fields, updates the activity's
 * route names, runs startRouteSearch with the tapped view, then closes the popup and hides the
 * route-input view. activity and popupView must be set before the first click.
 */
package com.velralio.hotel.activity;

import android.view.View;
import android.widget.EditText;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PopupWindowUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @功能 确定导航的监听
 *
 */

@NBSInstrumented
class RoutePopupConfirmListener implements View.OnClickListener {

	HotelDetailsMapActivity activity;
	View popupView;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		String start = ((EditText) popupView.findViewById(R.id.start))
				.getText().toString();
		// A name is replaced, trimmed, only when the trimmed text differs; its LatLng is then
		// cleared so the old point is not paired with the new name.
		if (!start.trim().equals(activity.startName)) {
			activity.startName = start.trim();
			activity.startLatLng = null;
		}

		String end = ((EditText) popupView.findViewById(R.id.end)).getText()
				.toString();
		if (!end.trim().equals(activity.endName)) {
			activity.endName = end.trim();
			activity.endLatLng = null;
		}
		activity.startRouteSearch(v);
		PopupWindowUtils.dismissPopup(activity, activity.routePopup);
		HotelDetailsMapActivity.routeInputView.setVisibility(View.GONE);
		NBSActionInstrumentation.onClickEventExit();
	}

}
