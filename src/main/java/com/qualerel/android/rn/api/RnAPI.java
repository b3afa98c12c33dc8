package com.qualerel.android.rn.api;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * Lists two GET requests to the AppConstants.P url, told apart by their name, which is the method
 * name sent. Both get queue level 2 from the three-argument constructor, unlike the 0 used in
 * ElongRnAPI. Like any enum constant, each one shares its mutable fields across the whole process.
 */
public enum RnAPI implements IHusky {
    /**
     * 获取会员id
     */
    getMemberId("getMemberId", AppConstants.P, ReqType.JAVA_GET),
    /**
     * 判断是否绑定微信
     */
    isBindWeChat("bindingStatus", AppConstants.P, ReqType.JAVA_GET)
    ;


    private String url;
    private ReqType type;
    private int queneLev;
    private String name;

    /**
     * The three-argument form always uses queue level 2. Pass a fourth argument to choose a
     * different level.
     */
    RnAPI(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    RnAPI(String name, String url, ReqType type, int queneLev) {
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
     * Changing the url here changes it for every caller of that constant, because enum constants
     * are singletons.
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
