/*
 * Flattens the waiting rooms of all given stations into one list and shows each room with its
 * station name, hours and address, plus a check mark in checkable mode. setStations stamps each
 * room with its station's name and can preselect the first room whose ident matches. It then
 * reports that room's position to the OnListSelect listener. Selection is single, because
 * selectPosition clears every flag before setting one. setCheckable only changes what the next
 * getView draws and does not refresh.
 */
package com.velralio.myelong.activity.membercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.StationListDataEntity;
import com.velralio.myelong.entity.WaitRoom;
import com.velralio.myelong.ui.CheckableImageView;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.ArrayList;
import java.util.List;

public class StationSelectAdapter extends BaseAdapter {

	private Context context;
	private List<WaitRoom> waitRooms;
	private OnListSelect listener;
	private boolean checkable;

	public StationSelectAdapter(Context context, OnListSelect listener) {
		this.context = context;
		waitRooms = new ArrayList<WaitRoom>();
		this.listener = listener;
	}

	/**
	 * When the input list is empty, the method returns before the clear, so the rooms shown before
	 * stay in place.
	 */
	public void setStations(List<StationListDataEntity> stationListDataEntities, String waitRoomIdent) {
		if (MyElongUtils.isListEmpty(stationListDataEntities)) {
			return;
		}
		waitRooms.clear();
		for (int i = 0; i < stationListDataEntities.size(); i++) {
			// This local list hides the field of the same name, so the field is reached through
			// this.waitRooms.
			List<WaitRoom> waitRooms = stationListDataEntities.get(i).getWaitRoomList();
			if (!MyElongUtils.isListEmpty(waitRooms)) {
				for (int j = 0; j < waitRooms.size(); j++) {
					// Rows show only the room, so each room is given its owning station's name
					// here.
					waitRooms.get(j).setStationName(stationListDataEntities.get(i).getStationName());
				}
				this.waitRooms.addAll(waitRooms);
			}
		}
		if (!TextUtils.isEmpty(waitRoomIdent)) {
			for (int i = 0; i < this.waitRooms.size(); i++) {
				// Only the first match is selected. The position is an index into the flattened
				// list, so the first room of a second station whose predecessor has two rooms
				// reports 2. selectPosition already refreshes, so the early return skips the later
				// notify.
				if (this.waitRooms.get(i).getWaitRoomIdent().equals(waitRoomIdent)) {
					selectPosition(i);
					listener.onItemSelected(i);
					return;
				}
			}
		}
		// Reached when no ident was given or none matched.
		notifyDataSetChanged();
	}

	public int getCount() {
		return waitRooms.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public WaitRoom getItem(int position) {
		return waitRooms.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.uc_station_select_item, null);
			holder = new ViewHolder();
			holder.checkView = (CheckableImageView) convertView.findViewById(R.id.iv_selected);
			holder.stationView = (TextView) convertView.findViewById(R.id.tv_station);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		WaitRoom room = waitRooms.get(position);
		holder.stationView.setText(room.getStationName());
		holder.timeView.setText("营业时间：  " + room.getBusinessStartTime() + "-" + room.getBusinessEndTime());
		holder.addressView.setText("营业地点：  " + room.getAddress());
		// In non-checkable mode the selection flags are kept but not drawn.
		if (checkable) {
			if (room.isSelected()) {
				holder.checkView.setChecked(true);
			}
			else {
				holder.checkView.setChecked(false);
			}
			holder.checkView.setVisibility(View.VISIBLE);
		}
		else {
			holder.checkView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView stationView, timeView, addressView;
		private CheckableImageView checkView;
	}

	public void setCheckable(boolean bl) {
		checkable = bl;
	}

	/**
	 * position must be below getCount(), because getItem reads the list directly.
	 */
	public void selectPosition(int position) {
		clearSelection();
		getItem(position).setSelected(true);
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh by itself; selectPosition calls notifyDataSetChanged afterwards.
	 */
	public void clearSelection() {
		if (!MyElongUtils.isListEmpty(waitRooms)) {
			for (int i = 0; i < waitRooms.size(); i++) {
				waitRooms.get(i).setSelected(false);
			}
		}
	}

	public interface OnListSelect {
		void onItemSelected(int position);
	}

}
