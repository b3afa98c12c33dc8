package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetBrowseHistoryResp implements Serializable {
}
