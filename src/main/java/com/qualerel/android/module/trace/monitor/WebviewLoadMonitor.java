/*
 * Monitor record of type "webview_load" whose setters fill the fields map and return this; its
 * level depends only on the stored error code.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;

/**
 * 内嵌H5容器load失败监控
 */
public class WebviewLoadMonitor extends AbstractMonitor{
    @Override
    protected String getType() {
        return "webview_load";
    }

    @Override
    public int getLevel() {
        // A null, empty or "0" errorCode gives 2; any other value, such as "-2", gives 3.
        String errorCode = fields.get("errorCode");
        return TextUtils.isEmpty(errorCode) || "0".equals(errorCode)?2:3;
    }

    public WebviewLoadMonitor setErrorCode(String errorCode){
        fields.put("errorCode", errorCode);
        return this;
    }

    public WebviewLoadMonitor setProject(String project){
        fields.put("project", project);
        return this;
    }



    public WebviewLoadMonitor setSuccess(String success){
        fields.put("success", success);
        return this;
    }


    /**
     * Besides the url, records the network type from NetworkTypeUtil at the time of this call, so
     * calling setUrl again overwrites both values.
     */
    public WebviewLoadMonitor setUrl(String url){
        fields.put("url", url);
        fields.put("networkType", NetworkTypeUtil.getNetworkType(BaseApplication.getInstance()));
        return this;
    }



    public WebviewLoadMonitor setErrorType(String errorType){
        fields.put("errorType", errorType);
        return this;
    }
}
