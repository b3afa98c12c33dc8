/*
 * Describes one network-middleware request through IHusky: its name, url, request type and queue
 * level. The single constant rnApi has an empty name and url, posts a body, and gets queue level 0
 * from the three-argument constructor. Enum constants are singletons, so the setters change state
 * that every user of rnApi sees.
 */
package com.qualerel.android.rn.api;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum ElongRnAPI implements IHusky {

    rnApi("", "", ReqType.JAVA_POST_BODY);

    private String url;
    private ReqType type;
    private int queneLev;
    private String name;

    /**
     * Without an explicit queue level, the level defaults to 0.
     */
    ElongRnAPI(String name, String url, ReqType type) {
        this(name, url, type, 0);
    }

    ElongRnAPI(String name, String url, ReqType type, int queneLev) {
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

    /**
     * setUrl is part of IHusky, so the middleware can change the url at runtime, and the new value
     * applies process-wide to this constant.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }
}
