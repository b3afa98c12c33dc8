/*
 * Binds HotelMockSceneModel rows to a ListView, showing each scene's name, and keeps the owning
 * API's id as sceneId. Clicking a scene name finishes the host activity.
 */
package com.velralio.hotel.mockutils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class HotelMockSceneAdapter extends BaseAdapter {

	private ArrayList<HotelMockSceneModel> scenes;

	private Activity activity;

	private String sceneId;

	public HotelMockSceneAdapter(Activity aActivity, ArrayList<HotelMockSceneModel> scenes, String sceneId) {
		activity = aActivity;
		this.scenes = scenes;
		this.sceneId = sceneId;
	}

	@Override
	public int getCount() {
		return scenes.size();
	}

	@Override
	public long getItemId(int position) {
		// Scene ids are strings parsed as longs: "7" gives 7, and a non-numeric id throws
		// NumberFormatException.
		return Long.parseLong(scenes.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
				R.layout.ih_hotel_mock_scenetview_cell, parent, false);
		}
		final HotelMockSceneModel scene = scenes.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.hotel_mock_scenetview_cell_name);
		name.setText(scene.getName());
		// The listener is set on every bind, not only on inflation, so a recycled cell always
		// captures the scene at its current position.
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				String sid = scene.getId();
				String aid = sceneId;

				// Finishing the host returns to HotelMockActivity, the screen that started it.
				activity.finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return convertView;

	}

	@Override
	public HotelMockSceneModel getItem(int position) {

		return scenes.get(position);
	}

}
