package com.velralio.android.home.entity.search;

import java.io.Serializable;

/**
 * One entry of the icon grid and of the search card's sub-navigation: name, icon, superscript
 * label and where it leads (jumpType 0: androidRoute is a URL; otherwise a named target).
 */
public class SubNavInfo implements Serializable {

    public String serviceName;
    public String androidIconPath;
    public String superScript;
    public String androidRoute;
    public int jumpType;
    /** Non-zero: the entry needs a logged-in user. */
    public int login;
    public String ch;
    public String pointLocation;
    public String iconNo;
}
