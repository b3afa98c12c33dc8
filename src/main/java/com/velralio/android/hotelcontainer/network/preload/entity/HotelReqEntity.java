/*
 * Serializable holder that pairs a request with a timestamp, a preload key and the response
 * received for it. Each field is set and read only through its getter and setter, with no checks,
 * so any field may still be null or zero when read.
 */
package com.velralio.android.hotelcontainer.network.preload.entity;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;

import java.io.Serializable;

public class HotelReqEntity implements Serializable {

    private ElongRequest elongRequest;//接口请求
    private long time;
    private String preLoadKey;//包含参数信息的key
    /**
     * The wildcard type lets one holder carry a response of any payload type.
     */
    private IResponse<?> iResponse;

    public ElongRequest getElongRequest() {
        return elongRequest;
    }

    public void setElongRequest(ElongRequest elongRequest) {
        this.elongRequest = elongRequest;
    }

    public String getPreLoadKey() {
        return preLoadKey;
    }

    public void setPreLoadKey(String key) {
        this.preLoadKey = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public IResponse<?> getiResponse() {
        return iResponse;
    }

    public void setiResponse(IResponse<?> iResponse) {
        this.iResponse = iResponse;
    }
}
