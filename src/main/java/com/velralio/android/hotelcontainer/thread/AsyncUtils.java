package com.velralio.android.hotelcontainer.thread;

public class AsyncUtils {

    public enum Priority {
        NORM_PRIORITY(Thread.NORM_PRIORITY);

        private final int value;

        Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
