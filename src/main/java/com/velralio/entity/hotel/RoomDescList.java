/*
 * Holds a list of rich-text description strings and an integer position, each set and read through
 * plain accessors.
 */
package com.velralio.entity.hotel;

import java.util.List;

/**
 * 房间富文本描述列表
 *
 */
public class RoomDescList {

    private List<String> Infos; // 富文本内容，需要解析html

    private int Position;

    public List<String> getInfos() {
        return Infos;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getInfos.
     */
    public void setInfos(List<String> infos) {
        Infos = infos;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
