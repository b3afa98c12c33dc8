/*
 * One saved invoice title: an id, the title text and a flag marking it as the default title. The
 * annotations name keys that already match the default bean names.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Description: Invoice Title Model
 */
public class MyElongInvoiceTitleEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String value;
    private boolean defTitle;

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "value")
    public String getValue() {
        return value;
    }

    /**
     * Nothing in this class ensures that only one title in a list has defTitle set.
     */
    @JSONField(name = "defTitle")
    public boolean isDefTitle() {
        return defTitle;
    }

    @JSONField(name = "defTitle")
    public void setDefTitle(boolean defTitle) {
        this.defTitle = defTitle;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "value")
    public void setValue(String value) {
        this.value = value;
    }
}
