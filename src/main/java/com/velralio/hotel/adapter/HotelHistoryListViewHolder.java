package com.velralio.hotel.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the browse history list: finds its views once and reports a tap with the row's position.
 */
public class HotelHistoryListViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    private OnHolderItemClick onHolderItemClick;

    public HotelHistoryListViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (onHolderItemClick != null && position != RecyclerView.NO_POSITION) {
                    onHolderItemClick.onItemClick(v, position);
                }
            }
        });
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setOnHolderItemClick(OnHolderItemClick onHolderItemClick) {
        this.onHolderItemClick = onHolderItemClick;
    }

    public interface OnHolderItemClick {
        void onItemClick(View view, int position);
    }
}
