/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Coupons sold with a prepaid hotel order (salecoupons.json): getRoomNightPromotionInfo offers them as
 * "CouponKind" addition products of a prepay plan; generateHotelOrderV2 charges the ones the order carries
 * at their price with the room.
 */
final class SaleCoupons {

    private SaleCoupons() {
    }

    static JSONArray offer(Store s, JSONObject plan) {
        return "prepay".equals(plan.getString("payType")) ? s.array("salecoupons") : new JSONArray();
    }

    /** The price of the order's CouponKind addition products, or the answer refusing one not offered or priced otherwise. */
    static Object charge(Store s, Req req, JSONObject plan) {
        JSONArray products = req.params().getJSONArray("additionProducts");
        double sum = 0;
        for (int i = 0; products != null && i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (!"CouponKind".equals(p.getString("productKindCode"))) {
                continue;
            }
            JSONObject offered = null;
            for (Object o : offer(s, plan)) {
                if (((JSONObject) o).getString("productCode").equals(p.getString("productCode"))) {
                    offered = (JSONObject) o;
                }
            }
            if (offered == null || Math.abs(offered.getDoubleValue("productAmount") - p.getDoubleValue("amount")) > 0.005) {
                return Reply.error(HotelDetailOrderEndpoints.ERR_PRICE_CHANGED, "优惠券已变化，请重新选择");
            }
            sum += offered.getDoubleValue("productAmount") * Math.max(1, p.getIntValue("quantity"));
        }
        return sum;
    }
}
