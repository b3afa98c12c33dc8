package com.velralio.myelong.enumerations;

/**
 * What the right button of the cash password error dialog does: nothing (account locked) or ask again.
 */
public enum ErrorRightClickType {
    NO_LISTENER_ACTION, WITH_LISTENER_ACTION
}
