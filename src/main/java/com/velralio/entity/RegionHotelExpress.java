/*
 * fastjson-mapped record of a nearby hotel: distance, mall name, minimum price and score, all kept
 * as strings. Each accessor's @JSONField name equals its property, which fixes the JSON key, so
 * renaming a method or field does not change the serialized key.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class RegionHotelExpress {
    private String distance;
    private String mallName;
    private String minPrice;
    private String score;

    @JSONField(name = "distance")
    public String getDistance() {
        return distance;
    }

    @JSONField(name = "mallName")
    public String getMallName() {
        return mallName;
    }

    @JSONField(name = "minPrice")
    public String getMinPrice() {
        return minPrice;
    }

    @JSONField(name = "score")
    public String getScore() {
        return score;
    }

    @JSONField(name = "distance")
    public void setDistance(String distance) {
        this.distance = distance;
    }

    @JSONField(name = "mallName")
    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    @JSONField(name = "minPrice")
    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    @JSONField(name = "score")
    public void setScore(String score) {
        this.score = score;
    }
}
