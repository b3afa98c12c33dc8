/*
 * Holds one suggestion name; the getter annotation keeps the capitalised key Name when the object
 * is written as JSON.
 */
package com.velralio.entity.hotel.global;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GlobalSuggestListEntity implements Serializable{
    private String Name;

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        this.Name = name;
    }
}
