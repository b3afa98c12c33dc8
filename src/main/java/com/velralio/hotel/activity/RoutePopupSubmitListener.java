/*
 * Route popup submit handler with the same steps as RoutePopupSubmitAltListener. It stores the
 * untrimmed start and end text, runs startRouteSearch with the tapped view, dismisses routePopup
 * and hides the route-input view.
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
class RoutePopupSubmitListener implements View.OnClickListener {

	HotelDetailsMapActivity activity;
	View popupView;

	@Override
	public void onClick(View v) {

		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The stored coordinates are kept; only the names change here.
		activity.startName = ((EditText) popupView.findViewById(R.id.start))
				.getText().toString();
		activity.endName = ((EditText) popupView.findViewById(R.id.end))
				.getText().toString();
		activity.startRouteSearch(v);
		PopupWindowUtils.dismissPopup(activity, activity.routePopup);
		HotelDetailsMapActivity.routeInputView.setVisibility(View.GONE);
		NBSActionInstrumentation.onClickEventExit();
	}

}
