package com.velralio.hotel.entity;

import java.io.Serializable;

public class HongbaoInfo implements Serializable {
}
