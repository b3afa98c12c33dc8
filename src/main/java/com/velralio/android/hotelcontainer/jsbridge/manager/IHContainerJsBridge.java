package com.velralio.android.hotelcontainer.jsbridge.manager;

public interface IHContainerJsBridge {

    String getMethodName();

    IHContainerJsBridgeCallMethod getJsBridgeCallMethod();
}
