package com.velralio.hotel.entity;

import java.io.Serializable;

public class ContentResourceResp implements Serializable {
}
