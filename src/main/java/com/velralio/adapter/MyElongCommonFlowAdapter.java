/*
 * Shows the steps of a user-centre order flow as a vertical timeline. Row 0 is drawn as the
 * current step with a big circle and nowColor, and every later row gets a small circle and
 * doneColor. The type field picks blue or green drawables. The connecting line is hidden on the
 * last row, so the timeline ends at the final entry. Colors come from resources or from the second
 * constructor, and the setters can replace them afterwards.
 */
package com.velralio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.entity.myelong.MyElongCommonFlowDetail;
import com.velralio.hotel.ui.R;

import java.util.List;

/**
 * 用户中心订单流程的列表适配器
 *
 */
public class MyElongCommonFlowAdapter extends BaseAdapter {

	private Context mContext;

	private List<MyElongCommonFlowDetail> mData;

	private int nowColor;

	private int doneColor;

	/**
	 * Theme selector: 1 selects the blue circle and line drawables, and any other value selects
	 * the green ones.
	 */
	private int type;

	public MyElongCommonFlowAdapter(Context context,
			List<MyElongCommonFlowDetail> data, int type) {
		mContext = context;
		mData = data;
		// The default colors are read once from resources here, so the theme's current-step blue
		// and done color apply unless the setters replace them.
		nowColor = mContext.getResources().getColor(
				R.color.myelong_flow_now_blue_color);
		doneColor = mContext.getResources().getColor(
				R.color.myelong_flow_done_color);
		this.type = type;
	}

	/**
	 * 指定颜色
	 * 
	 * @param context
	 * @param mData
	 * @param nowColor
	 * @param doneColor
	 */
	public MyElongCommonFlowAdapter(Context context,
			List<MyElongCommonFlowDetail> mData, int nowColor, int doneColor,
			int type) {
		super();
		this.mContext = context;
		this.mData = mData;
		this.nowColor = nowColor;
		this.doneColor = doneColor;
		this.type = type;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while the list order stays
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The holder rides on the plain view tag, so a recycled convertView is assumed to be a row
		// this adapter inflated.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.myelong_common_flow_item, null);
			holder = new ViewHolder();

			holder.leftimage = (ImageView) convertView
					.findViewById(R.id.myelong_common_flow_leftimage);
			holder.leftline = convertView
					.findViewById(R.id.myelong_common_flow_leftline);
			holder.time = (TextView) convertView
					.findViewById(R.id.myelong_common_flow_time);
			holder.state = (TextView) convertView
					.findViewById(R.id.myelong_common_flow_state);
			holder.desc = (TextView) convertView
					.findViewById(R.id.myelong_common_flow_des);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyElongCommonFlowDetail des = mData
				.get(position);
		// Null entries skip all binding below and leave the row as inflated or recycled.
		if (des != null) {

			// Example with three entries and type 1: row 0 gets the big blue circle and nowColor,
			// while rows 1 and 2 get small blue circles and doneColor.
			if (position == 0) {// 第1个
				if (type == 1) {
					holder.leftimage
							.setImageResource(R.drawable.flow_big_blue_circle);
					holder.leftline.setBackgroundResource(R.drawable.flow_small_blue_line);
				} else {
					holder.leftimage
							.setImageResource(R.drawable.flow_big_green_circle);
					holder.leftline.setBackgroundResource(R.drawable.flow_small_green_line);
				}
				holder.time.setTextColor(nowColor);
				holder.state.setTextColor(nowColor);
				holder.desc.setTextColor(nowColor);
			} else {
				if (type == 1) {
					holder.leftimage
							.setImageResource(R.drawable.flow_small_blue_circle);
					holder.leftline.setBackgroundResource(R.drawable.flow_small_blue_line);
				} else {
					holder.leftimage
							.setImageResource(R.drawable.flow_small_green_circle);
					holder.leftline.setBackgroundResource(R.drawable.flow_small_green_line);
				}

				holder.time.setTextColor(doneColor);
				holder.state.setTextColor(doneColor);
				holder.desc.setTextColor(doneColor);
			}

			// 如果是最后一个需要隐藏线
			holder.leftline.setVisibility(position + 1 == getCount() ? View.GONE
					: View.VISIBLE);

			// Null or empty values are shown as an empty string, which also clears text left over
			// from a recycled row.
			holder.time.setText(TextUtils.isEmpty(des.getOperateTime()) ? ""
					: des.getOperateTime());
			holder.state.setText(TextUtils.isEmpty(des.getOperateState()) ? ""
					: des.getOperateState());
			holder.desc.setText(TextUtils.isEmpty(des.getOperateDesc()) ? ""
					: des.getOperateDesc());
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView leftimage;
		View leftline;
		TextView time;
		TextView state;
		TextView desc;
	}

	/**
	 * This only updates the field, so it shows in rows that getView draws after the change; rows
	 * already on screen keep their color.
	 */
	public void setDoneColor(int doneColor) {
		this.doneColor = doneColor;
	}

	public void setNowColor(int nowColor) {
		this.nowColor = nowColor;
	}

}
