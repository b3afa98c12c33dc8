/*
 * An enum whose one constant describes the app-log upload request for the network layer. Each
 * constant carries a name, a target URL built from ApmConfig.serverHost, a request type and a
 * queue level. The constructors fill these through the setters, and the IHusky getters expose
 * them.
 */
package com.qualerel.walleapm.harvest.elongimpl.req;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.qualerel.walleapm.harvest.elongimpl.ApmConfig;

public enum ApmApi implements IHusky {
    /**
     * The URL string is concatenated once, when the enum class initializes. A later change to
     * ApmConfig.serverHost will not reach it unless setUrl is called.
     */
    applog("log", "http://" + ApmConfig.serverHost + "/app/", ReqType.JAVA_POST_BODY);

    /**
     * The three-argument form gives the constant a queue level of 1.
     */
    private ApmApi(final String name, final String url, final ReqType reqType) {
        this(name, url, reqType, 1);
    }

    private ApmApi(final String name, final String url, final ReqType reqType, final int level) {
        this.setName(name);
        this.setUrl(url);
        this.setType(reqType);
        this.setQueneLev(level);

    }

    private int queneLev;
    private String name;
    private String url;
    private com.velralio.framework.netmid.api.ReqType type;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getQueneLev() {
        return this.queneLev;
    }

    @Override
    public com.velralio.framework.netmid.api.ReqType getType() {
        return this.type;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setName(final String name) {
        this.name = name;

    }

    public void setQueneLev(final int lv) {
        this.queneLev = lv;

    }

    public void setType(final com.velralio.framework.netmid.api.ReqType reqType) {
        this.type = reqType;

    }

    @Override
    public void setUrl(final String url) {
        this.url = url;

    }
}
