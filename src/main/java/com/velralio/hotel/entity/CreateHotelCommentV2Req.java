package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;
import java.util.List;

public class CreateHotelCommentV2Req extends RequestOption {
    public String businessType;
    public String CheckinDate;
    public CommentScore commentScore;
    public String Content;
    public String HotelId;
    public List<HotelCommentImgInfo> ImgList;
    public boolean isAttachOrder;
    public String NickName;
    public int orderFrom;
    public String orderFromCode;
    public String OrderId;
    public String RoomTypeId;
    public String RoomTypeName;
    public int travelType;
    public HotelCommentVideoInfo videoInfo;
}
