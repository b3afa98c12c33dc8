package com.velralio.videoeditor.videoselector.model;

/** The "hotelComment" part of a video upload: the cover image (Base64) and the hotel. */
public class HotelCommentVideoEntity {
    public String image;
    public String hotelId;
}
