package com.velralio.hotel.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.TagView;

import java.util.List;

public class HotelTagUtils {

    public boolean bound;
    public boolean compactStyle;
    public boolean isBookedList;
    public boolean isFromMap;

    private final Context context;
    /** The row's operation label image, shown ahead of the tags; null for none. */
    private android.graphics.drawable.Drawable labelImage;

    public HotelTagUtils(Context context) {
        this.context = context;
    }

    public void addTags(LinearLayout layout, List<? extends ProductTagInfo> tags, int picWidth, int padding, boolean hasDestroyed) {
        addTags(layout, tags, picWidth, padding, hasDestroyed, new boolean[]{false});
    }

    /** Fills the row up to the screen width less the picture and padding (on the map card, up to picWidth); overflow[0] tells whether tags were left out. */
    public void addTags(LinearLayout layout, List<? extends ProductTagInfo> tags, int picWidth, int padding, boolean hasDestroyed, boolean[] overflow) {
        int width = isFromMap ? picWidth : screenWidth() - picWidth - padding;
        overflow[0] = fill(layout, tags, width, hasDestroyed) < (tags == null ? 0 : tags.size());
    }

    /** Widths reserved left (name column) and right (discount badge) are taken off the screen width. */
    public void addRightTags(LinearLayout layout, List<? extends ProductTagInfo> tags, int leftReserved, int rightReserved, boolean hasDestroyed,
                             boolean hasLowestPriceTag, int controlFlag) {
        fill(layout, tags, screenWidth() - leftReserved - rightReserved, hasDestroyed);
    }

    public void showRightTags(LinearLayout layout, List<? extends ProductTagInfo> tags, int leftReserved, int rightReserved, boolean isFullHouse, boolean hasYouhui) {
        fill(layout, tags, screenWidth() - leftReserved - rightReserved, isFullHouse);
    }

    public void showLeftTags(LinearLayout layout, List<? extends ProductTagInfo> tags, int leftReserved, int rightReserved, boolean gray) {
        fill(layout, tags, screenWidth() - leftReserved - rightReserved, gray);
    }

    /** Takes the drawable of a loaded label image (null clears it), to be shown first in the next tag row. */
    public void setLabelImage(android.widget.ImageView image) {
        labelImage = image == null ? null : image.getDrawable();
    }

    private int screenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private int fill(LinearLayout layout, List<? extends ProductTagInfo> tags, int width, boolean gray) {
        layout.removeAllViews();
        int shown = 0;
        int taken = 0;
        int used = 0;
        int gap = HotelUtils.dip2px(compactStyle || isBookedList ? 3 : 5);
        if (labelImage != null) {
            android.widget.ImageView image = new android.widget.ImageView(context);
            image.setImageDrawable(labelImage);
            image.measure(0, 0);
            layout.addView(image);
            used = image.getMeasuredWidth();
            shown++;
        }
        if (tags != null) {
            for (ProductTagInfo tag : tags) {
                if (tag == null || HotelUtils.isEmpty(tag.getName())) {
                    taken++;
                    continue;
                }
                TagView builder = new TagView(context);
                builder.setTagParams(new TagView.TagViewParams(context, bound));
                builder.setTextValue(tag.getName());
                builder.setTextColor(tag.getColor());
                builder.setStrokeColor(tag.getRectangleLineColor());
                builder.setIsGray(gray);
                TextView view = builder.build();
                view.measure(0, 0);
                if (shown > 0 && used + gap + view.getMeasuredWidth() > width) {
                    break;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = shown == 0 ? 0 : gap;
                layout.addView(view, params);
                used += (shown == 0 ? 0 : gap) + view.getMeasuredWidth();
                shown++;
                taken++;
            }
        }
        layout.setVisibility(shown == 0 ? View.GONE : View.VISIBLE);
        return taken;
    }
}
