package com.qualerel.immersion;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int immersion_black_50 = 2131100385;
        public static final int immersion_white = 2131100386;

        private color() {
        }
    }
}
