package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelSupplierInfoResponse implements Serializable {
    public List<SupplierInfo> supplier;
}
