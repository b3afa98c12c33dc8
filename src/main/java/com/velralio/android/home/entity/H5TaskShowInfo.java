package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * A task shown on the home page: text ("M" stands for the amount), amount, button text and link.
 */
public class H5TaskShowInfo implements Serializable {

    public String content;
    public String amount;
    public String button;
    public String jumpUrl;
}
