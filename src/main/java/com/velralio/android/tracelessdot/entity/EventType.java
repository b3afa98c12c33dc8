package com.velralio.android.tracelessdot.entity;

/**
 * Kinds of tracked events; the name is what the page node reports.
 */
public enum EventType {
    show, click, close, info, foreground, background, quit
}
