package com.velralio.hotel.entity.GlobalOldEntity;

import java.io.Serializable;

public class IHotelSugDataTypeEntity implements Serializable {
    public String composedName;
    public int hotelTypeBrand;
    public int locationID;
    public int toIListDataType;
}
