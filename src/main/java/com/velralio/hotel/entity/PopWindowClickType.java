package com.velralio.hotel.entity;

import java.io.Serializable;

public class PopWindowClickType implements Serializable {
    public PopWindowClickTypeArguments arguments;
}
