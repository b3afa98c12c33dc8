/*
 * Cancel handler for the route popup: it only dismisses activity.routePopup and, unlike the submit
 * handlers, leaves routeInputView visible. activity must be set before a click.
 */
package com.velralio.hotel.activity;

import android.view.View;

import com.velralio.hotel.base.PopupWindowUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @功能 取消导航的监听
 *
 */

@NBSInstrumented
class RoutePopupDismissListener implements View.OnClickListener {

	HotelDetailsMapActivity activity;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		PopupWindowUtils.dismissPopup(activity, activity.routePopup);
		NBSActionInstrumentation.onClickEventExit();
	}

}
