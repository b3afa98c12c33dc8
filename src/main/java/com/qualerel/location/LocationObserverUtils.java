/*
 * Empty hooks: both methods accept a location observer, and the failure variant also accepts a
 * failure event, but neither does anything with them.
 */
package com.qualerel.location;

import com.qualerel.location.entity.FailInfo;

public final class LocationObserverUtils {

    // No-op.
    public static void attachObserver(LocationObserver ll) {
    }

    // No-op.
    public static void attachObserverWithFailure(final LocationObserver ll, final FailInfo failureEvent) {
    }
}
