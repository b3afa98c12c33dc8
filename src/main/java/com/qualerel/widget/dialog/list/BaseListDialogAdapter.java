/*
 * Base adapter for a list dialog: it serves items from a list by position, uses the position as
 * the row id, and has subclasses handle a row tap and decide whether the dialog closes.
 */
package com.qualerel.widget.dialog.list;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListDialogAdapter<T> extends BaseAdapter {

    private List<T> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 列表项内容被点击之后的回调方法
     * 
     * @param position 从{@code 0}开始计数的item的position
     * @param view
     *            item被点击的view
     * @return 列表项被点击之后是否直接关闭对话框
     */
    public abstract boolean onItemClicked(int position, View view);

}
