/*
 * Plain holder for one native crash record, holding page history and stack text; CrashService
 * turns it to and from JSON through these getters and setters.
 */
package com.velralio.lib.crash.bean;

/**
 * NativeCrash 实体类
 */
public class NativeCrashBean {
    private String pageInfo;
    private String stacktrace;

    public String getPageInfo() {
        return pageInfo;
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }
}
