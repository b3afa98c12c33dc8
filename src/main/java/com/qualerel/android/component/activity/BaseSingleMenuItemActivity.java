/*
 * Builds one action bar menu item from overridable hooks. onCreateOptionsMenu passes the title and
 * icon to TCActionBarMIManager, then finds the created item by R.id.item_one and applies the
 * enabled, checkable and visible hooks to it. Clicks on the item go to handleMenuItemClick.
 */
package com.qualerel.android.component.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.android.widget.tcactionbar.ActionbarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionBarMIManager;

/**
 * 单个 menuItem 的基类
 *
 */
@NBSInstrumented
public class BaseSingleMenuItemActivity extends BaseActionBarActivity {
    /**
     * Set in onCreateOptionsMenu, and null before the menu is created.
     */
    private MenuItem menuItemOne;

    /**
     * 处理唯一 menuItem 的点击
     */
    protected boolean handleMenuItemClick(MenuItem item) {
        // The default only records instrumentation and reports the click as unhandled. Overrides
        // decide the return value.
        NBSActionInstrumentation.onMenuItemClickEnter(item, this);
        NBSActionInstrumentation.onMenuItemClickExit();
        return false;
    }

    /**
     * Menu 图标
     */
    protected int getMenuIconResId() { return 0; }

    /**
     * 判断是否可选中
     */
    protected boolean isMenuItemCheckable() { return false; }

    /**
     * 判断是否可用
     */
    protected boolean isMenuItemEnabled() { return true; }

    /**
     * Menu 标题
     */
    protected String getMenuTitle() { return null; }

    /**
     * 设置是否可见
     */
    protected boolean isMenuItemVisible() { return true; }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TCActionBarMIManager actionBarMenuItemManager = new TCActionBarMIManager(BaseSingleMenuItemActivity.this, menu);
        ActionbarInfo actionBarInfo = new ActionbarInfo();
        actionBarInfo.title = getMenuTitle();
        actionBarInfo.iconRes = getMenuIconResId();
        actionBarInfo.setListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                NBSActionInstrumentation.onMenuItemClickEnter(item, this);
                // The override of handleMenuItemClick runs between these enter and exit calls. Its
                // result is returned to the menu.
                boolean handled = handleMenuItemClick(item);
                NBSActionInstrumentation.onMenuItemClickExit();
                return handled;
            }
        });
        actionBarMenuItemManager.createMenuItem(actionBarInfo);
        // Relies on createMenuItem having added an item with id item_one. Otherwise findItem
        // returns null and the next line throws.
        menuItemOne = menu.findItem(R.id.item_one);
        menuItemOne.setEnabled(isMenuItemEnabled());//设置是否可用
        menuItemOne.setCheckable(isMenuItemCheckable());
        menuItemOne.setVisible(isMenuItemVisible());
        return super.onCreateOptionsMenu(menu);
    }
}
