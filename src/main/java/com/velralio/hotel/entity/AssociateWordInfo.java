package com.velralio.hotel.entity;

import java.io.Serializable;

public class AssociateWordInfo implements Serializable {

    public static class AssociateWord implements Serializable {
    }
}
