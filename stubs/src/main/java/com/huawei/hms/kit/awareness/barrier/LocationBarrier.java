/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier): location conditions. */
package com.huawei.hms.kit.awareness.barrier;

public final class LocationBarrier extends AwarenessBarrier {
    final double latitude;
    final double longitude;
    final double radius;
    final long timeOfDuration;

    private LocationBarrier(double latitude, double longitude, double radius, long timeOfDuration) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.timeOfDuration = timeOfDuration;
    }

    public static AwarenessBarrier stay(double latitude, double longitude, double radius, long timeOfDuration) {
        return new LocationBarrier(latitude, longitude, radius, timeOfDuration);
    }
}
