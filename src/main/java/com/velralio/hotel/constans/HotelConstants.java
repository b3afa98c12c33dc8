package com.velralio.hotel.constans;

import com.alibaba.fastjson.JSONObject;

/**
 * Constants and shared flags of the hotel part. The price tables are steps in yuan; the last step of
 * each table stands for "no upper limit" (its index is the table's max index), so a search sends 0
 * as the highest price there.
 */
public class HotelConstants {

    // ---- price steps (the star/price page and the search card take a domestic price's index as the price / 50)
    public static final int[] PRICE_LEVELS = {0, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700,
            750, 800, 850, 900, 950, 1000};
    public static final int[] GLOBAL_PRICE_LEVELS = {0, 300, 600, 900, 1200, 1500};
    public static final int[] DOMESTIC_PRICES = PRICE_LEVELS;
    public static final int[] GLOBAL_PRICES = GLOBAL_PRICE_LEVELS;
    public static final int[] DOMESTIC_PRICE_ARRAY = PRICE_LEVELS;
    public static final int[] GLOBAL_PRICE_ARRAY = GLOBAL_PRICE_LEVELS;
    public static final int[] PRICE_RANGE_DOMESTIC = PRICE_LEVELS;
    public static final int[] PRICE_RANGE_GLOBAL = GLOBAL_PRICE_LEVELS;
    public static final int[] domesticPriceRanges = PRICE_LEVELS;
    public static final int[] globalPriceRanges = GLOBAL_PRICE_LEVELS;
    /** Labels of the star/price seek bar (star levels and diamond levels use the same steps). */
    public static final int[] STAR_PRICE_LABELS = PRICE_LEVELS;
    public static final int[] DIAMOND_PRICE_LABELS = PRICE_LEVELS;

    public static final int MAX_PRICE_INDEX = PRICE_LEVELS.length - 1;
    public static final int maxPriceIndex = MAX_PRICE_INDEX;
    public static final int domesticMaxPriceIndex = MAX_PRICE_INDEX;
    public static final int DOMESTIC_MAX_PRICE_INDEX = MAX_PRICE_INDEX;
    public static final int DOMESTIC_PRICE_MAX_INDEX = MAX_PRICE_INDEX;
    public static final int DOMESTIC_PRICE_INDEX = MAX_PRICE_INDEX;
    public static final int PRICE_HIGH_INDEX_DOMESTIC = MAX_PRICE_INDEX;
    public static final int DEFAULT_MAX_PRICE_INDEX = MAX_PRICE_INDEX;
    public static final int GLOBAL_MAX_PRICE_INDEX = GLOBAL_PRICE_LEVELS.length - 1;
    public static final int maxGlobalPriceIndex = GLOBAL_MAX_PRICE_INDEX;
    public static final int globalMaxPriceIndex = GLOBAL_MAX_PRICE_INDEX;
    public static final int GLOBAL_PRICE_MAX_INDEX = GLOBAL_MAX_PRICE_INDEX;
    public static final int GLOBAL_PRICE_INDEX = GLOBAL_MAX_PRICE_INDEX;
    public static final int PRICE_HIGH_INDEX_GLOBAL = GLOBAL_MAX_PRICE_INDEX;
    /** The top step: no upper price (the search sends HighestPrice 0). */
    public static final int PRICE_INDEX_UNLIMITED = MAX_PRICE_INDEX;
    /** Index stored as "highest price" when the top (unlimited) step is chosen. */
    public static final int MAX_PRICE = MAX_PRICE_INDEX;
    public static final int MAX_PRICE_GLOBAL = GLOBAL_MAX_PRICE_INDEX;

    // ---- calendar
    public static final int maxCalendarMonths = 6;
    public static final int globalMaxCalendarMonths = 12;

    // ---- intent / request keys and error codes
    public static final String SOURCE_TAG_KEY = "sourceTag";
    public static final String TRACE_TOKEN = "traceToken";
    public static final String TRACKTOKEN = "traceToken";
    public static final String SUG_TRACE_TOKEN = "sugTraceToken";
    /** Server error code: the check-in date is before the city's current date (body carries currentTime). */
    public static final String ERROR_CODE_CURRENT_TIME = "1099";
    public static final String dateChangedErrorCode = ERROR_CODE_CURRENT_TIME;

    // ---- H5 pages (reached through the server setting's host)
    public static final String HONGBAO_RULE_URL = "https://m.hotel.example/hotel/hongbaoRule.html";
    public static final String PROMOTION_RULE_URL = "https://m.hotel.example/hotel/promotionRule.html";
    public static final String PROMOTION_RULE_URL_GLOBAL = "https://m.hotel.example/globalhotel/promotionRule.html";
    public static final String FREE_ADDITION_URL = "https://m.hotel.example/hotel/freeAddition.html";

    /** Cities counted as main cities when the order form decides its arrival-time tips. */
    public static final String[] mainCityNames = {"北京", "上海", "广州", "深圳"};

    // ---- flags shared between the hotel screens (set by one screen, read by another)
    public static boolean f = false;
    public static boolean s = false;
    public static boolean isLiteMode = false;
    public static boolean isGlobalOpen = true;
    public static boolean globalHotelFlag = false;
    public static boolean isAtmosphereHidden = false;
    public static boolean need2Demote = false;
    public static boolean forcePriceTipBelow = false;
    public static boolean keepPriceTipBelow = false;
    public static boolean loginStatusChanged = false;
    public static boolean loginRefreshFlag = false;
    public static boolean needRefreshDetail = false;
    public static boolean needRefreshDetails = false;
    public static boolean productsRefreshed = false;
    public static boolean isRefreshDetailProductInfo = false;
    public static boolean refreshDetailProductInfo = false;
    public static boolean useNewVouchLogic = false;
    public static boolean useNewVouchCancelRule = false;
    public static boolean isUseNewVouchCancelRule = false;
    public static boolean newVouchCancelRule = false;
    public static int longStayTipCount = 0;

    // ---- data handed between screens
    public static JSONObject hotelDetailRequestParams = new JSONObject();
    public static JSONObject uniqueProductParams = new JSONObject();
    public static Object detailSearchParam;
    public static String hotelDetailJson;
    public static String pendingOrderInfo;
    public static Object pendingFillinData;
}
