/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an item that tells the multi-type adapter which layout type it uses. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
