package com.velralio.hotel.constans;

/**
 * Filter type ids of the hotel search (FilterItemResult.typeId, same values as its FILTER_TYPE_*
 * constants): location ("area") types are 2, 4, 5, 6, 99 (distance) and 1033 (distance to me); brand
 * is 3; the other filters (facility, star, theme, promotion, price) lie at 1000 and above.
 */
public class HotelFilterConstants {

    public enum AreaType {
        AREA(2), DISTRICT(4), TRADE(5), POI(6), DISTANCE(99), DISTANCE_ME(1033);

        private final int filterType;

        AreaType(int filterType) {
            this.filterType = filterType;
        }

        public int getFilterType() {
            return filterType;
        }
    }

    public enum FilerType {
        BRAND(3), FACILITY(1006), STAR(1008), THEME(1011), PROMOTION(1013), PRICE(1036);

        private final int filterType;

        FilerType(int filterType) {
            this.filterType = filterType;
        }

        public int getFilterType() {
            return filterType;
        }
    }

    /** A location filter (district, trade area, POI, distance ...). */
    public static boolean isAreaFilter(int filterType) {
        for (AreaType type : AreaType.values()) {
            if (type.getFilterType() == filterType) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLocationFilterType(int filterType) {
        return isAreaFilter(filterType);
    }

    /** Location types shown with a second level (districts and trade areas list their children). */
    public static boolean isTake2AreaType(int typeId) {
        return typeId == AreaType.DISTRICT.getFilterType() || typeId == AreaType.TRADE.getFilterType();
    }

    /** Filter types shown with a second level (brands are grouped by hotel group). */
    public static boolean isTake2FilterType(int typeId) {
        return typeId == FilerType.BRAND.getFilterType();
    }
}
