/*
 * Holds one rights entry as four strings: an id, a name, an icon value and an explanation text,
 * behind plain getters and setters. The no-argument constructor leaves every field null, so the
 * object is filled field by field after creation.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;

public class RightsInfoData implements Serializable {

    private String rightsExplainStr;
    private String rightsIcon;
    private String rightsId;
    private String rightsName;

    public RightsInfoData() {
    }

    public String getRightsExplainStr() {
        return this.rightsExplainStr;
    }

    public String getRightsIcon() {
        return this.rightsIcon;
    }

    public String getRightsId() {
        return this.rightsId;
    }

    public String getRightsName() {
        return this.rightsName;
    }

    public void setRightsExplainStr(String rightsExplainStr) {
        this.rightsExplainStr = rightsExplainStr;
    }

    public void setRightsIcon(String rightsIcon) {
        this.rightsIcon = rightsIcon;
    }

    public void setRightsId(String rightsId) {
        this.rightsId = rightsId;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }
}
