/*
 * Holds a list of base URLs and two popup listeners. Picking a row dismisses the popup and
 * switches BridgeUtils.baseUrl to the URL at that row; the other listener only dismisses the
 * popup. NBSActionInstrumentation enter and exit calls wrap each handler.
 */
package com.velralio.minsu.debug;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velralio.minsu.util.BridgeUtils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public class DebugHelper {

	/**
	 * The first entry is the value baseUrl had when this class loaded. List positions in
	 * BaseUrlItemClickListener index this array.
	 */
	static String[] urls = {BridgeUtils.baseUrl,"https://m.fvt.tujia.com"};

	@NBSInstrumented
	static final class BaseUrlItemClickListener implements AdapterView.OnItemClickListener {
	    /**
	     * Must be assigned before the first click; it is dereferenced without a null check.
	     */
	    PopupWindow popupWindow;

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        NBSActionInstrumentation.onItemClickEnter(view, position, this);
	        popupWindow.dismiss();
	        // The position must be 0 or 1 to stay inside urls. Only code that reads baseUrl at
	        // call time, such as buildHotelUrl, sees the new value; the three BridgeUtils URL
	        // constants keep the value they were built from.
	        BridgeUtils.baseUrl = DebugHelper.urls[position];
	        NBSActionInstrumentation.onItemClickExit();
	    }
	}

	@NBSInstrumented
	static final class DismissPopupClickListener implements View.OnClickListener {
	    PopupWindow popupWindow;

	    @Override
	    public void onClick(View view) {
	        NBSActionInstrumentation.onClickEventEnter(view, this);
	        popupWindow.dismiss();
	        NBSActionInstrumentation.onClickEventExit();
	    }
	}
}
