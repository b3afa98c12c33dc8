package com.velralio.hotel.entity;

import java.io.Serializable;

public class ModuleSort implements Serializable {
    private boolean closed;
    private ModuleSort.ModuleInfo moduleInfo;

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public ModuleSort.ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ModuleSort.ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public static class ModuleInfo implements Serializable {
        private int moduleId;
        private String moduleName;

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }
}
