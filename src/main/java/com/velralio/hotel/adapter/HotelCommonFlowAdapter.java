/*
 * Renders a vertical progress flow of VisualData steps, one row per entry. The first row is
 * highlighted as the current node and the later rows are greyed. getView inflates a row once and
 * caches its views in a ViewHolder tag. It then sets the icon, the text colours and the connector
 * lines from the row's position relative to the start and end of the list.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.Refund.VisualData;

import java.util.List;

public class HotelCommonFlowAdapter extends BaseAdapter {
    private Context context;
    private List<VisualData> visualDataList;
    private int activeColor;// 当前节点字体色值
    private int inactiveColor;// 非当前节点字体色值

    /**
     * The list is kept by reference, not copied; a null list yields an empty adapter through
     * getCount.
     */
    public HotelCommonFlowAdapter(Context context, List<VisualData> visualDataList, int state) {
        super();
        this.context = context;
        this.visualDataList = visualDataList;
        context.getResources().getColor(R.color.ih_myelong_flow_now_blue_color);
        context.getResources().getColor(R.color.ih_myelong_flow_done_color);
        activeColor = context.getResources().getColor(R.color.ih_color_333333);
        inactiveColor = context.getResources().getColor(R.color.ih_color_888888);
    }

    @Override
    public int getCount() {
        return visualDataList != null ? visualDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return visualDataList != null ? visualDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ih_hotel_common_flow_item, null);
            holder = new ViewHolder();

            holder.leftImage = (ImageView) convertView.findViewById(R.id.myelong_common_flow_leftimage);
            holder.leftLine = convertView.findViewById(R.id.myelong_common_flow_leftline);
            holder.topLine = convertView.findViewById(R.id.refund_flow_line_1);
            holder.timeText = (TextView) convertView.findViewById(R.id.myelong_common_flow_time);
            holder.stateText = (TextView) convertView.findViewById(R.id.myelong_common_flow_state);
            holder.descText = (TextView) convertView.findViewById(R.id.myelong_common_flow_des);
            holder.bottomLine = convertView.findViewById(R.id.item_flow_ken_1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so the row keeps whatever it showed when inflated or
        // recycled.
        VisualData data = visualDataList.get(position);
        if (data != null) {
            // Index 0 is the current node, with the big blue circle and activeColor text; every
            // later index uses the grey circle and inactiveColor.
            if (position == 0) {
                holder.leftImage.setImageResource(R.drawable.ih_flow_big_blue_circle);
                holder.timeText.setTextColor(activeColor);
                holder.stateText.setTextColor(activeColor);
                holder.descText.setTextColor(activeColor);
            } else {
                holder.leftImage.setImageResource(R.drawable.ih_icon_greey_circle);
                holder.timeText.setTextColor(inactiveColor);
                holder.stateText.setTextColor(inactiveColor);
                holder.descText.setTextColor(inactiveColor);
            }
            // The connector under the icon is hidden on the last row, where bottomLine replaces
            // it, and topLine is hidden on the first row. With a single entry, position 0 is both
            // first and last, so bottomLine is the only line shown.
            holder.leftLine.setVisibility(position + 1 == getCount() ? View.GONE : View.VISIBLE);
            holder.bottomLine.setVisibility(position + 1 == getCount() ? View.VISIBLE : View.GONE);
            if (position == 0)
                holder.topLine.setVisibility(View.GONE);
            else {
                holder.topLine.setVisibility(View.VISIBLE);
            }

            // TextUtils.isEmpty treats null as empty, so missing fields show as blank text rather
            // than passing null to setText.
            holder.timeText.setText(TextUtils.isEmpty(data.getOperationTime()) ? "" : data.getOperationTime());
            holder.stateText.setText(TextUtils.isEmpty(data.getStatusDesc()) ? "" : data.getStatusDesc());
            holder.descText.setText(TextUtils.isEmpty(data.getOperationResultDesc()) ? "" : data.getOperationResultDesc());
        }
        return convertView;
    }

    /**
     * Holds a row's child views so they are looked up only once, at inflation.
     */
    public class ViewHolder {
        ImageView leftImage;
        View leftLine;// 线
        View topLine;
        TextView timeText;// 时间
        TextView stateText;// 状态
        TextView descText;// 描述
        View bottomLine;
    }
}
