/*
 * Describes member order information as a BaseResponse with public fields. Summary strings sit at
 * the top level, and infoList holds one OrderItemInfo4List per order. Each order's orderButtons
 * holds TagEntity entries, each with a name, a link and corner styling.
 */
package com.velralio.hotel.tchotel.homepage.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetMemberOrderInfoResBody extends BaseResponse {
    public String tipOrderStatus;
    public String infoTitle;
    public String tipOrderCount;
    public String infoTips;
    public List<OrderItemInfo4List> infoList;

    /**
     * The nested types are static, so they can be created without an outer instance, and they are
     * Serializable so they can be serialized on their own.
     */
    public static class TagEntity implements Serializable {
        public String cornerName;
        public String cornerColor;
        public String tagName;
        public String tagLink;
    }

    public static class OrderItemInfo4List implements Serializable {
        public int cellType;
        public String cellTypeDesc;
        public String stayDayDesc;
        public String orderSerialId;
        public String imagePath;
        public String hotelName;
        public String roomName;
        public List<TagEntity> orderButtons;
        public String hotelAddress;
        public String comeDate;
        public String leaveDate;
        public String hotelDetailUrl;
        public String orderStatus;
        /**
         * Stored as a long count of seconds; a missing value stays at 0.
         */
        public long remainToPaySeconds;
        public String jumpUrl;
        public String tips;
    }
}
