package com.velralio.hotel.entity;

import java.io.Serializable;

public class SpecialOption implements Serializable {
    private String codeContext;

    public String getCodeContext() {
        return codeContext;
    }

    public void setCodeContext(String codeContext) {
        this.codeContext = codeContext;
    }
}
