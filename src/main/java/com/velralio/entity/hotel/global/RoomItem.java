package com.velralio.entity.hotel.global;

import java.io.Serializable;

/**
 * 国际酒店房间信息
 */
public class RoomItem implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    // 成人数量
    public int NumberOfAdults;

    // 儿童数量
    public int NumberOfChildren;

    // 儿童年龄
    public String ChildAges;

}
