package com.qualerel.android.module.switchservice.entity.resbody;

/**
 * The stored version of one data service.
 */
public class DataResultObj {
    public String key;
    public String version;
}
