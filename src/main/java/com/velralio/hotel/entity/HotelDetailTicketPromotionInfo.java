package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailTicketPromotionInfo implements Serializable {
}
