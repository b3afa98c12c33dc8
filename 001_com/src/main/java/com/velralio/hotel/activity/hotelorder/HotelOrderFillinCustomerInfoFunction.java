package com.velralio.hotel.activity.hotelorder;
import com.velralio.hotel.activity.HotelOrderActivity;
public class HotelOrderFillinCustomerInfoFunction extends HotelOrderFillinFunctionModel {
    public HotelOrderFillinCustomerInfoFunction(HotelOrderActivity activity) {
        super(activity);
    }
}
