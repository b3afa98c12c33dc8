package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelFillinInfo implements Serializable {
    public int adultNum;
    public List<Integer> childAge;
    public String commonParams;
    public String commonPromotion;
    public String confirmTypeTip;
    public String importantInfo;
    public String interHotelInfo;
    public boolean isNeedUnloginBtn;
    public String limitingCondition;
    public String modelInfos;
    public String orderNewOld;
    public String tcHongBaoList;
    public String timezone;
}
