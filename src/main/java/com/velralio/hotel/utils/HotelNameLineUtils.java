package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.common.image.ImageLoader;

public class HotelNameLineUtils {

    private final Context context;
    private boolean showTags;
    private int nameColor = Color.BLACK;
    private int nameTextSize = 16;
    private int tagTextSize = 12;
    private String categoryName;
    private String specialCategoryIcon;
    private String starLevel;
    private int badgeIcon;
    private int decorateIcon;
    private int qTypeIcon;
    private String adName;

    public HotelNameLineUtils(Context context) {
        this.context = context;
    }

    public HotelNameLineUtils setShowTags(boolean showTags) {
        this.showTags = showTags;
        return this;
    }

    public HotelNameLineUtils setNameColor(int nameColor) {
        this.nameColor = nameColor;
        return this;
    }

    public HotelNameLineUtils setNameTextSize(int nameTextSize) {
        this.nameTextSize = nameTextSize;
        return this;
    }

    public HotelNameLineUtils setTagTextSize(int tagTextSize) {
        this.tagTextSize = tagTextSize;
        return this;
    }

    public void setCategoryName(boolean show, String name) {
        categoryName = show ? name : null;
    }

    public void setSpecialCategoryIcon(boolean show, String iconUrl) {
        specialCategoryIcon = show ? iconUrl : null;
    }

    public void setStarLevel(boolean show, String level) {
        starLevel = show ? level : null;
    }

    public void setBadgeIcon(boolean show, int iconId) {
        badgeIcon = show ? iconId : 0;
    }

    public void setDecorateIcon(boolean show, int iconId) {
        decorateIcon = show ? iconId : 0;
    }

    public void setQTypeIcon(boolean show, int iconId) {
        qTypeIcon = show ? iconId : 0;
    }

    public void setAdName(boolean show, String name) {
        adName = show ? name : null;
    }

    /** The name (ellipsized to what the tags leave of maxWidth), then category, star level, icons and the ad mark. */
    public void layoutName(LinearLayout layout, int maxWidth, String name, boolean gray, boolean singleLine) {
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout tags = new LinearLayout(context);
        tags.setGravity(Gravity.CENTER_VERTICAL);
        if (showTags) {
            addText(tags, categoryName, gray);
            if (!TextUtils.isEmpty(specialCategoryIcon)) {
                ImageView icon = new ImageView(context);
                ImageLoader.display(specialCategoryIcon, icon);
                tags.addView(icon);
            }
            addText(tags, starLevel, gray);
            addIcon(tags, badgeIcon);
            addIcon(tags, decorateIcon);
            addIcon(tags, qTypeIcon);
        }
        addText(tags, adName, gray);
        tags.measure(0, 0);
        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextColor(gray ? Color.GRAY : nameColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize);
        nameView.setSingleLine(singleLine);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setMaxWidth(Math.max(0, maxWidth - tags.getMeasuredWidth()));
        layout.addView(nameView);
        if (tags.getChildCount() > 0) {
            layout.addView(tags);
        }
    }

    private void addText(LinearLayout tags, String text, boolean gray) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(gray ? Color.GRAY : nameColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);
        view.setPadding(HotelUtils.dip2px(4), 0, 0, 0);
        tags.addView(view);
    }

    private void addIcon(LinearLayout tags, int iconId) {
        if (iconId == 0) {
            return;
        }
        ImageView view = new ImageView(context);
        view.setImageResource(iconId);
        view.setPadding(HotelUtils.dip2px(4), 0, 0, 0);
        tags.addView(view);
    }
}
