/*
 * Binds the address map activity's views and its my-location click. The constructor looks up each
 * required view by id, casts it and stores it on the activity, and wires the my-location button to
 * myLocation through a debouncing listener wrapped in tracing calls. unbind reverses this, nulling
 * the fields and detaching the listener.
 */
package com.velralio.myelong.activity.invoice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.withdraw.WithdrawClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongAddressMapLocationActivity_ViewBinding implements Unbinder {
	/**
	 * Null once unbind has run; a second unbind then throws.
	 */
	private MyElongAddressMapLocationActivity target;

	/**
	 * Kept so unbind can remove its click listener.
	 */
	private View myLocationView;

	@UiThread
	public MyElongAddressMapLocationActivity_ViewBinding(final MyElongAddressMapLocationActivity target, View source) {
		this.target = target;

		View view;
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.bd_mapview, "field 'mMapView'", MapView.class);
		target.allAddresses = Utils.findRequiredViewAsType(source, R.id.lv_location_list, "field 'allAddresses'", ListView.class);
		target.inputSearch = Utils.findRequiredViewAsType(source, R.id.et_input_search, "field 'inputSearch'", WithdrawClearEditText.class);
		target.mapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'mapContainer'", FrameLayout.class);
		target.noResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_result_desc, "field 'noResultDesc'", TextView.class);
		// A required view: a layout without this id fails at bind time rather than on click.
		view = Utils.findRequiredView(source, R.id.iv_my_location, "method 'myLocation'");
		myLocationView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				NBSActionInstrumentation.onClickEventEnter(clicked, this);
				target.myLocation();
				NBSActionInstrumentation.onClickEventExit();

			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyElongAddressMapLocationActivity target = this.target;
		// Unbinding twice is rejected instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMapView = null;
		target.allAddresses = null;
		target.inputSearch = null;
		target.mapContainer = null;
		target.noResultDesc = null;

		myLocationView.setOnClickListener(null);
		myLocationView = null;
	}
}
