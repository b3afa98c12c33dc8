/*
 * Settings for the loading dialog shown while a request runs. The Builder collects a message
 * resource id and a cancelable flag, and build copies both into a DialogConfig that HttpService
 * reads when it shows the dialog.
 */
package com.qualerel.android.module.network;

import com.qualerel.android.core.R;

public final class DialogConfig {
    private volatile int loadingMessage;
    private volatile boolean cancelable;

    public boolean isCancelable() {
        return cancelable;
    }

    public int getLoadingMessage() {
        return loadingMessage;
    }

    @Override
    public String toString() {
        return "RequestInfo{" +
                "loadingMessage=" + loadingMessage +
                ", cancelable=" + cancelable +
                '}';
    }

    private DialogConfig(Builder builder) {
        loadingMessage = builder.loadingMessage;
        cancelable = builder.cancelable;
    }

    public static class Builder {
        /**
         * These defaults apply when a setter is not called: the shared default loading string and
         * a cancelable dialog.
         */
        private int loadingMessage = R.string.loading_public_default;
        private boolean cancelable = true;

        /**
         * 设置Loading菊花框文案
         */
        public Builder setLoadingMessage(int loadingMessage) {
            // A zero id is rejected with IllegalArgumentException. Negative ids pass this check
            // and fall back to the default text in HttpService.showLoading.
            if (loadingMessage==0) {
                throw new IllegalArgumentException("loadingMessage must have value");
            }
            this.loadingMessage = loadingMessage;
            return this;
        }

        /**
         * 设置是否允许取消Loading对话框
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogConfig build() {
            return new DialogConfig(this);
        }
    }
}
