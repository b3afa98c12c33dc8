/*
 * Holds one hotel booking as a serializable bean and derives room and order data from the JSON
 * text kept in hotelDetail. Room lookups first call isRoomGroupMissing, which checks that
 * productsGroupByRoom has an entry at roomGroupIndex. getRoom and getRoomInfo then return that
 * group's product at roomIndex or its RoomInfo. getHousePrice, getCurrency and getHouseType build
 * on these two. createHotelOrderListFormatStr merges the plain fields, priceInfoJson and
 * hotelDetail into one order JSON string. hotelDetail is parsed again on every call, and no parsed
 * copy is kept.
 */
package com.dp.android.elong.vup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * <br/><b>ClassName:</b>　VupHotel
 * <br/><b>Description:</b>　验证过的酒店订单bean
 */
public class VupHotel implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    //预订人
    private String guestnames;

    //联系手机
    private String connectormobile;

    //城市名称
    private String cityName;

    //订单号
    private int orderno = -1;

    /**
     * Copied unchanged into the order JSON as "isNewFlow".
     */
    private boolean isNewFlow = false;
    /**
     * Written as "ArriveDate" through Utils.toJSONDate and cleared by reset.
     */
    private Calendar checkindate;
    private Calendar checkoutdate;

    /**
     * Passed through as the order's "TimeLate" value without any parsing.
     */
    private String ArriveTimeLate;

    /**
     * 房间号
     */
    private int roomIndex = 0;

    /**
     * Index into hotelDetail's productsGroupByRoom array. Unlike roomIndex, reset leaves it
     * unchanged.
     */
    private int roomGroupIndex;

    /**
     * 房间数量
     */
    private int roomCount = 1;

    /**
     * Written as "payAmount" in the order JSON.
     */
    private double payAmount;

    private int payType = 0;

    /**
     * Both delivery-fee fields go into the order JSON as they are, so the amount may be written as
     * null.
     */
    private int delieverFeeType;

    private BigDecimal delieverFeeAmount;

    /**
     * 订单状态
     */
    private String state;

    private String roomTypeName;

    /**
     * Fallback for getCurrency, used when the selected room's PriceInfo gives no currency.
     */
    private String currency;

    /**
     * 预订日期
     */
    private Calendar bookdate;

    /**
     * JSON text read for "Currency", "TotalPrice" and "SumPrice" when the order string is built.
     */
    private String priceInfoJson;

    /**
     * Hotel detail JSON text. The keys read from it are productsGroupByRoom, Address, HotelId,
     * HotelName, Phone and Rooms.
     */
    private String hotelDetail;

    public int getDelieverFeeType() {
        return delieverFeeType;
    }

    public void setDelieverFeeType(int delieverFeeType) {
        this.delieverFeeType = delieverFeeType;
    }

    public BigDecimal getDelieverFeeAmount() {
        return delieverFeeAmount;
    }

    public void setDelieverFeeAmount(BigDecimal delieverFeeAmount) {
        this.delieverFeeAmount = delieverFeeAmount;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public boolean isNewFlow() {
        return isNewFlow;
    }

    public void setNewFlow(boolean isNewFlow) {
        this.isNewFlow = isNewFlow;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public int getRoomGroupIndex() {
        return roomGroupIndex;
    }

    public void setRoomGroupIndex(int roomGroupIndex) {
        this.roomGroupIndex = roomGroupIndex;
    }

    public String getConnectormobile() {
        return connectormobile;
    }

    public void setConnectormobile(String connectormobile) {
        this.connectormobile = connectormobile;
    }


    public String getArriveTimeLate() {
        return ArriveTimeLate;
    }

    public void setArriveTimeLate(String arriveTimeLate) {
        ArriveTimeLate = arriveTimeLate;
    }


    public String getHotelDetail() {
        return hotelDetail;
    }

    public void setHotelDetail(String hotelDetail) {
        this.hotelDetail = hotelDetail;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Calendar getBookdate() {
        return bookdate;
    }

    public void setBookdate(Calendar bookdate) {
        this.bookdate = bookdate;
    }


    public Calendar getCheckoutdate() {
        return checkoutdate;
    }

    public void setCheckoutdate(Calendar checkoutdate) {
        this.checkoutdate = checkoutdate;
    }

    public String getGuestnames() {
        return guestnames;
    }

    public void setGuestnames(String guestnames) {
        this.guestnames = guestnames;
    }

    public Calendar getCheckindate() {
        return checkindate;
    }

    public void setCheckindate(Calendar checkindate) {
        this.checkindate = checkindate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPriceInfoJson() {
        return priceInfoJson;
    }

    public void setPriceInfoJson(String priceInfoJson) {
        this.priceInfoJson = priceInfoJson;
    }

    /**
     * 重置订单room信息
     */
    public void reset() {
        // Clears only the per-order fields: the dates, hotelDetail, the room index and count,
        // names, mobile, order number and state. roomGroupIndex, the price, pay, currency,
        // delivery, city and flow fields keep their values.
        if (checkindate != null)
            checkindate = null;
        if (checkoutdate != null)
            checkoutdate = null;
        if (hotelDetail != null)
            hotelDetail = null;

        roomIndex = 0;
        roomCount = 1;
        guestnames = null;
        connectormobile = null;
        orderno = -1;
        state = null;
        bookdate = null;
    }

    public JSONObject getRoom() {
        JSONObject room = new JSONObject();
        // A missing group gives an empty object rather than null, so callers such as getHousePrice
        // can read it directly.
        if (isRoomGroupMissing()) return new JSONObject();
        try {
            JSONArray productsGroupByRoom = JSON.parseObject(hotelDetail).getJSONArray("productsGroupByRoom");
            JSONObject jsonObject = productsGroupByRoom.getJSONObject(getRoomGroupIndex());
            JSONArray rooms = jsonObject.getJSONArray("Products");
            // If the group has no "Products" array, the empty object built above is returned.
            if (rooms != null) room = rooms.getJSONObject(getRoomIndex());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return room;
    }

    /**
     * 获取房间数据
     *
     * @return JSONObject
     */
    public JSONObject getRoomInfo() {
        JSONObject jsonRoomInfo = new JSONObject();
        // The same empty-object result as getRoom when the group check fails.
        if (isRoomGroupMissing()) return new JSONObject();
        try {
            JSONArray productsGroupByRoom = JSON.parseObject(hotelDetail).getJSONArray("productsGroupByRoom");
            JSONObject jsonObject = productsGroupByRoom.getJSONObject(getRoomGroupIndex());
            jsonRoomInfo = jsonObject.getJSONObject("RoomInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRoomInfo;
    }

    /**
     * Builds the order-list entry as JSON text. Several values are fixed constants rather than
     * booking data: GuestCount 1, RoomTypeId "0007", StateCode "D", StateName "已提交", VouchSet
     * "Normal", Cancelable false and an all-zero TimeEarly.
     */
    public String createHotelOrderListFormatStr() {
        JSONObject roomOrderJson = new JSONObject();
        try {
            roomOrderJson.put("ArriveDate", Utils.toJSONDate(getCheckindate()));
            roomOrderJson.put("CreateTime", Utils.toJSONDate(getBookdate()));
            roomOrderJson.put("CreatorName", getGuestnames());
            roomOrderJson.put("DoubleCredit", 0);
            roomOrderJson.put("GuestCount", 1);//固定为1
            roomOrderJson.put("GuestName", getGuestnames());
            roomOrderJson.put("CityName", getCityName());
            roomOrderJson.put("connectormobile", connectormobile);
            roomOrderJson.put("IsConfirmed", false);
            roomOrderJson.put("IsSpecialPrice", false);
            roomOrderJson.put("LatestChangeTime", Utils.toJSONDate(getBookdate()));
            roomOrderJson.put("LeaveDate", Utils.toJSONDate(getCheckoutdate()));
            roomOrderJson.put("OrderNo", getOrderno());
            roomOrderJson.put("RoomCount", getRoomCount());
            roomOrderJson.put("RoomTypeId", "0007");
            roomOrderJson.put("PayType", getPayType());
            roomOrderJson.put("StateCode", "D");
            roomOrderJson.put("StateName", "已提交");
            JSONObject timeEarly = new JSONObject();
            timeEarly.put("Hour", 0);
            timeEarly.put("Minute", 0);
            timeEarly.put("IsEmpty", false);
            timeEarly.put("TotalMinutes", 0);
            roomOrderJson.put("TimeEarly", timeEarly);
            roomOrderJson.put("TimeLate", getArriveTimeLate());
            roomOrderJson.put("VouchSet", "Normal");
            roomOrderJson.put("Cancelable", false);
            roomOrderJson.put("isNewFlow", this.isNewFlow());
            roomOrderJson.put("payAmount", this.getPayAmount());

            //酒店价格信息
            if (this.getPriceInfoJson() != null) {
                JSONObject priceInfoJson = JSON.parseObject(this.getPriceInfoJson());
                if (priceInfoJson != null) {
                    roomOrderJson.put("Currency", priceInfoJson.getString("Currency"));
                    Double totalPrice = priceInfoJson.getDouble("TotalPrice");
                    // Example: TotalPrice 300 with roomCount 2 gives Cost 300 and SumPrice 600. If
                    // TotalPrice is missing or not above 0, the given SumPrice is used, or 0 when
                    // it is absent, and Cost is left out.
                    if (null != totalPrice && totalPrice > 0) {
                        roomOrderJson.put("Cost", totalPrice);
                        // Turns the room count into a double by way of its string form.
                        roomOrderJson.put("SumPrice", totalPrice * Double.parseDouble("" + this.getRoomCount()));
                    } else if (priceInfoJson.getDouble("SumPrice") != null) {
                        roomOrderJson.put("SumPrice", priceInfoJson.getDouble("SumPrice"));
                    } else {
                        roomOrderJson.put("SumPrice", 0);
                    }
                }
            }

            //酒店信息
            if (!isHotelDetailEmpty()) {
                /* **********酒店详情数据********** */
                JSONObject hotelDetailJson = JSON.parseObject(hotelDetail);
                // Hotel fields and RoomTypeName are written only when hotelDetail parses to an
                // object.
                if (hotelDetailJson != null) {
                    //取酒店信息
                    roomOrderJson.put("HotelAddress", hotelDetailJson.getString("Address"));
                    roomOrderJson.put("HotelId", hotelDetailJson.getString("HotelId"));
                    roomOrderJson.put("HotelName", hotelDetailJson.getString("HotelName"));
                    roomOrderJson.put("Phone", hotelDetailJson.getString("Phone"));
                    roomOrderJson.put("RoomTypeName", getRoomTypeName());
                }
            }
            roomOrderJson.put("delieverFeeType", this.getDelieverFeeType());
            roomOrderJson.put("delieverFeeAmount", this.getDelieverFeeAmount());
        } catch (JSONException e) {
            // On a JSON error the keys added so far are still returned as a partial object.
            LogWriter.logError("VupHotel", "", e);
        }
        return roomOrderJson.toString();
    }

    public String getHotelName() {
        // isHotelDetailEmpty has already parsed the text successfully, so the parse below gives a
        // non-null object.
        if (isHotelDetailEmpty()) return null;
        String hotelName = null;
        try {
            JSONObject parseObject = JSON.parseObject(hotelDetail);
            hotelName = parseObject.getString("HotelName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotelName;
    }

    public String getHotelId() {
        if (isHotelDetailEmpty()) return null;
        String hotelId = null;
        try {
            JSONObject parseObject = JSON.parseObject(hotelDetail);
            hotelId = parseObject.getString("HotelId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotelId;
    }

    public double getHousePrice() {
        try {
            JSONObject room = getRoom();
            if (room != null) {
                JSONObject priceInfo = room.getJSONObject("PriceInfo");
                // A missing TotalPrice unboxes null and throws, and the catch below turns that
                // into 0.
                if (priceInfo != null) return priceInfo.getDouble("TotalPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getCurrency() {
        String ret = null;
        try {
            JSONObject room = getRoom();
            if (room != null) {
                JSONObject priceInfo = room.getJSONObject("PriceInfo");
                if (priceInfo != null) ret = priceInfo.getString("Currency");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty or missing room currency falls back to the stored currency field.
        if (Utils.isEmptyString(ret)) ret = currency;
        return ret;
    }

    public String getHotelAddress() {
        if (isHotelDetailEmpty()) return null;
        String hotelAddress = null;
        try {
            Object address = JSON.parseObject(hotelDetail).get("Address");
            // Only a present Address value is used; an absent key keeps the result null.
            if (address != null) hotelAddress = (String) address;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotelAddress;
    }

    /**
     * 房间类型
     */
    public String getHouseType() {
        JSONObject roomInfo = getRoomInfo();
        // getRoomInfo gives null when the group lacks "RoomInfo", and an empty object when the
        // group is missing; in the latter case getString gives null.
        if (roomInfo != null) {
            try {
                return roomInfo.getString("Name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 是否房间组丢失
     *
     * @return boolean
     */
    private boolean isRoomGroupMissing() {
        // Returns true when hotelDetail is empty or fails to parse, lacks the array, or has no
        // object at roomGroupIndex. Example: with 3 groups, index 3 counts as missing and index 2
        // does not.
        if (!Utils.isEmptyString(hotelDetail)) {
            try {
                JSONObject jsonObject = JSON.parseObject(hotelDetail);
                if (jsonObject != null) {
                    JSONArray productsGroupByRoom = jsonObject.getJSONArray("productsGroupByRoom");
                    if ((productsGroupByRoom != null) && (getRoomGroupIndex() < productsGroupByRoom.size())
                            && (productsGroupByRoom.getJSONObject(getRoomGroupIndex()) != null)) {
                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public boolean isHotelDetailEmpty() {
        // Returns true for blank text or for text that does not parse to a JSON object.
        if (!Utils.isEmptyString(hotelDetail)) {
            try {
                JSONObject jsonObject = JSON.parseObject(hotelDetail);
                if (jsonObject != null) {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Reads RatePlanId, RoomTypeId and RoomTypeName of each "Rooms" entry into locals. Nothing is
     * returned or stored, and JSON errors are ignored.
     */
    public void printAll() {
        try {
            JSONObject hotelDetailJson = JSON.parseObject(hotelDetail);
            JSONArray rooms = hotelDetailJson.getJSONArray("Rooms");
            if (rooms != null) {
                int size = rooms.size();
                for (int i = 0; i < size; i++) {
                    JSONObject roomJson = rooms.getJSONObject(i);
                    int ratePlanId = roomJson.getIntValue("RatePlanId");
                    String roomId = roomJson.getString("RoomTypeId");
                    String roomName = roomJson.getString("RoomTypeName");
                }
            }
        } catch (JSONException e) {
        }
    }
}
