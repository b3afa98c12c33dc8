package com.velralio.hotel.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one fast-filter chip (list and details rows). Views are looked up by id once and kept;
 * a click on the chip is passed on with the holder's adapter position.
 */
public class HotelFastFilterViewHolder extends RecyclerView.ViewHolder {

    /** Told of a click on a chip: the chip view and its adapter position. */
    public interface OnFastFilterItemClickListener {
        void onItemClick(View view, int position);
    }

    private final SparseArray<View> views = new SparseArray<View>();
    private OnFastFilterItemClickListener listener;

    private HotelFastFilterViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public static HotelFastFilterViewHolder create(View itemView) {
        return new HotelFastFilterViewHolder(itemView);
    }

    public void setOnItemClickListener(OnFastFilterItemClickListener listener) {
        this.listener = listener;
    }

    /** The view with this id inside the chip, null when the layout has none. */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setText(int id, CharSequence text) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTextColor(int id, int color) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setTextColorStateList(int id, ColorStateList colors) {
        View view = getView(id);
        if (view instanceof TextView && colors != null) {
            ((TextView) view).setTextColor(colors);
        }
    }

    public void setTextBold(int id, boolean bold) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /** The drawable goes at the end (right) of the text; null removes it. It must have bounds. */
    public void setTextDrawable(int id, Drawable drawable) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    /** Selected state of the whole chip; its children (text colour lists) follow it. */
    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
    }

    public void setBackgroundResource(int resId) {
        itemView.setBackgroundResource(resId);
    }

    /** A see-through background with a border: colour, width and corner radius in pixels. */
    public void setBorder(int color, int widthPx, int radiusPx) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(widthPx, color);
        border.setCornerRadius(radiusPx);
        itemView.setBackground(border);
    }
}
