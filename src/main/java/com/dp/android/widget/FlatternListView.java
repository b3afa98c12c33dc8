/*
 * Lays out every adapter item as a child of a vertical LinearLayout and offers a ListView-like API
 * for adapters, choice modes and item clicks. Each item view is built once and never recycled.
 * setAdapter registers a data-set observer whose onChanged calls rebuildViews, which recreates all
 * item views into the children list and then re-attaches click handlers. Check state lives in the
 * item views themselves when they implement Checkable, and single-choice mode also tracks
 * checkedPosition. Each click handler captures its item's index when attached, so handlers are
 * re-attached after every rebuild and every listener change.
 */
package com.dp.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dp.android.elong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 不复用item view、把全部item平铺显示的列表。
 * 尽量保持与ListView相同的使用方式，特别是index参数。
 */
public class FlatternListView extends LinearLayout {
	/**
	 * Never added to the layout; it is only the parent passed to item click listeners, and it
	 * carries the id this view had when initView ran.
	 */
	ListView listView;
	private int choiceMode;
	/**
	 * Index of the single checked item in single-choice mode, or INVALID_POSITION; rebuildViews
	 * does not clear it.
	 */
	private int checkedPosition = ListView.INVALID_POSITION;
	protected BaseAdapter adapter;
	ListDataSetObserver dataSetObserver;
	AdapterView.OnItemClickListener itemClickListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;
	/**
	 * Item views in adapter order, so index i is adapter position i and also child i of this
	 * layout; setItemChecked and the click handlers index here directly.
	 */
	private ArrayList<View> children;

	public FlatternListView(Context context) {
		super(context);
		initView();
	}

	public FlatternListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * A click handler is installed only if its listener is non-null at attach time, so this runs
	 * after each rebuild and each listener change.
	 */
	private void attachAllListeners() {
		int childCount = children.size();
		for (int i = 0; i < childCount; i++)
			attachListeners(children.get(i), i);
	}

	/**
	 * Forwards adapter change notifications to rebuildViews; onInvalidated is not overridden.
	 */
	private class ListDataSetObserver extends DataSetObserver {
		private FlatternListView owner;

		public ListDataSetObserver(FlatternListView owner) {
			this.owner = owner;
		}

		@Override
		public void onChanged() {
			owner.rebuildViews();
		}
	}

	/**
	 * 重建所有的item view
	 */
	public void rebuildViews() {
		// With no adapter, the existing children stay in place and only the listeners are
		// re-attached.
		if (this.adapter != null) {
			removeAllViews();
			this.children.clear();
			int count = adapter.getCount();
			for (int i = 0; i < count; ++i) {
				// convertView is always null, so the adapter inflates a fresh view for each
				// position on every rebuild.
				View v = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = v.getLayoutParams();
				// Full width is forced only when the adapter already set layout params; views
				// without params get the layout's defaults from addView.
				if (params != null) {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					v.setLayoutParams(params);
				}
				this.children.add(v);
				addView(v);

				// On devices whose Build.MODEL contains that string, the thread pauses 100 ms per
				// item, so rebuilding 10 items adds a second.
				if (Build.MODEL.contains("Moto X Pro")) {
					SystemClock.sleep(100);
				}
			}
		}
		attachAllListeners();
	}

	public BaseAdapter getAdapter() {
		return this.adapter;
	}

	/**
	 * Meaningful only in single-choice mode; other modes report INVALID_POSITION even when views
	 * are checked.
	 */
	public int getCheckedItemPosition() {
		if (this.choiceMode == ListView.CHOICE_MODE_SINGLE)
			return this.checkedPosition;

		return ListView.INVALID_POSITION;
	}

	public SparseBooleanArray getCheckedItemPositions() {
		// Reads the views' own check state, one entry per item and false for non-Checkable views;
		// with three items and item 1 checked it gives {0:false, 1:true, 2:false}. Returns null
		// outside multiple-choice mode.
		if (this.choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
			SparseBooleanArray list = new SparseBooleanArray();
			int childCount = children.size();
			for (int i = 0; i < childCount; ++i) {
				View v = children.get(i);
				boolean checked = v instanceof Checkable ? ((Checkable) v)
						.isChecked() : false;
				list.append(i, checked);
			}

			return list;
		}

		return null;
	}

