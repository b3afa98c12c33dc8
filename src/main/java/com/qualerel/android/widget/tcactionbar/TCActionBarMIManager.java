/*
 * Inflates a fixed two-item menu resource into the given menu, then sets up the first item from an
 * ActionbarInfo and hides the second. createMenuItem finds the items by id, so it only works after
 * the constructor has filled the menu.
 */
package com.qualerel.android.widget.tcactionbar;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.qualerel.android.core.R;

/**
 * ActionBar中MenuItem管理器
 */
public class TCActionBarMIManager {

    /** 主菜单 */
    private Menu menu;

    /**
     * ActionBar中MenuItem管理器，携带参数
     * @param activity 参数 {@link FragmentActivity}
     * @param menu 菜单 {@link Menu}
     */
    public TCActionBarMIManager(FragmentActivity activity, Menu menu) {
        super();
        this.menu = menu;
        activity.getMenuInflater().inflate(R.menu.action_bar_button, menu);

    }

    public MenuItem createMenuItem(ActionbarInfo info) {
        MenuItem menuItem = menu.findItem(R.id.item_one);
        // The second item is hidden on every call, so only the first one shows.
        menu.findItem(R.id.item_two).setVisible(false);
        return applyInfo(menuItem, info);
    }

    private MenuItem applyInfo(MenuItem item, ActionbarInfo info) {
        String title = info.title;
        // An empty title, a zero icon or a null listener leaves the item's current value, from the
        // menu resource or an earlier call, in place.
        if (!TextUtils.isEmpty(title)) {
            item.setTitle(title);
        }

        int iconRes = info.iconRes;
        if (iconRes != 0) {
            item.setIcon(iconRes);
        }

        if (info.getMenuItemClickListener() != null) {
            item.setOnMenuItemClickListener(info.getMenuItemClickListener());
        }

        return item;
    }

}
