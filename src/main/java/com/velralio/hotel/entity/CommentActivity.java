package com.velralio.hotel.entity;

import java.io.Serializable;

public class CommentActivity implements Serializable {
    public String activityDesc;
    public String activityPicUrl;
}
