package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * getSuperScriptConfig: a tab's superscript label by business line (3 inland flight, 4 global).
 */
public class SuperScriptConfigInfo implements Serializable {

    private int busLineType;
    private String superScript;

    public int getBusLineType() {
        return busLineType;
    }

    public void setBusLineType(int busLineType) {
        this.busLineType = busLineType;
    }

    public String getSuperScript() {
        return superScript;
    }

    public void setSuperScript(String superScript) {
        this.superScript = superScript;
    }
}
