/*
 * Shows points of interest in a RecyclerView, one numbered row per place, with its name, its
 * straight-line distance from a fixed origin and a route button. A parallel selectList, indexed
 * like poiList, supplies two states per row. Its selected flag sets the row background, and its
 * highlighted flag sets the route button's selected state and text colour. A route-button tap
 * records an analytics event with routeIndex and then hands the row's index and PoiInfo to the
 * navigate listener. A row tap hands the current position to the item listener. updateData
 * replaces the lists and routeIndex together and redraws every row.
 */
package com.velralio.hotel.baidulbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.baidulbs.MapBean.SelectBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.utils.HotelProjecMarktTools;

import java.util.ArrayList;
import java.util.List;

public class PoiRecyAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PoiInfo> poiList;
    private List<SelectBean> selectList = new ArrayList<>();
    /**
     * Sent as the event value on each route-button tap. It is set only by the constructor and
     * updateData.
     */
    private int routeIndex = 0;

    private LatLng origin;
    private PoiRecyItemClickListener itemClickListener;
    private PoiNavigateItemClickListener navigateClickListener;

    public PoiRecyAdapter2(Context context, List<PoiInfo> poiList, List<SelectBean> selectList, LatLng origin, HotelDetailsResponse hotel, int routeIndex) {
        this.poiList = poiList;
        this.selectList = selectList;
        this.routeIndex = routeIndex;
        this.context = context;
        this.origin = origin;//计算直线距离的原点坐标
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout includes the index view read in MyViewHolder.
        View view = View.inflate(context, R.layout.ih_hotel_map_poi_item_2, null);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so bind is never reached with it.
        return poiList == null ? 0 : poiList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int index) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.bind(index);
        //路线导航点击事件
        viewHolder.routeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is reported whenever the list is non-empty, even when no navigate
                // listener is set.
                if (poiList != null && poiList.size() > 0) {
                    reportRouteEnter();

                    // index was fixed at bind time. The size check covers a shorter list supplied
                    // through updateData before the tap.
                    if (navigateClickListener != null && index < poiList.size()) {
                        navigateClickListener.onNavigateItemClick(view, index, poiList.get(index));
                    }
                }
            }
        });
        //Item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row listener is always attached and checks itemClickListener at tap time, so
                // a listener set after binding still receives taps. The position is read when the
                // tap happens, not taken from the captured index.
                if (itemClickListener != null) {
                    int position = holder.getPosition();
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(PoiRecyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnNavigateItemClickListener(PoiNavigateItemClickListener listener) {
        this.navigateClickListener = listener;
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView indexView;
        private TextView nameView;
        private TextView detailView;
        private RelativeLayout itemLayout;
        private TextView routeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.hotel_map_poi_item_index);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            detailView = (TextView) itemView.findViewById(R.id.tv_detail);
            routeView = (TextView) itemView.findViewById(R.id.tv_routeline);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_poi_item);
        }

        public void bind(int position) {
            // Numbers are 1-based, so position 0 shows "1". They follow adapter order and change
            // when the data is replaced.
            indexView.setText(position + 1 + "");
            // selectList must have an entry at every position of poiList.
            if (selectList.get(position).isSelected()) {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ih_color_FAFAFA));
            } else {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ih_common_white));
            }

            // Both branches set the selected state and the colour because rows are recycled.
            // Leaving one out would carry a previous row's look over.
            if (selectList.get(position).isHighlighted()) {
                // The selected state lets any state-based drawable on the button react, while the
                // text colour is set explicitly in each case.
                routeView.setSelected(true);
                routeView.setTextColor(context.getResources().getColor(R.color.ih_main_color));
            } else {
                routeView.setSelected(false);
                routeView.setTextColor(context.getResources().getColor(R.color.ih_common_black));
            }

            nameView.setText(poiList.get(position).name);

            // DistanceUtil gives metres, converted to kilometres. For example, 850 m shows
            // "直线距离850m", and 2345 m becomes 2.345, formatted by MapUtils.formatDistance with "km"
            // appended.
            double distance = DistanceUtil.getDistance(origin, poiList.get(position).location) / 1000;
            if (distance < 1.0) {
                // The cast truncates, so 0.9995 km shows as 999m.
                detailView.setText("直线距离" + (int) (distance * 1000) + "m");
            } else {
                detailView.setText("直线距离" + MapUtils.formatDistance(distance) + "km");
            }
        }
    }

    /**
     * recycleview点击Item邮件，导航界面点击事件
     */
    public interface PoiNavigateItemClickListener {

        void onNavigateItemClick(View view, int position, PoiInfo poi);
    }

    /**
     * 上报事件
     */
    private void reportRouteEnter() {
        InfoEvent event = new InfoEvent();
        // The value is routeIndex, not the tapped row's index.
        event.put("postion", routeIndex);
        HotelProjecMarktTools.recordInfoEvent(context, "hotelMapPage",
                "enterforroute", event);
    }

    /**
     * 更新数据
     */
    public void updateData(List<PoiInfo> data, List<SelectBean> selectData, int index) {
        // Stores the caller's lists directly, so later changes to them appear at the next bind.
        poiList = data;
        selectList = selectData;
        routeIndex = index;
        notifyDataSetChanged();
    }
}
