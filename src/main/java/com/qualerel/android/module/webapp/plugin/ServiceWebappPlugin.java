package com.qualerel.android.module.webapp.plugin;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class ServiceWebappPlugin {
    protected IWebapp webapp;

    public ServiceWebappPlugin(IWebapp webapp) {
        this.webapp = webapp;
    }

    public void handleAction(H5CallContent content) {
        if (content != null) {
            handleCallContent(content);
        }
    }

    public void handleCallContent(H5CallContent content) {
    }
}
