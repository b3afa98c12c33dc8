/*
 * Holds one city and position choice for the hour-room search as a mutable Serializable bean: city
 * id and name, a place name and detail, latitude and longitude, two location-state flags and an
 * optional area item. Every field is read and written only through plain getters and setters that
 * do no checks, so nulls and any double values pass through unchanged.
 */
package com.velralio.android.minsu.flutter.entity.hourRoom;

import java.io.Serializable;

public class HourHomeSearchCityInfo implements Serializable {

        private String cityId;
        private String cityName;
        private String posiDetail;
        private String posiName;
        /**
         * The fields are capitalized, but the accessors getLat/setLat and getLon/setLon name the
         * bean properties lat and lon; anything that reads fields by name sees Lat and Lon
         * instead.
         */
        private double Lat;
        private double Lon;
        /**
         * Package-private rather than private, so classes in this package can read or set these
         * flags directly without the accessors; the explicit false only restates the default.
         */
        boolean isClickLocation=false;
        boolean isLocating=false;
        /**
         * HourRoomAreaItem is itself Serializable, so Java serialization of this object still
         * succeeds when areaItem is set.
         */
        private HourRoomAreaItem areaItem;

        public HourRoomAreaItem getAreaItem() {
                return areaItem;
        }

        public void setAreaItem(HourRoomAreaItem areaItem) {
                this.areaItem = areaItem;
        }

        public String getCityId() {
                return cityId;
        }

        public void setCityId(String cityId) {
                this.cityId = cityId;
        }

        public String getCityName() {
                return cityName;
        }

        public void setCityName(String cityName) {
                this.cityName = cityName;
        }

        public String getPosiDetail() {
                return posiDetail;
        }

        public void setPosiDetail(String posiDetail) {
                this.posiDetail = posiDetail;
        }

        public String getPosiName() {
                return posiName;
        }

        public void setPosiName(String posiName) {
                this.posiName = posiName;
        }

        public double getLat() {
                return Lat;
        }

        public void setLat(double lat) {
                Lat = lat;
        }

        public double getLon() {
                return Lon;
        }

        public void setLon(double lon) {
                Lon = lon;
        }

        public boolean isClickLocation() {
                return isClickLocation;
        }

        public void setClickLocation(boolean clickLocation) {
                isClickLocation = clickLocation;
        }

        public boolean isLocating() {
                return isLocating;
        }

        public void setLocating(boolean locating) {
                isLocating = locating;
        }
}
