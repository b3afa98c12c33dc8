package com.velralio.hotel.activity.hotelorder;

import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderFillinMileageFunction extends HotelOrderFillinFunctionModel {

    private final PriceModelInfo priceModelInfo;
    private String mileagePromotionDetail;
    private ProductPromotionInRoomNightResp.GiveMileage giveMileage;
    private boolean canSubmitOrder = true;
    private View mileageLayout;

    public HotelOrderFillinMileageFunction(HotelOrderActivity activity, PriceModelInfo priceModelInfo) {
        super(activity);
        this.priceModelInfo = priceModelInfo;
    }

    public void initViews(boolean showBalanceCard) {
        mileageLayout = findView(R.id.hotel_order_fillin_mileage_layout);
        updateView();
    }

    public void bindListeners() {
        if (mileageLayout != null) {
            mileageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceModelInfo.setCheckMileangeToCash(!priceModelInfo.isCheckMileangeToCash());
                    refreshMileage(true);
                }
            });
        }
    }

    public void setMileagePromotionDetail(String mileagePromotionDetail) {
        this.mileagePromotionDetail = mileagePromotionDetail;
        updateView();
    }

    public void setGiveMileage(ProductPromotionInRoomNightResp.GiveMileage giveMileage) {
        this.giveMileage = giveMileage;
        updateView();
    }

    public void setCanSubmitOrder(boolean canSubmitOrder) {
        this.canSubmitOrder = canSubmitOrder;
    }

    public boolean isMileageChecked() {
        return priceModelInfo.isCheckMileangeToCash();
    }

    public boolean isMileageSelected() {
        return isMileageChecked();
    }

    public boolean hasMileageOffset() {
        return isMileageChecked() && priceModelInfo.getMileangeToCashPrice() > 0;
    }

    public boolean isDone() {
        return canSubmitOrder;
    }

    public int getCount() {
        return hasMileageOffset() ? 1 : 0;
    }

    public String getText() {
        return mileagePromotionDetail == null ? "" : mileagePromotionDetail;
    }

    public HotelOrderFee getFee() {
        if (!hasMileageOffset()) {
            return null;
        }
        HotelOrderFee fee = new HotelOrderFee();
        fee.amountOnly = priceModelInfo.getMileangeToCashPrice();
        fee.amount = formatPrice(fee.amountOnly);
        fee.desc = getText();
        return fee;
    }

    public HotelOrderFee getCancelFee() {
        HotelOrderFee fee = getFee();
        if (fee != null) {
            fee.amountOnly = -fee.amountOnly;
            fee.amount = formatPrice(fee.amountOnly);
        }
        return fee;
    }

    public List<HotelOrderFee> getFees() {
        List<HotelOrderFee> fees = new ArrayList<HotelOrderFee>();
        HotelOrderFee fee = getFee();
        if (fee != null) {
            fees.add(fee);
        }
        return fees;
    }

    public List<HotelOrderFee> getDetailFees() {
        return getFees();
    }

    public void fillSubmitParam(HotelOrderSubmitParam submitParam) {
        submitParam.expectAddMileage = giveMileage == null ? null : giveMileage.getAmount();
    }

    public void updateView() {
        if (mileageLayout == null) {
            return;
        }
        mileageLayout.setVisibility(priceModelInfo.getMileangeToCashPrice() > 0 ? View.VISIBLE : View.GONE);
        View text = mileageLayout.findViewById(R.id.hotel_order_fillin_total_mileage);
        if (text instanceof TextView) {
            ((TextView) text).setText(getText());
        }
    }

    public void updateMileageView(boolean refreshPrice) {
        updateView();
        if (refreshPrice) {
            activity.refreshPrice(false);
        }
    }

    public void updateState() {
        updateView();
    }

    public void refresh() {
        updateView();
    }

    public void refresh(boolean refreshPrice) {
        updateMileageView(refreshPrice);
    }

    public void refreshMileage() {
        updateView();
    }

    public void refreshMileage(boolean refreshPrice) {
        updateMileageView(refreshPrice);
    }

    public void requestMileage() {
        updateView();
    }
}
