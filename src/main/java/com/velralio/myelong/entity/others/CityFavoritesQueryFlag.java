/*
 * Builds a set of four boolean favorites-query flags through fluent presets that return this. Each
 * preset first clears all four flags, so only the last preset called takes effect.
 */
package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * 收藏经常住请求字段
 */
public class CityFavoritesQueryFlag implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean queryLongStayFavoritesFlag;
    public boolean queryHotelFavoritesFlag;
    public boolean queryShortRentFavoritesFlag;
    public boolean queryGlobalHotelFavoritesFlag;

    /**
     * Clearing first stops flags from an earlier preset from carrying into the next one.
     */
    private void resetAllFlags() {
        queryGlobalHotelFavoritesFlag = false;
        queryHotelFavoritesFlag = false;
        queryLongStayFavoritesFlag = false;
        queryShortRentFavoritesFlag = false;
    }

    /**
     * Sets the hotel, long-stay and short-rent flags; the global hotel flag stays false.
     */
    public CityFavoritesQueryFlag queryAllHotelFlag() {
        resetAllFlags();
        queryHotelFavoritesFlag = true;
        queryLongStayFavoritesFlag = true;
        queryShortRentFavoritesFlag = true;
        return this;
    }

    /**
     * Sets only the long-stay and short-rent flags, leaving both hotel flags false.
     */
    public CityFavoritesQueryFlag queryAllMinSuFlag() {
        resetAllFlags();
        queryLongStayFavoritesFlag = true;
        queryShortRentFavoritesFlag = true;
        return this;
    }

    public CityFavoritesQueryFlag queryGlobalHotelFlag() {
        resetAllFlags();
        queryGlobalHotelFavoritesFlag = true;
        return this;
    }

    public CityFavoritesQueryFlag queryHotelFlag() {
        resetAllFlags();
        queryHotelFavoritesFlag = true;
        return this;
    }
}
