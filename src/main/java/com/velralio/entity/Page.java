/*
 * Serializable holder that pairs a screen key with its list of Info records, read and written only
 * through plain accessors. Both stay null until their setters are called.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.List;

public class Page implements Serializable { // 界面
    private String key;
    private List<Info> infos; // 此界面上的信息

    public List<Info> getInfos() {
        return infos;
    }

    public String getKey() {
        return key;
    }

    public void setInfos(List<Info> infos) {
        this.infos = infos;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
