/*
 * Plain data for one popup row: text, icon, new tag and badge.
 */
package com.qualerel.android.widget.tcactionbar;

import android.graphics.drawable.Drawable;

public class PopupWindowItemEntity {
    public String text;
    public int iconRes;
    public Drawable icon;
    public boolean showNewTag = false;
    public int badgeCount;
    public boolean showBadge = false;
}
