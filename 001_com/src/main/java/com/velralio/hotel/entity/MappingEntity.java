package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Map;

public class MappingEntity implements Serializable {
    private Map<String,MappingResult> mappingMap;

    public Map<String,MappingResult> getMappingMap() {
        return mappingMap;
    }

    public void setMappingMap(Map<String,MappingResult> mappingMap) {
        this.mappingMap = mappingMap;
    }
}
