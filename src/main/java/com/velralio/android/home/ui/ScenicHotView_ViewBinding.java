/*
 * Connects a ScenicHotView to its inflated views by resource id. The constructor fills the two
 * view fields and puts a click listener on the ranking view that forwards to onViewClick. unbind
 * clears those fields and the listener, and works only once for each binding.
 */
package com.velralio.android.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dp.android.widget.HorizontalListView;
import com.velralio.android.home.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ScenicHotView_ViewBinding implements Unbinder {
	private ScenicHotView target;

	private View rankingView;

	@UiThread
	public ScenicHotView_ViewBinding(final ScenicHotView target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
		// text names the field in that error.
		target.hotLayout = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'hotLayout'", LinearLayout.class);
		target.hotLv = Utils.findRequiredViewAsType(source, R.id.hlv_hot, "field 'hotLv'", HorizontalListView.class);
		view = Utils.findRequiredView(source, R.id.ll_ranking, "method 'onViewClick'");
		// The ranking view is stored so that unbind can remove its listener later.
		rankingView = view;
		// This listener's debouncing works on top of the view's own 700 ms check.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				NBSActionInstrumentation.onClickEventEnter(clicked, this);
				target.onViewClick(clicked);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ScenicHotView target = this.target;
		// Calling unbind a second time throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// target is set to null before the fields are cleared, so a later call hits the check
		// above.
		this.target = null;

		target.hotLayout = null;
		target.hotLv = null;

		// Clearing the listener stops the ranking view from keeping a reference to the target.
		rankingView.setOnClickListener(null);
		rankingView = null;
	}
}
