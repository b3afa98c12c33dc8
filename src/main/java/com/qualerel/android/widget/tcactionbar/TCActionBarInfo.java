/*
 * Holds the settings for one action bar item. ActionbarMenuItemView.setMenuItemInfo reads them
 * through the getters to pick icon or text mode, the small icon, the badge, the red dot and the
 * click listener. Setters just assign fields, with no checks.
 */
package com.qualerel.android.widget.tcactionbar;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

/**
 * Describes one item for ActionbarMenuItemView.setMenuItemInfo. Resource ids of 0 mean not set.
 */
public class TCActionBarInfo {
    /**
     * The item view treats a null gravity like BOTTOM.
     */
    public static  enum ItemDrawableGravity {
         /**
          * LEFT_CENTER_VERTICAL keeps text mode with iconRes as the small left icon. The other
          * values only place itemIconRes relative to the text.
          */
         BOTTOM, RIGHT_CENTER_VERTICAL,TOP_RIGHT,LEFT_CENTER_VERTICAL
    }
    /**
     * Outside LEFT_CENTER_VERTICAL, a non-zero value switches the item to its image button and
     * hides the text.
     */
    private int iconRes;

    /**
     * Applied only when the item ends up in text mode.
     */
    private int backgroundRes;

    private String title;
    
    private int itemIconRes;
    
    /**
     * A count of 0 hides the badge.
     */
    private int redCount;
    
    private boolean redDot;
    
    private ItemDrawableGravity gravity;
    
    /**
     * When non-null, this replaces only the small icon's params and bypasses the gravity-based
     * placement.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * setMenuItemInfo replaces the item's listener with this value, even when it is null.
     */
    private ActionbarMenuItemView.OnMenuItemClickListener listener;

    /**
     * A drawable set here overrides iconRes in the item view.
     */
    public Drawable drawable;

    public TCActionBarInfo() {
        super();
    }

    /**
     * Other fields keep their defaults: resource ids 0, no red dot and a null gravity.
     */
    public TCActionBarInfo(String title, ActionbarMenuItemView.OnMenuItemClickListener listener) {
        super();
        this.title = title;
        this.listener = listener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ActionbarMenuItemView.OnMenuItemClickListener getListener() {
        return listener;
    }

    public void setListener(ActionbarMenuItemView.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public int getItemIconRes() {
        return itemIconRes;
    }

    public int getRedCount() {
        return redCount;
    }
    
    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }
    
    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public ItemDrawableGravity getGravity() {
        return gravity;
    }
}
