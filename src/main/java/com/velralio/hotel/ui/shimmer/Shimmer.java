package com.velralio.hotel.ui.shimmer;

/** How a placeholder shimmers: alpha between base and highlight, one sweep per duration. */
public class Shimmer {
    float baseAlpha = 0.3f;
    float highlightAlpha = 1f;
    long duration = 1000L;
    int repeatMode = 1;
    int direction;
    float tilt;
    float dropoff = 0.5f;
    float intensity;

    public abstract static class Builder<T extends Builder<T>> {
        final Shimmer shimmer = new Shimmer();

        protected abstract T getThis();

        public T setBaseAlpha(float alpha) {
            shimmer.baseAlpha = alpha;
            return getThis();
        }

        public T setHighlightAlpha(float alpha) {
            shimmer.highlightAlpha = alpha;
            return getThis();
        }

        public T setDuration(long millis) {
            shimmer.duration = millis;
            return getThis();
        }

        public T setRepeatMode(int mode) {
            shimmer.repeatMode = mode;
            return getThis();
        }

        public T setDirection(int direction) {
            shimmer.direction = direction;
            return getThis();
        }

        public T setTilt(float tilt) {
            shimmer.tilt = tilt;
            return getThis();
        }

        public T setDropoff(float dropoff) {
            shimmer.dropoff = dropoff;
            return getThis();
        }

        public T setIntensity(float intensity) {
            shimmer.intensity = intensity;
            return getThis();
        }

        public Shimmer build() {
            return shimmer;
        }
    }

    public static class AlphaHighlightBuilder extends Builder<AlphaHighlightBuilder> {
        @Override
        protected AlphaHighlightBuilder getThis() {
            return this;
        }
    }
}
