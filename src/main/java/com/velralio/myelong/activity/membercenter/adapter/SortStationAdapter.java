/*
 * Builds a sorted list of distinct first-letter keys from station entities and shows each one as a
 * selectable text cell, with at most one cell selected after any toggle. setStations splits each
 * station's comma-separated pinyin into the shared set, copies the set into a list, sorts it, and
 * wraps each key in an unselected WordEntity. getView draws each entry's word and selected flag.
 * toggleItem changes one flag, clears the rest and refreshes.
 */
package com.velralio.myelong.activity.membercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.StationListDataEntity;
import com.velralio.myelong.entity.WordEntity;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首字母word筛选区域
 */
public class SortStationAdapter extends BaseAdapter {
	private List<WordEntity> wordEntities;
	private List<String> pinyinList;
	private Set<String> pinyinSet;
	private Context context;
	

	public SortStationAdapter(Context context) {
		this.context = context;
		pinyinList = new ArrayList<String>();
		wordEntities = new ArrayList<WordEntity>();
		pinyinSet = new HashSet<String>();
	}


	/**
	 * Deselects every entry except pos, so pos keeps whatever state toggleItem just gave it.
	 */
	private void clearOthers(int pos) {
		if (!MyElongUtils.isListEmpty(wordEntities)) {
			for (int i = 0; i < wordEntities.size(); i ++ ) {
				if (pos != i) {
					wordEntities.get(i).selected = false;
				}
			}
		}
	}


	public void setStations(List<StationListDataEntity> pinyinEntities) {
		if (!MyElongUtils.isListEmpty(pinyinEntities)) {
			for (int i = 0; i < pinyinEntities.size(); i ++ ) {
				// A station may carry several keys; for example "B,S" adds both B and S, and the
				// set drops keys that repeat across stations.
				String pinyinArray[] = pinyinEntities.get(i).getPinyin().split(",");
				for (int j = 0; j < pinyinArray.length; j ++ ) {
					pinyinSet.add(pinyinArray[j]);
				}
			}
			for (String pinyin : pinyinSet) {
				pinyinList.add(pinyin);
			}
			// Natural String order, so a set holding S, B and C becomes B, C, S.
			Collections.sort(pinyinList);
			for (int i = 0; i < pinyinList.size(); i ++ ) {
				WordEntity entity = new WordEntity();
				entity.word = pinyinList.get(i);
				entity.selected = false;
				wordEntities.add(entity);
			}
		}
	}


	public int getCount() {
		return wordEntities.size();
	}


	public long getItemId(int position) {
		return position;
	}


	public WordEntity getItem(int position) {
		return wordEntities.get(position);
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.uc_item_sort_station, null);
			viewHolder = new ViewHolder();
			viewHolder.wordView = (TextView) convertView.findViewById(R.id.tv_word);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String word = wordEntities.get(position).word;
		// An empty word hides the cell instead of drawing a blank box.
		if (!TextUtils.isEmpty(word)) {
			viewHolder.wordView.setText(word);
			if (wordEntities.get(position).selected) {
				viewHolder.wordView.setSelected(true);
			}
			else {
				viewHolder.wordView.setSelected(false);
			}
			viewHolder.wordView.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.wordView.setVisibility(View.GONE);
		}
		return convertView;
	}


	public class ViewHolder {
		private TextView wordView;
	}


	/**
	 * Flips pos before clearing the others, so tapping the selected cell again leaves nothing
	 * selected, while tapping another cell moves the selection there.
	 */
	public void toggleItem(int pos) {
		getItem(pos).selected = !getItem(pos).selected;
		clearOthers(pos);
		notifyDataSetChanged();
	}

}
