/*
 * Contract for a native plugin that serves H5 page calls: it gets the webapp, reports which calls
 * it accepts, handles them and receives activity results.
 */
package com.dp.android.webapp.plugin;

import android.content.Intent;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;

public interface IWebappPlugin {
    void setiWebapp(IWebapp iWebapp);
    boolean isSupported(H5CallContent callContent);
    void subHandler(H5CallContent callContent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
