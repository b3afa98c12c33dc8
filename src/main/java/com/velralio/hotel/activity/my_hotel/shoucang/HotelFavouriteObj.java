package com.velralio.hotel.activity.my_hotel.shoucang;

import java.io.Serializable;
import java.util.List;

/**
 * One saved (favourite) hotel of the member, as the favourites list reply carries it.
 */
public class HotelFavouriteObj implements Serializable {
    public String favouriteId;
    public String resourceId;
    public String title;
    public String imageUrl;
    public String priceNewText;
    public String projectTag;
    public String redirectUrl;
    public String createTime;
    public List<Label> labels;
    public List<Label> upLabels;

    /** A text label shown with the hotel (score, address). */
    public static class Label implements Serializable {
        public String name;
    }
}
