package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * One of the two entries under the mine tab's header (member centre, mileage mall); navCode "2002" is the mall.
 */
public class NavConfigInfo implements Serializable {
    public String navCode;
    public String mainTitle;
    public String subTitle;
    public String imgUrl;
    public String link;
    public String click;
}
