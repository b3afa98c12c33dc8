package com.velralio.hotel.entity;

import java.io.Serializable;

public class ModelInfo implements Serializable {
    private int hidden;
    private int modelId;
    private int status;

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
