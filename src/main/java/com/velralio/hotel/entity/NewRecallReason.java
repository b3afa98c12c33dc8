package com.velralio.hotel.entity;

import java.io.Serializable;

public class NewRecallReason implements Serializable {
    public String content;
    public NewRecallReason.NewVersionInfo newVersionInfo;

    public static class NewVersionInfo implements Serializable {
        public String distance;
        public String distanceName;
        public String nearBy;
    }
}
