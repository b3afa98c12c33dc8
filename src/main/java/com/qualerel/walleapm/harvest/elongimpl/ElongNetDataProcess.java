/*
 * Adds saving and a text form to the network message bean it extends. commit passes the whole
 * object to MessageRecorder, so the inherited fields should be filled through their setters before
 * that call. toString reads the same inherited getters to build one bracketed line of name=value
 * pairs.
 */
package com.qualerel.walleapm.harvest.elongimpl;

import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;
import com.qualerel.walleapm.harvest.elongimpl.db.MessageRecorder;

/**
 * Declares no fields of its own, so every value it saves or prints comes from ElongNetMesInfo.
 */
public class ElongNetDataProcess extends ElongNetMesInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Saves this bean through MessageRecorder.
     */
    public boolean commit() {
        MessageRecorder.record(this);
        // The result is always false, whatever the record call does, so callers cannot learn from
        // it whether anything was stored.
        return false;
    }

    @Override
    public String toString() {
        // Only the getters listed here appear in the text. Query, response body and location are
        // included, so the output can be long.
        return "[RequestHost()=" + getRequestHost() + ", DnsHost()="
                + getDnsHost() + ", ServerIP()=" + getServerIP() + ", Schema()="
                + getScheme() + ", Port()=" + getPort() + ", NetworkTypeS()="
                + getNetworkType() + ", ServiceURL()=" + getServiceURL()
                + ", IsWebView()=" + getIsWebView() + ", StartRequestTime()="
                + getStartRequestTime() + ", DnsTime()=" + getDnsTime()
                + ", ConnectionTime()=" + getConnectionTime() + ", TotalTime()="
                + getTotalTime() + ", TotalResponseBytes()="
                + getTotalResponseBytes() + ", RequestID()=" + getRequestID()
                + ", HttpStatusCode()=" + getHttpStatusCode()
                + ", HttpMethod()=" + getHttpMethod() + ", MobileCarrier()="
                + getMobileCarrier() + ", RadioAccessTechnology()="
                + getRadioAccessTechnology() + ", CurrentCountry()="
                + getCurrentCountry() + ", CurrentProvince()="
                + getCurrentProvince() + ", CurrentCity()=" + getCurrentCity()
                + ", DeviceIPAddress()=" + getDeviceIPAddress() + ", QueryStr()="
                + getQueryStr() + ", ResponseHeader()=" + getResponseHeader()
                + ", ResponseStr()=" + getResponseStr()
                + ", NetworkErrorDes()=" + getNetworkErrorDes()
                + ", Longitude()=" + getLongitude() + ", Latitude()="
                + getLatitude() + "]";
    }
}
