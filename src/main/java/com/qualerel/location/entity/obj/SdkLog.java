package com.qualerel.location.entity.obj;

import java.io.Serializable;

/**
 * What the location SDK answered for one request: its data, result code and times (milliseconds as strings).
 */
public class SdkLog implements Serializable {
    public Object data;
    public String resultCode;
    public String startTime;
    public String endTime;
}
