/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): the notification settings of the download service; kept, as this stand-in downloads in-process. */
package com.liulishuo.filedownloader.services;

import android.app.Notification;

public class ForegroundServiceConfig {
    private int notificationId;
    private String notificationChannelId;
    private String notificationChannelName;
    private Notification notification;
    private boolean needRecreateChannelId;

    private ForegroundServiceConfig() {
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public String getNotificationChannelName() {
        return notificationChannelName;
    }

    public Notification getNotification() {
        return notification;
    }

    public boolean isNeedRecreateChannelId() {
        return needRecreateChannelId;
    }

    public static class Builder {
        private int notificationId;
        private String notificationChannelId;
        private String notificationChannelName;
        private Notification notification;
        private boolean needRecreateChannelId;

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder notificationChannelId(String notificationChannelId) {
            this.notificationChannelId = notificationChannelId;
            return this;
        }

        public Builder notificationChannelName(String notificationChannelName) {
            this.notificationChannelName = notificationChannelName;
            return this;
        }

        public Builder notification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public Builder needRecreateChannelId(boolean needRecreateChannelId) {
            this.needRecreateChannelId = needRecreateChannelId;
            return this;
        }

        public ForegroundServiceConfig build() {
            ForegroundServiceConfig config = new ForegroundServiceConfig();
            config.notificationId = notificationId;
            config.notificationChannelId = notificationChannelId;
            config.notificationChannelName = notificationChannelName;
            config.notification = notification;
            config.needRecreateChannelId = needRecreateChannelId;
            return config;
        }
    }
}
