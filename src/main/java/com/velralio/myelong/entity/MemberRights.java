package com.velralio.myelong.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The member's grade and its rights, shown under the mileage goods.
 */
public class MemberRights implements Serializable {
    public String gradeName;
    public int mileage;
    public List<UserRights> userRights;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public List<UserRights> getUserRights() {
        return userRights;
    }

    public void setUserRights(List<UserRights> userRights) {
        this.userRights = userRights;
    }
}
