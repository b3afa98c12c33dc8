package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelCommentImgInfo implements Serializable {
}
