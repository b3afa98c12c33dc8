/*
 * Holds one station entry and orders entries by the first letter of simplePin, ignoring case, so
 * that a list of them can be sorted alphabetically.
 */
package com.velralio.entity.railway;

import com.velralio.utils.StringUtils;

import java.io.Serializable;

/**
 * 学生车票优惠有效区间实体类
 * 
 */
public class PreferentialIntervalInfo implements Serializable, Comparable<PreferentialIntervalInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * 站名
     */
    private String chineseName;

    /**
     * 全拼站名
     */
    private String allPin;

    /**
     * 首字母
     */
    private String simplePin;

    /**
     * 站点编码
     */
    private String stationTelecode;

    /**
     * Compares only the uppercased first character. For example, "bj" against "Ash" gives
     * "B".compareTo("A") = 1, so bj sorts after Ash. Two pins with the same initial, or any pair
     * where StringUtils.isEmpty holds for either pin, return 0 and count as equal, so a stable
     * sort such as Collections.sort keeps their input order.
     */
    @Override
    public int compareTo(PreferentialIntervalInfo another) {
        if (!StringUtils.isEmpty(getSimplePin())
                && !StringUtils.isEmpty(another.getSimplePin())) {
            return (getSimplePin().substring(0, 1)).toUpperCase().compareTo(
                    another.getSimplePin().substring(0, 1).toUpperCase());
        }
        return 0;
    }

    public String getAllPin() {
        return allPin;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getSimplePin() {
        return simplePin;
    }

    public String getStationTelecode() {
        return stationTelecode;
    }

    public void setAllPin(String allPin) {
        this.allPin = allPin;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setSimplePin(String simplePin) {
        this.simplePin = simplePin;
    }

    public void setStationTelecode(String stationTelecode) {
        this.stationTelecode = stationTelecode;
    }

    /**
     * Prints all four fields, including the pinyin forms, for logging.
     */
    @Override
    public String toString() {
        return "PreferentialIntervalInfo [chineseName=" + chineseName + ", allPin=" + allPin + ", simplePin="
                + simplePin + ", stationTelecode=" + stationTelecode
                + "]";
    }

}
