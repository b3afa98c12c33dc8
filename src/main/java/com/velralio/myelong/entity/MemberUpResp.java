package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * The part of the UserRankInfo answer about an upgrade: whether the member just rose a grade, and to which (V2..V4).
 */
public class MemberUpResp implements Serializable {
    private boolean rechargeSuccess;
    private String gradeId;

    public boolean isRechargeSuccess() {
        return rechargeSuccess;
    }

    public void setRechargeSuccess(boolean rechargeSuccess) {
        this.rechargeSuccess = rechargeSuccess;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
