package com.velralio.android.minsu.adapter;

/**
 * Multi Item 类型设置
 *
 */
public interface MultiItemType<T> {

	/**
	 * 获取Item Type的值
	 *
	 * @param position
	 *            当前位置
	 * @param data
	 *            数据
	 * @return 类型值
	 */
	int getItemViewType(int position, T data);

	/**
	 * 获取布局ID
	 *
	 * @param position
	 *            当前位置
	 * @param data
	 *            数据
	 * @return 布局ID
	 */
	int getLayoutId(int position, T data);

	/**
	 * 得到所有类型的数量
	 * 
	 * @return 类型总数量
	 */
	int getViewTypeCount();
}
