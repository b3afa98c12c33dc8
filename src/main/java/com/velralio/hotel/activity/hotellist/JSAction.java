/*
 * Serializable holder of an integer action code, meant to hold one of the ACTION_ constants, and a
 * parameter object.
 */
package com.velralio.hotel.activity.hotellist;

import java.io.Serializable;

public class JSAction implements Serializable {
    private int action;
    private Params params;
    final static public int ACTION_REFRESH_LIST = 1;
    final static public int ACTION_REFRESH_RED_BAG = 2;


    public int getAction() {
        return action;
    }

    public Params getParams() {
        return params;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Declares no fields, so any Params instance carries no data.
     */
    public static class Params {
    }
}
