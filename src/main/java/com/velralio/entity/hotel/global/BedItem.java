/*
 * Holds one bed choice, a description plus a numeric id, which fastjson fills from JSON through
 * the annotated setters.
 */
package com.velralio.entity.hotel.global;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;

/**
 * Description: bed radio items
 */
public class BedItem extends BaseParam {
    private String bedDestciption;
    private int bedId;

    public String getBedDestciption() {
        return bedDestciption;
    }

    public int getBedId() {
        return bedId;
    }

    /**
     * Parsing matches the capitalised key BedDestciption to this setter; the misspelling is part
     * of the key name and has to stay.
     */
    @JSONField(name = "BedDestciption")
    public void setBedDestciption(String bedDestciption) {
        this.bedDestciption = bedDestciption;

    }

    @JSONField(name = "BedId")
    public void setBedId(int Id) {
        this.bedId = Id;

    }

}
