/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The users' room coupons (roomcoupons.json) on the hotel order: a coupon takes its amount off the
 * room total (never more than the total) when it is the user's, unused and the total reaches its
 * "minPrice". getRoomNightPromotionInfo lists them with the one the app picked; generateHotelOrderV2
 * checks the picked one (redeem) and marks it used.
 */
final class RoomCoupons {

    private RoomCoupons() {
    }

    static boolean usable(JSONObject c, String card, double total) {
        return c.getString("cardNo").equals(card) && !c.getBooleanValue("used") && total >= c.getDoubleValue("minPrice");
    }

    static double deduction(JSONObject c, double total) {
        return Math.min(c.getDoubleValue("amount"), total);
    }

    static JSONObject coupon(Store s, String rightId) {
        for (Object o : s.array("roomcoupons")) {
            if (((JSONObject) o).getString("rightId").equals(rightId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** additionMemberRightInfo: the user's coupons, whether one is usable, and the picked one (roomTicketRightId) with its deduction. */
    static JSONObject rightInfo(Store s, Req req, double total) {
        String card = HotelDetailOrderEndpoints.cardNo(s, req);
        JSONArray rights = new JSONArray();
        boolean canUse = false;
        for (Object o : s.array("roomcoupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("cardNo").equals(card) && !c.getBooleanValue("used")) {
                JSONObject r = new JSONObject(true);
                r.put("rightId", c.getString("rightId"));
                r.put("canUseStatus", usable(c, card, total) ? 1 : 0);
                canUse |= usable(c, card, total);
                rights.add(r);
            }
        }
        if (rights.isEmpty()) {
            return null;
        }
        JSONObject picked = coupon(s, req.param("roomTicketRightId"));
        boolean exists = picked != null && usable(picked, card, total);
        JSONObject info = new JSONObject(true);
        info.put("memberRights", rights);
        info.put("hasCanUseRoomTicket", canUse);
        info.put("selectRightExist", exists);
        info.put("roomTicketAmount", exists ? deduction(picked, total) : 0);
        if (exists) {
            JSONObject ticket = new JSONObject(true);
            ticket.put("title", picked.getString("title"));
            ticket.put("desc", "满" + picked.getIntValue("minPrice") + "减" + picked.getIntValue("amount"));
            info.put("roomTicket", ticket);
        }
        return info;
    }

    /**
     * The coupon of the order's roomCouponInfo (null without one), after checking it is the user's, unused,
     * reached by the total and deducting what the app showed; the order marks it used. A refused coupon: the error.
     */
    static Object redeem(Store s, Req req, double total) {
        JSONObject info = req.params().getJSONObject("roomCouponInfo");
        if (info == null || info.getString("roomTicketRightId") == null) {
            return null;
        }
        JSONObject c = coupon(s, info.getString("roomTicketRightId"));
        if (c == null || !usable(c, HotelDetailOrderEndpoints.cardNo(s, req), total)) {
            return Reply.error(HotelDetailOrderEndpoints.ERR_FORM, "房券不可用，请重新选择");
        }
        if (Math.abs(info.getDoubleValue("deductionMoney") - deduction(c, total)) > 0.005) {
            return Reply.error(HotelDetailOrderEndpoints.ERR_PRICE_CHANGED, "房券抵扣金额已变化，请重新选择");
        }
        return c;
    }
}