	public int getChoiceMode() {
		return this.choiceMode;
	}

	/**
	 * Moves the observer from the old adapter to the new one, then rebuilds at once; a null
	 * adapter leaves the old children in place.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(this.dataSetObserver);

		this.adapter = adapter;
		if (this.adapter != null)
			this.adapter.registerDataSetObserver(dataSetObserver);
		rebuildViews();
	}

	public void setChoiceMode(int choiceMode) {
		this.choiceMode = choiceMode;
	}

	public void setSelection(int rowNum) {

	}

	/**
	 * position must be a valid child index, or children.get throws; non-Checkable items are
	 * ignored.
	 */
	public void setItemChecked(int position, boolean value) {
		View v = children.get(position);
		if (!(v instanceof Checkable))
			return;

		Checkable c = (Checkable) v;
		switch (this.choiceMode) {
		case ListView.CHOICE_MODE_SINGLE:
			// Checking a new row first unchecks the previous one if that index is still within the
			// children; with row 2 checked, checking row 4 clears 2 and stores 4.
			if (value) {
				// new entry checking
				if (this.checkedPosition != position) {
					// unchecking old one
					if (this.checkedPosition != ListView.INVALID_POSITION
							&& children.size() > this.checkedPosition)
						((Checkable) children.get(this.checkedPosition))
								.setChecked(false);
					this.checkedPosition = position;
				}
				c.setChecked(true);
			} else {
				// Unchecking clears checkedPosition only if it pointed at this row.
				c.setChecked(false);
				if (this.checkedPosition == position)
					this.checkedPosition = ListView.INVALID_POSITION;
			}
			break;
		case ListView.CHOICE_MODE_MULTIPLE:
			// multiple mode in which multiple rows need to be checked
			if (c.isChecked() != value)
				c.setChecked(value);
			break;
		default:
			// choice mode none
		}
	}

	/**
	 * Enables or disables the holder_checkbox view inside the item, and only when the item is a
	 * CheckableContainer.
	 */
	public void setItemValidate(int position, boolean value) {
		View v = children.get(position);
		if (!(v instanceof CheckableContainer))
			return;
		v.findViewById(R.id.holder_checkbox).setEnabled(value);
	}

	/**
	 * Re-attaching makes items that already exist pick up the new listener.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
		attachAllListeners();
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		this.itemLongClickListener = listener;
		attachAllListeners();
	}

	public void setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener listener) {
		attachAllListeners();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		this.children = new ArrayList<View>();
		this.setOrientation(LinearLayout.VERTICAL);
		this.dataSetObserver = new ListDataSetObserver(this);
		this.listView = new ListView(getContext());
		listView.setId(this.getId());
	}

	/**
	 *  设置点击事件
	 * @param itemView
	 * @param position
	 */
	private void attachListeners(final View itemView, final int position) {
		// attaching normal, single OCL
		if (itemClickListener != null) {
			// Replaces any earlier click handler on this item view.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Choice state is updated before the listener runs, so the listener sees the
					// new state; in multiple mode the item's own state is toggled.
					if (choiceMode == ListView.CHOICE_MODE_SINGLE)
						setItemChecked(position, true);
					else if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
						if (v instanceof Checkable) {
							boolean checked = ((Checkable) v).isChecked();
							setItemChecked(position, !checked);
						}
					}

					// The listener always receives 0 as the id; adapter item ids are not looked
					// up.
					itemClickListener.onItemClick(listView, itemView, position,
							0);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		if (itemLongClickListener != null) {
			itemView.setLongClickable(true);
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					NBSActionInstrumentation.onLongClickEventEnter(v, this);
					itemLongClickListener.onItemLongClick(listView, itemView, position, 0);
					NBSActionInstrumentation.onLongClickEventExit();
					// Returning true consumes the long press, so no click follows it.
					return true;
				}
			});
		}
	}
}
