package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * One row of the mine tab's function list. jumpType 0 opens targetUrl as an H5 page; other values name a local page
 * ("myCollection", "scanHistory" ...) or a route. displayType picks the badge rule (0 none, 1 always, 2 until
 * tapped), styleType the badge look (0 red point, 1 "new" icon).
 */
public class MemberServiceInfo implements Serializable {
    public int serviceType;
    public String content;
    public String tip;
    public boolean needLogin;
    public int jumpType;
    public String targetUrl;
    public String pointLocation;
    public String ch;
    public int displayType;
    public int styleType;
}
