/*
 * Implements Android's Menu interface on an in-memory list of OptionsMenuItem objects built with
 * the stored context. Each add call creates an item, sets whichever of group id, item id, order
 * and title it receives, and appends the item. findItem, removeItem, removeGroup and the setGroup
 * methods scan the list, comparing item id or group id. Submenus, intent options, shortcuts,
 * closing and qwerty mode have no effect: those calls return null, 0 or false, or do nothing.
 */
package com.dp.android.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

public class OptionsMenu implements Menu {

    /**
     * Items stay in insertion order; the order value given to add is stored on the item but never
     * used to sort this list.
     */
    private ArrayList<OptionsMenuItem> m_items;
    private Context m_context;

    public OptionsMenu(Context context) {
        m_context = context;
        m_items = new ArrayList<OptionsMenuItem>();
    }

    /**
     * Each add overload creates a fresh item, so adding the same title or id twice yields two
     * separate entries.
     */
    @Override
    public MenuItem add(int titleRes) {
        OptionsMenuItem item = new OptionsMenuItem(m_context);
        item.setTitle(titleRes);
        m_items.add(item);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        OptionsMenuItem item = new OptionsMenuItem(m_context);
        item.setGroupId(groupId);
        item.setItemId(itemId);
        item.setOrder(order);
        item.setTitle(titleRes);
        m_items.add(item);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        OptionsMenuItem item = new OptionsMenuItem(m_context);
        item.setGroupId(groupId);
        item.setItemId(itemId);
        item.setOrder(order);
        item.setTitle(title);
        m_items.add(item);
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        OptionsMenuItem item = new OptionsMenuItem(m_context);
        item.setTitle(title);
        m_items.add(item);
        return item;
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        // No intent items are created, and 0 reports that none were added.
        return 0;
    }

    /**
     * Submenus are not supported: every addSubMenu overload returns null, so callers must not
     * chain calls on the result.
     */
    @Override
    public SubMenu addSubMenu(int titleRes) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return null;
    }

    @Override
    public void clear() {
        m_items.clear();
    }

    @Override
    public void close() {
    }

    @Override
    public MenuItem findItem(int id) {
        // Returns the first item with a matching id, or null; later items with the same id are
        // never reached here.
        int i, count = m_items.size();
        OptionsMenuItem item;
        for (i = 0; i < count; i++) {
            item = m_items.get(i);
            if(item.getItemId() == id) return item;
        }
        return null;
    }

    @Override
    public MenuItem getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1, as ArrayList
        // does.
        return m_items.get(index);
    }

    @Override
    public boolean hasVisibleItems() {
        int i, size = m_items.size();
        boolean hasVisibleItems = false;
        // Stops at the first visible item; an empty menu returns false.
        for (i = 0; i < size; i++) {
            if(m_items.get(i).isVisible()) {
                hasVisibleItems = true;
                break;
            }
        }
        return hasVisibleItems;
    }

    /**
     * No shortcuts or identifier actions are handled, so all three of these methods report false.
     */
    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return false;
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {

        return false;
    }

    @Override
    public void removeGroup(int groupId) {
        int i, count = m_items.size();
        OptionsMenuItem item;
        for (i = 0; i < count; i++) {
            item = m_items.get(i);
            if(item.getGroupId() == groupId) {
                // After a removal, the index and count both step back so the element that shifted
                // into slot i is checked next. For example, groups [1,1,2] with group 1 removed
                // lose index 0, then the new index 0, leaving [2].
                m_items.remove(i);
                i--;
                count--;
            }
        }
    }

    @Override
    public void removeItem(int id) {
        int i, count = m_items.size();
        OptionsMenuItem item;
        for (i = 0; i < count; i++) {
            item = m_items.get(i);
            if(item.getItemId() == id) {
                // Unlike removeGroup, only the first item with the id is removed.
                m_items.remove(i);
                break;
            }
        }
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        int i, count = m_items.size();
        OptionsMenuItem item;
        for (i = 0; i < count; i++) {
            item = m_items.get(i);
            if(item.getGroupId() == group) {
                // The exclusive flag is ignored; only checkable is applied to each item of the
                // group.
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        int i, count = m_items.size();
        OptionsMenuItem item;
        for (i = 0; i < count; i++) {
            item = m_items.get(i);
            if(item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        int i, count = m_items.size();
        OptionsMenuItem item;
        for (i = 0; i < count; i++) {
            item = m_items.get(i);
            if(item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
    }

    @Override
    public int size() {
        return m_items.size();
    }
}
