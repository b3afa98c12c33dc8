/*
 * Gson target for bridge params; only the method name is mapped, and toString prints a fixed
 * placeholder for the arguments.
 */
package com.velralio.android.hotelcontainer.jsbridge.entity;

import java.io.Serializable;

public class HotelContainerJsBridgeEntity implements Serializable {

    public String method;

    @Override
    public String toString() {
        return "HotelContainerJsBridgeEntity{" +
                "methodName='" + method + '\'' +
                ", methodParams='" + "arguments" + '\'' +
                '}';
    }
}
