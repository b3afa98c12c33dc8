/*
 * Defines the request descriptors for the tracking module. Each constant supplies a name, URL,
 * request type and queue level, which the networking layer reads through the IHusky getters.
 */
package com.velralio.android.tracelessdot.net;

import com.velralio.android.tracelessdot.config.SaviorConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum IMvtHusky implements IHusky {

    /**
     * 上传日志
     */
    uploadMvtLog("upload", SaviorConstants.logUrl, ReqType.JAVA_POST_BODY),
    ;

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    /**
     * Constants declared without a level get queue level 1 through this constructor.
     */
    IMvtHusky(String name, String url, ReqType type) {
        this(name, url, type, 1);
    }

    /**
     * Fields are assigned through public setters, so changing a constant's URL or level at runtime
     * changes it for every user of that constant.
     */
    IMvtHusky(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

}
