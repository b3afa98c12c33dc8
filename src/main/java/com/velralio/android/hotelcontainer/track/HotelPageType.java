package com.velralio.android.hotelcontainer.track;

/**
 * The tracking page type of a hotel screen: "hotel" (domestic) or "Ghotel" (global), carried from
 * page to page in the "HotelPageType" intent extra (HotelTCTrackTools.attachPageType /
 * restorePageType).
 */
public class HotelPageType {

    private String type;

    public HotelPageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The type as shown in tracking names: "hotel" when none is set. */
    public String getTypeName() {
        return type == null || type.isEmpty() ? "hotel" : type;
    }
}
