package com.velralio.android.home;

/**
 * Path prefixes of the home module's endpoints, relative to AppConstants.baseApiUrl.
 */
public class HomeConstants {

    public static final String HOTEL_PATH = "hotel/";

    public static final String IHOTEL_PATH = "globalHotel/";

    public static final String AD_PATH = "adv/";

    public static final String GLOBAL_RES_PATH = "globalHotel/";

    public static final String RECEIVE_UV_BASE_PATH = "";

    public static final String MAPPING_PATH = "globalHotel/";

    public static final String ACTIVITY_BANNER_PATH = "promotion/";
}
