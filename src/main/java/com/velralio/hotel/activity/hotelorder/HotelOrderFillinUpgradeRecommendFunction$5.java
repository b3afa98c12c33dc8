/*
 * Click handler for the grid of recommended rooms that toggles the tapped cell: tapping the
 * selected cell clears the selection to -1, and any other cell becomes selected. After the redraw
 * it waits 20 ms on a Handler, then tracks a new pick and calls the owner's selectUpgradeRoom.
 */
package com.velralio.hotel.activity.hotelorder;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.velralio.hotel.adapter.HotelFillinUpgradeSameMoreRPGridAdapter;
import com.velralio.hotel.entity.Room;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelOrderFillinUpgradeRecommendFunction$5 implements
		AdapterView.OnItemClickListener {
	HotelOrderFillinUpgradeRecommendFunction owner;
	HotelFillinUpgradeSameMoreRPGridAdapter gridAdapter;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		owner.activity.onFlagChanged(true);
		final int selectedPosition = gridAdapter.getSelectedPosition();
		if(selectedPosition == position) {
			gridAdapter.setSelectedPosition(-1);
		} else {
			gridAdapter.setSelectedPosition(position);
		}
		gridAdapter.notifyDataSetChanged();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(selectedPosition != position) {
					HotelOrderFillinMVTUtils.trackUpgradeChecked(owner.activity, 1);
				}
				Room upgradeRoom = (Room) gridAdapter.getItem(position);
				// selectedPosition was read before the toggle, so the first argument is true only
				// for a newly chosen cell; getItem reads the adapter when the runnable runs.
				owner.selectUpgradeRoom(selectedPosition != position, upgradeRoom, selectedPosition,gridAdapter);
			}
		}, 20);
	}
}
