package com.qualerel.location.entity.obj;

import java.io.Serializable;

/**
 * What the reverse-address service answered for one request: its body, result code and times (milliseconds as strings).
 */
public class ServiceLog implements Serializable {
    public Object data;
    public String resultCode;
    public String startTime;
    public String endTime;
}
