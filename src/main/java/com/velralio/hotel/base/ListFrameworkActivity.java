/*
 * Base screen that shows rows from a JSON response in an AdapterView, with optional paging through
 * a clickable footer. handleResponse reads the array under listKey and converts each element into
 * a map of fieldNames. When pageSize is positive, rows are queued in pendingItems and moved into
 * items a page at a time by appendPendingItems, which also runs on a footer click. Otherwise
 * loadMode decides whether rows are appended to items or replace them. Subclasses supply the view,
 * the adapter, the optional footer and the footer-visibility decision, while the adapter is
 * created lazily and all references are dropped on finish and destroy.
 */
package com.velralio.hotel.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ListView框架, 封装<code>ListView，Adapter，Item_Selected</code>等方法;
 * <li> 带有 NextPage缓冲与显示效果
 * 
 */
@NBSInstrumented
public abstract class ListFrameworkActivity extends BaseVolleyActivity<IResponse<?>> implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Set in onCreate. Footer handling casts it to ListView, so a footer only exists for ListView
	 * instances.
	 */
	protected AdapterView listView;

	/**
	 * Rows waiting to be shown, taken from the front in arrival order.
	 */
	protected ArrayList<HashMap<String, Object>> pendingItems;

	protected ArrayList<HashMap<String, Object>> items;

	protected BaseAdapter adapter;

	/**
	 * Rows moved per page. Zero or less bypasses the pending queue entirely.
	 */
	protected int pageSize;

	/**
	 * Key of the JSON array in the response. While it is null, handleResponse does nothing.
	 */
	protected String listKey;

	protected ArrayList<String> fieldNames;

	/**
	 * <code>LOADMODE</code> 0 = Append , 1= New
	 */
	protected int loadMode;

	/**
	 * 保存全局的ListView控件的Selected模式
	 * <code>SELECTION_MODE</code><br>
	 * <b> 0 = Default,i.e.,View last item </b> <br>
	 * 1 = View last item as scrolling
	 */
	protected int selectionMode = 0;

	/**
	 * Last count reported by onScroll, used to place the selection after rows are appended.
	 */
	protected int visibleItemCount;

	/**
	 * String resource written into the footer every time it is re-added.
	 */
	protected int footerTextId;

	protected View footerView;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		// A footer click shows the next page from the pending queue.
		if (v == footerView) {
			appendPendingItems(true);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		footerView = null;
		listView = createListView();
		if (listView != null) {
			listView.setOnItemClickListener(this);
			if (listView instanceof AbsListView) {
				((AbsListView) listView).setOnScrollListener(this);
			}
			// The footer is only requested for a ListView, because adding and removing footers
			// requires that type.
			if (listView instanceof ListView) {
				footerView = initCtripPromotion();
				if (footerView != null) {
					footerView.setOnClickListener(this);
				}
			}
		}
	}

	protected abstract AdapterView createListView();

	/**
	 * This should be implemented by sub classes
	 */
	protected abstract BaseAdapter initLoadingDialog();

	/**
	 * Returning null, the default, means no footer and no footer clicks.
	 */
	protected View initCtripPromotion() {
		return null;
	}

	/**
	 * Empties both lists in place and detaches the footer, but does not notify the adapter.
	 */
	public void clearItems() {
		if (pendingItems != null) {
			pendingItems.clear();
		}
		if (items != null) {
			items.clear();
		}
		if (footerView != null) {
			((ListView) listView).removeFooterView(footerView);
		}
	}

	protected void ensureAdapter() {
		if (items == null) {
			items = new ArrayList<HashMap<String, Object>>();
		}
		if (adapter == null) {
			adapter = initLoadingDialog();
			// Needed because a replace in handleResponse sets adapter to null, and the new
			// instance must be attached.
			listView.setAdapter(adapter); // necessary
		}
	}

	protected void refreshAdapter() {
		ensureAdapter();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Moves min(pageSize, pending) rows from the head of the queue. For example, with pageSize 20
	 * and 45 pending rows, successive calls move 20, 20 and then 5 rows.
	 */
	protected void appendPendingItems(boolean hasMoreCurrentResponse) {
		int pendingItemCount;
		if (pendingItems == null
				|| (pendingItemCount = pendingItems.size()) == 0) {
			return;
		}
		if (items == null) {
			items = new ArrayList<HashMap<String, Object>>();
		}
		int oldItemCount = items.size();
		int itemAppendCount = pageSize;
		if (pendingItemCount < itemAppendCount) {
			itemAppendCount = pendingItemCount;
		}
		for (int idx = 0; idx < itemAppendCount; idx++) {
			items.add(pendingItems.get(0));
			pendingItems.remove(0);
		}
		refreshAdapter();
		if (footerView != null) {
			// Passes null because no response is at hand here; subclasses must decide from their
			// own state.
			boolean hasMoreEntry = shouldShowFooter(null);
			ListView lv = (ListView) listView;
			lv.removeFooterView(footerView);
			if (hasMoreEntry) {
				((TextView) footerView.findViewById(R.id.list_footer))
						.setText(footerTextId);
				lv.addFooterView(footerView);
				// The adapter is set again after addFooterView so the footer is included.
				lv.setAdapter(adapter);
			}
		}
		// Example: with 20 old rows and 8 visible, the selection goes to 14, then mode 0 moves it
		// to 20, the first new row. Mode 1 keeps 14.
		if (oldItemCount > 0) {
			int prevLblCount = (visibleItemCount == 0 ? oldItemCount
					: visibleItemCount);
			listView.setSelection(oldItemCount - prevLblCount + 2);
			if (selectionMode == 0) {
				listView.setSelection(oldItemCount);
			}
		}
		// On the first page, modes 0 and 1 both select position 0.
		if (oldItemCount == 0) {
			if (selectionMode == 0 || selectionMode == 1) {
				listView.setSelection(oldItemCount);
			}
		}
	}

	/**
	 * Defaults to false, so the footer stays hidden unless overridden.
	 */
	protected boolean shouldShowFooter(Object rawResponse) {
		return false;
	}

	/**
	 * rawResponse must be a JSONObject. Any exception, including a failed cast, is logged and
	 * swallowed, leaving the list as it was.
	 */
	protected void handleResponse(Object rawResponse) {
		if (rawResponse != null && listKey != null) {
			try {
				JSONArray origItems = ((JSONObject) rawResponse)
						.getJSONArray(listKey);
				// An empty array returns before anything changes, including the view's visibility.
				if (HotelUtils.isEmptyObject(origItems)) {
					return;
				}
				int newCount = origItems.size();
				if (newCount > 0) {
					listView.setVisibility(View.VISIBLE);
				}
				ArrayList<HashMap<String, Object>> dataMap = new ArrayList<HashMap<String, Object>>();
				// Each row is copied into a HashMap to match the element type of items.
				for (Map<String, Object> row : HotelUtils.convertJsonArrayToMaps(origItems, fieldNames)) {
					dataMap.add(new HashMap<String, Object>(row));
				}
				int oldCount = 0;
				if (pageSize > 0) {
					if (pendingItems == null) {
						pendingItems = dataMap;
					} else {
						pendingItems.addAll(dataMap);
					}
					appendPendingItems(true);
				} else {
					// loadMode 0 appends and records oldCount for scrolling. Any other value
					// replaces the rows and drops the adapter so a fresh one is built and
					// attached.
					if (this.loadMode == 0) {
						if (items == null) {
							items = dataMap;
						} else {
							oldCount = items.size();
							items.addAll(dataMap);
						}
					} else {
						items = dataMap;
						adapter = null;
					}
					if (items != null) {
						refreshAdapter();
						if (footerView != null) {
							ListView lv = (ListView) listView;
							lv.removeFooterView(footerView);
							if (shouldShowFooter(rawResponse)) {
								((TextView) footerView
										.findViewById(R.id.list_footer))
										.setText(footerTextId);
								lv.addFooterView(footerView);
								lv.setAdapter(adapter);
							}
						}
						// oldCount is only positive when appending to existing rows. For example,
						// 30 old rows with 10 visible selects position 22.
						if (oldCount > 0) {
							int prevLblCount = (visibleItemCount == 0 ? oldCount
									: visibleItemCount);
							listView.setSelection(oldCount - prevLblCount + 2);
						}
					}
				}
			} catch (Exception e) {
				LogWriter.logException("ListFrameworkActivity", "", e);
				Log.e("ListFrameworkActivity", "onRefresh error ::" + e);
			}
		}

	}

	/**
	 * The id is stored so it applies when the footer is re-added later.
	 */
	protected void setFooterText(int textId) {
		footerTextId = textId;
		if (footerView != null) {
			((TextView) footerView.findViewById(R.id.list_footer))
					.setText(textId);
		}
	}

	@Override
	protected void onDestroy() {
		// References are dropped before super.onDestroy, and a collection is requested afterwards.
		listView = null;
		pendingItems = null;
		items = null;
		adapter = null;
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		NBSActionInstrumentation.onItemClickExit();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The parameter shadows the field, hence the this qualifier.
		this.visibleItemCount = visibleItemCount; // for determining the
													// visibleItemCount
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	protected void preFinish() {
		// pendingItems is not cleared here, unlike in onDestroy.
		super.preFinish();
		items = null;
		listView = null;
		adapter = null;
		footerView = null;
	}
}
