package com.velralio.framework.netmid.api;

/**
 * One API endpoint: the request URL is getUrl() + getName(), sent as getType() at queue level
 * getQueneLev(). Implemented by the endpoint enums (ElongAPI, HotelAPI, MyElongAPI ...).
 */
public interface IHusky {

    String getName();

    String getUrl();

    ReqType getType();

    int getQueneLev();

    void setUrl(String url);
}
