package com.velralio.hotel.entity;

import java.io.Serializable;

public class HongBaoNotAvailableReason implements Serializable {
}
