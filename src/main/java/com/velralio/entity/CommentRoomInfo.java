/*
 * The room number, room type id and room type name attached to a comment. fastjson maps these to
 * PascalCase JSON keys through annotations on both getters and setters.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentRoomInfo{

    /**
     * The fields use the same PascalCase as the JSON keys, and the annotations make the mapping
     * explicit.
     */
    private String RoomNum;
    private String RoomTypeId;
    private String RoomTypeName;
    @JSONField(name = "RoomNum")
    public String getRoomNum() {
        return RoomNum;
    }
    @JSONField(name = "RoomTypeId")
    public String getRoomTypeId() {
        return RoomTypeId;
    }
    @JSONField(name = "RoomTypeName")
    public String getRoomTypeName() {
        return RoomTypeName;
    }
    @JSONField(name = "RoomNum")
    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }
    @JSONField(name = "RoomTypeId")
    public void setRoomTypeId(String roomTypeId) {
        RoomTypeId = roomTypeId;
    }

    @JSONField(name = "RoomTypeName")
    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

}
