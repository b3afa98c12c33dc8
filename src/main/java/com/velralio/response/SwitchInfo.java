/*
 * A serializable holder for one feature switch: a string key, an integer open flag and an integer
 * type. VersionInfoResponse.initGzip treats IsOpen equal to 1 as on for the "newGzip" key.
 */
package com.velralio.response;

import com.velralio.base.entity.KeepNotProguard;

import java.io.Serializable;

@KeepNotProguard
class SwitchInfo implements Serializable {
    private int IsOpen;
    private String Key;
    private int Type;

    public int getIsOpen() {
        return IsOpen;
    }

    public String getKey() {
        return Key;
    }

    public int getType() {
        return Type;
    }

    public void setIsOpen(int isOpen) {
        IsOpen = isOpen;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setType(int type) {
        Type = type;
    }
}
