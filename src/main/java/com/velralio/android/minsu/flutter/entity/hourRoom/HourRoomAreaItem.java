/*
 * Serializable bean holding one area name; the field is public, so code can bypass the accessors.
 */
package com.velralio.android.minsu.flutter.entity.hourRoom;

import java.io.Serializable;

public class HourRoomAreaItem implements Serializable {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
