/*
 * Base plugin that only stores the webapp given at construction; it accepts no call, since
 * isSupported returns false, and its handling and result methods do nothing.
 */
package com.dp.android.webapp.plugin;

import android.content.Intent;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;

public class ServiceWebappPlugin implements IWebappPlugin {
    /**
     * Protected so subclasses can use it; setiWebapp replaces it.
     */
    protected IWebapp iWebapp;

    public ServiceWebappPlugin(IWebapp iWebapp) {
        setiWebapp(iWebapp);
    }

    @Override
    public void setiWebapp(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
    }

    @Override
    public boolean isSupported(H5CallContent callContent) {
        return false;
    }

    @Override
    public void subHandler(H5CallContent callContent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
