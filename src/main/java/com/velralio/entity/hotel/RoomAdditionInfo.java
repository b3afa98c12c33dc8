package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 房间补充信息
 */
public class RoomAdditionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Room.getRoomBedType matches this against "bed" and returns Content as the bed type.
     */
    public String Key;
    public String Content;
    public String Desp;

    /**
     * @param content the content to set
     */
    @JSONField(name = "Content")
    public void setContent(String content) {
        Content = content;
    }

    /**
     * @param desp the desp to set
     */
    @JSONField(name = "Desp")
    public void setDesp(String desp) {
        Desp = desp;
    }

    /**
     * @param key the key to set
     */
    @JSONField(name = "Key")
    public void setKey(String key) {
        Key = key;
    }


}
