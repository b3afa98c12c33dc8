package com.qualerel.android.gateway;

public final class R {

    /**
     * This class should not be instantiated.
     */
    private R() {

    }

    public static final class string {
        public static final int app_name = 2131886220;

        /**
         * This class should not be instantiated.
         */
        private string() {
        }
    }

}
