package com.qualerel.android.module.switchservice.entity.resbody;

/**
 * A data service named by the startup switch answer: whether to check it at start ("1") and its current version.
 */
public class DataServiceObj {
    public String name;
    public String start;
    public String version;
}
