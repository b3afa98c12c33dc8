/*
 * Shows the message centre list. initContentView sets the layout, then initData builds a one-item
 * in-memory list whose entry links to a URL from getUrl. initView binds that list to the ListView
 * through a new MessageAdapter. Going back returns to the home tab.
 */
package com.dp.android.push;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;

public class MessageBoxActivity extends BaseActivity {
	private ArrayList<Message> messages;

	/**
	 * Both branches use the same format and differ only in the mobile value: the logged-in user's
	 * phone number, or an empty string. Positional specifiers put argument 2 (device ID) after
	 * device= and argument 3 after mobile=. Version and OsVersion come from the request header,
	 * and clienttype is always 3.
	 */
	private String getUrl() {
		JSONObject header = JSONInterfaceManager.buildRequestParams().getJSONObject("Header");
		String url;
		if (User.getInstance().isLogin()) {
			url = String.format("https://mobile-api.example/android/?ch=%1$s&mobile=%3$s&device=%2$s"
					+ "&Version=%4$s&OsVersion=%5$s&clienttype=%6$d", "elandroid", Utils.getDeviceID(this),
					User.getInstance().getPhoneNo(), header.getString("Version"), header.getString("OsVersion"), 3);
		} else {
			url = String.format("https://mobile-api.example/android/?ch=%1$s&mobile=%3$s&device=%2$s"
					+ "&Version=%4$s&OsVersion=%5$s&clienttype=%6$d", "elandroid", Utils.getDeviceID(this), "",
					header.getString("Version"), header.getString("OsVersion"), 3);
		}
		return url;
	}

	private void initData() {
		messages = new ArrayList<Message>();
		Message message = new Message();
		message.title = "活动公告";
		// Type 1 makes the adapter show the new tag on this entry until it is tapped.
		message.type = 1;
		message.content = "艺龙近期活动（点击查看）";
		message.url = getUrl();
		messages.add(message);
		initView();
	}

	private void initView() {
		findViewById(R.id.common_head_call).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.common_head_title)).setText(getString(R.string.message_center_title));
		ListView listView = (ListView) findViewById(R.id.push_list);
		MessageAdapter adapter = new MessageAdapter(this);
		adapter.setData(messages);
		listView.setAdapter(adapter);
	}

	@Override
	public void back() {
		Intent intent = new Intent(this, TabHomeActivity.class);
		// With CLEAR_TOP, an existing home instance is reused and the activities above it are
		// finished, instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.back();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.push_box);
		initData();
	}

	/**
	 * This callback rebuilds the list through runOnUiThread, because views may only be touched on
	 * the UI thread.
	 */
	private class ReadSqlDataOver implements TaskOver {
		@Override
		public void over() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initView();
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private interface TaskOver {
		public void over();
	}
}
