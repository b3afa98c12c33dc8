package com.velralio.hotel.activity.hotelorder;
import com.velralio.hotel.activity.HotelOrderActivity;
public class HotelOrderFillinInvoiceServiceFunction extends HotelOrderFillinFunctionModel {
    public HotelOrderFillinInvoiceServiceFunction(HotelOrderActivity activity) {
        super(activity);
    }
}
