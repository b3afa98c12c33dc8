/*
 * Shows a two-pane picker dialog: a list of group headers and a list of items, where each item is
 * a map holding display text and an optional value. Callers usually build the group map and key
 * list with loadData, which parses a bracketed text resource, then pass both to the constructor.
 * The constructor inflates the layout, puts the localized "all" header first and fills both lists.
 * In switch mode, tapping a header swaps the item list to that group; in highlight mode the list
 * always holds every item, and the group's items are flagged and drawn with another layout.
 * Tapping an item dismisses the dialog and hands its text and value to the listener.
 */
package com.dp.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListFilterDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface onSelectionListener {
		/**
		 * strValue is null for items whose source line had no equals sign.
		 */
		void onSelected(String strDisplay, String strValue);
	}

	/**
	 * Maps a group name to its item list; initViews also stores the "all" list under the localized
	 * header text, aliasing the TAG_ALL entry.
	 */
	private HashMap<String, ArrayList<HashMap<String, Object>>> m_data;
	/**
	 * Adapter now on the values list; switch mode replaces it on each header change, while
	 * highlight mode keeps one for the dialog's life.
	 */
	private ListAdapter m_valuesAdapter;
	/**
	 * Holds every distinct item; its maps are the same objects as in the group lists, so the
	 * filtered flag written in highlight mode also appears in the group maps.
	 */
	private ArrayList<HashMap<String, Object>> m_dataAll;
	private Context m_context;
	private int m_height; // window height
	/**
	 * This is the caller's list, changed in place: the localized "all" text is inserted at index
	 * 0, and header click positions index it directly.
	 */
	private ArrayList<String> m_keys; // the ordered key set.
	private int m_layout = 0;
	private int m_width;
	/**
	 * Holds FILTERMODE_SWITCH or FILTERMODE_HIGHLIGHT; any other value leaves the values list
	 * without an adapter.
	 */
	private int m_filterMode = 0;
	private onSelectionListener m_listener;
	/**
	 * Resource ids are indexed by the VIEW_, LAYOUT_ and TAG_TEXT_ALL constants, so entries 0 to 6
	 * are needed, and entry 7 as well in highlight mode.
	 */
	private int[] m_resIds;
	/**
	 * The header whose row is drawn selected; it is compared by equals with the header adapter's
	 * items.
	 */
	private String m_selectedHeader;
	private AbsListView m_headersList;
	private AbsListView m_valuesList;

	/** TAG * */
	public static String TAG = "ListFilterDialog";

	/** Constant for key of textualization * */
	public final static String ADAPTERKEY_TEXT = "t";

	/** Constant for key of display * */
	public final static String ADAPTERKEY_DISPLAY = "t";

	/** Constant for key of value * */
	public final static String ADAPTERKEY_VALUE = "v";

	/** Constant for key of filtered flag * */
	public final static String ADAPTERKEY_FILTERED = "f";

	/** Index for tag on header for HeaderList item view * */
	public final static int VIEW_HEADERSLIST = 0;

	/** Index for tag on header for header item layout of HeaderList item * */
	public final static int LAYOUT_HEADERITEM = 1;

	/** Index for tag on header for header text of HeaderList item * */
	public final static int VIEW_HEADERTEXT = 2;

	/** Index for tag on header for value items list * */
	public final static int VIEW_VALUESTLIST = 3;

	/** Index for tag on header for value item of value list * */
	public final static int LAYOUT_VALUEITEM = 4;
	
	/** Index for tag on header for filtered value item of value list * */
	public final static int LAYOUT_VALUEITEM_FILTERED = 7;

	/** Index for tag on header for value item of text list * */
	public final static int VIEW_VALUETEXT = 5;

	/** Index for the string resource of the "all" header text * */
	public final static int TAG_TEXT_ALL = 6;

	/** Constant for "all" tag in header list * */
	public final static String TAG_ALL = "all";

	/** Constant for group tag * */
	public final static String TAG_GROUP = "group";

	/** Constant for item tag * */
	public final static String TAG_ITEM = "item";

	/** Constant for key attribute * */
	public final static String ATTR_KEY = "key";

	/** Constant for value tag * */
	public final static String ATTR_VALUE = "value";

	/** Constant for tag "all" at first position * */
	public final static int TAG_POSITION_BEGINNING = 0;

	/** Constant for tag "all" at last position * */
	public final static int TAG_POSITION_END = 1;

	/** Constant for switch mode * */
	public final static int FILTERMODE_SWITCH = 0;

	/** Constant for highlight mode * */
	public final static int FILTERMODE_HIGHLIGHT = 1;

	public ListFilterDialog(Context context, HashMap<String, ArrayList<HashMap<String, Object>>> data, ArrayList<String> keys, int layoutId, int[] resIds,
			int filterMode) {
		super(context);
		m_context = context;
		m_data = data;
		m_resIds = resIds;
		m_layout = layoutId;
		m_keys = keys;
		m_filterMode = filterMode;
		// requestFeature must run before setContentView, which initViews calls next, or the window
		// rejects it.
		Window window = ListFilterDialog.this.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.requestFeature(Window.FEATURE_NO_TITLE);
		initViews();
	}

	public ListFilterDialog(Context context, HashMap<String, ArrayList<HashMap<String, Object>>> data, ArrayList<String> keys, int layoutId, int[] resIds) {
		this(context, data, keys, layoutId, resIds, ListFilterDialog.FILTERMODE_SWITCH);
	}

	private void destroy() {
	}

	private void initViews() {

		View view = LayoutInflater.from(m_context).inflate(m_layout, null);
		setContentView(view);

		m_headersList = (AbsListView) view.findViewById(m_resIds[ListFilterDialog.VIEW_HEADERSLIST]);
		// The "all" text is inserted only when absent, so a key list reused for another dialog
		// does not gain a second copy; it then becomes the first and initially selected header.
		String tagAll = m_context.getString(m_resIds[ListFilterDialog.TAG_TEXT_ALL]);
		if (!m_keys.contains(tagAll)) {
			m_keys.add(0, tagAll);
		}
		m_selectedHeader = m_keys.get(0);
		ArrayAdapter<String> headerAdapter = new ArrayAdapter<String>(m_context, m_resIds[ListFilterDialog.LAYOUT_HEADERITEM],
				m_resIds[ListFilterDialog.VIEW_HEADERTEXT], m_keys) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View returnVal = super.getView(position, convertView, parent);
				// Only the current header's text view is marked selected; onItemClick refreshes
				// this adapter after changing m_selectedHeader so the mark moves.
				returnVal.findViewById(m_resIds[ListFilterDialog.VIEW_HEADERTEXT]).setSelected(getItem(position).equals(m_selectedHeader));
				return returnVal;
			}
		};

		m_headersList.setAdapter(headerAdapter);
		m_headersList.setOnItemClickListener(this);

		m_valuesList = (AbsListView) view.findViewById(m_resIds[ListFilterDialog.VIEW_VALUESTLIST]);

		// This requires the TAG_ALL entry that loadData builds; the alias under the localized text
		// lets onItemClick look up the "all" header like any group.
		m_dataAll = m_data.get(ListFilterDialog.TAG_ALL);
		m_data.put(tagAll, m_dataAll);
		if (m_filterMode == ListFilterDialog.FILTERMODE_SWITCH) {
			m_valuesAdapter = new SimpleAdapter(m_context, m_dataAll, m_resIds[ListFilterDialog.LAYOUT_VALUEITEM],
					new String[] { ListFilterDialog.ADAPTERKEY_DISPLAY }, new int[] { m_resIds[ListFilterDialog.VIEW_VALUETEXT] });
			m_valuesList.setAdapter(m_valuesAdapter);
		} else if (m_filterMode == ListFilterDialog.FILTERMODE_HIGHLIGHT) {
			// Every row starts unflagged because the filtered adapter unboxes the flag, and a
			// missing one would throw.
			int len = m_dataAll.size();
			for (int i = 0; i < len; i++) {
				HashMap<String, Object> map = m_dataAll.get(i);
				map.put(ListFilterDialog.ADAPTERKEY_FILTERED, false);
			}
			m_valuesAdapter = new FileteredValueAdapter(m_context, m_dataAll, m_resIds[ListFilterDialog.LAYOUT_VALUEITEM], new String[] {ADAPTERKEY_TEXT},new int[]{m_resIds[ListFilterDialog.VIEW_VALUETEXT]},m_resIds);
			m_valuesList.setAdapter(m_valuesAdapter);
		}
		
		m_valuesList.setOnItemClickListener(this);
	}

	/**
	 * Opens the raw resource, delegates to the stream overload and closes the stream; it returns
	 * null after logging when the resource cannot be opened or parsing fails.
	 */
	public final static HashMap<String, ArrayList<HashMap<String, Object>>> loadData(Context context, int resId, ArrayList<String> keys) {
		HashMap<String, ArrayList<HashMap<String, Object>>> returnVal = null;
		try {

			InputStream input = context.getResources().openRawResource(resId);
			returnVal = loadData(context, input, keys);
			input.close();

		} catch (Exception ex) {
			LogWriter.logException(TAG, "load data failed", ex);
		}
		return returnVal;
	}

	/**
	 * Parses lines of the form "[group]", "text=value" or "text": blank lines are skipped, each
	 * header starts a new group, and a group is stored when the next header or the end of input is
	 * reached. keys is cleared and refilled with group names in file order; a null keys gets a
	 * local list the caller never sees. Example: "[A]", "x=1", "y", "[B]", "y=2" gives
	 * A=[{t:x,v:1},{t:y}], B=[{t:y,v:2}] and keys [A,B].
	 */
	public final static HashMap<String, ArrayList<HashMap<String, Object>>> loadData(Context context, InputStream input, ArrayList<String> keys) {
		HashMap<String, ArrayList<HashMap<String, Object>>> returnValue = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
			returnValue = new HashMap<String, ArrayList<HashMap<String, Object>>>();
			String line = null;
			String key = null;
			ArrayList<HashMap<String, Object>> value = null;
			if (keys == null) {
				keys = new ArrayList<String>();
			}
			if (keys != null) {
				keys.clear();
			}
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				if (line.startsWith("[")) {
					if (value != null) {
						returnValue.put(key, value);
						if (keys != null) {
							keys.add(key);
						}
					}
					// Drops the first and last characters, so "[Hotels]" yields "Hotels"; a
					// repeated group name replaces the earlier list but is added to keys twice.
					key = line.substring(1, line.length() - 1);
					value = new ArrayList<HashMap<String, Object>>();
					continue;
				}
				HashMap<String, Object> item = new HashMap<String, Object>();
				// Splits at the first equals sign only, so "a=b=c" gives text "a" and value "b=c",
				// and "=x" gives empty text.
				int index = line.indexOf("=");
				if (index == -1) {
					item.put(ADAPTERKEY_TEXT, line);
				} else {
					item.put(ADAPTERKEY_TEXT, line.substring(0, index));
					item.put(ADAPTERKEY_VALUE, line.substring(index + 1));
				}
				// An item line before any header leaves value null, which throws here and makes
				// the whole load return null.
				value.add(item);
			}
			if (value != null) {
				returnValue.put(key, value);
				if (keys != null) {
					keys.add(key);
				}
			}

			// Builds the "all" list by visiting the groups in key order and keeping an item only
			// if no earlier kept item has the same text; with the example above, all=[x, y from
			// A]. The kept maps are the group's own objects.
			ArrayList<HashMap<String, Object>> values = new ArrayList<HashMap<String, Object>>();
			int len = keys.size();
			for (int i = 0; i < len; i++) {
				ArrayList<HashMap<String, Object>> v = returnValue.get(keys.get(i));
				int n = v.size();
				for (int j = 0; j < n; j++) {
					HashMap<String, Object> map = v.get(j);
					// Distinct by text
					boolean exists = false;
					for (HashMap<String, Object> existing : values) {
						if (existing.get(ADAPTERKEY_TEXT).equals(map.get(ADAPTERKEY_TEXT))) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						values.add(map);
					}
				}
			}
			// TAG_ALL is stored in the map but not added to keys; initViews adds the localized
			// header to keys instead.
			returnValue.put(TAG_ALL, values);
		} catch (Exception ex) {
			LogWriter.logException(TAG, "load data failed", ex);
			returnValue = null;
		}

		return returnValue;
	}

	/**
	 * Handles taps on both lists, told apart by the parent view; every return path calls
	 * onItemClickExit to close the trace opened on entry.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		if (parent == m_headersList) {
			// position indexes m_keys directly because the header adapter was built on that same
			// list.
			String header = m_keys.get(position);
			if (header.equals(m_selectedHeader)) {
				NBSEventTraceEngine.onItemClickExit();
				return;
			}
			if (m_filterMode == ListFilterDialog.FILTERMODE_SWITCH) {
				// Switch mode builds a new adapter on the group's own list; for the "all" header
				// this is the alias stored by initViews.
				m_valuesAdapter = new SimpleAdapter(m_context, m_data.get(header), m_resIds[ListFilterDialog.LAYOUT_VALUEITEM],
						new String[] { ListFilterDialog.ADAPTERKEY_DISPLAY }, new int[] { m_resIds[ListFilterDialog.VIEW_VALUETEXT] });
				m_valuesList.setAdapter(m_valuesAdapter);
			} else if (m_filterMode == ListFilterDialog.FILTERMODE_HIGHLIGHT) {
				ArrayList<HashMap<String, Object>> list = m_data.get(header);
				int pos = -1;
				boolean found = false;
				int len = m_dataAll.size();
				// For the "all" header no row is flagged, so every row is drawn plain and the list
				// returns to the top.
				boolean headAll = header.equals(m_context.getString(m_resIds[ListFilterDialog.TAG_TEXT_ALL]));
				String key = null;
				// Flags each row whose text occurs in the selected group. Example: rows x, y, z
				// and a group holding y and z give flags false, true, true and a scroll to row 1.
				for (int i = 0; i < len; i++) {
					HashMap<String, Object> map = m_dataAll.get(i);
					key = (String) map.get(ADAPTERKEY_TEXT);
					found = false;
					if (!headAll) {
						int n = list.size();
						for (int j = 0; j < n; j++) {
							HashMap<String, Object> v = list.get(j);
							if (v.get(ADAPTERKEY_TEXT).equals(key)) {
								found = true;
								break;
							}
						}
					}
					map.put(ADAPTERKEY_FILTERED, found);
					// pos ends as the index of the first flagged row, or -1 when none match, so the
					// list scrolls to the first hit.
					if (found && (pos == -1)) {
						pos = i;
					}
				}
				((BaseAdapter) m_valuesAdapter).notifyDataSetChanged();
				// When no row is flagged, pos is still -1, so the list shows row 0.
				m_valuesList.setSelection(pos < 0 ? 0 : pos);
			}
			// The header is recorded only after the values list is updated, and the header adapter
			// is then refreshed so its getView moves the selected state.
			m_selectedHeader = header;
			((BaseAdapter) m_headersList.getAdapter()).notifyDataSetChanged();
		} else if (parent == m_valuesList) {
			// ADAPTERKEY_DISPLAY and ADAPTERKEY_TEXT are the same key, so the display text is the
			// parsed item text; in highlight mode the item comes from the all list.
			HashMap<String, Object> map = (HashMap<String, Object>) m_valuesAdapter.getItem(position);
			String strDisplay = (String) map.get(ListFilterDialog.ADAPTERKEY_DISPLAY);
			String strValue = (String) map.get(ListFilterDialog.ADAPTERKEY_VALUE);
			destroy();
			dismiss();
			// The listener is optional; without one, a tap only closes the dialog.
			if (m_listener != null) {
				m_listener.onSelected(strDisplay, strValue);
			}
		}
		NBSEventTraceEngine.onItemClickExit();

	}

	public void setGravity(int gravity) {
		getWindow().setGravity(gravity);
	}

	public void setOnselectionListener(onSelectionListener listener) {
		m_listener = listener;
	}

	public void setTagAll(int position, int resId) {
	}

	public void setWidth(int width) {
		m_width = width;
	}

	/**
	 * A width or height of 0 keeps the layout's own size; nonzero values are written to the window
	 * attributes before the dialog is shown.
	 */
	public void show() {
		if ((m_width != 0) || (m_height != 0)) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			if (m_width != 0) {
				lp.width = m_width;
			}
			if (m_height != 0) {
				lp.height = m_height;
			}
			getWindow().setAttributes(lp);
		}

		super.show();
	}

	/**
	 * Values adapter for highlight mode: each row is inflated from the plain or the filtered item
	 * layout according to that row's flag.
	 */
	public class FileteredValueAdapter extends SimpleAdapter{

		private Context m_context;
		private int[] m_resIds;
		public  FileteredValueAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,int[] resIds) {
			super(context, data, resource, from, to);
			m_context = context;
			m_resIds = resIds;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call instead of reusing convertView, since a recycled
			// row may come from the other layout.
			HashMap<String, Object> data = (HashMap<String, Object>) getItem(position);
			// Unboxing needs the flag on every row; initViews sets it for all rows and each header
			// tap rewrites it for all rows.
			boolean filtered = (Boolean) data.get(ListFilterDialog.ADAPTERKEY_FILTERED);
			// filtered items use LAYOUT_VALUEITEM_FILTERED (LAYOUT_VALUEITEM + 3)
			View convertView2 = LayoutInflater.from(m_context).inflate(m_resIds[ListFilterDialog.LAYOUT_VALUEITEM + (filtered ? 3 : 0)], null);
			TextView text = (TextView) convertView2.findViewById(m_resIds[ListFilterDialog.VIEW_VALUETEXT]);
			text.setText((String) data.get(ListFilterDialog.ADAPTERKEY_TEXT));
			return convertView2;
		}


	}
}
