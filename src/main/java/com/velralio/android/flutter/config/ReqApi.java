/*
 * Lists request endpoints as IHusky constants. Every constant uses AppConstants.userUrl as its URL
 * and is told apart by its name. Each has a GET or POST-body request type and the default queue
 * level 2.
 */
package com.velralio.android.flutter.config;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum  ReqApi implements IHusky {
    bindingStatus("bindingStatus", AppConstants.userUrl,ReqType.JAVA_GET),
    updateUserInfo("updateUserInfo", AppConstants.userUrl,ReqType.JAVA_POST_BODY),
    weChatLogin("weChatLogin", AppConstants.userUrl,ReqType.JAVA_POST_BODY),
    isBindingWeChat("isBindingWeChat", AppConstants.userUrl,ReqType.JAVA_POST_BODY),
    loginBindOpenAccount("loginBindOpenAccount", AppConstants.userUrl,ReqType.JAVA_POST_BODY),
    bindingWeChat("bindingWeChat", AppConstants.userUrl,ReqType.JAVA_POST_BODY),
    UserRankInfo("UserRankInfo", AppConstants.userUrl,ReqType.JAVA_GET),
    loginBySyToken("loginBySyToken", AppConstants.userUrl,ReqType.JAVA_POST_BODY),
    userInfo("userInfo", AppConstants.userUrl,ReqType.JAVA_GET),
    ;

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    ReqApi(String name,String url,ReqType type){
        this(name,url,type,2);
    }

    ReqApi(String name,String url,ReqType type,int queneLev){
        this.setName(name);
        this.setUrl(url);
        this.setType(type);
        this.setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getQueneLev() {
        return this.queneLev;
    }

    @Override
    public ReqType getType() {
        return this.type;
    }

    /**
     * Unlike FlutterAPI, no base is prefixed here. The value is AppConstants.userUrl as read when
     * the enum was initialised, unless setUrl has since replaced it.
     */
    @Override
    public String getUrl() {
        return this.url;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setQueneLev(int queneLev){
        this.queneLev = queneLev;
    }

    public void setType(ReqType type){
        this.type = type;
    }

    /**
     * This setter and the others mutate the single shared constant, so any change applies to every
     * later request that uses it.
     */
    @Override
    public void setUrl(String str){
        this.url = str;
    }

    /**
     * For example, userInfo prints its name, the user URL, JAVA_GET and "queneLev:2".
     */
    @Override
    public String toString() {
        return this.name + " " + this.url + " " + this.type + " queneLev:" + this.getQueneLev();
    }


}
