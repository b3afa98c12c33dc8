package com.velralio.hotel.activity.hoteldetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.ui.RedPacketInfoInHotel;

import java.util.ArrayList;
import java.util.List;

/**
 * The details header's coupon strip: the red packets (coupons) the coupon requests answer for
 * this hotel, the best one named on the strip; the popup offering it is shown once per page
 * (through the page, which implements RedPackagePopCallback). The strip fades while the list
 * scrolls.
 */
public class DetailsFunctionUserQuan extends HotelDetailsModel implements View.OnClickListener {

    /** The page that shows the red packet popup. */
    public interface RedPackagePopCallback {
        void onRedPacketReceived(RedPacketInfoInHotel redPacketInfoInHotel);
    }

    private RedPackagePopCallback callback;
    private final List<RedPacketInfoInHotel> coupons = new ArrayList<>();
    private boolean popupShown;
    private View couponLayout;
    private TextView titleView;
    private TextView descView;

    public DetailsFunctionUserQuan(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
        if (view != null) {
            couponLayout = view.findViewById(R.id.hotel_detail_new_red_package_cl);
            titleView = (TextView) view.findViewById(R.id.hotel_detail_new_red_package_tv);
            descView = (TextView) view.findViewById(R.id.hotel_detail_new_red_package_des_tv);
            if (couponLayout != null) {
                couponLayout.setOnClickListener(this);
            }
        }
    }

    public void setRedPackagePopCallback(RedPackagePopCallback callback) {
        this.callback = callback;
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
    }

    /** Coupons of the hotel (domestic answer: "redPackets" or "coupons"). */
    public void updateCoupons(JSONObject object) {
        parse(object, "redPackets", "coupons");
        showCoupons();
    }

    /** Coupons of a hotel abroad (answer "globalCoupons", else as the domestic one). */
    public void updateGlobalCoupons(JSONObject object) {
        parse(object, "globalCoupons", "redPackets", "coupons");
        showCoupons();
    }

    /** The coupon list answer ("couponList"). */
    public void updateCouponList(JSONObject object) {
        parse(object, "couponList", "coupons");
        showCoupons();
    }

    private void parse(JSONObject object, String... keys) {
        if (object == null) {
            return;
        }
        JSONArray list = null;
        for (String k : keys) {
            if (object.getJSONArray(k) != null) {
                list = object.getJSONArray(k);
                break;
            }
        }
        if (list == null) {
            return;
        }
        coupons.clear();
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            RedPacketInfoInHotel info = new RedPacketInfoInHotel();
            info.setAmount(o.getString("amount"));
            info.setName(o.getString("name"));
            info.setExtraData(o.getString("extraData"));
            info.setDiscount(o.getBooleanValue("isDiscount"));
            coupons.add(info);
        }
    }

    /** The best coupon: the largest amount. */
    private RedPacketInfoInHotel best() {
        RedPacketInfoInHotel best = null;
        for (RedPacketInfoInHotel c : coupons) {
            if (best == null || amount(c) > amount(best)) {
                best = c;
            }
        }
        return best;
    }

    private static double amount(RedPacketInfoInHotel c) {
        try {
            return TextUtils.isEmpty(c.getAmount()) ? 0 : Double.parseDouble(c.getAmount());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void showCoupons() {
        if (couponLayout == null) {
            return;
        }
        RedPacketInfoInHotel best = best();
        if (best == null) {
            couponLayout.setVisibility(View.GONE);
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(best.isDiscount() ? best.getAmount() + "折" : "¥" + best.getAmount());
        }
        if (descView != null) {
            descView.setText(coupons.size() > 1 ? best.getName() + " 等" + coupons.size() + "张" : best.getName());
        }
    }

    /** Offers the best coupon in the page's popup, once per page. */
    public void showCouponPopup() {
        RedPacketInfoInHotel best = best();
        if (popupShown || best == null || callback == null) {
            return;
        }
        popupShown = true;
        callback.onRedPacketReceived(best);
    }

    public void onExtraReturnClick() {
        popupShown = false;
        showCouponPopup();
    }

    public void refresh() {
        showCoupons();
    }

    public void onLoginSuccess() {
        // coupons depend on the member: the page asks again; until then the strip keeps the old ones
        popupShown = false;
        showCoupons();
    }

    public void resetCouponState() {
        coupons.clear();
        popupShown = false;
        showCoupons();
    }

    public void onScrollStart() {
        if (couponLayout != null) {
            couponLayout.setAlpha(0.4f);
        }
    }

    public void onScrollStop() {
        if (couponLayout != null) {
            couponLayout.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        onExtraReturnClick();
    }
}
