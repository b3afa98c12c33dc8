/*
 * A single no-argument callback that holders invoke through onChange.
 */
package com.velralio.interfaces;

public interface DelayHomeTabChangeListener {

    public void onChange();
}
