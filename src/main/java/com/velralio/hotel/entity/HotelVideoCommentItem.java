package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelVideoCommentItem implements Serializable {
}
