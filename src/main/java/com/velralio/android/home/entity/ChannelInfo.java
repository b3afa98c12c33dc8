package com.velralio.android.home.entity;

/**
 * A channel of the second floor (server list, JSON names kept): type "0" is a video channel
 * (its own tab), "1" an activity opened by activity_url; image is its banner picture.
 */
public class ChannelInfo {
    private String id;
    private String name;
    private String image;
    private String type;
    private String activity_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getActivity_url() {
        return activity_url;
    }
}
