package com.velralio.hotel.utils;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the V6 details answer (HotelDetailsResponseNew, RoomTypeInfoV6, product rows) into the
 * older forms the order pages and sub-screens take (HotelDetailsResponse, RoomGroup,
 * RoomGroupInfo, Room), and reads the bit flags the answers carry.
 */
public class HotelUtilsDetailsTrans {

    // ------------------------------------------------------------------ flags

    /** Whether bit {@code bit} (0 = lowest) of a flags number given as text is set; bad text is no flag. */
    public static boolean hasFlag(String flags, int bit) {
        if (flags == null || flags.trim().isEmpty()) {
            return false;
        }
        try {
            return new BigInteger(flags.trim()).testBit(bit);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean hasFlag(long flags, int bit) {
        return bit >= 0 && bit < 64 && ((flags >> bit) & 1L) == 1L;
    }

    public static boolean isFlagSet(String flags, int bit) {
        return hasFlag(flags, bit);
    }

    public static boolean isFlagSet(long flags, int bit) {
        return hasFlag(flags, bit);
    }

    public static boolean isFlagOpen(long flags, int bit) {
        return hasFlag(flags, bit);
    }

    public static boolean checkBitSwitch(String bitSwitch, int bit) {
        return hasFlag(bitSwitch, bit);
    }

    public static boolean hasControlFlag(int controlFlag, int bit) {
        return hasFlag((long) controlFlag, bit);
    }

    // ------------------------------------------------------------------ products to Room

    /** The order's room from a product row: same-named fields carried over (names matched without case). */
    public static Room toRoom(HotelProductInfoV6 product) {
        return product == null ? null : JSON.parseObject(JSON.toJSONString(product), Room.class);
    }

    public static Room toRoom(HotelProductInfoV6Rp product) {
        return product == null ? null : JSON.parseObject(JSON.toJSONString(product), Room.class);
    }

    public static Room productToRoom(HotelProductInfoV6 product) {
        return toRoom(product);
    }

    public static Room rpToRoom(HotelProductInfoV6Rp product) {
        return toRoom(product);
    }

    public static Room convertToRoom(HotelProductInfoV6 product) {
        return toRoom(product);
    }

    // ------------------------------------------------------------------ room types to groups

    public static RoomGroupInfo toRoomGroupInfo(RoomTypeInfoV6 roomType) {
        if (roomType == null) {
            return null;
        }
        RoomGroupInfo info = new RoomGroupInfo();
        info.setMroomId(roomType.getmId());
        info.setRoomId(roomType.getId());
        info.setName(roomType.getName());
        info.setAreaAdvantage(roomType.getAreaAdvantage());
        info.setCoverImageUrl(roomType.getCoverImg());
        info.setImageList(roomType.getImgList());
        info.setOther(roomType.getOther());
        return info;
    }

    public static RoomGroupInfo convertToRoomGroupInfo(RoomTypeInfoV6 roomType) {
        return toRoomGroupInfo(roomType);
    }

    public static RoomGroup convertToRoomGroup(RoomTypeInfoV6 roomType) {
        if (roomType == null) {
            return null;
        }
        RoomGroup group = new RoomGroup();
        group.setAvailable(roomType.isAvailable());
        group.setMinAveragePriceRmb(roomType.getPriceDouble());
        group.setShowMinAveragePriceSub(roomType.getPriceDouble());
        group.setRoomInfo(toRoomGroupInfo(roomType));
        return group;
    }

    /** The room groups of a details answer: its room types, then its more and hour room types. */
    public static List<RoomGroup> getRoomGroups(HotelDetailsResponseNew details) {
        List<RoomGroup> groups = new ArrayList<>();
        if (details == null) {
            return groups;
        }
        for (List<RoomTypeInfoV6> types : java.util.Arrays.asList(details.getRoomTypes(), details.getMoreRoomTypes(), details.getHourRoomTypes())) {
            if (types != null) {
                for (RoomTypeInfoV6 type : types) {
                    if (type != null) {
                        groups.add(convertToRoomGroup(type));
                    }
                }
            }
        }
        return groups;
    }

    public static List<RoomGroup> toRoomGroups(HotelDetailsResponseNew details) {
        return getRoomGroups(details);
    }

    /** Gives each product row of the room types the group info of its room (matched by mroom id). */
    public static void attachRoomGroupInfo(List<RoomTypeInfoV6> roomTypes, ArrayList<RoomGroupInfo> infos) {
        if (roomTypes == null || infos == null) {
            return;
        }
        for (RoomTypeInfoV6 type : roomTypes) {
            if (type == null) {
                continue;
            }
            RoomGroupInfo match = null;
            for (RoomGroupInfo info : infos) {
                if (info != null && type.getmId() != null && type.getmId().equals(info.getMroomId())) {
                    match = info;
                    break;
                }
            }
            if (match == null) {
                match = toRoomGroupInfo(type);
            }
            for (List<HotelProductInfoV6Rp> rps : java.util.Arrays.asList(type.getProducts(), type.getSubItems())) {
                if (rps != null) {
                    for (HotelProductInfoV6Rp rp : rps) {
                        rp.setRoomGroupInfo(match);
                    }
                }
            }
        }
    }

    public static void bindRoomGroupInfos(List<RoomTypeInfoV6> roomTypes, ArrayList<RoomGroupInfo> infos) {
        attachRoomGroupInfo(roomTypes, infos);
    }

    // ------------------------------------------------------------------ details answers

    /** The older details form the order and sub-screens read, with the hotel's room groups. */
    public static HotelDetailsResponse toDetailsResponse(HotelDetailsResponseNew details) {
        if (details == null) {
            return null;
        }
        HotelDetailsResponse r = new HotelDetailsResponse();
        r.setHotelId(details.getId());
        r.setHotelName(details.getName());
        r.setAddress(details.getAddress());
        r.setCityId(details.getCityId());
        r.setCityName(details.getCityName());
        r.setCommentScore(details.getCommentScore());
        r.setHotelDetailCommentInfo(details.getComment());
        r.setImportantInfo(details.getImportantInfo());
        r.setLimitingCondition(details.getLimitingCondition());
        r.setModelInfos(details.getModelInfos());
        r.setOrderNewOld(details.getOrderNewOld());
        r.setTraceToken(details.getTraceToken());
        r.setShowSubCouponPrice(details.isShowSubCouponPrice());
        r.setUseNewVouchCancelRule(details.isUseNewVouchCancelRule());
        r.interHotelInfo = details.interHotelInfo;
        r.tcHongBaoList = details.tcHongBaoList;
        r.commonPromotion = details.getCommonPromotion();
        List<RoomGroup> groups = getRoomGroups(details);
        r.setRoomGroups(groups);
        r.setGroupRooms(groups);
        return r;
    }

    /** Drops the room groups, which the next screen does not take (key m_hotelDetailsInfoWithoutRoomGroup). */
    public static void stripRoomGroups(HotelDetailsResponse response) {
        if (response != null) {
            response.setRoomGroups(null);
            response.setGroupRooms(null);
            response.setRoomTypes(null);
        }
    }

    public static void removeRoomGroups(HotelDetailsResponse response) {
        stripRoomGroups(response);
    }

    public static void prepareDetailsResponse(HotelDetailsResponse response) {
        stripRoomGroups(response);
    }

    public static void prepareResponse(HotelDetailsResponse response) {
        stripRoomGroups(response);
    }

    public static void transDetailsResponse(HotelDetailsResponse response) {
        stripRoomGroups(response);
    }

    public static void transformDetailsResponse(HotelDetailsResponse response) {
        stripRoomGroups(response);
    }

    /** Before the fill-in page: the room groups go, the comment info stays for the page to show. */
    public static void prepareCommentInfo(HotelDetailsResponse response) {
        stripRoomGroups(response);
    }
}
