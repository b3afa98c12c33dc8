/*
 * Serializable pair of region ID and hotel ID strings.
 */
package com.velralio.hotel.oldGlobal;

import java.io.Serializable;

public class MappingResEntity implements Serializable {
    public String regionId;
    public String hotelId;
}
