package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class FacilityOptimize implements Serializable {
    private List<FacilityOptimizeData> facilityOptimizeData;
    private String typeId;
    private String typeName;

    public List<FacilityOptimizeData> getFacilityOptimizeData() {
        return facilityOptimizeData;
    }

    public void setFacilityOptimizeData(List<FacilityOptimizeData> facilityOptimizeData) {
        this.facilityOptimizeData = facilityOptimizeData;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
