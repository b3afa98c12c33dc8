/*
 * Shows an optional icon next to optional text inside a frame. Each part stays hidden until its
 * setter gets a usable value, and an empty value hides it again. The three constructors all lead
 * to initView, which inflates the row layout once and keeps the icon and text views for the
 * setters.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

public class HotelIconTextView extends FrameLayout {


    public HotelIconTextView(Context context) {
        this(context, null);
    }

    public HotelIconTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelIconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Clears any existing children so the frame holds only the inflated row.
        removeAllViews();

        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_item_icon_text, null);
        iconView = (ImageView) view.findViewById(R.id.hotel_list_item_icon_text_icon);
        textView = (TextView) view.findViewById(R.id.hotel_list_item_icon_text_text);
        // Both parts start GONE, so a row with no data takes no space.
        iconView.setVisibility(GONE);
        textView.setVisibility(GONE);

        addView(view);
    }

    private ImageView iconView;

    private TextView textView;

    public void setIcon(int resId) {
        if (iconView != null) {
            // A resource id of 0 means no icon: the view is hidden and nothing is loaded.
            if (resId != 0) {
                iconView.setImageResource(resId);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
        }
    }

    public void setText(String text) {
        if (textView != null) {
            // Text that HotelUtils.isNotEmpty rejects hides the view and leaves its previous text
            // in place.
            if (HotelUtils.isNotEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(GONE);
            }
        }
    }

    public void setTextStyle(int color, int textSize) {
        if (textView != null) {
            // A color of 0 keeps the current color, and a non-positive size keeps the current
            // size, which TextView reads in scaled pixels.
            if (color != 0) {
                textView.setTextColor(color);
            }
            if (textSize > 0) {
                textView.setTextSize(textSize);
            }
        }
    }

}
