/*
 * History block item: wraps a list of child items under a fixed title, empty text and a fixed type
 * code. That type code differs from those of the other three style beans, so a view-type policy
 * can tell them apart by getType.
 */
package com.velralio.lib.ui.view.destination.bean;

import com.velralio.lib.ui.view.destination.ICityInfo;

import java.util.List;

public class HistoryStyleBean<T extends ICityInfo> implements ICityInfo {
    private List<T> items;

    private int itemCount;
    /**
     * Defaults to 8, and this class never changes it.
     */
    private int maxItemCount = 8;

    @Override
    public String getTitle() {
        return "搜索历史";
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public int getType() {
        return 100002;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }
}
