package com.qualerel.urlroute.interfaces.router;

/**
 * What a route's target is: an activity to start, an action to run, or a call that answers.
 */
public enum RouterType {
    ACTIVITY,
    ACTION,
    CALL
}
