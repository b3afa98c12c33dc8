package com.velralio.hotel.constans;

/**
 * Filter type ids of the hotel search (FilterItemResult.typeId). Location ("area") types lie below
 * 1000, the other filters (brand, theme, star ...) at 1000 and above.
 */
public class HotelFilterConstants {

    public enum AreaType {
        DISTRICT(2), AIRPORT_STATION(3), TRADE(4), SUBWAY(5), POI(6), DISTANCE(99), DISTANCE_ME(812);

        private final int filterType;

        AreaType(int filterType) {
            this.filterType = filterType;
        }

        public int getFilterType() {
            return filterType;
        }
    }

    public enum FilerType {
        BRAND(1003), FACILITY(1006), STAR(1008), THEME(1011), PRICE(1036);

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
        return filterType > 0 && filterType < 1000;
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
