/*
 * Image-load failure monitor at fixed level 3. Its chained setters record the message, network
 * type, page name and URL, and each returns this, so a caller can build and report in one
 * expression.
 */
package com.qualerel.android.module.trace.monitor;

public class ImageLoadMonitor extends AbstractMonitor{

    public ImageLoadMonitor setMessage(String message) {
        fields.put("message", message);
        return this;
    }

    public ImageLoadMonitor setNetworkType(String networkType) {
        fields.put("networkType", networkType);
        return this;
    }

    public ImageLoadMonitor setPageName(String pageName) {
        fields.put("pageName", pageName);
        return this;
    }

    public ImageLoadMonitor setUrl(String url) {
        fields.put("url", url);
        return this;
    }

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    protected String getType() {
        return "imageLoadFail";
    }
}
