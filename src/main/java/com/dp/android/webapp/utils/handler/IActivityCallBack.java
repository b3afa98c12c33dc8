/*
 * Declares the callbacks a web container's handler gets around startActivityForResult, activity
 * results and H5 calls. WebAppImpl returns its lazily created WebappHandler as this type from
 * getIActivityCallBack.
 */
package com.dp.android.webapp.utils.handler;

import android.content.Intent;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.plugin.IWebappPlugin;

/**
 * Activity回调事件。 <br>
 * 包括onActivityResult方法以及beforeActivityForResult方法等 <br>
 */

public abstract interface IActivityCallBack {

    public abstract boolean isDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);

    /**
     * 在startActivityForResult之前通知handler发起请求的插件及requestCode.
     */
    public abstract void beforeActivityForResult(IWebappPlugin plugin,
                                                 int requestCode);

    public abstract void sendH5CallToHandler(IWebapp webapp,
                                             H5CallContent content);

}
