package com.velralio.android.home.entity;

import com.velralio.android.home.HotelItem;

import java.io.Serializable;
import java.util.List;

/**
 * activityBanner: the seckill switch, the server's clock, the current or next session and its
 * hotels.
 */
public class TimeSecKillInfo implements Serializable {

    private boolean switchOf;
    private long currentTimeMillis;
    private TimeInterval interval;
    private List<HotelItem> hotelItems;

    public boolean isSwitchOf() {
        return switchOf;
    }

    public void setSwitchOf(boolean switchOf) {
        this.switchOf = switchOf;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public TimeInterval getInterval() {
        return interval;
    }

    public void setInterval(TimeInterval interval) {
        this.interval = interval;
    }

    public List<HotelItem> getHotelItems() {
        return hotelItems;
    }

    public void setHotelItems(List<HotelItem> hotelItems) {
        this.hotelItems = hotelItems;
    }
}
