/*
 * Lists the mock-able APIs fetched from a mock server and lets the user switch the global
 * MockUtils.mock flag. onCreate turns mocking on. loadData builds the shared list and adapter and
 * starts one fetch of page 0 with ten entries, and initViews wires the adapter and the click
 * handlers. A response with code 0 is parsed into HotelMockAPIModel items, which are applied to
 * the list on the main thread. Tapping an API that has scenes opens HotelMockSceneActivity with
 * its scene list and id.
 */
package com.velralio.hotel.mockutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class HotelMockActivity extends Activity {

	private ArrayList<HotelMockAPIModel> mockList;

	private HotelMockListViewAdapter adapter;

	private Button button;

	private ListView listView;
	
	private Handler handler = new Handler();
	
	private HotelMockAPIFetchTask fetchTask;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelMockActivity.class.getName());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ih_hotel_mock_layout);
		// Entering this screen switches mocking on, so the first button press turns it off.
		MockUtils.mock = true;

		// loadData must run first, because initViews hands the adapter it creates to the ListView.
		loadData();
		initViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void loadData() {
		mockList = new ArrayList<HotelMockAPIModel>();
		// The adapter wraps this same list instance, so later edits followed by
		// notifyDataSetChanged refresh the rows.
		adapter = new HotelMockListViewAdapter(this, mockList);
		fetchTask = new HotelMockAPIFetchTask();
		Map map = new HashMap();
		int pageIndex = 0;
		// The fetch task reads only the "url" entry; with pageIndex 0 its query becomes
		// pageIndex=0&pageSize=10.
		map.put("url", "http://10.160.136.43:8080/hotelmockkit/hotelmock"
				+ "/api?pageIndex=" + pageIndex + "&pageSize=10");
		map.put("pageIndex", pageIndex);
		map.put("pageSize", 10);
		fetchTask.execute(map, new HotelMockAPIFetchTask.HttpCallbackListener() {

			@Override
			public void onSuccess(String res) {
				JSONObject json = JSON.parseObject(res);
				// A response with another code or without data is dropped, and onFailure is not
				// called.
				if ((json.getIntValue("code") == 0) && (json.get("data") != null)) {
					JSONObject data = (JSONObject) json.get("data");
					List list = JSON.parseArray(data.getString("list"), HotelMockAPIModel.class);
					// onSuccess runs on the task's worker thread, so the list update is posted to
					// the main-thread Handler.
					handler.post(new Runnable() {

						@Override
						public void run() {
							// For page 0 the old rows are cleared first, so the result replaces
							// the list instead of being appended.
							if (pageIndex == 0)
								mockList.clear();
							mockList.addAll(list);
							adapter.notifyDataSetChanged();
						}
					});
				}
			}

			@Override
			public void onFailure(Exception e) {
				Log.e("HotelMockActivity", "Failed to fetch mock API list", e);
			}
		});
	}

	private void initViews() {
		button = (Button) this.findViewById(R.id.open_btn);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				MockUtils.mock = !MockUtils.mock;
				if (MockUtils.mock)
					button.setText("mock开");
				else
					button.setText("mock关");
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		listView = (ListView) this.findViewById(R.id.mockAPIListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// position indexes mockList directly because the adapter shows that same list.
				HotelMockAPIModel model = mockList.get(position);
				if (model.getSceneList().size() > 0) {
					model.getName();
					model.getPath();
					Intent intent = new Intent(HotelMockActivity.this, HotelMockSceneActivity.class);
					// The extra keys "sceneList" and "id" must match the ones read in
					// HotelMockSceneActivity.onCreate.
					intent.putExtra("sceneList", model.getSceneList());
					intent.putExtra("id", model.getId());
					startActivityForResult(intent, 100);

				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});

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
		NBSAppInstrumentation.activityRestartBeginIns(HotelMockActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelMockActivity.class.getName());
		super.onResume();

		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelMockActivity.class.getName());

		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelMockActivity.class.getName());

		super.onStop();
	}
}
