/*
 * Describes one request endpoint, getHotelOrder, as an IHusky. The constant holds a name, a
 * relative path, a request type and a queue level.
 */
package com.velralio.android.flutter.config;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum  FlutterAPI implements IHusky {
    getHotelOrder("getHotelOrder", "myelong/",ReqType.JAVA_GET);

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    /**
     * Constants built without an explicit level get queue level 2, as getHotelOrder does.
     */
    FlutterAPI(String name,String url,ReqType type){
        this(name,url,type,2);
    }

    FlutterAPI(String name,String url,ReqType type,int queneLev){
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
     * The base URL is prefixed on every call rather than stored. getHotelOrder therefore resolves
     * to the current AppConstants.baseApiUrl followed by "myelong/".
     */
    @Override
    public String getUrl() {
        return AppConstants.baseApiUrl + this.url;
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
     * The setters change the single shared enum constant for the whole process. setUrl takes only
     * the relative part, because getUrl adds the base.
     */
    @Override
    public void setUrl(String str){
        this.url = str;
    }

    @Override
    public String toString() {
        return this.name + " " + this.url + " " + this.type + " queneLev:" + this.getQueneLev();
    }
}
