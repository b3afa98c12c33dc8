package com.qualerel.android.widget.tcactionbar;

import android.view.MenuItem;

public class ActionbarInfo {
    public String title;
    public int iconRes;
    private MenuItem.OnMenuItemClickListener menuItemClickListener;

    public MenuItem.OnMenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setListener(MenuItem.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }
}
