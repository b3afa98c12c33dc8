/*
 * Serializable holder for one hotel image or video entry: its id, URLs, size, video flag and
 * first-frame URL.
 */
package com.velralio.hotel.engine;

import java.io.Serializable;

public class HotelImageSimple implements Serializable {

    private static final long serialVersionUID = 1L;
    public long size;
    public String ImageId;
    public String ImageUrl;
    public String videoUrl;
    public boolean video;
    public String videoFirstFrameUrl;

}
