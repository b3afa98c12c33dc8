/*
 * A serializable record for one area code as parsed by fastjson. Each setter's @JSONField maps it
 * to the JSON key of the same name, and the getters give callers read access. AreaCodeListResponse
 * carries a list of these under its "data" key.
 */
package com.velralio.android.auth.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AreaCodeEntity implements Serializable {

    private String acCode;
    private String acDsc;
    private int language;
    private int length;
    private String regRule;

    public String getAcCode() {
        return acCode;
    }

    public String getAcDsc() {
        return acDsc;
    }

    public int getLanguage() {
        return language;
    }

    public int getLength() {
        return length;
    }

    public String getRegRule() {
        return regRule;
    }

    /**
     * The annotations sit on the setters, so they name the keys used when JSON is parsed into this
     * object.
     */
    @JSONField (name = "acCode")
    public void setAcCode(String acCode) {
        this.acCode = acCode;
    }

    @JSONField (name = "acDsc")
    public void setAcDsc(String acDsc) {
        this.acDsc = acDsc;
    }
    @JSONField (name = "language")
    public void setLanguage(int language) {
        this.language = language;
    }
    @JSONField (name = "length")
    public void setLength(int length) {
        this.length = length;
    }
    @JSONField (name = "regRule")

    public void setRegRule(String regRule) {
        this.regRule = regRule;
    }
}
