/*
 * Abstract list adapter that keeps its own copy of the items and, when showFooter is set, adds one
 * extra loading row holding a progress spinner after the last item. getView asks getItemViewType
 * for each row's type. Type 0 means the loading row, which createLoadingView builds. Any other
 * type goes through the subclass's createViewHolder, then BaseViewHolder.bindData, then the
 * subclass's bindViewHolder. Row types come from a MultiItemType when one is given; otherwise
 * every data row is type 1.
 */
package com.velralio.android.minsu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类
 * 
 */
public  abstract class BasePowerAdapter<T,H extends BaseViewHolder> extends BaseAdapter {

	/** 主context */
	protected final Context context;

	/** 数据 */
	protected List<T> items;
	
	/** 布局ID */
	protected int layoutId;

	/** Multi Type类型定义 */
	protected MultiItemType<T> multiItemType;

	/** 是否显示Footer */
	protected boolean showFooter = false;

	/**
	 * 构造方法 布局
	 * 
	 * @param context
	 * @param layoutId
	 */
	public BasePowerAdapter(Context context, int layoutId) {
		// This constructor leaves multiItemType null, so every data row reports type 1 and is
		// inflated from layoutId.
		this(context, layoutId, null);
	}

	/**
	 * 构造方法 实体 多类型布局类型定义
	 * 
	 * @param context
	 * @param items
	 * @param multiItemType
	 */
	public BasePowerAdapter(Context context, List<T> items,
			MultiItemType<T> multiItemType) {
		this.context = context;
		// The list is copied, so setData and clear never change the caller's list, and a null list
		// starts as an empty one.
		this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(
				items);
		this.multiItemType = multiItemType;
	}

	/**
	 * 构造方法 布局 实体
	 * 
	 * @param context
	 * @param layoutId
	 * @param items
	 */
	public BasePowerAdapter(Context context, int layoutId, List<T> items) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(
				items);
	}

	@Override
	public int getCount() {
		// The footer takes the position just past the last item; for example, 5 items with
		// showFooter give a count of 6, and position 5 is the loading row.
		return showFooter ? items.size() + 1 : items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public T getItem(int position) {
		// Positions outside the list, such as the footer position, return null instead of
		// throwing.
		return position < items.size() && position >= 0 ? items.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is kept for the loading row. With the footer shown, the position equal to
		// items.size() falls through to 0, and without a MultiItemType the data rows get 1.
		if (showFooter) {
			if (multiItemType != null) {
				return position < items.size() ? multiItemType
						.getItemViewType(position, items.get(position)) : 0;
			}
		} else if (multiItemType != null) {
			return multiItemType.getItemViewType(position, items.get(position));
		}
		return position < items.size() ? 1 : 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);
		if (itemType == 0) {
			return createLoadingView(convertView, parent);
		}
		H holder = createViewHolder(position, convertView, parent);
		T t = getItem(position);
		holder.bindData(t);
		bindViewHolder(holder, t);
		return holder.getItemView();
	}

	/**
	 * 创建view的holder
	 * 
	 * @param position
	 * @param convertView
	 * @return
	 */
	public abstract H createViewHolder(int position,
			View convertView, ViewGroup parent);

	/**
	 * 填充对象到view
	 * 
	 * @param item
	 * @param data
	 */
	protected abstract void bindViewHolder( H item, T data);

	/**
	 * The loading row cannot be clicked, because only positions inside the list are enabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		return position < items.size();
	}

	@Override
	public int getViewTypeCount() {
		// The MultiItemType's own count plus one slot for the loading row; the single-layout case
		// needs exactly two types, 0 and 1.
		return multiItemType != null ? multiItemType.getViewTypeCount() + 1 : 2;
	}

	private View createLoadingView(View pConvertView, ViewGroup pParent) {
		View loadingView = null;
		// ListView only hands back a convertView of the same view type, so a non-null view here is
		// an earlier loading frame and can be returned as is.
		if (pConvertView == null) {
			FrameLayout ll =  new FrameLayout(context);
			ll.setForegroundGravity(Gravity.CENTER);
			ll.addView(new ProgressBar(context));
			loadingView = ll;
		} else {
			loadingView = pConvertView;
		}
		return loadingView;
	}
	
	
	/**
	 * 重新设置数据
	 * @param list
	 */
	public void setData(List<T> list){
		// A null or empty list is ignored, so this cannot empty the adapter; clear does that.
		if(null != list && list.size() > 0){
			items.clear();
			items.addAll(list);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 清除所有数据
	 */
	public void clear(){
		items.clear();
		this.notifyDataSetChanged();
	}
}
