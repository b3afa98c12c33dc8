/*
 * Enum of three request endpoints implementing IHusky. Each constant holds an operation name, a
 * base URL constant, a request type and a queue level. The setters change fields on the enum
 * constant itself. Because each constant is a single shared instance, a change made through setUrl
 * or setQueneLev is seen by every caller that uses that constant.
 */
package com.qualerel.elong.webview;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum ElongAPI implements IHusky {
    getMemberId("getMemberId", AppConstants.MEMBER_API_URL, ReqType.JAVA_GET),
    /**
     * The constant's Java name differs from the operation name it carries; getName and toString
     * report "getFlightTrade".
     */
    getPayinfo("getFlightTrade", AppConstants.FLIGHT_API_URL, ReqType.JAVA_POST_BODY),
    bindingWeChat("bindingWeChat", AppConstants.MEMBER_API_URL, ReqType.JAVA_POST_BODY);

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    /**
     * All three constants use this constructor, so each starts with queue level 2.
     */
    ElongAPI(String name, String url, ReqType type) {
        // 默认队列等级
        this(name, url, type, 2);
    }

    ElongAPI(String name, String url, ReqType type, int queneLev) {
        this.setName(name);
        this.setUrl(url);
        this.setType(type);
        this.setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    public void setName(String name) {
        this.name = name;
    }


    /* (non-Javadoc)
     * @see com.velralio.framework.netmid.api.IHusky#setUrl(java.lang.String)
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }


    public void setType(ReqType type) {
        this.type = type;
    }


    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Example output for getMemberId: "getMemberId <member URL> JAVA_GET queneLev:2".
        return this.name + " " + this.url + " " + this.type + " " + "queneLev:" + this.getQueneLev();
    }

}
