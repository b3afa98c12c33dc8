/*
 * Marker interface with no members that bounds the item type the adapter accepts.
 */
package com.velralio.lib.ui.view.base;

public interface IRecyclerItemBean {
}
