package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ResalePageInfoResp implements Serializable {
    public BigDecimal actual_price_text;
    public String arriveDate;
    public Integer backMoney;
    public BigDecimal elong_price_text;
    public String hotelName;
    public int input_price_text;
    public String leaveDate;
    public String mRoomTypeName;
    public int nightsCount;
    public List<ReferenceInfo> referencePriceInfos;
    public ResellInfo resellInfo;
    public int roomCount;
}
