/*
 * Shows the scenes of one mock API, which arrive from HotelMockActivity in the intent extras
 * "sceneList" and "id", and closes when a scene row is tapped. onCreate reads the extras and falls
 * back to an empty list if none is given. It then inflates the same layout as the API list screen
 * and builds the adapter in initViews.
 */
package com.velralio.hotel.mockutils;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

@NBSInstrumented
public class HotelMockSceneActivity extends Activity {

	public ArrayList<HotelMockSceneModel> sceneList;

	private Button button;

	private ListView listView;

	private String sceneId;

	private void initViews() {
		// The shared layout provides open_btn here too, but its click handler only runs the
		// instrumentation hooks.
		button = (Button) this.findViewById(R.id.open_btn);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		listView = (ListView) this.findViewById(R.id.mockAPIListView);

		// The adapter receives the API id as sceneId along with the list, so sceneList must
		// already be set before initViews runs.
		HotelMockSceneAdapter adapter = new HotelMockSceneAdapter(this, sceneList, sceneId);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				HotelMockSceneModel model = sceneList.get(position);
				// A tap on any row finishes this screen and returns to the API list.
				HotelMockSceneActivity.this.finish();
				NBSActionInstrumentation.onItemClickExit();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelMockSceneActivity.class.getName());
		super.onCreate(savedInstanceState);
		// getExtras() is null when the intent carries no extras, so this screen must be launched
		// with them, as HotelMockActivity does.
		sceneList = (ArrayList<HotelMockSceneModel>) this.getIntent().getExtras().get("sceneList");
		sceneId = (String) this.getIntent().getExtras().get("id");

		// A missing list becomes an empty one, so the adapter's getCount never sees null.
		if (sceneList == null)
			sceneList = new ArrayList<HotelMockSceneModel>();

		this.setContentView(R.layout.ih_hotel_mock_layout);
		initData();
		initViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initData() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These lifecycle overrides only wrap the superclass call in instrumentation hooks.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelMockSceneActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelMockSceneActivity.class.getName());
		super.onResume();

		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelMockSceneActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelMockSceneActivity.class.getName());
		super.onStop();
	}
}
