package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FeePromotionDetails implements Serializable {
    public ArrayList<HotelOrderFee> cutList;
    public ArrayList<HotelOrderFee> returnList;
}
