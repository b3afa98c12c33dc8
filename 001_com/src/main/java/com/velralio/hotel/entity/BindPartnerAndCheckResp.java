package com.velralio.hotel.entity;

import java.io.Serializable;

public class BindPartnerAndCheckResp implements Serializable {
}
