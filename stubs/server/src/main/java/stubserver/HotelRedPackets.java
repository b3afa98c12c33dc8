/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Collections;

/**
 * The hotel fill-in's red packets (hotel-redpackets.json, per user): the room-night promotion answer
 * lists the user's packets as one red-packet promotion (type 11, taken off the price at once) with
 * each packet's usable flag and, for an unusable one, the reason; generateHotelOrderV2 takes the
 * chosen packet off the order's total (HotelDetailOrderEndpoints.generateOrder) and marks it used.
 * <p>
 * A packet is usable when it is unused, not expired, the plan is prepaid and the stay's price
 * reaches its minimum. Unless the request carries the user's choice, the largest usable packet is chosen.
 */
final class HotelRedPackets {

    static final int TYPE = 11;
    static final String ERR_PACKET = "HONGBAO_INVALID";

    private HotelRedPackets() {
    }

    /** Why the packet cannot be used on this stay, or null when it can. */
    static String unusable(Store s, JSONObject packet, JSONObject plan, double total) {
        if (packet.getBooleanValue("used")) {
            return "红包已使用";
        }
        if (LocalDate.parse(packet.getString("validTo")).isBefore(s.today())) {
            return "红包已过期";
        }
        if (!"prepay".equals(plan.getString("payType"))) {
            return "仅限预付房型使用";
        }
        if (total < packet.getDoubleValue("minAmount")) {
            return "订单满" + packet.getIntValue("minAmount") + "元可用";
        }
        return null;
    }

    /** The record of the chosen packet in the app's promotion list, or null when none is chosen. */
    static JSONObject chosen(JSONArray promotions) {
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            JSONObject p = promotions.getJSONObject(i);
            if (p != null && p.getIntValue("promotionType") == TYPE && p.getIntValue("selectedDiscount") == 1
                    && p.getJSONArray("hongBaoInfoList") != null) {
                for (Object r : p.getJSONArray("hongBaoInfoList")) {
                    if (r != null && ((JSONObject) r).getIntValue("selectedDiscount") == 1) {
                        return (JSONObject) r;
                    }
                }
            }
        }
        return null;
    }

    /** The red-packet promotion of the app's list (there, the user's choice stands), or null. */
    static JSONObject promotion(JSONArray promotions) {
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            JSONObject p = promotions.getJSONObject(i);
            if (p != null && p.getIntValue("promotionType") == TYPE) {
                return p;
            }
        }
        return null;
    }

    /** Adds the user's packets, as one red-packet promotion, to the promotion answer's list. */
    static void addPromotion(Store s, Req req, JSONArray list, JSONObject plan, double total) {
        String card = HotelDetailOrderEndpoints.cardNo(s, req);
        JSONArray asked = req.params().getJSONArray("showPromotionTypeList");
        JSONObject choice = chosen(asked);
        boolean keep = promotion(asked) != null;
        JSONArray records = new JSONArray();
        JSONObject best = null;
        for (Object o : s.array("hotel-redpackets")) {
            JSONObject packet = (JSONObject) o;
            if (card == null || !card.equals(packet.getString("cardNo")) || packet.getBooleanValue("used")) {
                continue;
            }
            String reason = unusable(s, packet, plan, total);
            JSONObject r = new JSONObject(true);
            r.put("recordId", packet.getString("recordId"));
            r.put("incomeIdStr", packet.getString("recordId"));
            r.put("canUse", reason == null);
            r.put("trueUseAmount", reason == null ? packet.getDoubleValue("amount") : 0);
            r.put("largestAmount", packet.getIntValue("amount"));
            JSONObject tag = new JSONObject();
            tag.put("content", reason == null ? packet.getString("name") + packet.getIntValue("amount") + "元" : reason);
            r.put("promotionTag", new JSONObject(Collections.singletonMap("tag", tag)));
            r.put("selectedDiscount", 0);
            records.add(r);
            if (reason != null) {
                continue;
            }
            boolean pick = keep ? choice != null && r.getString("recordId").equals(choice.getString("recordId"))
                    : best == null || r.getDoubleValue("trueUseAmount") > best.getDoubleValue("trueUseAmount");
            if (pick) {
                best = r;
            }
        }
        if (records.isEmpty()) {
            return;
        }
        JSONObject p = new JSONObject(true);
        p.put("promotionType", TYPE);
        p.put("promotionName", "红包");
        JSONObject info = new JSONObject();
        info.put("carrier", 1);
        info.put("methods", new JSONArray(Collections.singletonList(1)));
        p.put("promotionTypeInfo", info);
        p.put("enable", true);
        p.put("recPromotion", 1);
        if (best != null) {
            best.put("selectedDiscount", 1);
        }
        p.put("selectedDiscount", best == null ? 0 : 1);
        p.put("money", best == null ? 0 : best.getDoubleValue("trueUseAmount"));
        p.put("hongBaoInfoList", records);
        list.add(p);
    }

    /** The packet the order uses (the user's, usable for the stay's room total), null without one, or the refusal to answer. */
    static Object packet(Store s, Req req, String card, JSONObject plan, double total) {
        JSONObject choice = chosen(req.params().getJSONArray("showPromotionTypeList"));
        if (choice == null) {
            return null;
        }
        JSONObject packet = null;
        for (Object o : s.array("hotel-redpackets")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("recordId").equals(choice.getString("recordId")) && p.getString("cardNo").equals(card)) {
                packet = p;
            }
        }
        if (packet == null) {
            return Reply.error(ERR_PACKET, "红包不可用");
        }
        String reason = unusable(s, packet, plan, total);
        return reason != null ? Reply.error(ERR_PACKET, reason) : packet;
    }
}
