/*
 * Serializable ElongTravelEntity for one rate entry, holding a name and short name, a numeric
 * rate, a group label and an int drawId.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class RateDataInfo implements Serializable, ElongTravelEntity {

    private int drawId;
    private String name;
    /**
     * A boxed Double, so an unset rate is null, and unboxing it into a double throws
     * NullPointerException.
     */
    private Double rate;
    private String simplyName;
    private String group;

    public int getDrawId() {
        return drawId;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public Double getRate() {
        return rate;
    }

    public String getSimplyName() {
        return simplyName;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setSimplyName(String simplyName) {
        this.simplyName = simplyName;
    }

    @Override
    public String toString() {
        // Leaves out drawId and group, so two entries that differ only there print the same.
        return "RateDataInfo [name=" + name + ", rate=" + rate + ", simplyName=" + simplyName + "]";
    }

}
