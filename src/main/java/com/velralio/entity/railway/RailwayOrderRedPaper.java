/*
 * Two String fields with plain accessors and no annotations; keys follow the accessor names, with
 * santisfied spelled as written, and nothing is parsed.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

public class RailwayOrderRedPaper implements Serializable {
    private static final long serialVersionUID = 1L;
    private String working;
    private String santisfied;

    public String getSantisfied() {
        return santisfied;
    }

    public String getWorking() {
        return working;
    }

    public void setSantisfied(String santisfied) {
        this.santisfied = santisfied;
    }

    public void setWorking(String working) {
        this.working = working;
    }
}
