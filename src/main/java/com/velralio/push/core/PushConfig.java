/*
 * Holds flags, fixed at construction from a Builder, that tell TEPushManager which vendor channels
 * to initialize. Each channel flag is false unless its Builder setter is called.
 */
package com.velralio.push.core;

public class PushConfig {
    private boolean xiaomiEnabled;
    private boolean huaweiEnabled;
    private boolean vivoEnabled;
    private boolean oppoEnabled;
    private boolean pushEnabled;
    private boolean throwOnInitFinish;

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * Comes from the builder's pushEnabledFlag, the value set by setPushEnabledFlag.
     */
    public boolean shouldThrowOnInitFinish() {
        return throwOnInitFinish;
    }

    public boolean isHuaweiEnabled() {
        return huaweiEnabled;
    }

    public boolean isOppoEnabled() {
        return oppoEnabled;
    }

    public boolean isVivoEnabled() {
        return vivoEnabled;
    }

    public boolean isXiaomiEnabled() {
        return xiaomiEnabled;
    }

    /**
     * pushEnabled is assigned twice and the last assignment wins. Its value therefore comes from
     * Builder.pushEnabled, which starts true and has no setter. setPushEnabledFlag only affects
     * throwOnInitFinish.
     */
    public PushConfig(PushConfig.Builder builder) {
        this.xiaomiEnabled = builder.xiaomiEnabled;
        this.vivoEnabled = builder.vivoEnabled;
        this.oppoEnabled = builder.oppoEnabled;
        this.huaweiEnabled = builder.huaweiEnabled;
        this.pushEnabled = builder.pushEnabledFlag;
        this.throwOnInitFinish = builder.pushEnabledFlag;
        this.pushEnabled = builder.pushEnabled;
    }

    public static class Builder {
        private boolean xiaomiEnabled;
        private boolean huaweiEnabled;
        private boolean vivoEnabled;
        private boolean oppoEnabled;
        private boolean pushEnabledFlag;
        /**
         * Nothing in the Builder changes this value, so every built config reports pushEnabled as
         * true.
         */
        private boolean pushEnabled = true;

        public PushConfig build() {
            return new PushConfig(this);
        }

        public Builder setXiaomiEnabled(boolean xiaomiEnabled) {
            this.xiaomiEnabled = xiaomiEnabled;
            return this;
        }

        public Builder setHuaweiEnabled(boolean huaweiEnabled) {
            this.huaweiEnabled = huaweiEnabled;
            return this;
        }

        public Builder setVivoEnabled(boolean vivoEnabled) {
            this.vivoEnabled = vivoEnabled;
            return this;
        }

        public Builder setOppoEnabled(boolean oppoEnabled) {
            this.oppoEnabled = oppoEnabled;
            return this;
        }

        public Builder setPushEnabledFlag(boolean pushEnabled) {
            this.pushEnabledFlag = pushEnabled;
            return this;
        }
    }
}
