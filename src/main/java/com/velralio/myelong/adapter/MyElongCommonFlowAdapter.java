/*
 * Renders the steps of a booking progress timeline, one row per flow detail, with a marker image
 * and a connecting line on the left. The row at position 0 gets the large circle and the
 * current-step colour, and later rows get the small circle and the done colour. themeType 1 picks
 * the blue drawables and any other value picks green. The list passed to the constructor is kept
 * by reference and read again on every getView call. The connecting line is hidden on the last
 * row.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.entity.myelong.MyElongCommonFlowDetail;

import java.util.List;

/**
 * 普通预定流程进度控件适配器
 *
 */
public class MyElongCommonFlowAdapter extends BaseAdapter {

    private List<MyElongCommonFlowDetail> flowDetails;
    private Context context;
    private int currentColor;//当前项文字颜色
    private int doneColor;//已完成的项文字颜色
    /**
     * 1 selects the blue drawables; every other value selects green.
     */
    private int themeType;

    public MyElongCommonFlowAdapter(Context context, List<MyElongCommonFlowDetail> flowDetails,
                                    int themeType) {
        this.context = context;
        this.flowDetails = flowDetails;
        currentColor = this.context.getResources().getColor(R.color.uc_myelong_flow_now_blue_color);
        doneColor = this.context.getResources().getColor(R.color.uc_myelong_flow_done_color);
        this.themeType = themeType;
    }

    /**
     * Only rows bound after this call use the new colour, since this method does not refresh the
     * list.
     */
    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    @Override
    public int getCount() {
        return flowDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return flowDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Children are looked up once at inflation and cached in the view's tag, so recycled rows
        // reuse the holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.uc_myelong_common_flow_item, null);
            holder = new ViewHolder();
            holder.leftImage = (ImageView) convertView.findViewById(R.id.myelong_common_flow_leftimage);
            holder.leftLine = convertView.findViewById(R.id.myelong_common_flow_leftline);
            holder.timeText = (TextView) convertView.findViewById(R.id.myelong_common_flow_time);
            holder.stateText = (TextView) convertView.findViewById(R.id.myelong_common_flow_state);
            holder.desText = (TextView) convertView.findViewById(R.id.myelong_common_flow_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyElongCommonFlowDetail detail = flowDetails.get(position);
        // A null entry skips binding and leaves the row as it was inflated or last bound.
        if (detail != null) {
            // Only the first entry is treated as the current step, for example with three steps,
            // position 0 is current and positions 1 and 2 are done.
            if (position == 0) {
                if (themeType == 1) {
                    holder.leftImage.setImageResource(R.drawable.uc_flow_big_blue_circle);
                    holder.leftLine.setBackgroundResource(R.drawable.uc_flow_small_blue_line);
                } else {
                    holder.leftImage.setImageResource(R.drawable.uc_flow_big_green_circle);
                    holder.leftLine.setBackgroundResource(R.drawable.uc_flow_small_green_line);
                }
                holder.timeText.setTextColor(currentColor);
                holder.stateText.setTextColor(currentColor);
                holder.desText.setTextColor(currentColor);
            } else {
                if (themeType == 1) {
                    holder.leftImage.setImageResource(R.drawable.uc_flow_small_blue_circle);
                    holder.leftLine.setBackgroundResource(R.drawable.uc_flow_small_blue_line);
                } else {
                    holder.leftImage.setImageResource(R.drawable.uc_flow_small_green_circle);
                    holder.leftLine.setBackgroundResource(R.drawable.uc_flow_small_green_line);
                }
                holder.timeText.setTextColor(doneColor);
                holder.stateText.setTextColor(doneColor);
                holder.desText.setTextColor(doneColor);
            }
            // Example: with 3 rows, position 2 gives 2 + 1 == 3, so the line below the last marker
            // is hidden.
            holder.leftLine.setVisibility(position + 1 == getCount() ? View.GONE : View.VISIBLE);

            // Null or empty values from the detail are shown as empty strings.
            holder.timeText.setText(TextUtils.isEmpty(detail.getOperateTime()) ? "" : detail.getOperateTime());
            holder.stateText.setText(TextUtils.isEmpty(detail.getOperateState()) ? "" : detail.getOperateState());
            holder.desText.setText(TextUtils.isEmpty(detail.getOperateDesc()) ? "" : detail.getOperateDesc());
        }
        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag and read back when the row is
     * recycled.
     */
    public class ViewHolder {
        ImageView leftImage;
        View leftLine;
        TextView timeText;
        TextView stateText;
        TextView desText;
    }
}
