package com.velralio.hotel.entity.Share;

import java.io.Serializable;

public class CallPromotionShareListener implements Serializable {
    // TODO method onShare/1: com.velralio.hotel.entity.Room stmt HotelBookAdapter2$2$1.java:21 ## com.velralio.hotel.entity.Room stmt HotelBookAdapter2$6$1.java:37 ## com.velralio.hotel.entity.Room stmt HotelBookAdapter2$9.java:24
    // TODO method onPromotionShare/1: com.velralio.hotel.entity.Room stmt HotelBookAdapter$7$1.java:43
}
