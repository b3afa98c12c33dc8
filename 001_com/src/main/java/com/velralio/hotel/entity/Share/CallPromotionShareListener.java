package com.velralio.hotel.entity.Share;

import java.io.Serializable;

public class CallPromotionShareListener implements Serializable {
    // TODO method onShareRoom/1: com.velralio.hotel.entity.Room stmt HotelDetailsAdapterV6.4.java:373
    // TODO method onShare/0:  stmt HotelDetailsAdapterV6.4.java:482
    // TODO method onShareBook/1: com.velralio.hotel.entity.Room stmt HotelDetailsAdapterV6.7.java:304
    // TODO method onShareTip/0:  stmt HotelDetailsAdapterV6.7.java:379
    // TODO method onShare/1: com.velralio.hotel.entity.Room stmt HotelBookAdapter2$2$1.java:21 ## com.velralio.hotel.entity.Room stmt HotelBookAdapter2$6$1.java:37 ## com.velralio.hotel.entity.Room stmt HotelBookAdapter2$9.java:24 ## com.velralio.hotel.entity.Room stmt HotelDetailsAdapterV6$9.java:21
    // TODO method onPromotionShare/1: com.velralio.hotel.entity.Room stmt HotelBookAdapter$7$1.java:43
    // TODO method onRoomSelected/1: com.velralio.hotel.entity.Room stmt HotelDetailsAdapterV6$27$1.java:30 ## com.velralio.hotel.entity.Room stmt HotelDetailsAdapterV6$3$1.java:39 ## com.velralio.hotel.entity.Room stmt HotelDetailsAdapterV6$7.java:20
}
