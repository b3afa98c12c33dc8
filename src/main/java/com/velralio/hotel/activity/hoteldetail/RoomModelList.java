package com.velralio.hotel.activity.hoteldetail;

import java.io.Serializable;
import java.util.List;

public class RoomModelList implements Serializable {
    public List<FacilityList> facilityList;
    public String hotelPrice;
    public String imagePath;
    public String roomTypeName;
}
