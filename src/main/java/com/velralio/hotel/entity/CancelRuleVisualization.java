package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CancelRuleVisualization implements Serializable {
    private List<CancelRuleTable> cancelRuleTables;
    private String freeCancelRuleShowDesc;

    public List<CancelRuleTable> getCancelRuleTables() {
        return cancelRuleTables;
    }

    public void setCancelRuleTables(List<CancelRuleTable> cancelRuleTables) {
        this.cancelRuleTables = cancelRuleTables;
    }

    public String getFreeCancelRuleShowDesc() {
        return freeCancelRuleShowDesc;
    }

    public void setFreeCancelRuleShowDesc(String freeCancelRuleShowDesc) {
        this.freeCancelRuleShowDesc = freeCancelRuleShowDesc;
    }
}
