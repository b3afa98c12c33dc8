package com.velralio.hotel.entity;

import java.io.Serializable;

public class NetErrorEnum implements Serializable {
    public String actionS;
    public String actionShow;
    public String clz;
    public String imageShow;
    public String msgS;
    public String msgShow;
    // TODO SM values: recv:length BaseVolleyActivity.java:608 ## iter:com.velralio.hotel.entity.NetErrorEnum BaseVolleyActivity.java:609 ## var:com.velralio.hotel.entity.NetErrorEnum[] BaseVolleyActivity.java:809 ## recv:length PluginBaseNetFragment.java:85
}
