package com.velralio.hotel.activity.hoteldetail;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RoomTypeInfoV6;

import java.util.ArrayList;
import java.util.List;

public class DetailsFunctionHourNRp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView listView;
    private DetailsHourNRoomListener hourRoomListener;
    private final List<Object> rows = new ArrayList<>();
    private int type;
    private int maxCount;
    private int selectedPosition = -1;

    public DetailsFunctionHourNRp(RecyclerView listView) {
        this.listView = listView;
    }

    public void setHourRoomListener(DetailsHourNRoomListener hourRoomListener) {
        this.hourRoomListener = hourRoomListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setData(int maxCount, List<RoomTypeInfoV6> roomTypes, HotelDetailsActivity activity) {
        this.maxCount = maxCount;
        rows.clear();
        int total = roomTypes == null ? 0 : roomTypes.size();
        for (int i = 0; i < total && (hourRoomListener != null && hourRoomListener.hasMoreRooms() || i < maxCount); i++) {
            rows.add(roomTypes.get(i));
        }
        if (listView != null && listView.getAdapter() != this) {
            listView.setLayoutManager(new LinearLayoutManager(activity));
            listView.setAdapter(this);
        }
        notifyDataSetChanged();
        notifyCounts(total);
    }

    public void updateProducts(List<HotelProductInfoV6Rp> products) {
        rows.clear();
        int total = products == null ? 0 : products.size();
        for (int i = 0; i < total && (maxCount <= 0 || i < maxCount); i++) {
            rows.add(products.get(i));
        }
        notifyDataSetChanged();
        notifyCounts(total);
    }

    private void notifyCounts(int total) {
        if (hourRoomListener == null) {
            return;
        }
        if (total == 0) {
            hourRoomListener.onNoHourRoomShown(total);
        } else {
            hourRoomListener.onHourRoomShown(total);
        }
        hourRoomListener.onRoomCountChanged(rows.size(), total);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        String text;
        if (row instanceof RoomTypeInfoV6) {
            RoomTypeInfoV6 room = (RoomTypeInfoV6) row;
            text = room.getName() + " ¥" + Math.round(room.getPriceDouble());
        } else {
            text = ((HotelProductInfoV6Rp) row).getName();
        }
        ((TextView) holder.itemView).setText(text);
        holder.itemView.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
