/*
 * Shows an optional discount card offer on the order fill-in page and copies its state into the
 * shared HotelOrderSubmitParam: whether the card is chosen, its discount amount and its card
 * number. initViews must run before bindListeners, updateView or setDiscountCard, because those
 * use the views it looks up. setDiscountCard stores the card and refreshes the section, and the
 * checkbox listener keeps the chosen flag in line with the user's toggling.
 */
package com.velralio.hotel.activity.hotelorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.WeChatDiscountCard;

public class OrderFillinWeChatDiscountCardFunction extends HotelOrderFillinFunctionModel {

    private View discountCardView;
    private TextView titleView;
    private TextView amountView;
    private TextView descriptionView;
    private CheckBox checkBox;

    /**
     * Shared with the caller; this class only writes chooseDiscountCard, discountMoney and
     * discountCardInfo.
     */
    private HotelOrderSubmitParam submitParam;

    private WeChatDiscountCard discountCard;
    /**
     * Only the first updateView ticks the box; later calls keep whatever the user chose.
     */
    private boolean firstBind = true;

    public OrderFillinWeChatDiscountCardFunction(HotelOrderActivity activity, HotelOrderSubmitParam param) {
        super(activity);
        this.submitParam = param;
    }

    public void updateView() {
        if (firstBind) {
            checkBox.setChecked(true);
            submitParam.chooseDiscountCard = true;
            firstBind = false;
        }

        // Runs for any non-null card, even one that is not displayed. The hidden branch below then
        // clears discountMoney and chooseDiscountCard but leaves the card info set here.
        if (discountCard != null) {
            submitParam.discountMoney = discountCard.getDiscountMoney();
            WeChatDiscountCard.WeChatDiscountCardInfo info = new WeChatDiscountCard.WeChatDiscountCardInfo();
            info.setCardNo(discountCard.getOutCardCode());
            submitParam.discountCardInfo = info;
        }

        if (discountCard != null && discountCard.getIsDisplay()) {
            titleView.setText(discountCard.getTitle());
            // The amount string is shown as given, after a "-¥" prefix.
            amountView.setText("-¥" + discountCard.getDiscountMoney());

            if (!TextUtils.isEmpty(discountCard.getSubTips())) {
                descriptionView.setText(discountCard.getSubTips());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }

            discountCardView.setVisibility(View.VISIBLE);
            // Copies the box state, which is true on the first call, into the submit flag.
            submitParam.chooseDiscountCard = checkBox.isChecked();
        } else {
            // A null card or one not marked for display hides the section and clears the flag and
            // amount.
            discountCardView.setVisibility(View.GONE);
            submitParam.chooseDiscountCard = false;
            submitParam.discountMoney = "";
        }
    }

    public void setDiscountCard(WeChatDiscountCard discountCard) {
        this.discountCard = discountCard;
        updateView();
    }

    public void initViews(boolean isVipMember) {
        discountCardView = findView(R.id.orderfillin_wechat_discountcard);
        titleView = (TextView) findView(R.id.xianxiangka_title);
        amountView = (TextView) findView(R.id.xianxiangka_amount);
        descriptionView = (TextView) findView(R.id.xianxiangka_des);
        checkBox = (CheckBox) findView(R.id.xianxiangka_checkbox);
        // Hides the section for VIP members, but a later updateView with a displayable card sets
        // it visible again.
        if (isVipMember) {
            discountCardView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener only updates the flag and does not refresh the view; if it is bound before the
     * first updateView, the setChecked(true) there also fires it.
     */
    public void bindListeners() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                submitParam.chooseDiscountCard = isChecked;
            }
        });
    }

}
