package com.velralio.activity.myelong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.adapter.DiscoveryHotelAdapter;
import com.velralio.entity.hotel.FindHotelInfo;
import com.velralio.entity.hotel.FindHotelResp;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.DiscoveryHotelHomeListView;

import java.util.ArrayList;
import java.util.List;

/** The discovery topics of one label, opened from the all-labels window; the topic whose favourite changed here is handed back. */
public class SelectLabelActivity extends BaseActivity {
	public static SelectLabelActivity instance;
	public FindHotelInfo updatedInfo;
	private List<FindHotelInfo> findHotelInfos = new ArrayList<FindHotelInfo>();
	private DiscoveryHotelHomeListView listView;
	private DiscoveryHotelAdapter adapter;
	private int position;

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initContentView() {
		instance = this;
		setContentView(R.layout.discovery_hotel_activity);
		findViewById(R.id.discovery_hotel_filter_img).setVisibility(View.GONE);
		listView = (DiscoveryHotelHomeListView) findViewById(R.id.discover_hotel_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (pos - 2 >= 0) {
					Intent intent = new Intent(SelectLabelActivity.this, DiscoveryHotelWebViewActivity.class);
					intent.putExtra("isNeedHead", true);
					intent.putExtra("url", findHotelInfos.get(pos - 2).getH5Url());
					intent.putExtra("title", getIntent().getStringExtra("label_name"));
					startActivity(intent);
				}
			}
		});
		JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
		parameters.put("cardNo", Long.valueOf(User.getInstance().getCardNo()));
		parameters.put("pageSize", 10);
		parameters.put("pageIndex", DiscoveryHotelActivity.INIT_FIRST_PAGE_DATA);
		parameters.put("labelid", getIntent().getStringExtra("label_id"));
		parameters.put("cityid", "");
		parameters.put("overSeas", 0);
		addRunningTask(JSONAsyncTask.execTask(this, DiscoveryHotelActivity.INIT_DATA, AppConstants.SERVER_URL_MTOOLS, "getFindHotelList", parameters, this, 0, 0));
	}

	private final View.OnClickListener favoriteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			position = (Integer) v.getTag();
			FindHotelInfo info = findHotelInfos.get(position);
			JSONObject parameters = JSONInterfaceManager.getPostRequestParams();
			parameters.put("cardNo", User.getInstance().getCardNo() + "");
			parameters.put("findId", info.getFindId());
			boolean remove = info.getIsMyFavorites();
			JSONAsyncTask favoriteTask = JSONAsyncTask.execTask(SelectLabelActivity.this, remove ? DiscoveryHotelActivity.DELETE_DISCOVERY_HOTEL : DiscoveryHotelActivity.ADD_DISCOVERY_HOTEL,
					AppConstants.SERVER_URL_MTOOLS, remove ? "deleteFindHotelFavorite" : "addFindHotelFavorite", parameters, SelectLabelActivity.this, 0, 0);
			favoriteTask.setParam(info);
			addRunningTask(favoriteTask);
		}
	};

	@Override
	protected void processTask(BaseAsyncTask task, Object data) {
		JSONObject resp = (JSONObject) data;
		if (resp == null || resp.getBooleanValue("jsonHelperError") || resp.getBooleanValue("IsError")) {
			return;
		}
		if (task.getId() == DiscoveryHotelActivity.INIT_DATA) {
			FindHotelResp findHotelResp = JSON.parseObject(resp.toString(), FindHotelResp.class);
			if (findHotelResp != null && findHotelResp.getFindHotelInfos() != null) {
				findHotelInfos = findHotelResp.getFindHotelInfos();
				adapter = new DiscoveryHotelAdapter(this, findHotelInfos, favoriteListener, listView);
				listView.setAdapter(adapter);
			}
		} else {
			updatedInfo = (FindHotelInfo) task.getParam();
			boolean added = task.getId() == DiscoveryHotelActivity.ADD_DISCOVERY_HOTEL;
			updatedInfo.setIsMyFavorites(added);
			updatedInfo.setFavoriteNum(updatedInfo.getFavoriteNum() + (added ? 1 : -1));
			adapter.notifyDataSetChanged();
		}
	}
}
