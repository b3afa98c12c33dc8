package com.velralio.hotel.entity;

import java.io.Serializable;

public class NetErrorHandler implements Serializable {
    private NetErrorHandler.NetErrorConfig config;
    private String netErrorListener;

    public NetErrorHandler() {
    }
    // TODO ctor(com.velralio.hotel.base.BaseVolleyActivity<T>;android.view.View) BaseVolleyActivity.java:830 new NetErrorHandler(this, errorView)
    // TODO ctor(ERR:com.velralio.hotel.base.PluginBaseNetFragment.getActivity;android.view.View) PluginBaseNetFragment.java:497 new NetErrorHandler(getActivity(), mView)

    public void setConfig(NetErrorHandler.NetErrorConfig config) {
        this.config = config;
    }

    public void setNetErrorListener(String netErrorListener) {
        this.netErrorListener = netErrorListener;
    }
    // TODO method build/0:  stmt BaseVolleyActivity.java:834 ##  stmt PluginBaseNetFragment.java:500

    public static class NetErrorConfig implements Serializable {
        public String actionText;
        public String messageText;
        public String showAction;
        public String showImage;
        public String showMessage;
    }

    public static class OnNetErrorListener implements Serializable {
    }
}
