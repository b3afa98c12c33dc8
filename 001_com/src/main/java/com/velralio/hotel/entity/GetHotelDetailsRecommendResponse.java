package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetHotelDetailsRecommendResponse implements Serializable {
}
