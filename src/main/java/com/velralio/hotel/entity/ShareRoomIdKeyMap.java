package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.HashMap;

/** The room types (hotel and room id keys) whose promotion the user has shared, with the time of the share. */
public class ShareRoomIdKeyMap implements Serializable {

    public HashMap<String, Long> keys = new HashMap<String, Long>();
}
