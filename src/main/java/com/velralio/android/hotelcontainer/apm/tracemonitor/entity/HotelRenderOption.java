/*
 * Serializable holder of render timing fields; type defaults to empty, level to "2", and the
 * numbers to zero.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor.entity;

import java.io.Serializable;

public class HotelRenderOption implements Serializable {
    public String type = "";
    public String pageName;
    public String level = "2";
    public long startTime;
    public long totalTime;
    public long endTime;
    public int apptype;
}
