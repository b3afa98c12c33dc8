/*
 * Plain bean for one delivery step: a deal time, delivery name, stage and description, all strings
 * read and written only through getter and setter pairs.
 */
package com.velralio.entity;

public class DeliveryDetailInfo {
    private String DealTime;
    /**
     * The field and its accessors all spell the name DeleveryName, so any mapping by property name
     * must use that spelling.
     */
    private String DeleveryName;
    private String DeliveryStage;
    private String Desc;

    public String getDealTime() {
        return DealTime;
    }

    public String getDeleveryName() {
        return DeleveryName;
    }

    public String getDeliveryStage() {
        return DeliveryStage;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDealTime(String dealTime) {
        this.DealTime = dealTime;
    }

    public void setDeleveryName(String deleveryName) {
        this.DeleveryName = deleveryName;
    }

    public void setDeliveryStage(String deliveryStage) {
        this.DeliveryStage = deliveryStage;
    }

    public void setDesc(String desc) {
        this.Desc = desc;
    }
}
