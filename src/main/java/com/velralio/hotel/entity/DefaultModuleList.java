package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class DefaultModuleList implements Serializable {
    private List<ModuleSort> defaultModuleList;

    public List<ModuleSort> getDefaultModuleList() {
        return defaultModuleList;
    }

    public void setDefaultModuleList(List<ModuleSort> defaultModuleList) {
        this.defaultModuleList = defaultModuleList;
    }
}
