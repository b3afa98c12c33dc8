package com.velralio.hotel.entity.Share;

import java.io.Serializable;

public class ShareUrlText implements Serializable {
    public String desc;
    public int drawbaleId;
    public String imgUrl;
    public String link;
    public String path;
    public int shareType;
    public String title;
}
