package com.velralio.hotel.activity.my_hotel;

import android.view.View;

/**
 * 提供EmptyView对外接口
 */
public interface EmptyViewMethodAccessor {

	/**
	 * 设置EmptyView
	 * 
	 * @param emptyLayout
	 *            空视图
	 */
	public void showEmptyView(View emptyLayout);
}
