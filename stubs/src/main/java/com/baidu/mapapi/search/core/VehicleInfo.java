/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): the bus or subway line of a
   transit step. */
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private String title;
    private String uid;
    private int passStationNum;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUid() { return uid; }
    public int getPassStationNum() { return passStationNum; }
}
