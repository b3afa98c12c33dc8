package com.velralio.hotel.entity;

import java.io.Serializable;

public class OtaSupplierInfo implements Serializable {
    private String otaId;
    private String otaSettlementId;

    public void setOtaId(String otaId) {
        this.otaId = otaId;
    }

    public void setOtaSettlementId(String otaSettlementId) {
        this.otaSettlementId = otaSettlementId;
    }
}
