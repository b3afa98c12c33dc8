package com.velralio.hotel.entity;

import java.io.Serializable;

public class BonusItem implements Serializable {
    public String bonusName;
    public int bonusValue;
}
