package com.velralio.android.tracelessdot.support;

/**
 * Set as a view's tag to give the click event its data at click time.
 */
public interface EventCustomDataGetter {
    Object get();
}
