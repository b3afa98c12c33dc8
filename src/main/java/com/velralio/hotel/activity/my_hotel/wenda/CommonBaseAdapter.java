package com.velralio.hotel.activity.my_hotel.wenda;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的，简单的list adapter基类
 *
 * @param <D> the type parameter
 */

public abstract class CommonBaseAdapter<D> extends BaseAdapter {

	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * 数据列表
	 */
	protected List<D> items;

	/**
	 * 构造方法
	 *
	 * @param context 上下文
	 * @param items   数据列表
	 */
	public CommonBaseAdapter(Context context, List<D> items) {
		this.context = context;
		// A null list becomes an empty one, so getCount and getItem need no null check. A non-null
		// list is kept by reference, not copied.
		this.items = items == null ? new ArrayList<D>() : items;
	}

	/**
	 * 替换数据列表并刷新
	 *
	 * @param items the items
	 */
	public void setItems(List<D> items) {
		this.items = items == null ? new ArrayList<D>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}


	/**
	 * 根据项目位置获取项目数据
	 *
	 * @param position 列表项所在位置
	 * @return 数据项（可能是null）
	 */
	@Override
	public D getItem(int position) {
		// An out-of-range position returns null instead of throwing.
		return position >= 0 && position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// An out-of-range position gives -1.
		return position >= 0 && position < getCount() ? position : -1;
	}

}
