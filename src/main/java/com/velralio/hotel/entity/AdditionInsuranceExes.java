package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionInsuranceExes implements Serializable {
    private String explainUrl;
    public String insuranceType;

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }
}
