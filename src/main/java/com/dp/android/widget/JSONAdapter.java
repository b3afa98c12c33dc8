package com.dp.android.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import java.util.ArrayList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;

public class JSONAdapter extends BaseAdapter implements Filterable {

	// ----------------------------------------------
	// 属性
	// ----------------------------------------------
	// 数据集
	private JSONArray mData;

	// 视图绑定
	private ViewBinder mViewBinder;

	// 布局加载器
	private LayoutInflater mInflater;

	// 视图ID集合
	private int[] mTo;

	// 字段集合
	private String[] mFrom;

	// 视图布局
	private int mResource;

	// 视图布局
	private int mDropDownResource;

	// ----------------------------------------------
	// 自定义过滤器
	// ----------------------------------------------
	private SimpleFilter mFilter;

	// 原始数据
	private JSONArray mUnfilteredData;

	// ----------------------------------------------
	// 常量成员
	// ----------------------------------------------
	public static final String TAG = "JSONAdapter";

	// ==============================================
	// 构造方法
	// ==============================================
	public JSONAdapter(Context context, JSONArray data, int resource,
			String[] from, int[] to) {
		mData = data;
		mResource = mDropDownResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// ==============================================
	// 自定义方法
	// ==============================================
	/**
	 * 绑定视图 获取对象, 获取相关信息, 绑定相关信息
	 * 
	 * @param position
	 * @param view
	 */
	private void bindView(int position, View view) {
		// A failing or out-of-range lookup leaves obj null, and each later field access throws
		// into the per-view catch.
		JSONObject obj = null;

		try {
			obj = (JSONObject) mData.get(position);
			if (obj == null) {
				return;
			}
		} catch (Exception e) {
		}

		final ViewBinder binder = mViewBinder;
		final String[] from = mFrom;
		final int[] to = mTo;
		// The loop runs over the view ids, so mFrom must have at least as many keys as mTo.
		final int count = to.length;

		for (int i = 0; i < count; i++) {
			try {
				final View v = view.findViewById(to[i]);
				if (v != null) {
					final Object data = obj.get(from[i]);
					String text = data == null ? "" : data.toString();
					if (text == null) {
						text = "";
					}

					boolean bound = false;
					if (binder != null) {
						// A binder that returns true takes over the view, and the default binding
						// below is skipped.
						bound = binder.setViewValue(v, data, text);
					}

					if (!bound) {
						if (v instanceof Checkable) {
							if (data instanceof Boolean) {
								((Checkable) v)
										.setChecked(((Boolean) data)
												.booleanValue());
							} else if (v instanceof TextView) {
								setViewText((TextView) v, text);
							} else {
								throw new IllegalStateException(
										v.getClass().getName()
												+ " should be bound to a Boolean, not a "
												+ ((data == null) ? "<unknown type>"
														: data.getClass()));
							}
						} else if (v instanceof TextView) {
							// Checkable is tested before TextView since many
							// TextViews (e.g. CheckBoxes) are Checkable.
							setViewText((TextView) v, text);
						} else if (v instanceof ImageView) {
							// Integer data is used as an image resource id.
							if (data instanceof Integer) {
								setViewImage((ImageView) v, Utils
										.convertToInt(data, 0));
							} else {
								setViewImage((ImageView) v, text);
							}
						} else {
							throw new IllegalStateException(
									v.getClass().getName()
											+ " is not a "
											+ " view that can be bounds by this SimpleAdapter");
						}
					}
				}
			} catch (Exception e) {
				// A failure on one view is logged, and binding goes on with the next view.
				LogWriter.logException(TAG, "", e);
			}
		}
	}

	/**
	 * 根据多种不用配置实现多视图
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param resource
	 * @return
	 */
	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View v;

		if (convertView == null) {
			v = mInflater.inflate(resource, parent, false);
		} else {
			v = convertView;
		}

		bindView(position, v);

		return v;
	}

	/**
	 * The constraint used to filter the list.
	 */
	private class SimpleFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mUnfilteredData == null) {
				mUnfilteredData = new JSONArray(new ArrayList<Object>(mData));
			}

			// An empty or null prefix returns the whole unfiltered array.
			if (prefix == null || prefix.length() == 0) {
				JSONArray list = mUnfilteredData;
				results.values = list;
				results.count = list.size();
			} else {
				String prefixString = prefix.toString().toLowerCase();

				JSONArray unfilteredValues = mUnfilteredData;
				int count = unfilteredValues.size();

				JSONArray newValues = new JSONArray();

				for (int i = 0; i < count; i++) {
					try {
						JSONObject object = (JSONObject) unfilteredValues
								.get(i);

						if (object != null) {
							final int fromCount = mTo.length;

							fields: for (int j = 0; j < fromCount; j++) {
								// A missing or non-string field is skipped, and the next field
								// is checked.
								Object value = object.get(mFrom[j]);
								if (!(value instanceof String)) {
									continue;
								}
								String valueText = (String) value;

								String[] words = valueText.split(" ");
								final int wordCount = words.length;

								// Start at index 0, in case valueText starts
								// with space(s)
								for (int k = 0; k < wordCount; k++) {
									// The match is on any word's start, ignoring case. Example:
									// prefix "ho" matches "Grand Hotel" through its second word.
									if (words[k].toLowerCase().startsWith(
											prefixString)) {
										newValues.add(object);
										break fields;
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			mData = (JSONArray) results.values;
			// An empty result invalidates the list instead of just refreshing it.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	// ==============================================
	// 基类实现
	// ==============================================
	@Override
	public int getCount() {
		// mData must not be null here, and publishResults replaces it with the filter results.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range or failing lookup returns null instead of throwing.
		Object data = null;
		try {
			data = mData.get(position);
		} catch (Exception e) {
		}

		return data;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				mResource);
	}

	// --------------------------------------------
	// 接口实现
	// --------------------------------------------
	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new SimpleFilter();
		}
		return mFilter;
	}

	// --------------------------------------------
	// 业务方法
	// --------------------------------------------
	public void setDropDownViewResource(int resource) {
		mDropDownResource = resource;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				mDropDownResource);
	}

	/**
	 * <p>
	 * Sets the view image. The default implementation used the
	 * {@link ImageView#setImageResource(int)} method. This can be overridden
	 * to let clients choose another way to set the image.
	 * </p>
	 * 
	 * @param v
	 *            ImageView to receive an image
	 * @param value
	 *            the value bound to the view
	 */
	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}

	/**
	 * <p>
	 * Sets the view image. The default implementation used the
	 * {@link ImageView#setImageResource(int)} and
	 * {@link ImageView#setImageURI(Uri)} methods. This can be overridden to let
	 * clients choose another way to set the image.
	 * </p>
	 * 
	 * @param v
	 *            ImageView to receive an image
	 * @param value
	 *            the value bound to the view
	 */
	public void setViewImage(ImageView v, String value) {
		// Numeric text such as "123" is treated as a resource id, and any other text is parsed as
		// a URI.
		try {
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}
	}

	/**
	 * <p>
	 * Sets the text on a TextView. This can be overridden to let clients
	 * choose another way to set the text.
	 * </p>
	 * 
	 * @param v
	 *            TextView to receive text
	 * @param text
	 */
	public void setViewText(TextView v, String text) {
		v.setText(text);
	}

	public ViewBinder getViewBinder() {
		return mViewBinder;
	}

	/**
	 * Sets the binder used to bind data to views.
	 * 
	 * @param viewBinder
	 *            the binder used to bind the data to a given view
	 * 
	 */
	public void setViewBinder(ViewBinder viewBinder) {
		mViewBinder = viewBinder;
	}

	@Override
	public synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
