package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CreateHotelCommentV2Req implements Serializable {
    public int businessType;
    public String CheckinDate;
    public CommentScore commentScore;
    public String Content;
    public String HotelId;
    public List<HotelCommentImgInfo> ImgList;
    public boolean isAttachOrder;
    public String NickName;
    public String orderFrom;
    public String orderFromCode;
    public String OrderId;
    public String RoomTypeId;
    public String RoomTypeName;
    public int travelType;
    public HotelCommentVideoInfo videoInfo;
}
