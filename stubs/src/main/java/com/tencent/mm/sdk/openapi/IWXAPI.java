/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): the WeChat API of the old SDK. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();
}
