/*
 * Describes one computed route between two map points as a Parcelable value: a text summary, a
 * display-ready distance string, a duration in minutes, start and end coordinates, and an ordered
 * list of segments held in the nested DataBean. Both classes are plain mutable holders filled
 * through setters and read by list adapters. Parcelling writes the fields in a fixed order, and
 * the Parcel constructor reads them back in exactly that order, so an instance can travel between
 * Android components. DataBean follows the same pattern and is embedded as a typed list.
 */
package com.velralio.hotel.baidulbs.MapBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteBean implements Parcelable {
    private String info;
    private String distance; //距离
    private int time;//路程: 分钟
    /**
     * Both coordinates go through writeParcelable, so a null value is allowed and comes back as
     * null.
     */
    private LatLng startLatlng;
    private LatLng endLatlng;

    /**
     * List order is the order of the route's segments. A null list is written as a null marker and
     * read back as null by createTypedArrayList.
     */
    private List<DataBean> infoList;//步行，乘车等路径信息

    public String getDistance() {
        return distance;
    }

    public LatLng getEndLatlng() {
        return endLatlng;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getInfoList() {
        return infoList;
    }

    public LatLng getStartLatlng() {
        return startLatlng;
    }

    public int getTime() {
        return time;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndLatlng(LatLng endLatlng) {
        this.endLatlng = endLatlng;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfoList(List<DataBean> infoList) {
        this.infoList = infoList;
    }

    public void setStartLatlng(LatLng startLatlng) {
        this.startLatlng = startLatlng;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public RouteBean() {

    }


    /**
     * Reads in the same order writeToParcel writes: two strings, an int, two LatLng, then the
     * segment list. Changing a field or its position in one method needs the same change in the
     * other, or every later field is read from the wrong bytes.
     */
    protected RouteBean(Parcel in) {
        info = in.readString();
        distance = in.readString();
        time = in.readInt();
        startLatlng = in.readParcelable(LatLng.class.getClassLoader());
        endLatlng = in.readParcelable(LatLng.class.getClassLoader());
        // Rebuilds each element with DataBean.CREATOR, matching writeTypedList, which writes
        // elements without their class name.
        infoList = in.createTypedArrayList(RouteBean.DataBean.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when a RouteBean is put
     * into an Intent or Bundle.
     */
    public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
        @Override
        public RouteBean createFromParcel(Parcel in) {
            return new RouteBean(in);
        }

        @Override
        public RouteBean[] newArray(int size) {
            return new RouteBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(info);
        dest.writeString(distance);
        dest.writeInt(time);
        dest.writeParcelable(startLatlng, flags);
        dest.writeParcelable(endLatlng, flags);
        dest.writeTypedList(infoList);
    }

    /**
     * 公交路线，分段路线信息
     */
    public static class DataBean implements Parcelable {
        /**
         * One segment: navigation text, walking distance and a type string. The adapters treat
         * type "WAKLING" as a walking segment and sum walk_distance over those segments.
         */
        private String navigationInfo;
        private int walk_distance;//步行距离
        private String type;//"WAKLING"步行

        public String getNavigationInfo() {
            return navigationInfo;
        }

        public String getType() {
            return type;
        }

        public int getWalk_distance() {
            return walk_distance;
        }

        public void setNavigationInfo(String navigationInfo) {
            this.navigationInfo = navigationInfo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWalk_distance(int walk_distance) {
            this.walk_distance = walk_distance;
        }

        public DataBean() {
        }


        /**
         * Read order is navigationInfo, type, walk_distance. This differs from the field
         * declaration order but matches writeToParcel, and that match is what must be kept.
         */
        protected DataBean(Parcel in) {
            navigationInfo = in.readString();
            type = in.readString();
            walk_distance = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(navigationInfo);
            dest.writeString(type);
            dest.writeInt(walk_distance);
        }
    }

}
