package com.velralio.myelong.interfaces;

/**
 * A value picked in a selection dialog: the app's IValueSelectorListener under this module's name.
 */
public interface IValueSelectorListener extends com.velralio.interfaces.IValueSelectorListener {
}
