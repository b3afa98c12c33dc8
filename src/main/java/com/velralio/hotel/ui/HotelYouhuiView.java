/*
 * Shows a discount block of a price, a description and an icon, inflated from one layout and added
 * as this LinearLayout's only child. The price setter decides whether the whole block is visible,
 * while the description and icon setters only toggle their own views. setStyle tints text and icon
 * with one color, and the two background setters pick the block's drawable from the isManFang
 * flag.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

public class HotelYouhuiView extends LinearLayout {

    private TextView priceView;
    private TextView descView;
    private ImageView iconView;
    /**
     * Root of the inflated layout. The three views above are looked up inside it, so any of them
     * is null when the layout lacks its id, and each setter checks for that.
     */
    private View container;

    public HotelYouhuiView(Context context) {
        // Both shorter constructors chain to the three-argument one with a null attribute set and
        // a default style of 0.
        this(context, null);
    }

    public HotelYouhuiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelYouhuiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent but attachToRoot false builds LinearLayout params for the
        // root, which is then attached by the explicit addView.
        container = LayoutInflater.from(context).inflate(R.layout.ih_hotel_common_youhui, this, false);
        addView(container);
        priceView = (TextView) container.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_price);
        descView = (TextView) container.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_desc);
        iconView = (ImageView) container.findViewById(R.id.hotel_common_youhui_atmosphere_youhui_q);
        // The whole block starts hidden and appears only when setPrice shows a price.
        container.setVisibility(View.GONE);
    }

    /**
     * Setters return this so calls can be chained.
     */
    public HotelYouhuiView setPrice(String desc) {
        if (container != null) {
            if (priceView != null) {
                // The price decides the visibility of the whole container, while description and
                // icon only toggle themselves. A description set without an accepted price
                // therefore stays hidden.
                if (HotelUtils.isNotEmpty(desc)) {
                    // An empty price leaves the old text in place and only hides the view.
                    priceView.setText(desc);
                    priceView.setVisibility(View.VISIBLE);
                    container.setVisibility(VISIBLE);
                } else {
                    priceView.setVisibility(View.GONE);
                    container.setVisibility(GONE);
                }
            } else {
                // Without a price view the block can never be shown.
                container.setVisibility(GONE);
            }

        }
        return this;
    }

    /**
     * Unlike setPrice, this never touches the container, so calling it alone cannot reveal the
     * block.
     */
    public HotelYouhuiView setDescription(String desc) {
        if (descView != null) {
            if (HotelUtils.isNotEmpty(desc)) {
                descView.setText(desc);
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }
        }
        return this;
    }


    public HotelYouhuiView setIconVisible(boolean show) {
        if (iconView != null) {
            if (show) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Because 0 is skipped, fully transparent black can never be applied through this method.
     */
    public void setStyle(int color) {
        // A color of 0 leaves the current colors as they are.
        if (color == 0) return;
        if (descView != null) {
            descView.setTextColor(color);
        }
        if (priceView != null) {
            priceView.setTextColor(color);
        }
        // setImageTintList exists only from API 21, so older devices keep the icon's own color.
        if (iconView != null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            iconView.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Picks one of two backgrounds for the whole block.
     */
    public void setYouhuiBg(boolean isManFang) {
        if (container != null) {
            if (isManFang) {
                container.setBackgroundResource(R.drawable.ih_bg_youhui_manfang);
            } else {
                container.setBackgroundResource(R.drawable.ih_bg_youhui_normal);
            }
        }
    }

    /**
     * Differs from setYouhuiBg only in the manfang drawable.
     */
    public void setYouhuiBgNew(boolean isManFang) {
        if (container != null) {
            if (isManFang) {
                container.setBackgroundResource(R.drawable.ih_bg_youhui_manfang_new);
            } else {
                // The non-manfang case uses the same background as setYouhuiBg.
                container.setBackgroundResource(R.drawable.ih_bg_youhui_normal);
            }
        }
    }
}
