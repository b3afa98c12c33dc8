package com.velralio.hotel.activity.hotelorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.HotelOrderCostData;
import com.velralio.hotel.entity.HotelPresaleTicketInfo;
import com.velralio.hotel.utils.MathUtils;

import java.util.List;

public class HotelOrderCostBaseView extends LinearLayout {
    private boolean freeRoom;
    private List<EntitlementCloudInfo> entitlements;
    private HotelPresaleTicketInfo presaleTicketInfo;

    public HotelOrderCostBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public HotelOrderCostBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFreeRoom(boolean freeRoom) {
        this.freeRoom = freeRoom;
    }

    public void setEntitlementCloudInfo(List<EntitlementCloudInfo> entitlements) {
        this.entitlements = entitlements;
    }

    public void setPresaleTicketInfo(HotelPresaleTicketInfo presaleTicketInfo) {
        this.presaleTicketInfo = presaleTicketInfo;
    }

    private void addLine(String title, double amount) {
        if (amount != 0) {
            TextView line = new TextView(getContext());
            line.setText(title + "  " + MathUtils.formatPrice(amount));
            addView(line);
        }
    }

    /** One line per charge of the order: rooms, tax, guarantee and the services bought with it. */
    public void setCostViewData(HotelOrderCostData data, boolean showPrice) {
        removeAllViews();
        if (data == null) {
            return;
        }
        addLine(data.roomCount + "\u95f4 " + data.roomNight + "\u665a", data.isForeign ? data.totalRoomPriceWithCurrency : data.totalRoomPriceRMB);
        if (data.taxFee != null) {
            addLine(data.taxFee.title, data.taxFee.amountOnly);
        }
        addLine(data.additionTitle, data.additionPrice);
        addLine(data.cancelInsuranceName, data.cancelInsuranceCash);
        addLine(data.accidentInsuranceTitle, data.accidentInsurancePrice);
        addLine("\u4ef7\u683c\u4fdd\u969c", data.priceClaimFee);
        addLine("\u5b63\u5361", data.seasonCardFee);
        addLine("\u53d1\u7968\u90ae\u5bc4", data.delieverFeeAmount);
        addLine("\u91cc\u7a0b\u62b5\u73b0", -data.mileangeToCashPrice);
        if (freeRoom && data.mileageFreeRoomName != null) {
            TextView line = new TextView(getContext());
            line.setText(data.mileageFreeRoomName);
            addView(line);
        }
        if (showPrice && data.vouchMoney > 0) {
            addLine("\u62c5\u4fdd\u91d1", data.vouchMoney);
        }
    }
}
