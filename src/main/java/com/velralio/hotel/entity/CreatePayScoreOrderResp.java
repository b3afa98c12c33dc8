package com.velralio.hotel.entity;

import java.io.Serializable;

public class CreatePayScoreOrderResp implements Serializable {
}
