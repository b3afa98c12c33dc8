package com.velralio.hotel.activity.hotelorder;

import android.widget.CompoundButton;

import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AdditionProductItem;

import java.util.ArrayList;

/**
 * Checkbox listener for one addition product, bound to that item.
 */
class HotelOrderFillinAdditionFunction$14 implements CompoundButton.OnCheckedChangeListener {
    HotelOrderFillinAdditionFunction$14(HotelOrderFillinAdditionFunction this$0, AdditionProductItem item) {
        this.this$0 = this$0;
        this.val$item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // With both isRebookable set and an instalment chosen, purchase waits for the dialog;
            // the state below is not changed until then.
            if(this.this$0.activity.isRebookable && this.this$0.activity.huabeiInstalment != null) {
                DialogUtils.showConfirmDialogWithTexts(this.this$0.activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new HotelOrderFillinAdditionFunction$14$1(this, isChecked));
            } else {
                // Adds the amount to the sale-coupon price before the name plus amount text is
                // recorded.
                this.this$0.activity.getPriceModelInfo().addSaleCouponPrice(this.val$item.getProductAmount().doubleValue());
                String productText = this.val$item.getProductShowName() + this.val$item.getProductAmount();
                ArrayList list;
                if(this.this$0.activity.getPhoneHistoryList() == null) {
                    list = new ArrayList();
                    list.add(productText);
                    this.this$0.activity.setPhoneHistoryList(list);
                } else {
                    this.this$0.activity.getPhoneHistoryList().add(productText);
                }

                // A new one-item list replaces any earlier selection.
                this.this$0.saleCouponItems = new ArrayList();
                this.this$0.saleCouponItems.add(this.val$item);
                this.this$0.trackAdditionProducts();
            }
        } else {
            // Unchecking clears the instalment state and the selection, and sets the sale-coupon
            // price to 0.
            this.this$0.activity.isRebookable = false;
            this.this$0.activity.huabeiInstalment = null;
            this.this$0.saleCouponItems = null;
            this.this$0.activity.setPhoneHistoryList(null);
            this.this$0.activity.getPriceModelInfo().setSaleCouponPrice(0.0D);
        }

        // Runs on every change, including right after the dialog opens.
        this.this$0.activity.refreshPrice(false);
    }

    final HotelOrderFillinAdditionFunction this$0;
    final AdditionProductItem val$item;
}
