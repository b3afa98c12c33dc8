package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * A category of the favourites' category filter: its type code and name.
 */
public class CollectionClassifyInfo implements Serializable {
    public String type;
    public String classifyInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassifyInfo() {
        return classifyInfo;
    }

    public void setClassifyInfo(String classifyInfo) {
        this.classifyInfo = classifyInfo;
    }
}
