/*
 * Shows one message in full. initContentView sets the layout, reads title, content and time from
 * the launching intent's extras, then shows each non-empty field in its own TextView. The
 * lifecycle overrides report create, resume, start and stop events to the tracing library before
 * calling through to the superclass.
 */
package com.dp.android.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageContentActivity extends BaseActivity implements TraceFieldInterface {
	private String title;
	private String content;
	private String time;

	private void initData() {
		// Without extras all three fields stay null, which leads initView to close the screen.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			content = bundle.getString("content");
			// The time arrives as a long and is kept already formatted. A missing time extra reads
			// as 0.
			time = Utils.getDateString(bundle.getLong("time"));
		}
	}

	private void initView() {
		findViewById(R.id.common_head_call).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.common_head_title)).setText(getString(R.string.message_content_title));
		// With neither a title nor content the screen closes. finish() does not return, though, so
		// the remaining checks still run before the activity goes away.
		if (title == null && content == null) {
			finish();
		}
		// Each view is made visible only when its value is non-empty.
		if (!Utils.isEmptyString(title)) {
			TextView text = (TextView) findViewById(R.id.push_content_title);
			text.setVisibility(View.VISIBLE);
			text.setText(title);
		}
		if (!Utils.isEmptyString(content)) {
			TextView text = (TextView) findViewById(R.id.push_content_content);
			text.setVisibility(View.VISIBLE);
			text.setText(content);
		}
		if (!Utils.isEmptyString(time)) {
			TextView text = (TextView) findViewById(R.id.push_content_time);
			text.setVisibility(View.VISIBLE);
			text.setText(time);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.push_content);
		initData();
		initView();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
