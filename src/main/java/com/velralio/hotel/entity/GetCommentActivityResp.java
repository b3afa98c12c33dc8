package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetCommentActivityResp implements Serializable {
    public List<CommentActivity> activities;
}
