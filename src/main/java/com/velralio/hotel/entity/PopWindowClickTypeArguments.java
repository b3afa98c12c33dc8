package com.velralio.hotel.entity;

import java.io.Serializable;

public class PopWindowClickTypeArguments implements Serializable {
    public String taskId;
    public String type;
}
