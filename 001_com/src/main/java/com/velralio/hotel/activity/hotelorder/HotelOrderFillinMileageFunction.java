package com.velralio.hotel.activity.hotelorder;
import com.velralio.hotel.activity.HotelOrderActivity;
public class HotelOrderFillinMileageFunction extends HotelOrderFillinFunctionModel {
    public HotelOrderFillinMileageFunction(HotelOrderActivity activity, com.velralio.hotel.entity.PriceModelInfo priceModelInfo) {
        super(activity);
    }
}
