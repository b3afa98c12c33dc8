/*
 * Grid of letter cells in which the cell at selectedPosition is drawn selected with ms_white text,
 * and every other cell unselected with ms_333333 text. setSelectedPosition moves the highlight and
 * redraws the grid. The first cell is selected at start.
 */
package com.velralio.android.minsu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.minsu.R;

import java.util.ArrayList;
import java.util.List;

public class LetterGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<String> letters = new ArrayList<String>();
	private int selectedPosition = 0;

	public LetterGridViewAdapter(Context context) {
		this.context = context;
	}

	public void setLetters(List<String> letters) {
		if (letters != null && letters.size() != 0) {
			this.letters = letters;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return letters.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ms_letter_item, null);
			// 获得ViewHolder对象
			viewHolder = new ViewHolder(convertView);
			// 让view保存一个viewHolder对象
			convertView.setTag(viewHolder);
		} else {
			// 第二次直接从tag里面取出来，重复使用
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null entry gets empty text, so a recycled cell does not keep the previous letter.
		if (letters != null && letters.get(position) != null) {
			viewHolder.letterText.setText(letters.get(position));
		} else {
			viewHolder.letterText.setText("");
		}

		// Both branches set the state and the color because cells are recycled. For example, the
		// cell drawn selected for position 0 may be reused for position 3 and must be reset.
		if (position == selectedPosition) {
			viewHolder.letterText.setSelected(true);
			viewHolder.letterText.setTextColor(context.getResources().getColor(
					R.color.ms_white));
		} else {
			viewHolder.letterText.setSelected(false);
			viewHolder.letterText.setTextColor(context.getResources().getColor(
					R.color.ms_333333));
		}

		return convertView;
	}

	/**
	 * The position is not range-checked; a value outside 0 to count-1 leaves no cell highlighted.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		this.notifyDataSetChanged();

	}

	class ViewHolder {
		private TextView letterText;

		public ViewHolder(View view) {
			// The letter layout uses the same view id, cityTv, as the city item.
			letterText = (TextView) view.findViewById(R.id.cityTv);
		}
	}
}
