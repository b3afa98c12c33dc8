/*
 * Backs a city picker list with a letter side index. Each row shows a city name, with styling on a
 * trailing '站' or from just before '包含', or else the name followed by its upper-case three-letter
 * code. A separator header appears where the first letter of the city's simple-letter key changes.
 * getPositionForSection maps an index letter to a row, with fixed positions for '热门' and '上次搜索'.
 * Rows follow cityInfos in its given order, so cities must be sorted by key for each header to
 * appear once.
 */
package com.velralio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.lib.ui.view.SideBar;
import com.velralio.entity.CityInfo;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.entity.Group;
import com.velralio.infrastructure.ui.LetterSelectedListener;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class CustomCitySelectAdapter extends BaseAdapter implements
		LetterSelectedListener {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
	private static final int ITEM = 0;
	private static final int SEPARATOR = 1;

	private ArrayList<String> mData = new ArrayList<String>();
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

	private LayoutInflater mInflater;

	private Group<CityInfo> cityInfos;
	private Context context;

	public CustomCitySelectAdapter(Group<CityInfo> cityInfos, SideBar sidebar,
			Context context) {
		super();
		// At construction a null group becomes an empty one, so getCount starts at zero instead of
		// throwing.
		if (cityInfos == null) {
			cityInfos = new Group<CityInfo>();
		}
		this.cityInfos = cityInfos;
		this.context = context;
		final List<String> simpleLetters = new ArrayList<String>();

		for (CityInfo cityInfo : cityInfos) {
			String key = cityInfo.getSimpleLetter();
			if (key == null || simpleLetters.contains(key)) {
				continue;
			}
			if ("热门".equals(key) || "常用城市".equals(key)) {
				simpleLetters.add(key);
			}
			else {
				if (key.length() > 0) {
					simpleLetters.add(key.substring(0, 1).toUpperCase());
				}
			}
		}

		simpleLetters.toArray(new String[simpleLetters.size()]);
		
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addItem(final String item) {
		notifyDataSetChanged();
	}

	public void addSeparatorItem(final String item) {
		notifyDataSetChanged();
	}

	public Group<CityInfo> getCityInfos() {
		return cityInfos;
	}

	@Override
	public int getCount() {
		return cityInfos.size();
	}

	@Override
	public CityInfo getItem(int position) {
		return cityInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the item type, so recycled views always carry this adapter's holder.
		return TYPE_ITEM;
	}

	@Override
	public int getPositionForSection(String letter) {
		// The two fixed entries map to rows 1 and 0. Other letters are matched against the
		// upper-cased first character of each city's key, and the match returns its index plus
		// one, e.g. a first 'b...' city at index 3 gives 4. No match gives -1.
		if (letter.equals("热门")) {
			return 1;
		}
		else if (letter.equals("上次搜索")) {
			return 0;
		}

		for (int i = 0; i < cityInfos.size(); i++) {
			String letterTmp = cityInfos.get(i).getSimpleLetter();
			if (letterTmp != null && letterTmp.length() >= 1) {
				String tmp = String.valueOf(letterTmp.toUpperCase().charAt(0));
				if (tmp.equals(letter)) {
					return i + 1;
				}
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.groupon_citysele_autotext_item_together, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			viewHolder.textSeparator = (TextView) convertView
					.findViewById(R.id.textSeparator);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CityInfo cityInfo = cityInfos.get(position);

		String cityname = cityInfo.getName();
		String threeLetter = "";
		if (!StringUtils.isEmpty(cityInfo.getThreeLetter())) {
			threeLetter = cityInfo.getThreeLetter().toUpperCase();
		}

		// For 'X站' only the last character is styled. For 'AB包含C' the styling runs from index 1,
		// the character just before the first '包含', to the end.
		if (cityname.endsWith("站")) {
			viewHolder.text.setText(cityname, TextView.BufferType.SPANNABLE);
			CityDataUtil.setSpecialTextColorAndSize(context, viewHolder.text,
					cityname.length() - 1, cityname.length());
		}
		else if (cityname.contains("包含")) {
			viewHolder.text.setText(cityname, TextView.BufferType.SPANNABLE);
			String[] strs = cityname.split("包含");
			CityDataUtil.setSpecialTextColorAndSize(context, viewHolder.text,
					strs[0].length() - 1, cityname.length());
		}
		else {
			if (!StringUtils.isEmpty(cityInfo.getThreeLetter())) {
				viewHolder.text.setText(cityname + "(" + threeLetter + ")");
			}
			else {
				viewHolder.text.setText(cityname);
			}
		}

		// The first row always shows a separator. The keys '热门' and '常用城市' appear whole, and other
		// keys appear as their upper-cased first letter. An empty key leaves the separator text
		// unchanged.
		if (position == 0) {
			viewHolder.textSeparator.setVisibility(View.VISIBLE);
			// 转为大写
			if ("热门".equals(cityInfo.getSimpleLetter())
					|| "常用城市".equals(cityInfo.getSimpleLetter())) {
				viewHolder.textSeparator.setText(cityInfo.getSimpleLetter());
			}
			else {
				if (cityInfo.getSimpleLetter().length() > 0) {
					viewHolder.textSeparator.setText(
							cityInfo.getSimpleLetter().substring(0, 1)
									.toUpperCase());
				}

			}
		}
		else {
			// Later rows compare the first character of their key with the previous row's,
			// case-sensitively, and only when both keys have at least two characters. Keys 'bj'
			// then 'sh' show 'S'. Keys 'bj' then 'bd', or single-character keys, hide the
			// separator. If either key is empty, the separator is left as it was.
			String lastString = getItem(position - 1).getSimpleLetter();
			if (StringUtils.isNotEmpty(lastString)
					&& StringUtils.isNotEmpty(cityInfo.getSimpleLetter())) {
				if (cityInfo.getSimpleLetter().length() >= 2
						&& lastString.length() >= 2
						&& !(cityInfo.getSimpleLetter().substring(0, 1))
								.equals(lastString.substring(0, 1))) {
					viewHolder.textSeparator.setVisibility(View.VISIBLE);
					viewHolder.textSeparator.setText(cityInfo.getSimpleLetter()
							.substring(0, 1).toUpperCase());
				}
				else {
					viewHolder.textSeparator.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	/**
	 * Does not call notifyDataSetChanged and, unlike the constructor, keeps a null group as it is.
	 */
	public void setCityInfos(Group<CityInfo> cityInfos) {
		this.cityInfos = cityInfos;
	}

	/**
	 * Caches the row's name and separator views on the recycled view's tag.
	 */
	static class ViewHolder {
		public TextView text;
		public TextView textSeparator;
		public TextView textView;
	}
}
