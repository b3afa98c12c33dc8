package com.velralio.hotel.entity;

import java.io.Serializable;

public class TagInfoV6 implements Serializable {
}
