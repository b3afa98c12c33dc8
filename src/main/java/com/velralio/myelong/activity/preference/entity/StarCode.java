package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * StarCode of the hotel preferences.
 */
public class StarCode implements Serializable {
    public String starCodeDesc;
    public String starCodeType;

    public StarCode() {
    }

    /** A star class: its name (e.g. "经济") and the codes it stands for. */
    public StarCode(String starCodeDesc, String starCodeType) {
        this.starCodeDesc = starCodeDesc;
        this.starCodeType = starCodeType;
    }
}
