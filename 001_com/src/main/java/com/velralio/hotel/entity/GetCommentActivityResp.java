package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetCommentActivityResp implements Serializable {
    public String activities;
}
