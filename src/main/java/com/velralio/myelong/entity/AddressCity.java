package com.velralio.myelong.entity;

import java.io.Serializable;

public class AddressCity implements Serializable {
    public String name;
}
