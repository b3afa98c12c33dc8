/*
 * Reacts to one addition product's toggle. Checking applies the product's amount, records its
 * name-plus-amount text and makes it the sole selected item. When isRebookable is set and an
 * instalment plan exists, checking defers all of that to a confirmation dialog instead. Unchecking
 * clears the plan, the selection, the recorded texts and the sale-coupon price. The price is
 * refreshed at the end in every case.
 */
package com.velralio.hotel.activity.hotelorder;

import android.widget.CompoundButton;

import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AdditionProductItem;

import java.util.ArrayList;

class HotelOrderFillinAdditionFunction$14 implements CompoundButton.OnCheckedChangeListener {
    HotelOrderFillinAdditionFunction$14(HotelOrderFillinAdditionFunction function, AdditionProductItem item) {
        this.function = function;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            if(this.function.activity.isRebookable && this.function.activity.huabeiInstalment != null) {
                // The instalment plan stays in place until the user confirms; the handler receives
                // isChecked so it can store it.
                DialogUtils.showConfirmDialogWithTexts(this.function.activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new HotelOrderFillinAdditionFunction$14$1(this, isChecked));
            } else {
                this.function.activity.getPriceModelInfo().addSaleCouponPrice(this.item.getProductAmount().doubleValue());
                String productText = this.item.getProductShowName() + this.item.getProductAmount();
                ArrayList list;
                if(this.function.activity.getPhoneHistoryList() == null) {
                    list = new ArrayList();
                    list.add(productText);
                    this.function.activity.setPhoneHistoryList(list);
                } else {
                    this.function.activity.getPhoneHistoryList().add(productText);
                }

                // A new one-element list replaces any earlier selection, so only this item is
                // tracked.
                this.function.saleCouponItems = new ArrayList();
                this.function.saleCouponItems.add(this.item);
                this.function.trackAdditionProducts();
            }
        } else {
            // Unchecking resets the coupon price to 0 outright rather than subtracting this item's
            // amount.
            this.function.activity.isRebookable = false;
            this.function.activity.huabeiInstalment = null;
            this.function.saleCouponItems = null;
            this.function.activity.setPhoneHistoryList(null);
            this.function.activity.getPriceModelInfo().setSaleCouponPrice(0.0D);
        }

        this.function.activity.refreshPrice(false);
    }

    final HotelOrderFillinAdditionFunction function;
    final AdditionProductItem item;
}
