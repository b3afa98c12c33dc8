package com.velralio.hotel.entity;

import java.io.Serializable;

public class BindPartnerAndCheckResp implements Serializable {
    private boolean gradeUpper;
    private String gradeUpperMeg;
    private String membershipInfo;
    private boolean success;

    public boolean isGradeUpper() {
        return gradeUpper;
    }

    public void setGradeUpper(boolean gradeUpper) {
        this.gradeUpper = gradeUpper;
    }

    public String getGradeUpperMeg() {
        return gradeUpperMeg;
    }

    public void setGradeUpperMeg(String gradeUpperMeg) {
        this.gradeUpperMeg = gradeUpperMeg;
    }

    public String getMembershipInfo() {
        return membershipInfo;
    }

    public void setMembershipInfo(String membershipInfo) {
        this.membershipInfo = membershipInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
