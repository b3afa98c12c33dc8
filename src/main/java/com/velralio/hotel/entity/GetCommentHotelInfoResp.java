package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetCommentHotelInfoResp implements Serializable {
    public List<CommentHotelInfo> Orders;
}
