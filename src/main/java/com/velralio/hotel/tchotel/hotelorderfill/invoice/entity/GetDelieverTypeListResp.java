package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;
import java.util.List;

public class GetDelieverTypeListResp implements Serializable {
    public int defaultDelieverType;
    public List<DelieverTypeInfo> delieverTypeInfos;
}
