package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CommentFinishResp implements Serializable {
    public List<HongbaoInfo> hongbaoList;
    public int status;
}
