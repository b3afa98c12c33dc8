/*
 * Lays out every adapter item as a child of a vertical LinearLayout, building all item views up
 * front instead of recycling them as a ListView does. A DataSetObserver rebuilds the children
 * whenever the adapter reports a change. Each child gets click and long-click handlers that call
 * AdapterView-style listeners, with a hidden ListView passed as the parent. Single and multiple
 * choice modes are emulated through items that implement Checkable.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class FlatternListView extends LinearLayout {
	/**
	 * Never added to the layout; it only serves as the AdapterView argument the item listeners
	 * require.
	 */
	ListView m_fakeListView;

	ListDataSetObserver m_dataObeserver;

	private class ListDataSetObserver extends DataSetObserver {

		private FlatternListView m_list;

		public ListDataSetObserver(FlatternListView list) {
			m_list = list;
		}

		@Override
		public void onChanged() {
			m_list.reset();
		}

	}

	protected BaseAdapter m_adapter;

	AdapterView.OnItemClickListener m_onItemClickListener;

	AdapterView.OnItemLongClickListener m_onItemLongClickListener;

	AdapterView.OnItemSelectedListener m_onItemSelectedListener;

	private int m_choiceMode;

	/**
	 * -1 means no item is checked in single-choice mode.
	 */
	private int m_checkedItemPosition = -1;

	private ArrayList<View> m_items;

	public FlatternListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FlatternListView(Context context) {
		super(context);
		init();
	}

	public void init() {
		m_items = new ArrayList<View>();
		setOrientation(LinearLayout.VERTICAL);
		m_dataObeserver = new ListDataSetObserver(this);
		m_fakeListView = new ListView(getContext());
		// getId() here already holds any id set from the layout attributes in the super
		// constructor; a later setId on this view does not reach the hidden list.
		m_fakeListView.setId(getId());
	}

	public BaseAdapter getAdapter() {
		return m_adapter;
	}

	/**
	 * The old adapter is unregistered first so its changes stop rebuilding this view.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (m_adapter != null) {
			m_adapter.unregisterDataSetObserver(m_dataObeserver);
		}
		m_adapter = adapter;
		if (m_adapter != null) {
			m_adapter.registerDataSetObserver(m_dataObeserver);
		}
		// reset rebuilds the children at once, so the new adapter's items appear without waiting
		// for a change notification.
		reset();
	}

	public void setSelection(int position) {

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		m_onItemClickListener = listener;
		checkChildrenListener();
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		m_onItemLongClickListener = listener;
		checkChildrenListener();
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		m_onItemSelectedListener = listener;
		checkChildrenListener();
	}

	private void checkChildrenListener() {
		int len = m_items.size();
		final ArrayList<View> items = m_items;
		for (int i = 0; i < len; i++) {
			checkChildListener(items.get(i), i);
		}
	}

	private void checkChildListener(final View child, final int position) {
		// Handlers are added only for non-null listeners, and they capture the item's position at
		// the time reset built it.
		if (m_onItemClickListener != null) {
			child.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					if (m_choiceMode == ListView.CHOICE_MODE_SINGLE) {
						// In single mode a click always checks the item; in multiple mode it
						// toggles a Checkable item's state.
						setItemChecked(position, true);
					} else if (m_choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
						if (view instanceof Checkable) {
							setItemChecked(position,
									!((Checkable) view).isChecked());
						}
					}
					// The item id is always passed as 0, not the adapter's id.
					m_onItemClickListener.onItemClick(m_fakeListView, child,
							position, 0);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		if (m_onItemLongClickListener != null) {
			child.setLongClickable(true);
			child.setOnLongClickListener(new OnLongClickListener() {

				public boolean onLongClick(View v) {
					m_onItemLongClickListener.onItemLongClick(m_fakeListView,
							child, position, 0);
					// Returning true consumes the long press, so no click follows it.
					return true;
				}

			});
		}
	}

	public void reset() {
		if (m_adapter != null) {
			removeAllViews();
			m_items.clear();
			final ArrayList<View> items = m_items;
			int len = m_adapter.getCount();
			View v = null;
			for (int i = 0; i < len; i++) {
				// convertView is always null, so the adapter builds a fresh view for each item on
				// every rebuild.
				v = m_adapter.getView(i, null, this);
				ViewGroup.LayoutParams lp = v.getLayoutParams();
				if (lp != null)
				{
					// -1 is MATCH_PARENT, so each item spans the list's full width.
					lp.width = -1;
					v.setLayoutParams(lp);
				}
				items.add(v);
				addView(v);
			}
		}
		// Runs even when the adapter is null, in which case the existing children are kept and
		// only get their handlers re-applied.
		checkChildrenListener();
	}

	public void setChoiceMode(int choiceMode) {
		m_choiceMode = choiceMode;
	}

	public int getChoiceMode() {
		return m_choiceMode;
	}

	public int getCheckedItemPosition() {
		if (m_choiceMode == ListView.CHOICE_MODE_SINGLE) {
			return m_checkedItemPosition;
		}
		return -1;
	}

	/**
	 * Returns null unless in multiple mode; an item that is not Checkable reports false.
	 */
	public SparseBooleanArray getCheckedItemPositions() {
		if (m_choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
			SparseBooleanArray result = new SparseBooleanArray();
			int len = m_items.size();
			View v;
			for (int i = 0; i < len; i++) {
				v = m_items.get(i);
				result.append(i,
						(v instanceof Checkable) ? ((Checkable) v).isChecked()
								: false);
			}
			return result;
		}
		return null;
	}

	/**
	 * Views that are not Checkable are ignored, and a position outside the item list throws from
	 * ArrayList.get.
	 */
	public void setItemChecked(int position, boolean value) {
		View v = m_items.get(position);
		if (v instanceof Checkable) {
			Checkable checker = (Checkable) v;
			if (m_choiceMode == ListView.CHOICE_MODE_SINGLE) {
				if (value) {
					if (m_checkedItemPosition != position) {
						// The size check matters because reset does not clear
						// m_checkedItemPosition, so after the list shrinks it can point past the
						// end. Example: with item 2 checked, checking item 4 unchecks 2 and stores
						// 4.
						if (m_checkedItemPosition != -1 && m_items.size() > m_checkedItemPosition) {
							((Checkable) m_items.get(m_checkedItemPosition))
									.setChecked(false);
						}
						m_checkedItemPosition = position;
					}
					checker.setChecked(true);
				} else {
					checker.setChecked(false);
					if (m_checkedItemPosition == position) {
						m_checkedItemPosition = -1;
					}
				}
			} else if (m_choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
				if (checker.isChecked() != value)
					checker.setChecked(value);
			}
		}
	}
	
	public void setItemValidate(int position, boolean value) {
		// Enables or disables the holder_checkbox child inside the item, but only when the item is
		// a CheckableContainer.
		View v = m_items.get(position);
		if (v instanceof CheckableContainer) {
			View checker = v.findViewById(R.id.holder_checkbox);
			checker.setEnabled(value);
		}
	}
}
