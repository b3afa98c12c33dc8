package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * One tile of the mine tab's asset row (wallet, red packets ...). linkType 0 opens link as an H5 page, other values
 * route it.
 */
public class AssetConfigInfo implements Serializable {
    public String mainTitle;
    public String subTitle;
    public String imgUrl;
    public String link;
    public int linkType;
    public boolean needLogin;
    public String click;
    public String ch;
}
