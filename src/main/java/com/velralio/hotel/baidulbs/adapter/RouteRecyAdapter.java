/*
 * Lists alternative routes for one travel mode. Each row shows a two-digit serial, the route
 * summary, its duration, its distance and, for mode 1 only, the total walking distance summed from
 * the route's segments. Rows report taps by position through PoiRecyItemClickListener. updateData
 * swaps the list and the mode together and redraws every row, so the walking summary always
 * follows the mode passed with the list.
 */
package com.velralio.hotel.baidulbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;

import java.util.List;

public class RouteRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RouteBean> routeList;
    /**
     * Only the value 1 turns on the walking summary. Any other value keeps it hidden.
     */
    private int trafficType;
    private PoiRecyItemClickListener itemClickListener;

    public RouteRecyAdapter(Context context, List<RouteBean> list, int trafficType) {
        this.context = context;
        this.routeList = list;
        this.trafficType = trafficType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.ih_hotel_naviga_route_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return routeList == null ? 0 : routeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.bind(position);

        if (itemClickListener != null) {
            //设置Item点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at tap time. The listener is attached only if
                    // itemClickListener was set when the row was bound, so setting it later
                    // affects only rows bound afterwards.
                    int position = holder.getPosition();
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }


    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(PoiRecyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private View lineView;
        private TextView infoView;
        private TextView timeView;
        private TextView distanceView;
        private TextView serialView;
        private TextView otherView;

        public MyViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.view_line);
            serialView = (TextView) itemView.findViewById(R.id.tv_serial);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            otherView = (TextView) itemView.findViewById(R.id.tv_other);
        }

        public void bind(int position) {
            if (routeList != null) {
                // Positions 0 to 8 show "01" to "09". From position 9 the number is used as is,
                // giving "10", "11" and so on.
                if (position < 9) {
                    serialView.setText("0" + (position + 1));
                } else {
                    serialView.setText((position + 1) + "");
                }
                infoView.setText(routeList.get(position).getInfo());

                // Durations are in minutes. Exactly 60 shows "60分钟", while 61 and above go through
                // MapUtils.formatDuration with "小时" appended.
                if (routeList.get(position).getTime() > 60) {
                    timeView.setText(MapUtils.formatDuration(routeList.get(position).getTime()) + "小时");
                } else {
                    timeView.setText(routeList.get(position).getTime() + "分钟");
                }

                // The distance string is shown as stored, with no unit added here.
                distanceView.setText(routeList.get(position).getDistance());

                updateWalkInfo(position, otherView, lineView);

            }
        }
    }

    public void updateData(List<RouteBean> list, int type) {
        // The mode is replaced together with the list, because updateWalkInfo reads both for every
        // row.
        routeList = list;
        trafficType = type;
        notifyDataSetChanged();
    }

    /**
     * 步行长度（仅公交路线，trafficType == 1）
     */
    private void updateWalkInfo(int position, TextView view, View lineView) {
        // Both views are hidden first, so a recycled row never keeps a previous route's walking
        // text. They become visible only when the sum is positive.
        view.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        if (trafficType == 1) {
            int walkDistance = 0;
            List<RouteBean.DataBean> list = routeList.get(position).getInfoList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Each segment's type must be non-null here, since equals is called on it
                    // directly. The comparison uses the same "WAKLING" string as the step icons.
                    if (list.get(i).getType().equals("WAKLING")) {
                        walkDistance += list.get(i).getWalk_distance();
                    }
                }
                // For example, segments of 300 m and 450 m give 750, shown as "步行750米". A total of
                // 1500 becomes 1.5, passed to formatDistance with "千米" appended. A total of 0
                // leaves both views hidden.
                if (walkDistance > 0 && walkDistance < 1000) {
                    view.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    view.setText("步行" + walkDistance + "米");
                } else if (walkDistance >= 1000) {
                    view.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    view.setText("步行" + MapUtils.formatDistance(walkDistance / 1000D) + "千米");
                }
            }
        }
    }
}
