package com.velralio.communication.entity;

/**
 * One A/B test choice: the action key a page of a plugin package is to use.
 */
public class ABTestEntity {
    public String packageName;
    public String page;
    public String key;

    public ABTestEntity(String packageName, String page, String key) {
        this.packageName = packageName;
        this.page = page;
        this.key = key;
    }
}
