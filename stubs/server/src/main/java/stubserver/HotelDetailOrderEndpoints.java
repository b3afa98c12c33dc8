/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The hotel details and order jobs, on the hotels of hotels.json (the search area's data) and the
 * orders of orders.json: details (getHotelDetailWithoutProduct[V6|InterV6]), room products of a
 * room type priced night by night for the dates (getHotelProductsByRoomType[V6|InterV6],
 * getUniqueProduct, fillInOrder), the price calendar, reviews (getHotelCommentsV2,
 * getCommentRoomTypeByHotelId, createHotelCommentV2), nearby hotels by distance
 * (hotelDetailNearbyHotelList[Inter]), favourites per user, the order (generateHotelOrderV2: checks
 * the form, the stock, the price the app shows and its red packet), its details (getHotelOrderTE), the penalty
 * (getPenaltyInfo: the dialog's message and buttons), cancel (cancelHotelOrder), order states by ids
 * (getHotelOrderStatusByIDs), order and trade flows, the refund of a cancelled paid order
 * (getRefundOrderV2), the resale of a room (getResalePageInfo, generateResellOrder, cancelResellOrder), the share
 * templates of a hotel or a stay (getShareTemplates) and the cancel survey (getOrderCancelInvestOption:
 * the reasons of cancel-reasons.json for the state the order was cancelled in; saveOrderCancelInvestRecord).
 * <p>
 * Prices: a rate plan's "price" is its weekday night; Friday and Saturday nights cost 20% more
 * (rounded to the yuan). Stock: a rate plan's "stock" less the rooms of live orders whose stay
 * overlaps the night. Penalty: a cancelable plan is free until the day before check-in, then the
 * first night of each room; a non-cancelable plan cannot be cancelled once paid. Guarantee: a
 * pay-at-hotel plan marked "guarantee" or "booking" (a partner channel's), or one booked for
 * VOUCH_ROOM_COUNT rooms, holds the first night of each room: the order waits for payment of that guarantee
 * until the guarantee counter's card or the booking-card page guarantees it, then is confirmed.
 */
public class HotelDetailOrderEndpoints implements Area {

    static final String ERR_NO_HOTEL = "HOTEL_NOT_FOUND";
    static final String ERR_DATES = "DATE_INVALID";
    static final String ERR_NO_ROOM = "ROOM_SOLD_OUT";
    static final String ERR_PRICE_CHANGED = "PRICE_CHANGED";
    static final String ERR_FORM = "PARAM_INVALID";
    static final String ERR_NO_ORDER = "ORDER_NOT_FOUND";
    static final String ERR_CANNOT_CANCEL = "ORDER_CANNOT_CANCEL";
    static final String ERR_LOGIN = "USER_NOT_LOGIN";

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        for (String n : new String[]{"getHotelDetailWithoutProduct", "getHotelDetailWithoutProductV6",
                "getHotelDetailWithoutProductInterV6"}) {
            server.handle("/hotel/" + n, req -> details(s, req));
        }
        for (String n : new String[]{"getHotelProductsByRoomType", "getHotelProductsByRoomTypeV6",
                "getHotelProductsByRoomTypeInterV6"}) {
            server.handle("/hotel/" + n, req -> products(s, req));
        }
        server.handle("/hotel/getUniqueProduct", req -> fillIn(s, req));
        server.handle("/hotel/fillInOrder", req -> fillIn(s, req));
        server.handle("/hotel/getPriceCalendarInHotelDetail", req -> priceCalendar(s, req));
        server.handle("/hotel/getHotelCommentsV2", req -> comments(s, req));
        server.handle("/hotel/getCommentRoomTypeByHotelId", req -> commentRoomTypes(s, req));
        server.handle("/myelong/createHotelCommentV2", req -> MineEndpoints.createHotelComment(s, req));
        server.handle("/hotel/hotelDetailNearbyHotelList", req -> nearby(s, req));
        server.handle("/hotel/hotelDetailNearbyHotelListInter", req -> nearby(s, req));
        server.handle("/myelong/addHotelFavorite", req -> addFavorite(s, req));
        server.handle("/myelong/deleteHotelFavorite", req -> deleteFavorite(s, req));
        server.handle("/myelong/getFavoritesListByRouter", req -> favorites(s, req));
        server.handle("/myelong/hasHotelFavorite", req -> hasFavorite(s, req));
        server.handle("/hotel/generateHotelOrderV2", req -> generateOrder(s, req));
        server.handle("/myelong/getHotelOrderTE", req -> orderDetails(s, req));
        server.handle("/myelong/getPenaltyInfo", req -> penaltyInfo(s, req));
        server.handle("/myelong/cancelHotelOrder", req -> cancel(s, req));
        server.handle("/myelong/getHotelOrderStatusByIDs", req -> orderStates(s, req));
        // ---- hotel order (fill-in rules, order flows) ----
        server.handle("/hotel/getRoomNightPromotionInfo", req -> roomNightPromotion(s, req));
        server.handle("/hotel/getRoomNightVouchPrepayRuleInfo", req -> vouchPrepayRule(s, req));
        server.handle("/hotel/newOrderBefore", req -> orderBefore(s, req));
        server.handle("/myelong/getOrderFlowDetail", req -> orderFlow(s, req));
        server.handle("/myelong/transInfoList", req -> tradeFlow(s, req));
        server.handle("/myelong/getRefundOrderV2", req -> refundDetail(s, req));
        server.handle("/hotel/getResalePageInfo", req -> resalePage(s, req));
        server.handle("/hotel/generateResellOrder", req -> resell(s, req));
        server.handle("/hotel/cancelResellOrder", req -> cancelResell(s, req));
        server.handle("/hotel/getShareTemplates", req -> shareTemplates(s, req));
        server.handle("/hotel/getOrderCancelInvestOption", req -> cancelReasons(s, req));
        server.handle("/hotel/saveOrderCancelInvestRecord", req -> saveCancelReason(s, req));
        // ---- end hotel order ----
        registerMyHotels(server, s);
    }

    // ------------------------------------------------------------------ my hotels: browse tracks

    /** My Hotels' browse tracks: the user's browse history (MineEndpoints keeps it) with each hotel's name and price, ten a page. */
    void registerMyHotels(ReplacementServer server, Store s) {
        server.handle("/myelong/getMemberTrackListByRouter", req -> memberTracks(s, req));
        server.handle("/myelong/deleteMemberTrackByRouter", req -> deleteMemberTrack(s, req));
    }

    static String trackHotelId(JSONObject rec) {
        return rec.getString("objectId") != null ? rec.getString("objectId") : rec.getString("hotelId");
    }

    static Reply memberTracks(Store s, Req req) {
        String card = cardNo(s, req);
        if (card == null) {
            return Reply.error(ERR_LOGIN, "请先登录");
        }
        JSONArray tracks = new JSONArray();
        for (Object o : MineEndpoints.history(s, card)) {
            JSONObject rec = (JSONObject) o;
            JSONObject h = hotel(s, trackHotelId(rec));
            if (h == null) {
                continue;
            }
            long time = rec.getLongValue("createTime");
            java.time.LocalDateTime at = time > 0
                    ? java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(time), java.time.ZoneId.of("GMT+08:00"))
                    : s.today().atStartOfDay();
            Double price = HotelSearchEndpoints.lowestAvailablePrice(h);
            JSONObject t = new JSONObject(true);
            t.put("dt", String.valueOf(time));
            t.put("tt", String.format("%02d:%02d", at.getHour(), at.getMinute()));
            t.put("trackDate", at.toLocalDate().toString());
            t.put("itemId", h.getString("hotelId"));
            t.put("projectId", "1");
            t.put("projectTag", "hotel");
            t.put("title", h.getString("hotelName"));
            t.put("price", price == null ? "" : String.valueOf(Math.round(price)));
            t.put("priceNewText", price == null ? "" : "¥" + Math.round(price) + "起");
            tracks.add(t);
        }
        // a page of ten (index from 1)
        int index = Math.max(1, MineEndpoints.intParam(req, "index", 1));
        JSONArray page = new JSONArray();
        for (int i = (index - 1) * 10; i < tracks.size() && i < index * 10; i++) {
            page.add(tracks.get(i));
        }
        JSONObject b = new JSONObject(true);
        b.put("count", String.valueOf(tracks.size()));
        b.put("index", String.valueOf(index));
        b.put("haveNextPage", index * 10 < tracks.size() ? "1" : "0");
        b.put("memberTrackList", page);
        return Reply.ok(b);
    }

    static Reply deleteMemberTrack(Store s, Req req) {
        String card = cardNo(s, req);
        if (card == null) {
            return Reply.error(ERR_LOGIN, "请先登录");
        }
        String itemId = req.param("itemId");
        String dt = req.param("dt");
        JSONArray list = MineEndpoints.history(s, card);
        boolean removed;
        synchronized (list) {
            removed = list.removeIf(o -> {
                JSONObject rec = (JSONObject) o;
                return itemId != null && itemId.equals(trackHotelId(rec))
                        && (dt == null || dt.equals(String.valueOf(rec.getLongValue("createTime"))));
            });
        }
        if (!removed) {
            return Reply.error(ERR_NO_HOTEL, "没有该浏览记录");
        }
        JSONObject b = new JSONObject(true);
        b.put("count", list.size());
        return Reply.ok(b);
    }

    // ------------------------------------------------------------------ data helpers

    static JSONObject hotel(Store s, String hotelId) {
        if (hotelId == null) {
            return null;
        }
        for (Object o : s.array("hotels")) {
            JSONObject h = (JSONObject) o;
            if (hotelId.equals(h.getString("hotelId"))) {
                return h;
            }
        }
        return null;
    }

    static JSONObject roomType(JSONObject hotel, String roomTypeId) {
        for (Object o : hotel.getJSONArray("roomTypes")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("roomTypeId").equals(roomTypeId)) {
                return r;
            }
        }
        return null;
    }

    /** The rate plan with this id in the hotel, with its room type under "_room". */
    static JSONObject ratePlan(JSONObject hotel, String ratePlanId) {
        for (Object o : hotel.getJSONArray("roomTypes")) {
            for (Object p : ((JSONObject) o).getJSONArray("ratePlans")) {
                JSONObject plan = (JSONObject) p;
                if (plan.getString("ratePlanId").equals(ratePlanId)) {
                    JSONObject copy = (JSONObject) plan.clone();
                    copy.put("_room", o);
                    return copy;
                }
            }
        }
        return null;
    }

    static double nightPrice(JSONObject plan, LocalDate night) {
        double base = plan.getDoubleValue("price");
        DayOfWeek d = night.getDayOfWeek();
        return d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY ? Math.round(base * 1.2) : base;
    }

    static double stayPrice(JSONObject plan, LocalDate in, LocalDate out) {
        double sum = 0;
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            sum += nightPrice(plan, d);
        }
        return sum;
    }

    /** Rooms of the plan left for every night of the stay (the smallest night). */
    static int roomsLeft(Store s, String hotelId, JSONObject plan, LocalDate in, LocalDate out) {
        int min = Integer.MAX_VALUE;
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            int left = plan.getIntValue("stock");
            for (Object o : s.orders(null)) {
                JSONObject order = (JSONObject) o;
                if (!hotelId.equals(order.getString("hotelId"))
                        || !plan.getString("ratePlanId").equals(order.getString("ratePlanId"))
                        || "CANCELLED".equals(order.getString("status"))) {
                    continue;
                }
                LocalDate oi = LocalDate.parse(order.getString("checkInDate"));
                LocalDate oo = LocalDate.parse(order.getString("checkOutDate"));
                if (!d.isBefore(oi) && d.isBefore(oo)) {
                    left -= order.getIntValue("roomCount");
                }
            }
            min = Math.min(min, left);
        }
        return Math.max(0, min == Integer.MAX_VALUE ? 0 : min);
    }

    /** Check-in and check-out of the request; null when missing, past or not after each other. */
    static LocalDate[] stay(Store s, Req req) {
        JSONObject p = req.params();
        LocalDate in = HotelSearchEndpoints.date(p, "checkInDate", "CheckInDate", "ArriveDate", "arriveDate");
        LocalDate out = HotelSearchEndpoints.date(p, "checkOutDate", "CheckOutDate", "LeaveDate", "leaveDate");
        if (in == null) {
            in = s.today();
        }
        if (out == null) {
            out = in.plusDays(1);
        }
        if (in.isBefore(s.today()) || !out.isAfter(in)) {
            return null;
        }
        return new LocalDate[]{in, out};
    }

    static String cardNo(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u != null) {
            return u.getString("cardNo");
        }
        String c = req.param("CardNo", "cardNo", "memberId");
        return c != null && s.user(c) != null ? c : null;
    }

    static double distanceKm(JSONObject a, JSONObject b) {
        double r = 6371.0;
        double la1 = Math.toRadians(a.getDoubleValue("lat")), la2 = Math.toRadians(b.getDoubleValue("lat"));
        double dla = la2 - la1, dlo = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------------ details and products

    static Reply details(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        LocalDate[] stay = stay(s, req);
        if (stay == null) {
            return Reply.error(ERR_DATES, "入住日期不正确");
        }
        JSONObject b = new JSONObject(true);
        b.put("id", h.getString("hotelId"));
        b.put("name", h.getString("hotelName"));
        b.put("address", h.getString("address"));
        b.put("cityId", h.getString("cityId"));
        b.put("cityName", HotelSearchEndpoints.cityName(s, h.getString("cityId")));
        b.put("phone", h.getString("phone"));
        b.put("baiduLatitude", String.valueOf(h.getDoubleValue("lat")));
        b.put("baiduLongitude", String.valueOf(h.getDoubleValue("lng")));
        b.put("commentScore", h.getDoubleValue("score"));
        b.put("commentPoint", String.valueOf(h.getDoubleValue("score")));
        b.put("commentDes", h.getIntValue("commentCount") + "条点评");
        b.put("trafficInfo", h.getString("district"));
        // the first reviews, newest first, as the details page's review block shows them
        List<JSONObject> all = new ArrayList<>(reviews(s, h.getString("hotelId")));
        all.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
        JSONArray firstReviews = new JSONArray();
        for (JSONObject c : all.subList(0, Math.min(2, all.size()))) {
            JSONObject item = new JSONObject(true);
            item.put("commentDes", c.getString("content"));
            item.put("score", c.getDoubleValue("commentScore"));
            firstReviews.add(item);
        }
        JSONObject comment = new JSONObject(true);
        comment.put("comments", firstReviews);
        comment.put("totalCount", all.size());
        b.put("comment", comment);
        JSONArray facilities = new JSONArray();
        for (Object f : h.getJSONArray("facilities")) {
            JSONObject fo = new JSONObject(true);
            fo.put("name", f);
            facilities.add(fo);
        }
        b.put("facilities", facilities);
        // the hotel's photo, the one the home page's hotel cards show
        JSONObject image = new JSONObject(true);
        image.put("ImageUrl", StartupEndpoints.baseUrl(req) + "img/hotel/" + h.getString("hotelId") + ".jpg");
        JSONArray images = new JSONArray();
        images.add(image);
        b.put("imgList", images);
        b.put("imagesCount", "1");
        JSONArray rooms = new JSONArray();
        for (Object o : h.getJSONArray("roomTypes")) {
            JSONObject r = (JSONObject) o;
            JSONObject room = new JSONObject(true);
            room.put("id", r.getString("roomTypeId"));
            room.put("mId", r.getString("roomTypeId"));
            room.put("name", r.getString("name"));
            room.put("roomArea", r.getIntValue("area") + "㎡");
            room.put("other", r.getString("bed"));
            Double min = null;
            int plans = 0;
            // the room's rate plans priced for the stay, each with its room (the row "Book" hands on)
            JSONArray products = new JSONArray();
            JSONObject group = new JSONObject(true);
            group.put("mroomId", r.getString("roomTypeId"));
            group.put("roomId", r.getString("roomTypeId"));
            group.put("name", r.getString("name"));
            for (Object p : r.getJSONArray("ratePlans")) {
                JSONObject plan = (JSONObject) p;
                JSONObject product = product(s, h, r, plan, stay[0], stay[1]);
                product.put("roomGroupInfo", group);
                products.add(product);
                if (roomsLeft(s, h.getString("hotelId"), plan, stay[0], stay[1]) > 0) {
                    double avg = stayPrice(plan, stay[0], stay[1]) / ChronoUnit.DAYS.between(stay[0], stay[1]);
                    min = min == null ? avg : Math.min(min, avg);
                    plans++;
                }
            }
            room.put("available", min != null);
            room.put("visible", true);
            room.put("rpTotal", plans);
            room.put("products", products);
            room.put("priceDouble", min == null ? 0 : Math.round(min));
            // the row's "from" price and its price after coupons (none here: the same)
            room.put("priceToLong", min == null ? 0 : Math.round(min));
            room.put("subPriceToLong", min == null ? 0 : Math.round(min));
            room.put("subPriceToDouble", min == null ? 0 : Math.round(min));
            rooms.add(room);
        }
        b.put("roomTypes", rooms);
        b.put("sessionId", s.randomHex(8));
        return Reply.ok(b);
    }

    static JSONObject product(Store s, JSONObject h, JSONObject r, JSONObject plan, LocalDate in, LocalDate out) {
        JSONObject p = new JSONObject(true);
        p.put("productId", plan.getString("ratePlanId"));
        p.put("mroomId", r.getString("roomTypeId"));
        p.put("roomId", r.getString("roomTypeId"));
        p.put("name", plan.getString("name"));
        p.put("breakfastNum", plan.getIntValue("breakfast"));
        p.put("roomBedTypeDetailContent", r.getString("bed"));
        p.put("roomArea", r.getIntValue("area") + "㎡");
        boolean prepay = "prepay".equals(plan.getString("payType"));
        p.put("prepayRoom", prepay);
        p.put("payType", prepay ? 1 : 0);
        p.put("cancelType", plan.getBooleanValue("cancelable") ? 1 : 0);
        // a guaranteed plan (and a partner channel's, guaranteed by card) holds the first night of each room
        p.put("bookingProduct", plan.getBooleanValue("booking"));
        if (!prepay && (plan.getBooleanValue("guarantee") || plan.getBooleanValue("booking"))) {
            p.put("needVouch", true);
            p.put("VouchSet", JSON.parseObject("{\"IsRoomCountVouch\":false,\"IsArriveTimeVouch\":false,\"VouchMoneyType\":1}"));
        }
        int left = roomsLeft(s, h.getString("hotelId"), plan, in, out);
        p.put("minStocks", left);
        // the fill-in offers from one room up to what is left, at most 10
        p.put("minCheckInRooms", 1);
        p.put("maxBookingNum", Math.min(10, left));
        p.put("available", left > 0);
        p.put("roomAvailable", left > 0);
        JSONArray days = new JSONArray();
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            JSONObject day = new JSONObject(true);
            day.put("date", d.toString());
            day.put("price", nightPrice(plan, d));
            day.put("rmbPrice", nightPrice(plan, d));
            days.add(day);
        }
        p.put("dayPrices", days);
        JSONObject ratePlanInfo = new JSONObject(true);
        ratePlanInfo.put("goodsUniqId", h.getString("hotelId") + "-" + plan.getString("ratePlanId"));
        // the product's own data the app hands back with the fill-in requests (it keeps it as it comes)
        JSONObject pass = new JSONObject(true);
        pass.put("hotelId", h.getString("hotelId"));
        pass.put("productId", plan.getString("ratePlanId"));
        pass.put("checkInDate", in.toString());
        pass.put("checkOutDate", out.toString());
        ratePlanInfo.put("passthroughInfo", pass.toJSONString());
        ratePlanInfo.put("ratePlanBreakFastName", plan.getIntValue("breakfast") == 0 ? "无早" : plan.getIntValue("breakfast") + "份早餐");
        p.put("ratePlanInfo", ratePlanInfo);
        double total = stayPrice(plan, in, out);
        JSONObject price = new JSONObject(true);
        price.put("priceDouble", Math.round(total / days.size()));
        price.put("subPriceDouble", Math.round(total / days.size()));
        price.put("subTotalPriceDouble", total);
        price.put("totalRmbDouble", total);
        p.put("price", price);
        JSONObject priceInfo = new JSONObject(true);
        priceInfo.put("currency", "RMB");
        priceInfo.put("averagePriceRmb", total / days.size());
        priceInfo.put("totalPriceRmb", total);
        p.put("priceInfo", priceInfo);
        return p;
    }

    static Reply products(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        LocalDate[] stay = stay(s, req);
        if (stay == null) {
            return Reply.error(ERR_DATES, "入住日期不正确");
        }
        String room = req.param("mRoomId", "roomTypeId", "RoomTypeId", "MRoomTypeId");
        JSONArray products = new JSONArray();
        for (Object o : h.getJSONArray("roomTypes")) {
            JSONObject r = (JSONObject) o;
            if (room != null && !room.equals(r.getString("roomTypeId"))) {
                continue;
            }
            for (Object p : r.getJSONArray("ratePlans")) {
                products.add(product(s, h, r, (JSONObject) p, stay[0], stay[1]));
            }
        }
        products.sort(Comparator.comparingDouble(x -> ((JSONObject) x).getJSONObject("price").getDoubleValue("totalRmbDouble")));
        JSONObject b = new JSONObject(true);
        b.put("products", products);
        return Reply.ok(b);
    }

    /** The one product of the fill-in page, priced for the dates and room count, with its rules. */
    static Reply fillIn(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        LocalDate[] stay = stay(s, req);
        if (stay == null) {
            return Reply.error(ERR_DATES, "入住日期不正确");
        }
        JSONObject plan = ratePlan(h, req.param("productId", "ratePlanId", "RatePlanID", "RatePlanId"));
        if (plan == null) {
            return Reply.error(ERR_NO_ROOM, "该房型已售完");
        }
        JSONObject r = plan.getJSONObject("_room");
        int rooms = Math.max(1, (int) HotelSearchEndpoints.num(req.param("roomCount", "RoomCount")));
        JSONObject product = product(s, h, r, plan, stay[0], stay[1]);
        if (product.getIntValue("minStocks") < rooms) {
            return Reply.error(ERR_NO_ROOM, "房量不足，仅剩" + product.getIntValue("minStocks") + "间");
        }
        JSONObject b = new JSONObject(true);
        // the fill-in checks the product before ordering (newOrderBefore): arrival times and special needs come from there
        product.put("needVerifyProduct", true);
        b.put("product", product);
        b.put("products", new JSONArray(java.util.Collections.singletonList(product)));
        JSONObject roomInfo = new JSONObject(true);
        roomInfo.put("roomId", r.getString("roomTypeId"));
        roomInfo.put("mroomId", r.getString("roomTypeId"));
        roomInfo.put("name", r.getString("name"));
        roomInfo.put("other", r.getString("bed"));
        b.put("roomInfo", roomInfo);
        double total = stayPrice(plan, stay[0], stay[1]) * rooms;
        b.put("roomCount", rooms);
        b.put("totalPrice", total);
        // guarantee: a pay-at-hotel booking of 3 rooms or more, or arriving after 18:00, is vouched
        boolean payAtHotel = !"prepay".equals(plan.getString("payType"));
        String late = req.param("ArriveTimeLate", "arriveTimeLate");
        boolean vouch = needVouch(plan, rooms) || payAtHotel && late != null && late.compareTo("18:00") > 0;
        b.put("needVouch", vouch);
        b.put("vouchMoney", vouch ? stayPrice(plan, stay[0], stay[0].plusDays(1)) * rooms : 0);
        b.put("maxRoomCount", Math.min(10, product.getIntValue("minStocks")));
        return Reply.ok(b);
    }

    static Reply priceCalendar(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        LocalDate start = HotelSearchEndpoints.date(req.params(), "startDate", "checkInDate", "beginDate");
        if (start == null || start.isBefore(s.today())) {
            start = s.today();
        }
        int days = (int) HotelSearchEndpoints.num(req.param("days", "dayCount"));
        days = days <= 0 ? 90 : Math.min(days, 180);
        // the picker's day cells: date as yyyy.MM.dd, the night's lowest price, the cheapest days marked; sold-out days stay blank
        JSONArray list = new JSONArray();
        double lowest = Double.MAX_VALUE;
        for (int i = 0; i < days; i++) {
            LocalDate d = start.plusDays(i);
            Double min = null;
            for (Object o : h.getJSONArray("roomTypes")) {
                for (Object p : ((JSONObject) o).getJSONArray("ratePlans")) {
                    JSONObject plan = (JSONObject) p;
                    if (roomsLeft(s, h.getString("hotelId"), plan, d, d.plusDays(1)) > 0) {
                        double v = nightPrice(plan, d);
                        min = min == null ? v : Math.min(min, v);
                    }
                }
            }
            if (min == null) {
                continue;
            }
            lowest = Math.min(lowest, min);
            JSONObject day = new JSONObject(true);
            day.put("date", d.toString().replace('-', '.'));
            day.put("price", min);
            day.put("priceStr", String.valueOf(Math.round(min)));
            list.add(day);
        }
        for (Object o : list) {
            ((JSONObject) o).put("minPrice", ((JSONObject) o).getDoubleValue("price") == lowest);
        }
        JSONObject b = new JSONObject(true);
        b.put("priceByHotelList", list);
        return Reply.ok(b);
    }

    // ------------------------------------------------------------------ reviews

    @SuppressWarnings("unchecked")
    static List<JSONObject> reviews(Store s, String hotelId) {
        Map<String, Object> st = s.state("hotelComments");
        return (List<JSONObject>) st.computeIfAbsent(hotelId, k -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : s.array("hotel-comments")) {
                if (hotelId.equals(((JSONObject) o).getString("hotelId"))) {
                    list.add((JSONObject) o);
                }
            }
            return list;
        });
    }

    /** Reviews of a hotel, newest first, by kind (0 all, 1 good = score 4+, 2 bad = below 3, 3 with pictures), paged. */
    static Reply comments(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        int kind = (int) HotelSearchEndpoints.num(req.param("commentType", "type"));
        int page = Math.max(1, (int) HotelSearchEndpoints.num(req.param("pageIndex", "PageIndex")));
        int size = (int) HotelSearchEndpoints.num(req.param("pageSize", "PageSize"));
        size = size <= 0 ? 10 : size;
        List<JSONObject> all = new ArrayList<>(reviews(s, h.getString("hotelId")));
        all.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
        List<JSONObject> chosen = new ArrayList<>();
        int good = 0, bad = 0, pic = 0;
        for (JSONObject c : all) {
            double score = c.getDoubleValue("commentScore");
            boolean isGood = score >= 4, isBad = score < 3, hasPic = !c.getJSONArray("images").isEmpty();
            good += isGood ? 1 : 0;
            bad += isBad ? 1 : 0;
            pic += hasPic ? 1 : 0;
            if (kind == 0 || (kind == 1 && isGood) || (kind == 2 && isBad) || (kind == 3 && hasPic)) {
                chosen.add(c);
            }
        }
        JSONObject b = new JSONObject(true);
        int from = Math.min(chosen.size(), (page - 1) * size);
        JSONArray rows = new JSONArray();
        for (JSONObject c : chosen.subList(from, Math.min(chosen.size(), from + size))) {
            // in the names HotelCommentItem reads: score, commentDes, roomTypeName
            JSONObject item = (JSONObject) c.clone();
            item.put("score", c.getDoubleValue("commentScore"));
            item.put("commentDes", c.getString("content"));
            JSONObject room = roomType(h, c.getString("roomTypeId"));
            item.put("roomTypeName", room == null ? "" : room.getString("name"));
            rows.add(item);
        }
        b.put("comments", rows);
        b.put("totalCount", chosen.size());
        b.put("goodCount", good);
        b.put("badCount", bad);
        b.put("picCount", pic);
        b.put("commentScore", h.getDoubleValue("score"));
        return Reply.ok(b);
    }

    static Reply commentRoomTypes(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        JSONArray groups = new JSONArray();
        for (Object o : h.getJSONArray("roomTypes")) {
            JSONObject r = (JSONObject) o;
            int n = 0;
            for (JSONObject c : reviews(s, h.getString("hotelId"))) {
                n += r.getString("roomTypeId").equals(c.getString("roomTypeId")) ? 1 : 0;
            }
            JSONObject g = new JSONObject(true);
            g.put("roomTypeId", r.getString("roomTypeId"));
            g.put("roomTypeName", r.getString("name"));
            g.put("commentCount", n);
            groups.add(g);
        }
        JSONObject b = new JSONObject(true);
        JSONObject score = new JSONObject(true);
        score.put("score", h.getDoubleValue("score"));
        score.put("totalCount", reviews(s, h.getString("hotelId")).size());
        b.put("commentScore", score);
        b.put("roomTypes", groups);
        return Reply.ok(b);
    }

    /** A review of a stayed order of the signed-in user; marks the order commented. */
    static Reply createComment(Store s, Req req) {
        String card = cardNo(s, req);
        if (card == null) {
            return Reply.error(ERR_LOGIN, "请先登录");
        }
        JSONObject order = s.order((long) HotelSearchEndpoints.num(req.param("orderId", "OrderId", "OrderNo")));
        if (order == null || !card.equals(order.getString("cardNo"))) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        if (!"CHECKED_OUT".equals(order.getString("status")) || order.getBooleanValue("commented")) {
            return Reply.error(ERR_FORM, "该订单不能点评");
        }
        String content = req.param("content", "commentContent");
        if (content == null || content.trim().length() < 5) {
            return Reply.error(ERR_FORM, "点评内容至少5个字");
        }
        double score = HotelSearchEndpoints.num(req.param("score", "commentScore"));
        if (score < 1 || score > 5) {
            return Reply.error(ERR_FORM, "请为酒店打分");
        }
        JSONObject c = new JSONObject(true);
        c.put("commentId", s.randomDigits(9));
        c.put("orderId", order.getLongValue("orderId"));
        c.put("roomTypeId", order.getString("roomTypeId"));
        c.put("content", content.trim());
        c.put("commentScore", score);
        c.put("images", req.params().getJSONArray("images") == null ? new JSONArray() : req.params().getJSONArray("images"));
        c.put("createTime", java.time.LocalDateTime.now().toString());
        c.put("userName", card.substring(Math.max(0, card.length() - 4)));
        reviews(s, order.getString("hotelId")).add(c);
        order.put("commented", true);
        JSONObject b = new JSONObject(true);
        b.put("commentId", c.getString("commentId"));
        return Reply.ok(b);
    }

    // ------------------------------------------------------------------ nearby, favourites

    static Reply nearby(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        int max = (int) HotelSearchEndpoints.num(req.param("pageSize", "count", "needNearbyRecHotelNum"));
        max = max <= 0 ? 10 : max;
        List<JSONObject> others = new ArrayList<>();
        for (Object o : s.array("hotels")) {
            JSONObject x = (JSONObject) o;
            if (x == h || !x.getString("cityId").equals(h.getString("cityId"))) {
                continue;
            }
            Double price = HotelSearchEndpoints.lowestAvailablePrice(x);
            JSONObject item = HotelSearchEndpoints.listItem(x, price == null ? 0 : price);
            double km = distanceKm(h, x);
            item.put("distance", Math.round(km * 1000));
            item.put("distanceText", km < 1 ? Math.round(km * 1000) + "米" : String.format("%.1f公里", km));
            others.add(item);
        }
        others.sort(Comparator.comparingLong(x -> x.getLongValue("distance")));
        JSONObject b = new JSONObject(true);
        b.put("hotelList", new JSONArray(new ArrayList<Object>(others.subList(0, Math.min(max, others.size())))));
        b.put("hotelCount", others.size());
        return Reply.ok(b);
    }

    @SuppressWarnings("unchecked")
    static List<String> favoriteIds(Store s, String card) {
        return (List<String>) s.state("hotelFavorites").computeIfAbsent(card, k -> new ArrayList<String>());
    }

    static Reply addFavorite(Store s, Req req) {
        String card = cardNo(s, req);
        if (card == null) {
            return Reply.error(ERR_LOGIN, "请先登录");
        }
        JSONObject h = hotel(s, req.param("hotelId", "HotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        List<String> ids = favoriteIds(s, card);
        synchronized (ids) {
            if (!ids.contains(h.getString("hotelId"))) {
                ids.add(0, h.getString("hotelId"));
                s.state("hotelFavoriteTimes").put(card + ":" + h.getString("hotelId"), s.today().toString());
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("favoriteCount", ids.size());
        return Reply.ok(b);
    }

    static Reply deleteFavorite(Store s, Req req) {
        String card = cardNo(s, req);
        if (card == null) {
            return Reply.error(ERR_LOGIN, "请先登录");
        }
        List<String> ids = favoriteIds(s, card);
        String id = req.param("hotelId", "HotelId", "HotelID");
        boolean removed;
        synchronized (ids) {
            removed = ids.remove(id);
        }
        if (!removed) {
            return Reply.error(ERR_NO_HOTEL, "未收藏该酒店");
        }
        JSONObject b = new JSONObject(true);
        b.put("favoriteCount", ids.size());
        return Reply.ok(b);
    }

    /** Whether the user's favourites hold the hotel (IsExist), as the discovery hotel page's collect button asks. */
    static Reply hasFavorite(Store s, Req req) {
        String card = cardNo(s, req);
        if (card == null) {
            return Reply.error(ERR_LOGIN, "请先登录");
        }
        JSONObject b = new JSONObject(true);
        b.put("IsExist", favoriteIds(s, card).contains(req.param("hotelId", "HotelId", "HotelID")));
        return Reply.ok(b);
    }

    /** The user's favourites page by page (page, pageSize), newest first, as the My Hotels collection list reads them. */
    static Reply favorites(Store s, Req req) {
        String card = cardNo(s, req);
        if (card == null) {
            return Reply.error(ERR_LOGIN, "请先登录");
        }
        List<String> ids = new ArrayList<>(favoriteIds(s, card));
        int size = Math.max(1, (int) HotelSearchEndpoints.num(req.param("pageSize")));
        size = req.param("pageSize") == null ? 10 : size;
        int page = Math.max(1, (int) HotelSearchEndpoints.num(req.param("page")));
        Map<String, Object> times = s.state("hotelFavoriteTimes");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < ids.size() && i < page * size; i++) {
            JSONObject h = hotel(s, ids.get(i));
            Double price = HotelSearchEndpoints.lowestAvailablePrice(h);
            JSONObject item = new JSONObject(true);
            item.put("favouriteId", ids.get(i));
            item.put("resourceId", ids.get(i));
            item.put("title", h.getString("hotelName"));
            item.put("priceNewText", price == null ? "" : "¥" + Math.round(price) + "起");
            item.put("projectTag", "hotel");
            Object time = times.get(card + ":" + ids.get(i));
            item.put("createTime", time == null ? s.today().toString() : time);
            list.add(item);
        }
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("page", String.valueOf(page));
        pageInfo.put("totalPage", String.valueOf(Math.max(1, (ids.size() + size - 1) / size)));
        JSONObject b = new JSONObject(true);
        b.put("memberFavList", list);
        b.put("pageInfo", pageInfo);
        return Reply.ok(b);
    }

    // ------------------------------------------------------------------ orders

    /** Creates the order: checks the form, the rooms left and the total the app showed. */
    static Reply generateOrder(Store s, Req req) {
        JSONObject p = req.params();
        JSONObject h = hotel(s, req.param("HotelId", "hotelId", "HotelID"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        LocalDate[] stay = stay(s, req);
        if (stay == null) {
            return Reply.error(ERR_DATES, "入住日期不正确");
        }
        // the plan booked: named at the top, or the product of the room the order carries
        String productId = req.param("productId");
        if (productId == null && p.getJSONObject("RoomInfo") != null) {
            productId = p.getJSONObject("RoomInfo").getString("ProductId");
        }
        if (productId == null) {
            productId = req.param("RatePlanID", "ratePlanId", "RatePlanId");
        }
        JSONObject plan = ratePlan(h, productId);
        if (plan == null) {
            return Reply.error(ERR_NO_ROOM, "该房型已售完");
        }
        int rooms = Math.max(1, (int) HotelSearchEndpoints.num(req.param("RoomCount", "roomCount")));
        String name = req.param("ConnectorName", "connectorName");
        String mobile = req.param("ConnectorMobile", "connectorMobile");
        JSONArray guests = p.getJSONArray("GuestNames");
        if (guests == null || guests.isEmpty() || guests.stream().anyMatch(g -> g == null || g.toString().trim().isEmpty())) {
            return Reply.error(ERR_FORM, "请填写入住人姓名");
        }
        if (guests.size() < rooms) {
            return Reply.error(ERR_FORM, "每间房至少填写一位入住人");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.error(ERR_FORM, "请填写正确的手机号");
        }
        int left = roomsLeft(s, h.getString("hotelId"), plan, stay[0], stay[1]);
        if (left < rooms) {
            return Reply.error(ERR_NO_ROOM, "房量不足，仅剩" + left + "间");
        }
        double total = stayPrice(plan, stay[0], stay[1]) * rooms;
        String shown = req.param("TotalPriceRmb", "TotalPrice", "totalPrice", "payAmount");
        if (shown != null && Math.abs(HotelSearchEndpoints.num(shown) - total) > 0.5) {
            return Reply.error(ERR_PRICE_CHANGED, "价格已变化，最新总价" + total + "元");
        }
        // one sum as the fill-in makes it: the room less the room coupon and the red packet (each priced on the
        // room total, as the promotion answer showed them) plus the coupons bought; the app's payAmount is that sum
        Object roomCoupon = RoomCoupons.redeem(s, req, total); // the room coupon, or the answer refusing it
        if (roomCoupon instanceof Reply) {
            return (Reply) roomCoupon;
        }
        Object saleCoupons = SaleCoupons.charge(s, req, plan); // the coupons bought with the room, or the answer refusing them
        if (saleCoupons instanceof Reply) {
            return (Reply) saleCoupons;
        }
        Object packet = HotelRedPackets.packet(s, req, cardNo(s, req), plan, total); // the red packet, or the answer refusing it
        if (packet instanceof Reply) {
            return (Reply) packet;
        }
        double pay = total - (roomCoupon == null ? 0 : RoomCoupons.deduction((JSONObject) roomCoupon, total))
                - (packet == null ? 0 : ((JSONObject) packet).getDoubleValue("amount")) + (Double) saleCoupons;
        boolean prepay = "prepay".equals(plan.getString("payType"));
        String paid = req.param("payAmount");
        if (prepay && paid != null && Math.abs(HotelSearchEndpoints.num(paid) - pay) > 0.5) {
            return Reply.error(ERR_PRICE_CHANGED, (packet == null ? "价格已变化" : "红包金额已变化") + "，最新总价" + pay + "元");
        }
        total = pay;
        JSONObject order = new JSONObject(true);
        order.put("cardNo", cardNo(s, req));
        order.put("hotelId", h.getString("hotelId"));
        order.put("roomTypeId", plan.getJSONObject("_room").getString("roomTypeId"));
        order.put("ratePlanId", plan.getString("ratePlanId"));
        order.put("checkInDate", stay[0].toString());
        order.put("checkOutDate", stay[1].toString());
        order.put("roomCount", rooms);
        // a guaranteed plan waits for its guarantee (the first night of each room) as a prepay stay waits for payment
        boolean vouch = !prepay && needVouch(plan, rooms);
        order.put("status", prepay || vouch ? "WAIT_PAY" : "CONFIRMED");
        if (vouch) {
            order.put("guaranteeAmount", nightPrice(plan, stay[0]) * rooms);
        }
        order.put("commented", false);
        order.put("totalPrice", total);
        order.put("connectorName", name == null ? guests.getString(0) : name);
        order.put("connectorMobile", mobile);
        order.put("guestNames", guests);
        // an invoice booked on the fill-in's invoice page (its details are kept by that page)
        order.put("needInvoice", p.getBooleanValue("isNeedPreInvoice") || p.getBooleanValue("IsNeedInvoice"));
        if (roomCoupon != null) {
            ((JSONObject) roomCoupon).put("used", true);
        }
        if (packet != null) {
            ((JSONObject) packet).put("used", true);
            order.put("redPacket", ((JSONObject) packet).getString("recordId"));
        }
        keepArrivalAndNeeds(order, p);
        s.addOrder(order);
        JSONObject b = new JSONObject(true);
        b.put("orderNo", String.valueOf(order.getLongValue("orderId")));
        // paid now: a prepay stay in full, a guarantee its first night of each room; else nothing until the hotel
        b.put("payAmount", prepay || vouch ? PaymentEndpoints.owed(order) : 0);
        b.put("isNewPaymentFlow", prepay);
        return Reply.ok(b);
    }

    static JSONObject ownedOrder(Store s, Req req) {
        long id = (long) HotelSearchEndpoints.num(req.param("OrderNo", "orderNo", "OrderId", "orderId"));
        JSONObject order = s.order(id);
        if (order == null) {
            return null;
        }
        String owner = order.getString("cardNo");
        // an order made without login (no card) is reached by its number alone
        return owner == null || owner.equals(cardNo(s, req)) ? order : null;
    }

    /** An unpaid order may be cancelled; a paid or confirmed one if its plan is cancelable. */
    static boolean canCancel(JSONObject order, JSONObject plan) {
        String status = order.getString("status");
        return "WAIT_PAY".equals(status)
                || ("PAID".equals(status) || "CONFIRMED".equals(status)) && plan.getBooleanValue("cancelable");
    }

    static double penalty(Store s, JSONObject order, JSONObject plan) {
        LocalDate in = LocalDate.parse(order.getString("checkInDate"));
        if (s.today().isBefore(in.minusDays(1))) {
            return 0;
        }
        return nightPrice(plan, in) * order.getIntValue("roomCount");
    }

    /** The day's noon in China, so that the day stays the same in the app's time zone. */
    static String millis(String day) {
        return String.valueOf(LocalDate.parse(day).atTime(12, 0).atZone(HomeEndpoints.ZONE).toInstant().toEpochMilli());
    }

    static Reply orderDetails(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        JSONObject h = hotel(s, order.getString("hotelId"));
        JSONObject plan = ratePlan(h, order.getString("ratePlanId"));
        JSONObject room = plan.getJSONObject("_room");
        String status = order.getString("status");
        JSONObject b = new JSONObject(true);
        b.put("OrderNo", order.getLongValue("orderId"));
        b.put("HotelId", h.getString("hotelId"));
        b.put("HotelName", h.getString("hotelName"));
        b.put("HotelAddress", h.getString("address"));
        b.put("HotelPhone", h.getString("phone"));
        b.put("CityName", HotelSearchEndpoints.cityName(s, h.getString("cityId")));
        b.put("MRoomTypeId", room.getString("roomTypeId"));
        b.put("MRoomTypeName", room.getString("name"));
        // the dates in milliseconds (the check-in module reads them so)
        b.put("ArriveDate", millis(order.getString("checkInDate")));
        b.put("LeaveDate", millis(order.getString("checkOutDate")));
        b.put("RoomCount", order.getIntValue("roomCount"));
        b.put("SumPrice", order.getDoubleValue("totalPrice"));
        b.put("ExchangedSumPrice", order.getDoubleValue("totalPrice"));
        b.put("Currency", "RMB");
        b.put("orderStatus", status);
        boolean cancelable = canCancel(order, plan);
        b.put("Cancelable", String.valueOf(cancelable));
        b.put("isBooking", !"prepay".equals(plan.getString("payType")));
        b.put("breakfastNotes", plan.getIntValue("breakfast") == 0 ? "无早" : plan.getIntValue("breakfast") + "份早餐");
        b.put("BedTypeNotes", room.getString("bed"));
        b.put("payAmount", "WAIT_PAY".equals(status) ? PaymentEndpoints.owed(order) : 0);
        // the guests and the contact of the order; a seed order without them is its user's own stay
        JSONObject user = order.getString("cardNo") == null ? null : s.user(order.getString("cardNo"));
        JSONArray names = order.getJSONArray("guestNames");
        JSONArray guests = new JSONArray();
        for (Object n : names != null ? names : user != null ? JSON.parseArray("[\"" + user.getString("name") + "\"]") : new JSONArray()) {
            JSONObject g = new JSONObject();
            g.put("Name", n);
            guests.add(g);
        }
        b.put("Guests", guests);
        JSONObject contact = new JSONObject(true);
        contact.put("name", order.getString("connectorName") != null ? order.getString("connectorName") : user == null ? "" : user.getString("name"));
        JSONObject number = new JSONObject();
        number.put("number", order.getString("connectorMobile") != null ? order.getString("connectorMobile") : user == null ? "" : user.getString("mobile"));
        contact.put("mobileNumber", number);
        b.put("contactorNew", contact);
        b.put("tQuestionList", new JSONObject()); // no online service here
        b.put("resellInfo", resellInfo(s, order, plan));
        b.put("Payment", "prepay".equals(plan.getString("payType")) ? 0 : 1);
        b.put("buttonStatusDescUnifyInfo", statusAndActions(s, order, plan, cancelable));
        // the page's modules in order: status (with cancel), check-in information
        b.put("modulesSequence", JSON.parseArray("[{\"moduleInfo\":{\"moduleId\":2,\"moduleName\":\"订单状态\"}},"
                + "{\"moduleInfo\":{\"moduleId\":6,\"moduleName\":\"入住信息\"}}]"));
        overseas(s, h, guests, b);
        return Reply.ok(b);
    }

    /**
     * An order of a hotel abroad (its city outside CN): marked international, with the hotel's English
     * name and address, and the check-in module's notes in the city's local time.
     */
    static void overseas(Store s, JSONObject h, JSONArray guests, JSONObject b) {
        JSONObject city = null;
        for (Object o : HotelSearchEndpoints.cities(s, true)) {
            city = h.getString("cityId").equals(((JSONObject) o).getString("cityId")) ? (JSONObject) o : city;
        }
        if (city == null || "CN".equals(city.getString("countryCode"))) {
            return;
        }
        b.put("internationalOrder", true);
        b.put("orderOrigin", 1);
        b.put("hotelNameEn", h.getString("hotelNameEn"));
        b.put("hotelAddressEn", h.getString("addressEn"));
        JSONObject info = new JSONObject(true);
        info.put("checkInNote", "入住时间：当地时间(UTC+" + city.getString("timeZone") + ") 15:00以后");
        info.put("checkOutNote", "退房时间：当地时间(UTC+" + city.getString("timeZone") + ") 11:00以前");
        StringBuilder names = new StringBuilder();
        for (Object g : guests) {
            names.append(names.length() == 0 ? "" : ";").append(((JSONObject) g).getString("Name"));
        }
        info.put("roomGuests", names.toString());
        b.put("checkInModuleInfo", info);
    }

    static final String[][] STATUS_NAMES = {{"WAIT_PAY", "待支付", "请尽快完成支付"}, {"PAID", "待确认", "已支付，等待酒店确认"},
            {"CONFIRMED", "已确认", "酒店已确认，请按时入住"}, {"CHECKED_OUT", "已离店", "感谢您的入住"},
            {"CANCELLED", "已取消", "订单已取消"}};

    /** The order's state as the page names it and the actions it offers (the page's action ids). */
    static JSONObject statusAndActions(Store s, JSONObject order, JSONObject plan, boolean cancelable) {
        String status = order.getString("status");
        JSONObject client = new JSONObject(true);
        for (int i = 0; i < STATUS_NAMES.length; i++) {
            if (STATUS_NAMES[i][0].equals(status)) {
                client.put("statusId", String.valueOf(i));
                client.put("statusName", STATUS_NAMES[i][1]);
                client.put("statusTips", STATUS_NAMES[i][2]);
            }
        }
        JSONArray buttons = new JSONArray();
        if ("WAIT_PAY".equals(status)) {
            buttons.add(action(1, "去支付"));
        }
        if ("PAID".equals(status)) {
            buttons.add(action(6, "催确认"));
        }
        if (cancelable) {
            buttons.add(action(2, "取消订单"));
        }
        if (resalable(s, order, plan)) {
            buttons.add(action(13, "我要转让"));
        }
        if (order.getJSONObject("resell") != null && "ON_SALE".equals(order.getJSONObject("resell").getString("status"))) {
            buttons.add(action(15, "取消转让"));
        }
        if ("CHECKED_OUT".equals(status) && !order.getBooleanValue("commented")) {
            buttons.add(action(7, "写点评"));
        }
        if ("CHECKED_OUT".equals(status) || "CANCELLED".equals(status)) {
            buttons.add(action(5, "再次预订"));
        }
        JSONObject info = new JSONObject(true);
        info.put("clientStatus", client);
        info.put("buttonList", buttons);
        return info;
    }

    static JSONObject penaltyButton(int code, String text) {
        JSONObject btn = new JSONObject(true);
        btn.put("code", code);
        btn.put("text", text);
        return btn;
    }

    static JSONObject action(int id, String name) {
        JSONObject a = new JSONObject(true);
        a.put("actionId", id);
        a.put("actionName", name);
        return a;
    }

    /**
     * The cancel dialog: the penalty of the server's rule and its buttons (the page's codes: 1 cancels,
     * 5 keeps the order, 6 opens the transfer of a room that cannot be cancelled).
     */
    static Reply penaltyInfo(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        JSONObject plan = ratePlan(hotel(s, order.getString("hotelId")), order.getString("ratePlanId"));
        double fee = "WAIT_PAY".equals(order.getString("status")) ? 0 : penalty(s, order, plan);
        JSONObject b = new JSONObject(true);
        b.put("penaltyAmount", fee);
        b.put("refundAmount", "WAIT_PAY".equals(order.getString("status")) ? 0 : order.getDoubleValue("totalPrice") - fee);
        b.put("penaltyDesc", fee == 0 ? "免费取消" : "取消将扣除首晚房费" + fee + "元");
        boolean cancelable = canCancel(order, plan);
        JSONArray buttons = new JSONArray();
        buttons.add(penaltyButton(5, cancelable ? "暂不取消" : "我知道了"));
        if (cancelable) {
            buttons.add(penaltyButton(1, "确认取消"));
        } else if (resalable(s, order, plan)) {
            buttons.add(penaltyButton(6, "转让房间"));
        }
        b.put("orderID", order.getLongValue("orderId"));
        b.put("message", cancelable ? "确定取消该订单吗？" + b.getString("penaltyDesc") : "该订单不可取消");
        b.put("btnList", buttons);
        return Reply.ok(b);
    }

    /** Cancels an unpaid order, or a paid or confirmed one of a cancelable plan with its penalty. */
    static Reply cancel(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        String status = order.getString("status");
        JSONObject plan = ratePlan(hotel(s, order.getString("hotelId")), order.getString("ratePlanId"));
        if (!canCancel(order, plan)) {
            return Reply.error(ERR_CANNOT_CANCEL, "该订单不可取消");
        }
        double fee = "WAIT_PAY".equals(status) ? 0 : penalty(s, order, plan);
        order.put("status", "CANCELLED");
        order.put("penaltyAmount", fee);
        if (!"WAIT_PAY".equals(status)) {
            order.put("refundAmount", order.getDoubleValue("totalPrice") - fee);
            order.put("refundDate", s.today().toString());
        }
        JSONObject b = new JSONObject(true);
        b.put("OrderNo", order.getLongValue("orderId"));
        b.put("penaltyAmount", fee);
        b.put("refundAmount", "WAIT_PAY".equals(status) ? 0 : order.getDoubleValue("totalPrice") - fee);
        b.put("Successs", true);
        return Reply.ok(b);
    }

    /** An order's state as the list of orders kept without login reads it: code and name of its filter's group. */
    static final String[][] LIST_STATES = {{"WAIT_PAY", "B1", "等待支付"}, {"PAID", "B2", "等待确认"}, {"CONFIRMED", "A", "已经确认"},
            {"CHECKED_OUT", "F", "已经离店"}, {"CANCELLED", "D", "已经取消"}};

    /** The states of the orders of these ids (orders kept on a device without login), in the list's codes and names. */
    static Reply orderStates(Store s, Req req) {
        String ids = req.param("OrderIDs", "orderNos");
        if (ids == null) {
            return Reply.error(ERR_FORM, "缺少订单号");
        }
        JSONArray list = new JSONArray();
        for (String id : ids.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            JSONObject order = id.isEmpty() ? null : s.order((long) HotelSearchEndpoints.num(id));
            if (order == null) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("OrderID", String.valueOf(order.getLongValue("orderId")));
            for (String[] state : LIST_STATES) {
                if (state[0].equals(order.getString("status"))) {
                    o.put("HotelStateCode", state[1]);
                    o.put("HotelOrderClientStatusDesc", state[2]);
                }
            }
            list.add(o);
        }
        JSONObject b = new JSONObject(true);
        b.put("OrderStatusInfos", list);
        return Reply.ok(b);
    }

    // ------------------------------------------------------------------ hotel order (fill-in rules, order flows)

    static final int VOUCH_ROOM_COUNT = 3;

    /** A pay-at-hotel booking is guaranteed when its plan always is, or from VOUCH_ROOM_COUNT rooms. */
    static boolean needVouch(JSONObject plan, int rooms) {
        return !"prepay".equals(plan.getString("payType"))
                && (plan.getBooleanValue("guarantee") || plan.getBooleanValue("booking") || rooms >= VOUCH_ROOM_COUNT);
    }

    /** The plan of the request with its stay and room count, or the error to answer. */
    static Object[] quote(Store s, Req req) {
        // a request that names no hotel, plan or dates prices the product its passthroughInfo names
        JSONObject pass = passthrough(req);
        for (String k : pass.keySet()) {
            if (req.param(k) == null) {
                req.params().put(k, pass.get(k));
            }
        }
        JSONObject h = hotel(s, req.param("HotelId", "hotelId", "HotelID", "mHotelId"));
        if (h == null) {
            return new Object[]{Reply.error(ERR_NO_HOTEL, "酒店不存在")};
        }
        LocalDate[] stay = stay(s, req);
        if (stay == null) {
            return new Object[]{Reply.error(ERR_DATES, "入住日期不正确")};
        }
        JSONObject plan = ratePlan(h, req.param("productId", "RatePlanID", "ratePlanId", "RatePlanId"));
        if (plan == null) {
            return new Object[]{Reply.error(ERR_NO_ROOM, "该房型已售完")};
        }
        int rooms = Math.max(1, (int) HotelSearchEndpoints.num(req.param("RoomCount", "roomCount", "roomNum")));
        return new Object[]{null, plan, stay, rooms};
    }

    /** The passthroughInfo the request hands back (an object or its JSON text); empty when none. */
    static JSONObject passthrough(Req req) {
        Object v = req.params().get("passthroughInfo");
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        return v instanceof String && ((String) v).startsWith("{") ? JSON.parseObject((String) v) : new JSONObject();
    }

    /** Mileage given is one point a yuan of the stay's room price; the user's red packets (HotelRedPackets). */
    static Reply roomNightPromotion(Store s, Req req) {
        Object[] q = quote(s, req);
        if (q[0] != null) {
            return (Reply) q[0];
        }
        JSONObject plan = (JSONObject) q[1];
        LocalDate[] stay = (LocalDate[]) q[2];
        int rooms = (Integer) q[3];
        double total = stayPrice(plan, stay[0], stay[1]) * rooms;
        JSONObject b = new JSONObject(true);
        b.put("showPromotionTypeList", new JSONArray());
        HotelRedPackets.addPromotion(s, req, b.getJSONArray("showPromotionTypeList"), plan, total);
        b.put("additionProducts", SaleCoupons.offer(s, plan));
        b.put("additionMemberRightInfo", RoomCoupons.rightInfo(s, req, total));
        JSONObject mileage = new JSONObject();
        mileage.put("amount", String.valueOf((long) total));
        b.put("giveMileage", mileage);
        b.put("checkinTipOfPromotion", "共" + ChronoUnit.DAYS.between(stay[0], stay[1]) + "晚，" + rooms + "间");
        JSONObject pass = passthrough(req);
        pass.put("totalPrice", total);
        b.put("passthroughInfo", pass);
        return Reply.ok(b);
    }

    /**
     * A prepay plan is paid in full; a pay-at-hotel plan needs a guarantee of the first night of each
     * room from VOUCH_ROOM_COUNT rooms on, and its cancel rule follows the plan's "cancelable".
     */
    static Reply vouchPrepayRule(Store s, Req req) {
        Object[] q = quote(s, req);
        if (q[0] != null) {
            return (Reply) q[0];
        }
        JSONObject plan = (JSONObject) q[1];
        LocalDate[] stay = (LocalDate[]) q[2];
        int rooms = (Integer) q[3];
        boolean prepay = "prepay".equals(plan.getString("payType"));
        boolean needVouch = needVouch(plan, rooms);
        double first = nightPrice(plan, stay[0]) * rooms;
        JSONObject vouch = new JSONObject(true);
        vouch.put("needVouch", needVouch);
        vouch.put("vouchMoney", needVouch ? first : 0);
        vouch.put("vouchMoneyRMB", needVouch ? first : 0);
        vouch.put("vouchMoneyType", needVouch ? 1 : 0);
        String rule = plan.getBooleanValue("cancelable")
                ? "入住前一天" + stay[0].minusDays(1) + "前可免费取消，之后取消扣首晚房费" : "订单确认后不可取消";
        vouch.put("cancelRule", rule);
        JSONObject b = new JSONObject(true);
        b.put("vouchResult", vouch);
        b.put("cancelRuleDesc", rule);
        b.put("newCancelType", plan.getBooleanValue("cancelable") ? 1 : 0);
        JSONObject pass = passthrough(req);
        pass.put("needVouch", needVouch);
        b.put("passthroughInfo", pass.toJSONString());
        return Reply.ok(b);
    }

    // ---- hotel order: arrival time and special needs ----

    /**
     * The fill-in's check before ordering (newOrderBefore): the product of the plan in the request's productInfo for
     * its stay, with the arrival times the plan holds the room for and the special needs the hotel takes.
     */
    static Reply orderBefore(Store s, Req req) {
        JSONObject h = hotel(s, req.param("hotelId", "HotelId"));
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        LocalDate[] stay = stay(s, req);
        if (stay == null) {
            return Reply.error(ERR_DATES, "入住日期不正确");
        }
        JSONObject room = req.params().getJSONObject("productInfo");
        JSONObject plan = room == null ? null : ratePlan(h, room.getString("ProductId"));
        if (plan == null) {
            return Reply.error(ERR_NO_ROOM, "该房型已售完");
        }
        int rooms = Math.max(1, (int) HotelSearchEndpoints.num(req.param("roomNum")));
        JSONObject product = product(s, h, plan.getJSONObject("_room"), plan, stay[0], stay[1]);
        if (product.getIntValue("minStocks") < rooms) {
            return Reply.error(ERR_NO_ROOM, "房量不足，仅剩" + product.getIntValue("minStocks") + "间");
        }
        product.put("showHoldingTime", true);
        product.put("HoldingTimeOptions", holdingTimes(plan, stay[0]));
        JSONArray needs = new JSONArray();
        for (Object need : h.getJSONArray("specialNeeds") == null ? new JSONArray() : h.getJSONArray("specialNeeds")) {
            needs.add(new JSONObject().fluentPut("codeContext", need));
        }
        JSONObject b = new JSONObject(true);
        b.put("productInfo", product);
        b.put("specialOptionList", needs);
        return Reply.ok(b);
    }

    /**
     * Arrival by each hour from 15:00 on the check-in day (check-in opens at 14:00): a pay-at-hotel plan without a
     * guarantee holds the room until its holdUntil hour, any other plan until 23:00.
     */
    static JSONArray holdingTimes(JSONObject plan, LocalDate in) {
        boolean held = "prepay".equals(plan.getString("payType")) || needVouch(plan, 1) || plan.getString("holdUntil") == null;
        int last = held ? 23 : Integer.parseInt(plan.getString("holdUntil").substring(0, 2));
        JSONArray list = new JSONArray();
        for (int hour = 15; hour <= last; hour++) {
            JSONObject item = new JSONObject(true);
            item.put("ArriveTimeEarly", in + " 14:00");
            item.put("ArriveTimeLate", String.format("%s %02d:00", in, hour));
            item.put("ShowTime", String.format("%02d:00之前", hour));
            item.put("IsDefault", hour == last);
            list.add(item);
        }
        return list;
    }

    /** The arrival time and the special need chosen on the fill-in, kept on the order. */
    static void keepArrivalAndNeeds(JSONObject order, JSONObject p) {
        order.put("arriveTimeLate", p.getString("ArriveTimeLate"));
        order.put("arriveTimeShow", p.getString("ArriveTimeLateShow"));
        order.put("notesToHotel", p.getString("NotesToHotel"));
    }

    /** The steps the order went through, from its state. */
    static Reply orderFlow(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        String status = order.getString("status");
        JSONArray flow = new JSONArray();
        flow.add(flowStep(order.getString("checkInDate"), "订单已提交"));
        if ("PAID".equals(status)) {
            flow.add(flowStep(order.getString("checkInDate"), "已支付"));
        }
        if ("CONFIRMED".equals(status)) {
            flow.add(flowStep(order.getString("checkInDate"), "酒店已确认"));
        }
        if ("CANCELLED".equals(status)) {
            flow.add(flowStep(order.getString("checkInDate"), "订单已取消"));
        }
        if (s.state("mine:urged").containsKey(order.getString("orderId"))) { // MineEndpoints' urgeConfirmOrder
            flow.add(flowStep(order.getString("checkInDate"), "已催促酒店确认"));
        }
        JSONObject b = new JSONObject(true);
        b.put("orderFlowDetails", flow);
        b.put("subOrderStatusCode", 0); // 1 and 2 ask the guest about a full hotel's arrangement: none here
        return Reply.ok(b);
    }

    /** The refund of a paid order that was cancelled: what was paid less the penalty, back the way it was paid. */
    static Reply refundDetail(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        JSONArray progress = new JSONArray();
        if (order.containsKey("refundAmount")) {
            JSONArray steps = new JSONArray();
            steps.add(refundStep("退款申请已提交", "取消订单，退款¥" + order.getDoubleValue("refundAmount"), order.getString("refundDate")));
            steps.add(refundStep("退款处理中", "退回原支付账户", order.getString("refundDate")));
            JSONObject one = new JSONObject();
            one.put("datas", steps);
            progress.add(one);
        }
        JSONObject b = new JSONObject(true);
        b.put("pageTitle", "退款进度");
        b.put("refundProgress", progress);
        return Reply.ok(b);
    }

    static JSONObject refundStep(String status, String result, String time) {
        JSONObject step = new JSONObject(true);
        step.put("statusDesc", status);
        step.put("operationResultDesc", result);
        step.put("operationTime", time);
        return step;
    }

    static JSONObject flowStep(String time, String desc) {
        JSONObject step = new JSONObject(true);
        step.put("operateTime", time);
        step.put("operateDesc", desc);
        return step;
    }

    /** Money moved for the order: the payment of a paid order. */
    static Reply tradeFlow(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        JSONArray trades = new JSONArray();
        double total = order.getDoubleValue("totalPrice");
        if ("PAID".equals(order.getString("status"))) {
            trades.add(trade(order.getString("checkInDate"), "支付", total));
        }
        JSONObject b = new JSONObject(true);
        b.put("orderOperationInfos", trades);
        return Reply.ok(b);
    }

    static JSONObject trade(String time, String desc, double amount) {
        JSONObject t = new JSONObject(true);
        t.put("tradeTime", time);
        t.put("tradeDesc", desc);
        t.put("amount", amount);
        return t;
    }

    static final double RESALE_COMMISSION = 0.05;

    /** A paid order of a plan that cannot be cancelled, not yet checked in, may be put up for resale. */
    static boolean resalable(Store s, JSONObject order, JSONObject plan) {
        return "PAID".equals(order.getString("status")) && !plan.getBooleanValue("cancelable")
                && s.today().isBefore(LocalDate.parse(order.getString("checkInDate")).plusDays(1))
                && order.getJSONObject("resell") == null;
    }

    /** The resale page: the order's stay, its price as the ceiling and the commission as the floor. */
    static Reply resalePage(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        JSONObject h = hotel(s, order.getString("hotelId"));
        JSONObject plan = ratePlan(h, order.getString("ratePlanId"));
        double total = order.getDoubleValue("totalPrice");
        LocalDate in = LocalDate.parse(order.getString("checkInDate"));
        LocalDate out = LocalDate.parse(order.getString("checkOutDate"));
        JSONObject resell = resellInfo(s, order, plan);
        JSONObject b = new JSONObject(true);
        b.put("hotelName", h.getString("hotelName"));
        b.put("mRoomTypeName", plan.getJSONObject("_room").getString("name"));
        b.put("arriveDate", in.toString());
        b.put("leaveDate", out.toString());
        b.put("nightsCount", ChronoUnit.DAYS.between(in, out));
        b.put("roomCount", order.getIntValue("roomCount"));
        b.put("backMoney", (int) Math.ceil(total * RESALE_COMMISSION));
        b.put("resellInfo", resell);
        b.put("referencePriceInfos", new JSONArray());
        return Reply.ok(b);
    }

    /** Whether the order may be resold, at what base price and commission, and its resale state. */
    static JSONObject resellInfo(Store s, JSONObject order, JSONObject plan) {
        JSONObject resell = new JSONObject(true);
        resell.put("canBeResaled", resalable(s, order, plan));
        resell.put("resaleBasePrice", order.getDoubleValue("totalPrice"));
        resell.put("resaleRate", 1.0);
        resell.put("commisionRate", RESALE_COMMISSION);
        resell.put("status", order.getJSONObject("resell") == null ? "NONE" : order.getJSONObject("resell").getString("status"));
        return resell;
    }

    /** Takes a room on sale off the resale: the order may be put up again. */
    static Reply cancelResell(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        JSONObject resell = order.getJSONObject("resell");
        if (resell == null || !"ON_SALE".equals(resell.getString("status"))) {
            return Reply.error(ERR_FORM, "该订单未在转让中");
        }
        order.remove("resell");
        JSONObject b = new JSONObject(true);
        b.put("orderNo", order.getLongValue("orderId"));
        return Reply.ok(b);
    }

    /** Puts the order up for resale at a price between the commission and what was paid. */
    static Reply resell(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        JSONObject plan = ratePlan(hotel(s, order.getString("hotelId")), order.getString("ratePlanId"));
        if (!resalable(s, order, plan)) {
            return Reply.error(ERR_CANNOT_CANCEL, "该订单不可转让");
        }
        double total = order.getDoubleValue("totalPrice");
        double price = HotelSearchEndpoints.num(req.param("ResaleAmount", "resaleAmount", "resalePrice"));
        if (price < Math.ceil(total * RESALE_COMMISSION) || price > total) {
            return Reply.error(ERR_FORM, "转让价格需在" + (int) Math.ceil(total * RESALE_COMMISSION) + "-" + total + "元之间");
        }
        JSONObject resell = new JSONObject(true);
        resell.put("price", price);
        resell.put("status", "ON_SALE");
        order.put("resell", resell);
        JSONObject b = new JSONObject(true);
        b.put("orderNo", order.getLongValue("orderId"));
        b.put("resalePrice", price);
        b.put("status", "ON_SALE");
        return Reply.ok(b);
    }

    /**
     * The share texts of a hotel, or of a stay when the request names its dates, by channel (the app's
     * template keys: 1 WeChat friend, 2 QQ, 3 WeChat moments, 4 SMS, 6 copied link, 8 mini program); the SMS text
     * carries the page's short link.
     */
    static Reply shareTemplates(Store s, Req req) {
        String hotelId = req.param("hotelId", "HotelId");
        JSONObject h = hotel(s, hotelId);
        if (h == null) {
            return Reply.error(ERR_NO_HOTEL, "酒店不存在");
        }
        String name = req.param("hotelName") != null ? req.param("hotelName") : h.getString("hotelName");
        String in = req.param("checkInDate"), out = req.param("checkOutDate");
        String desc;
        if (in != null && out != null) {
            String price = req.param("sumPrice");
            desc = name + "，" + (req.param("roomTypeName") == null ? "" : req.param("roomTypeName"))
                    + Math.max(1, (int) HotelSearchEndpoints.num(req.param("roomNum"))) + "间，" + in + "至" + out + "，共"
                    + ChronoUnit.DAYS.between(LocalDate.parse(in), LocalDate.parse(out)) + "晚"
                    + (price == null ? "" : "，¥" + price);
        } else {
            Double min = HotelSearchEndpoints.lowestAvailablePrice(h);
            desc = name + "，" + h.getString("address") + (min == null ? "" : "，¥" + Math.round(min) + "起");
        }
        String host = req.header("Host");
        String link = "http://" + (host != null ? host : req.localAddress()) + "/h5/bridge.html?hotelid=" + h.getString("hotelId");
        JSONObject templates = new JSONObject(true);
        for (String key : new String[]{"1", "2", "3", "4", "6", "8"}) {
            JSONObject t = new JSONObject(true);
            t.put("title", name);
            t.put("desc", "4".equals(key) ? desc + " " + WebEndpoints.shortLink(s, link) : "6".equals(key) ? desc + " " + link : desc);
            t.put("linkUrl", link);
            t.put("path", "pages/hotel/detail?hotelId=" + h.getString("hotelId"));
            templates.put(key, t);
        }
        JSONObject b = new JSONObject(true);
        b.put("hotelId", h.getString("hotelId"));
        b.put("shareTemplates", templates);
        return Reply.ok(b);
    }

    /** The cancel reasons of cancel-reasons.json offered for the state (the page's statusId) the order was cancelled in. */
    static Reply cancelReasons(Store s, Req req) {
        String sid = req.param("orderStatusId");
        int id = sid == null ? -1 : (int) HotelSearchEndpoints.num(sid);
        String status = id >= 0 && id < STATUS_NAMES.length ? STATUS_NAMES[id][0] : null;
        JSONArray options = new JSONArray();
        for (Object o : s.array("cancel-reasons")) {
            JSONObject r = (JSONObject) o;
            if (r.getJSONArray("statuses") == null || r.getJSONArray("statuses").contains(status)) {
                JSONObject opt = new JSONObject(true);
                opt.put("optId", r.getIntValue("optId"));
                opt.put("optionText", r.getString("optionText"));
                options.add(opt);
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("investOptions", options.toJSONString());
        return Reply.ok(b);
    }

    /** Keeps the reason chosen for a cancelled order of the user (a free text for the "other" reason, optId -1). */
    static Reply saveCancelReason(Store s, Req req) {
        JSONObject order = ownedOrder(s, req);
        if (order == null || !"CANCELLED".equals(order.getString("status"))) {
            return Reply.error(ERR_NO_ORDER, "订单不存在");
        }
        int optId = (int) HotelSearchEndpoints.num(req.param("optionId"));
        JSONObject reason = null;
        for (Object o : s.array("cancel-reasons")) {
            if (((JSONObject) o).getIntValue("optId") == optId) {
                reason = (JSONObject) o;
            }
        }
        if (reason == null) {
            return Reply.error(ERR_FORM, "请选择取消原因");
        }
        order.put("cancelReason", optId == -1 && req.param("customText") != null ? req.param("customText") : reason.getString("optionText"));
        return Reply.ok(new JSONObject());
    }
}
