/*
 * Shows a list of room images, loading each URL with a loading placeholder and a fallback image.
 * Each view holder reports clicks to this adapter, which forwards them to an optional external
 * listener; clicks are dropped when none is set. A null URL list yields no items, and setImageUrls
 * swaps the list and redraws every item.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.activity.hotelbook.RoomImgListViewHolder;

import java.util.ArrayList;

public class HotelBookRoomListAdapter extends RecyclerView.Adapter<RoomImgListViewHolder> implements RoomImgListViewHolder.OnRoomImgItemClickListener {
    private Context context;
    private ArrayList<String> imageUrls;

    public HotelBookRoomListAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (imageUrls == null) {
            return 0;
        }
        return imageUrls.size();
    }

    @Override
    public RoomImgListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.ih_hotel_book_imglist_item, null);
        RoomImgListViewHolder holder = new RoomImgListViewHolder(view);
        // Every holder reports to this adapter rather than to the external listener, so a listener
        // set after the holders are created still receives clicks.
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RoomImgListViewHolder holder, int position) {
        ImageLoader.displayWithSize(imageUrls.get(position), R.drawable.ih_no_hotelpic_loading, R.drawable.ih_no_hotelpic, holder.image);
    }

    private OnRecyclerViewItemClickListener itemClickListener;

    @Override
    public void onItemClick(View view, int pos) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, pos);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }
}
