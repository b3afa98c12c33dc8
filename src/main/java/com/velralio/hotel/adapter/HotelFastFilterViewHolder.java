package com.velralio.hotel.adapter;

import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HotelFastFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnFastFilterItemClickListener {
        void onItemClick(View view, int position);
    }

    private final SparseArray<View> views = new SparseArray<>();
    private OnFastFilterItemClickListener itemClickListener;

    private HotelFastFilterViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public static HotelFastFilterViewHolder create(View itemView) {
        return new HotelFastFilterViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setOnItemClickListener(OnFastFilterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTextColor(int id, int color) {
        TextView view = getView(id);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setTextColorStateList(int id, ColorStateList colors) {
        TextView view = getView(id);
        if (view != null) {
            view.setTextColor(colors);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
    }

    public void setBackgroundResource(int resId) {
        itemView.setBackgroundResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
