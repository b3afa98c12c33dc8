package com.velralio.hotel.activity.hotelorder;
import com.velralio.hotel.activity.HotelOrderActivity;
public class HotelOrderFillinTitleFunction extends HotelOrderFillinFunctionModel {
    public HotelOrderFillinTitleFunction(HotelOrderActivity activity) {
        super(activity);
    }
}
