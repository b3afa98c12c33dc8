package com.qualerel.android.module.trace.entity;

import java.io.Serializable;

public class LocationCommonResult implements Serializable {
    public String data;
    public String startTime;
    public String endTime;
    public String resultCode;
}
