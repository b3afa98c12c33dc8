package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

public class HotelFillinInfo implements Serializable {
    public int adultNum;
    public List<Integer> childAge;
    public String commonParams;
    public String commonPromotion;
    public String confirmTypeTip;
    public ImportantInfo importantInfo;
    public InterHotelInfo interHotelInfo;
    public boolean isNeedUnloginBtn;
    public LimitingCondition limitingCondition;
    public List<ModelInfo> modelInfos;
    public int orderNewOld;
    public ArrayList<MemberCouponInfoEntity> tcHongBaoList;
    public String timezone;
}
