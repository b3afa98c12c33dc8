package com.velralio.interfaces;

/**
 * Hears what the user picked in a pick list or input (Utils.popupValue*): the list's id and the picked values
 * (a row position, or the text typed).
 */
public interface IValueSelectorListener {

    void onValueSelected(int id, Object... values);
}
