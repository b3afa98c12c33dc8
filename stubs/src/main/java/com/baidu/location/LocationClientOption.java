/* Stand-in for the Baidu location SDK (com.baidu.location): the options a LocationClient is started
   with, kept as plain fields. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean openGps;
    public boolean isNeedAddress;
    public boolean isNeedDeviceDirect;
    public boolean isNeedLocationPoiList;
    public boolean isNeedLocationDescribe;
    public String prodName;
    public int timeOut = 12000;
    public boolean locationNotify;
    public boolean ignoreKillProcess = true;
    public boolean ignoreCacheException = true;
    public boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setNeedDeviceDirect(boolean need) { isNeedDeviceDirect = need; }
    public void setIsNeedLocationPoiList(boolean need) { isNeedLocationPoiList = need; }
    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }
    public void setProdName(String prodName) { this.prodName = prodName; }
    public void setLocationNotify(boolean v) { locationNotify = v; }
    public void setIgnoreKillProcess(boolean v) { ignoreKillProcess = v; }
    public void SetIgnoreCacheException(boolean v) { ignoreCacheException = v; }
    public void setEnableSimulateGps(boolean v) { enableSimulateGps = v; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
}
