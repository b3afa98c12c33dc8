/*
 * Callback passing the id and name of the type picked in a popup.
 */
package com.velralio.hotel.interfaces;

/**
 * PopWindow类型点击Listener
 */
public interface PopWindowClickTypeListener {
     public void onTypeClick(String typeId, String typeName);
}
