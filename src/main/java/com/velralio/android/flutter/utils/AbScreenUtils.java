package com.velralio.android.flutter.utils;

public class AbScreenUtils {
    /**
     * Static holder only. The constructor throws, so even a reflective instantiation fails.
     */
    private AbScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

}
