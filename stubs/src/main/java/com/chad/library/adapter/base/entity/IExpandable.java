/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an item that can be expanded in the adapter to show its sub items below it. */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item: 0 for a top item; used to find the parent of a sub item. */
    int getLevel();
}
