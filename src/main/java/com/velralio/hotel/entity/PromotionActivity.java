package com.velralio.hotel.entity;

import java.io.Serializable;

public class PromotionActivity implements Serializable {
}
