/*
 * Runs the add-on product block of the hotel order fill-in screen: cancellation insurance, a free
 * cancellation add-on, accident insurance, a season card, a price-claim guarantee, a gift voucher
 * and sale coupons. updateAdditionProducts sorts the server list into one field per kind.
 * refreshAll and the show/refresh methods then draw each section, write its price into
 * PriceModelInfo and re-run refreshContentVisibility. Listeners bound in bindListeners turn
 * checkbox changes into PriceModelInfo flags, using confirmation dialogs to settle conflicts with
 * the activity's credit-payment and instalment state. fillSubmitParam, collectAdditionProducts and
 * the fee getters read those flags back, and initViews must run before everything else.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapter;
import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapterNew;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.AdditionInsuranceExes;
import com.velralio.hotel.entity.AdditionProduct;
import com.velralio.hotel.entity.AdditionProductInfo;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.AttachRpPackInfo;
import com.velralio.hotel.entity.ExpensivePayHint;
import com.velralio.hotel.entity.ExpensivePayHintFlutter;
import com.velralio.hotel.entity.FindCustomerResp;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.InsurancePersion;
import com.velralio.hotel.entity.OrderInsuranceInfo;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.RpPackOrder;
import com.velralio.hotel.ui.HotelAdditionDescPopupWindow;
import com.velralio.utils.EVerify;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.PriceUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Extends HotelOrderFillinFunctionModel, which supplies activity, findView, formatPrice,
 * currencySymbol and the string helpers, since none of them are declared here. Implementing
 * View.OnClickListener lets the single onClick method serve the clause links, policyholder picker,
 * collapse toggle, price-claim views and gift voucher row.
 */
@NBSInstrumented
public class HotelOrderFillinAdditionFunction extends HotelOrderFillinFunctionModel implements View.OnClickListener {

    /**
     * Checkboxes for cancellation insurance, the free cancellation add-on and accident insurance.
     * The checked-change listeners set in bindListeners copy each state into its own
     * PriceModelInfo flag, and refresh code resyncs the boxes from those flags.
     */
    private CheckBox   cancelInsuranceCheckBox;
    private View       cancelInsuranceButton;
    private CheckBox   freeAdditionCheckBox;
    private CheckBox   accidentInsuranceCheckBox;
    /**
     * Points at the most recent coupon description popup; each showCouponDescription call replaces
     * it with a new instance.
     */
    public HotelAdditionDescPopupWindow descPopupWindow;

    /**
     * Set true only when a section is actually drawn with a positive price or a present item.
     * fillSubmitParam, collectAdditionProducts and the fee getters check several of these flags,
     * so products in hidden sections stay out of the order.
     */
    private boolean isCancelInsuranceShown = false;
    /**
     * The cancel-insurance first-show flag gates both the default-check logic and the show event
     * in refreshCancelInsurance, and setCancelInsuranceFirst can re-arm it. The free-addition and
     * accident flags only gate their one-time show events.
     */
    private boolean isCancelInsuranceFirstShow = true;
    private boolean isFreeAdditionShown = false;
    private boolean isFreeAdditionFirstShow = true;
    private boolean isAccidentInsuranceFirstShow = true;
    private boolean isSeasonCardShown = false;
    private boolean isPriceClaimShown = false;
    private boolean isGiftVoucherShown = false;

    /**
     * Holds the cancellation insurance item from before the latest updateAdditionProducts pass, so
     * a change of product kind code can clear the old check flag.
     */
    public AdditionProductItem previousInsuranceItem;
    /**
     * Items picked out of the server list by updateAdditionProducts. A null field means the
     * matching section is hidden on the next refresh and that product is left out of submission.
     */
    public AdditionProductItem cancelInsuranceItem;
    private AdditionProductItem freeAdditionItem;
    private AdditionProductItem accidentInsuranceItem;
    private FindCustomerResp.CustomerInfo policyholderInfo;
    public PriceModelInfo priceModelInfo;
    public AdditionProductItem priceClaimItem;
    private AdditionProductItem giftVoucherItem;
    /**
     * Last fallback of getAdditionProductList; updateAdditionProducts resets it to null. Of the
     * two adapters, only the new one is ever created in this class, in setupSaleCouponsRecycler,
     * and refreshSaleCoupons nulls both when coupons are hidden.
     */
    public ArrayList<AdditionProductItem> saleCouponItems;
    public HotelFillinSaleCouponsAdapter saleCouponsAdapter;
    public HotelFillinSaleCouponsAdapterNew saleCouponsAdapterNew;
    /**
     * Read only by initViews, so setAdditionCollapsed changes the starting state only when called
     * before initViews.
     */
    private boolean isAdditionCollapsed = false;
    private LinearLayout additionContentLayout;
    private TextView additionOpenCloseText;
    private RelativeLayout additionTitleLayout;

    /**
     * 季卡相关
     */
    public CheckBox seasonCardCheckBox;
    /**
     * Season card views and data. seasonCardItem is the product actually submitted. seasonCardInfo
     * only feeds the tip popup and tracking. The popup is created lazily once and then reused.
     */
    private View seasonCardLayout;
    private ImageView seasonCardIcon;
    private TextView seasonCardTitle;
    private TextView seasonCardCash;
    private TextView seasonCardTip;
    private AdditionProductItem seasonCardItem;
    private AdditionProductInfo seasonCardInfo;
    private SeasonCardPopupWindow seasonCardPopup;


    /**
     * 保险合规性相关
     */
    public ConstraintLayout complianceLayout;
    public CheckBox complianceCheckBox;
    /**
     * When true, the next checked-change callback on complianceCheckBox skips checkCompliance and
     * resets this flag to false, so the suppression covers exactly one callback.
     */
    private boolean isComplianceSkip = false;//判断合规项是程序勾选or用户勾选
    /**
     * Loaded in initViews and replayed on the compliance row by scrollToCompliance.
     */
    private Animation shakeAnim;
    /**
     * Raised around a programmatic uncheck in the instalment conflict dialogs. The listener's
     * uncheck branch then keeps the activity's instalment fields instead of clearing them.
     */
    public boolean instalmentCancelled = false;

    /**
     * 优惠券相关
     */
    public CheckBox saleCouponCheckBox;


    /**
     * The priceModelInfo kept here receives the insurance, free-addition and price-claim flags and
     * prices. Season card and coupon prices are written through activity.getPriceModelInfo()
     * instead.
     */
    public HotelOrderFillinAdditionFunction(HotelOrderActivity activity, PriceModelInfo priceModelInfo) {
        super(activity);
        this.priceModelInfo = priceModelInfo;
    }

    /**
     * Caches every view reference that later methods use without null checks, so it must run
     * before bindListeners and any refresh. The season card starts hidden until setSeasonCard
     * supplies an item, and the content block starts collapsed or expanded according to
     * isAdditionCollapsed.
     */
    public void initViews(boolean needSavedInstanceState) {
        cancelInsuranceCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_cancelinsurance_CheckBox);
        cancelInsuranceButton = findView(R.id.hotel_order_fillin_cancelinsurance_btn);
        freeAdditionCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_addition_CheckBox);
        accidentInsuranceCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_accidentinsurance_CheckBox);
        seasonCardLayout = findView(R.id.hotel_order_fillin_season_card);
        seasonCardCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_season_card_CheckBox);
        seasonCardIcon = (ImageView) findView(R.id.iv_season_card);
        seasonCardTitle = (TextView) findView(R.id.hotel_order_fillin_season_card_title);
        seasonCardCash = (TextView) findView(R.id.hotel_order_fillin_season_card_cash);
        seasonCardTip = (TextView) findView(R.id.hotel_order_fillin_season_card_tip);
        seasonCardLayout.setVisibility(View.GONE);
        //更多虚拟产品
        additionContentLayout = (LinearLayout) findView(R.id.hotel_order_fillin_addition_content_layout);
        additionOpenCloseText = (TextView) findView(R.id.hotel_order_fillin_addition_open_close);
        additionTitleLayout = (RelativeLayout) findView(R.id.rl_additional_layout);
        complianceLayout = (ConstraintLayout) findView(R.id.cl_insurance_compliance);
        complianceCheckBox = (CheckBox) findView(R.id.hotel_order_fill_in_insurance_compliance_checkBox);
        shakeAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.ih_order_fill_in_shark);
        toggleAdditionContent(isAdditionCollapsed);
    }

    /**
     * Takes the card product from the activity's promotion product and uses the response only as
     * tip and popup data. It then calls setDirtyFlag(true) on the activity.
     */
    public void showSeasonCard(AdditionProductInfo seasonCardResponse) {
        this.setSeasonCard(activity.getPromotionProduct(), seasonCardResponse);
        activity.setDirtyFlag(true);
    }

    /**
     * seasonCardInfo 保存提示气泡数据对象
     * seasonCardItem 保存季卡数据对象
     */
    public void setSeasonCard(AdditionProductItem seasonCardItem, AdditionProductInfo seasonCardInfo) {
        // Both season card prices are zeroed before anything else, so a null item or a missing
        // amount or reduction leaves no stale value in the price model.
        this.seasonCardInfo = seasonCardInfo;
        this.seasonCardItem = seasonCardItem;
        activity.getPriceModelInfo().setMinusSeasonCardPrice(0);
        activity.getPriceModelInfo().setSaleSeasonCardPrice(0);
        if (seasonCardItem != null) {
            // getSeasonCardFee reads getAmount, so the product amount is copied into amount
            // whenever an item arrives.
            this.seasonCardItem.setAmount(seasonCardItem.getProductAmount());
            isSeasonCardShown = true;
            seasonCardLayout.setVisibility(View.VISIBLE);
            if (seasonCardItem.getProductAmount() != null) {
                seasonCardTitle.setText(seasonCardItem.getProductName());
                // Example: a product amount of 30 with a max reduce of 10 stores a sale price of
                // 30 and a minus price of 10. The price model then sees a net card cost of 20.
                double seasonCardPrice = seasonCardItem.getProductAmount().doubleValue();
                setPriceText(seasonCardCash, formatPrice(seasonCardPrice), seasonCardPrice);
                //saleSeasonCardPrice - minusSeasonCardPrice = 季卡价格
                activity.getPriceModelInfo().setSaleSeasonCardPrice(seasonCardPrice);
            }
            if (seasonCardItem.getMaxReduce() != null) {
                double minusPrice = seasonCardItem.getMaxReduce().doubleValue();
                //返现优惠：需要减去的优惠价格
                activity.getPriceModelInfo().setMinusSeasonCardPrice(minusPrice);
            }
            // The text between the first and last "$" is drawn in the red main color. Example:
            // "Save $10 yuan$ now" gives start 5 and lastIndexOf 13, so end 12. After the markers
            // are removed, the text is "Save 10 yuan now" and span [5,12) covers "10 yuan". A
            // single "$" gives end < start, so no span is applied.
            if (!TextUtils.isEmpty(seasonCardItem.getProductTitle()) && seasonCardItem.getProductTitle().contains("$")) {
                String productTitle = seasonCardItem.getProductTitle();
                int titleStartIndex = productTitle.indexOf("$");
                int titleEndIndex = productTitle.lastIndexOf("$") - 1;
                SpannableStringBuilder parentTeaHouseTitle = new SpannableStringBuilder(productTitle.replace("$", ""));
                if (titleStartIndex >= 0 && titleEndIndex >= 0 && titleEndIndex > titleStartIndex) {
                    parentTeaHouseTitle
                            .setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.ih_main_color_red)), titleStartIndex, titleEndIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                seasonCardTip.setText(parentTeaHouseTitle);
            }
        } else {
            // A null item only hides the row. The checkbox and the season flag in the price model
            // are left as they were.
            isSeasonCardShown = false;
            seasonCardLayout.setVisibility(View.GONE);
        }
        // 刷新更多虚拟产品区域显示
        refreshContentVisibility();
    }

    /**
     * Combines the currency-symbol string with the number formatted by MathUtils through
     * PriceUtils.buildPriceText. The 12 is passed through unchanged as that helper's size
     * argument.
     */
    private void setPriceText(TextView tv, String priceSymbol, double price) {
        tv.setText(PriceUtils.buildPriceText(priceSymbol, MathUtils.formatNumber(price), 12));
    }

    /**
     * The popup is built with the first response and reused afterwards, so later calls show that
     * first response. When the popup's dismiss callback runs, it checks the box. On an unchecked
     * box, that triggers the season card checked listener with its conflict dialogs.
     */
    private void showSeasonCardPopup(View v, AdditionProductInfo response, final CheckBox checkBox) {
        if (seasonCardPopup == null) {
            seasonCardPopup = new SeasonCardPopupWindow(activity, response);
            seasonCardPopup.setClippingEnabled(false);
            seasonCardPopup.setDismissListener(new SeasonCardPopupWindow.seasonCardDredgeDismissListener() {
                @Override
                public void dismiss() {
                    checkBox.setChecked(true);
                }
            });
        }
        seasonCardPopup.show();
    }

    /**
     * Returns 0 when there is no price claim item or it has no hint. showPriceClaim builds its
     * "upgraded N times" status text from this value.
     */
    public int getClaimMultiple2() {
        if (this.priceClaimItem != null && this.priceClaimItem.getExpensivePayHint() != null) {
            return this.priceClaimItem.getExpensivePayHint().getClaimMultiple();
        }
        return 0;
    }

    /**
     * The coupon price is cleared first; the adapters or the single checkbox set it again through
     * their own selection handling. Logged-out users and empty lists tear down both adapters, the
     * recycler adapter and the activity's phone history list.
     */
    private void refreshSaleCoupons(List<AdditionProductItem> mProductList) {
        activity.getPriceModelInfo().setSaleCouponPrice(0);

        RecyclerView mSaleCouponsRecyclerView = (RecyclerView) findView(R.id.hotel_fillin_sale_coupons_recycler_view);
        mSaleCouponsRecyclerView.setVisibility(View.VISIBLE);
        if (!HotelOrderFillinUtils.isUserLoggedIn() || mProductList == null || mProductList.size() <= 0) {
            findView(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.GONE);
            saleCouponsAdapter = null;
            saleCouponsAdapterNew = null;
            mSaleCouponsRecyclerView.setAdapter(null);
            mSaleCouponsRecyclerView.setVisibility(View.GONE);
            activity.setPhoneHistoryList(null);
        } else {
            // Only CouponKind items are shown. A list without any of them hides the section and
            // returns early, before the refreshContentVisibility call at the end.
            List<AdditionProductItem> saleCouponProductList = filterCouponProducts(mProductList);
            if (saleCouponProductList == null || saleCouponProductList.isEmpty()) {
                findView(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.GONE);
                return;
            } else {
                findView(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.VISIBLE);
                showSaleCoupons(mSaleCouponsRecyclerView, saleCouponProductList);
            }

        }
        //刷新更多虚拟产品区域显示
        refreshContentVisibility();
    }

    /**
     * Keeps non-null items whose kind code equals "CouponKind", ignoring case. The result is a new
     * list and never null, possibly empty, so an isEmpty check is enough for callers.
     */
    public List<AdditionProductItem> filterCouponProducts(List<AdditionProductItem> mProductList) {
        List<AdditionProductItem> saleCouponProductList = new ArrayList<>();
        for (AdditionProductItem additionProductItem : mProductList) {
            if (additionProductItem != null && "CouponKind".equalsIgnoreCase(additionProductItem.getProductKindCode())) {
                saleCouponProductList.add(additionProductItem);
            }
        }
        return saleCouponProductList;
    }

    /**
     * Exactly one coupon gets the static single row; two or more get the horizontal recycler. The
     * caller has already ensured the list is not empty.
     */
    public void showSaleCoupons(RecyclerView mSaleCouponsRecyclerView, List<AdditionProductItem> mProductList) {
        View mSaleCouponsLayout = findView(R.id.hotel_fillin_sale_coupons_one);
        if (mProductList.size() == 1) {
            mSaleCouponsLayout.setVisibility(View.VISIBLE);
            mSaleCouponsRecyclerView.setVisibility(View.GONE);
            showSingleSaleCoupon(mProductList);
        } else {
            mSaleCouponsLayout.setVisibility(View.GONE);
            mSaleCouponsRecyclerView.setVisibility(View.VISIBLE);
            setupSaleCouponsRecycler(mSaleCouponsRecyclerView, mProductList);
        }
    }

    /**
     * Rebinds the single-coupon row to item 0 on every refresh. The checkbox is reset to unchecked
     * before the new listener is attached, so that reset is delivered to whichever listener was
     * bound by the previous call.
     */
    public void showSingleSaleCoupon(List<AdditionProductItem> mProductList) {
        TextView mSaleCouponsTitleOne = (TextView) findView(R.id.hotel_order_fillin_sale_coupons_title);
        TextView mSaleCouponsDecsOne = (TextView) findView(R.id.hotel_order_fillin_sale_coupons_des);
        TextView mSaleCouponsPriceOne = (TextView) findView(R.id.hotel_order_fillin_sale_coupons_price_right);
        saleCouponCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_sale_coupons_checkBox);
        LinearLayout mSaleCouponsMoreOne = (LinearLayout) findView(R.id.hotel_order_fillin_sale_coupons_more);
        saleCouponCheckBox.setChecked(false);
        AdditionProductItem firstItem = mProductList.get(0);
        mSaleCouponsTitleOne.setText(firstItem.getProductShowName());
        mSaleCouponsDecsOne.setText(firstItem.getProductTitle());
        // getProductAmount is dereferenced without a check, so a single coupon must carry an
        // amount.
        mSaleCouponsPriceOne.setText(MathUtils.formatNumber(firstItem.getProductAmount().doubleValue()));
        // The "more" link shows the product detail as a one-entry description list and logs a
        // tracking event. Choosing the coupon inside that popup checks saleCouponCheckBox through
        // showCouponDescriptionWithCheckBox.
        mSaleCouponsMoreOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                List<HotelHongBaoShowEntity> mCouponBeans = new ArrayList<HotelHongBaoShowEntity>();
                HotelHongBaoShowEntity mCouponBean = new HotelHongBaoShowEntity();
                mCouponBean.setValue(firstItem.getProductDetail());
                mCouponBeans.add(mCouponBean);
                HotelOrderTrackTools.trackNonRoomItem(activity, activity.submitParam, firstItem);
                showCouponDescriptionWithCheckBox(mCouponBeans, firstItem, saleCouponCheckBox);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        saleCouponCheckBox.setOnCheckedChangeListener(new HotelOrderFillinAdditionFunction$14(this, firstItem));
    }


    /**
     * The adapter is created on the first call and later receives new items through setItems, so
     * its selection state lives in one instance across refreshes. The listener is re-attached each
     * time; tapping a coupon opens its description, with the adapter's SelectChangeListener wired
     * to the popup's select button.
     */
    public void setupSaleCouponsRecycler(RecyclerView mSaleCouponsRecyclerView, List<AdditionProductItem> mProductList) {
        mSaleCouponsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mSaleCouponsRecyclerView.requestLayout();

        if (saleCouponsAdapterNew == null) {
            saleCouponsAdapterNew = new HotelFillinSaleCouponsAdapterNew(activity, mProductList);
        } else {
            saleCouponsAdapterNew.setItems(mProductList);
        }
        mSaleCouponsRecyclerView.setAdapter(saleCouponsAdapterNew);
        saleCouponsAdapterNew.setListener(new HotelFillinSaleCouponsAdapterNew.SaleCouponsListener() {
            @Override
            public void onCouponClicked(AdditionProductItem product, HotelFillinSaleCouponsAdapterNew.SelectChangeListener listener) {

                if (product == null) {
                    return;
                }
                List<HotelHongBaoShowEntity> mCouponBeans = new ArrayList<HotelHongBaoShowEntity>();
                HotelHongBaoShowEntity mCouponBean = new HotelHongBaoShowEntity();
                mCouponBean.setValue(product.getProductDetail());
                mCouponBeans.add(mCouponBean);
                HotelOrderTrackTools.trackNonRoomItem(activity, activity.submitParam, product);
                showCouponDescription(mCouponBeans, product, listener);

            }

            // Tracking runs only when a coupon becomes selected, but setDirtyFlag(false) runs on
            // both select and deselect.
            @Override
            public void onSelectionChanged(boolean isChecked) {
                if (isChecked) {
                    trackAdditionProducts();
                }
                activity.setDirtyFlag(false);
            }
        });
    }


    /**
     * Needs the view fields from initViews. Each product checkbox gets two listeners. The
     * checked-change listener updates the model and settles conflicts. The click listener only
     * calls activity.onFlagChanged(true), so onFlagChanged sees user taps but not programmatic
     * setChecked calls.
     */
    public void bindListeners() {
        findView(R.id.hotel_order_fillin_cancelinsurance_claim_clause).setOnClickListener(this);
        findView(R.id.hotel_order_fillin_addition_more).setOnClickListener(this);
        findView(R.id.hotel_order_fillin_accidentinsurance_claim_clause).setOnClickListener(this);
        findView(R.id.hotel_order_fillin_accidentinsurance_policyholder_select_icon).setOnClickListener(this);
        findView(R.id.hotel_order_fillin_accidentinsurance_policyholder_content).setOnClickListener(this);
        View additionOpenCloseView = findView(R.id.hotel_order_fillin_addition_open_close);
        if (additionOpenCloseView != null) {
            additionOpenCloseView.setOnClickListener(this);
        }

        // 取消保险
        cancelInsuranceButton.setOnClickListener(this);
        cancelInsuranceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stops before touching the model when no cancellation item exists. This happens,
                // for example, when hideCancelInsurance unchecks the box after the item was
                // cleared.
                if (cancelInsuranceItem == null) return;
                // refreshComplianceLayout leaves out the cancellation product marked isQuxiaobao
                // (insuranceType 23), so only the other cancellation products re-evaluate the
                // compliance row here.
                if (!cancelInsuranceItem.isQuxiaobao()) {
                    refreshComplianceLayout();
                }
                if (isChecked) {

                    /*互斥项 -- 是否勾选先住后付*/
                    if (activity.creditPayCardFunction != null && activity.creditPayCardFunction.creditChecked && cancelInsuranceItem.isNotSupportCredit()) {
                        // Conflict with credit payment. This applies only when credit payment is
                        // on and the product does not support it; the dialog names the product
                        // twice and the decision happens in the callback.
                        String content = "很抱歉,不能同时选择" + cancelInsuranceItem.getProductName() + "和先住后付,是否确定要继续选择" + cancelInsuranceItem.getProductName() + "、并放弃其他服务";
                        DialogUtils.showConfirmDialogWithTexts(activity, "", content, "取消", "确定", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                // A BUTTON_POSITIVE answer unchecks the box, which re-enters this
                                // listener through its uncheck branch; instalmentCancelled is
                                // false there, so the activity's instalment fields are also
                                // cleared. Any other answer keeps the box checked.
                                // setChecked(true) on an already checked box notifies no one, and
                                // the answer then resets credit and records the check.
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    cancelInsuranceCheckBox.setChecked(false);
                                    priceModelInfo.setCheckCancelInsurance(false);
                                } else {
                                    cancelInsuranceCheckBox.setChecked(true);
                                    activity.creditPayCardFunction.resetCredit();
                                    priceModelInfo.setCheckCancelInsurance(isChecked);
                                    activity.setDirtyFlag(false);
                                    activity.refreshCustomerTitle();
                                }
                            }
                        });
                    } else {


                        /*互斥项 -- 是否勾选花呗分期 保险*/
                        if (activity.isRebookable && (activity.huabeiInstalment != null)) {

                            // Conflict with a selected instalment plan, checked only when credit
                            // payment did not trigger the first dialog. Until the user answers,
                            // the model flag keeps its previous value.
                            DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onButtonClick(int which) {
                                    if (which == Dialog.BUTTON_POSITIVE) {
                                        // The flag brackets the programmatic uncheck. The nested
                                        // uncheck branch then keeps isRebookable and the
                                        // instalment object, and the flag is lowered again right
                                        // after.
                                        instalmentCancelled = true;
                                        cancelInsuranceCheckBox.setChecked(false);
                                        priceModelInfo.setCheckCancelInsurance(false);
                                        instalmentCancelled = false;
                                    } else {

                                        // Confirming the purchase deselects every instalment
                                        // option held by the presenter. It then drops the
                                        // activity's instalment fields and refreshes prices. The
                                        // presenter must be a HotelOrderPresenter with a non-null
                                        // instalment list.
                                        List<HuabeiInstalmentInfo> instalmentInfos = ((HotelOrderPresenter) activity.presenter).getInstalmentInfos();
                                        for (HuabeiInstalmentInfo info : instalmentInfos) {
                                            info.selected = false;
                                        }
                                        ((HotelOrderPresenter) activity.presenter).setInstalmentInfos(instalmentInfos);

                                        cancelInsuranceCheckBox.setChecked(true);
                                        activity.isRebookable = false;
                                        activity.huabeiInstalment = null;
                                        priceModelInfo.setCheckCancelInsurance(isChecked);
                                        activity.setDirtyFlag(false);
                                        activity.priceFunction.refreshPrice(false, new boolean[0]);

                                    }

                                }
                            });

                        } else {
                            // No conflict: the flag is stored right away, and the customer title
                            // is refreshed because it depends on the chosen products.
                            priceModelInfo.setCheckCancelInsurance(isChecked);
                            activity.setDirtyFlag(false);
                            activity.refreshCustomerTitle();
                        }
                    }
                    // Tracking fires as soon as the box becomes checked, even while a conflict
                    // dialog is still open and may revert the choice.
                    trackAdditionProducts();
                } else {
                    // An uncheck not bracketed by instalmentCancelled also turns off the
                    // rebookable and instalment state. That includes unchecks from
                    // resetUnsupportedCredit and hideCancelInsurance.
                    if (!instalmentCancelled) {
                        activity.isRebookable = false;
                        activity.huabeiInstalment = null;
                    }
                    priceModelInfo.setCheckCancelInsurance(isChecked);
                    activity.setDirtyFlag(false);
                    //刷新客人信息区域显示
                    activity.refreshCustomerTitle();
                }
                if (isChecked) {
                    HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "cancelinsurance");
                }
            }
        });
        cancelInsuranceCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                activity.onFlagChanged(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //设置监听后按当前价格模型强制刷新一次勾选状态
        cancelInsuranceCheckBox.setChecked(priceModelInfo.isCheckCancelInsurance());


        // 附加取消服务
        freeAdditionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Same conflict flow as cancellation insurance, applied to the free-addition flag,
                // but without a null guard or a compliance refresh. freeAdditionItem is
                // dereferenced whenever the box is checked while credit payment is on.
                if (isChecked) {

                    /*互斥项 -- 是否勾选先住后付*/
                    if (activity.creditPayCardFunction != null && activity.creditPayCardFunction.creditChecked && freeAdditionItem.isNotSupportCredit()) {
                        String content = "很抱歉，不能同时选择" + freeAdditionItem.getProductName() + "和先住后付,是否确定要继续选择" + freeAdditionItem.getProductName() + "、并放弃其他服务";
                        DialogUtils.showConfirmDialogWithTexts(activity, "", content, "取消", "确定", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    freeAdditionCheckBox.setChecked(false);
                                } else {
                                    freeAdditionCheckBox.setChecked(true);
                                    activity.creditPayCardFunction.resetCredit();
                                    priceModelInfo.setCheckElongCancelInsurance(isChecked);
                                    activity.setDirtyFlag(false);
                                    activity.refreshCustomerTitle();
                                }
                            }
                        });

                        /*互斥项 -- 是否勾选花呗分期 保险*/
                    } else if (activity.isRebookable && (activity.huabeiInstalment != null)) {

                        DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {

                                if (which == Dialog.BUTTON_POSITIVE) {
                                    instalmentCancelled = true;
                                    freeAdditionCheckBox.setChecked(false);
                                    instalmentCancelled = false;
                                } else {

                                    List<HuabeiInstalmentInfo> instalmentInfos = ((HotelOrderPresenter) activity.presenter).getInstalmentInfos();
                                    for (HuabeiInstalmentInfo info : instalmentInfos) {
                                        info.selected = false;
                                    }
                                    ((HotelOrderPresenter) activity.presenter).setInstalmentInfos(instalmentInfos);


                                    activity.isRebookable = false;
                                    activity.huabeiInstalment = null;
                                    // The model flag is written before the re-check. Because the
                                    // box is already checked, the re-check triggers no callback.
                                    priceModelInfo.setCheckElongCancelInsurance(isChecked);
                                    freeAdditionCheckBox.setChecked(true);
                                    activity.setDirtyFlag(false);
                                    activity.refreshCustomerTitle();
                                    activity.priceFunction.refreshPrice(false, new boolean[0]);

                                }

                            }
                        });

                    } else {
                        priceModelInfo.setCheckElongCancelInsurance(isChecked);
                        activity.setDirtyFlag(false);
                        //刷新客人信息区域显示
                        activity.refreshCustomerTitle();
                    }
                    trackAdditionProducts();
                } else {
                    if (!instalmentCancelled) {
                        activity.isRebookable = false;
                        activity.huabeiInstalment = null;
                    }
                    priceModelInfo.setCheckElongCancelInsurance(isChecked);
                    activity.setDirtyFlag(false);
                    //刷新客人信息区域显示
                    activity.refreshCustomerTitle();
                }
                if (isChecked) {
                    HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "selectcancellationservice");
                }
            }
        });
        freeAdditionCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                activity.onFlagChanged(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //设置监听后按当前价格模型强制刷新一次勾选状态
        freeAdditionCheckBox.setChecked(priceModelInfo.isCheckElongCancelInsurance());

        // 意外险
        accidentInsuranceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every change, programmatic ones included. refreshComplianceLayout also
                // unticks the compliance box, so switching accident insurance on or off always
                // requires a new confirmation.
                refreshComplianceLayout();
                if (isChecked) {
                    /*互斥项 -- 是否勾选先住后付*/
                    if (activity.creditPayCardFunction != null && activity.creditPayCardFunction.creditChecked && accidentInsuranceItem.isNotSupportCredit()) {
                        String content = "很抱歉，不能同时选择" + accidentInsuranceItem.getProductName() + "和先住后付,是否确定要继续选择" + accidentInsuranceItem.getProductName() + "、并放弃其他服务";
                        DialogUtils.showConfirmDialogWithTexts(activity, "", content, "取消", "确定", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    accidentInsuranceCheckBox.setChecked(false);
                                } else {
                                    accidentInsuranceCheckBox.setChecked(true);
                                    activity.creditPayCardFunction.resetCredit();
                                    priceModelInfo.setCheckAccidentInsurance(isChecked);
                                    activity.setDirtyFlag(false);
                                    activity.refreshCustomerTitle();
                                }
                            }
                        });

                        /*互斥项 -- 是否勾选花呗分期 保险*/
                    } else if (activity.isRebookable && (activity.huabeiInstalment != null)) {

                        DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    instalmentCancelled = true;
                                    accidentInsuranceCheckBox.setChecked(false);
                                    instalmentCancelled = false;
                                } else {

                                    List<HuabeiInstalmentInfo> instalmentInfos = ((HotelOrderPresenter) activity.presenter).getInstalmentInfos();
                                    for (HuabeiInstalmentInfo info : instalmentInfos) {
                                        info.selected = false;
                                    }
                                    ((HotelOrderPresenter) activity.presenter).setInstalmentInfos(instalmentInfos);


                                    activity.isRebookable = false;
                                    activity.huabeiInstalment = null;
                                    priceModelInfo.setCheckAccidentInsurance(isChecked);
                                    activity.setDirtyFlag(false);
                                    activity.refreshCustomerTitle();
                                    activity.priceFunction.refreshPrice(false, new boolean[0]);
                                }
                            }
                        });
                    } else {
                        priceModelInfo.setCheckAccidentInsurance(isChecked);
                        activity.setDirtyFlag(false);
                        //刷新客人信息区域显示
                        activity.refreshCustomerTitle();
                    }
                    trackAdditionProducts();
                } else {
                    if (!instalmentCancelled) {
                        activity.isRebookable = false;
                        activity.huabeiInstalment = null;
                    }
                    priceModelInfo.setCheckAccidentInsurance(isChecked);
                    activity.setDirtyFlag(false);
                    //刷新客人信息区域显示
                    activity.refreshCustomerTitle();
                }
                if (isChecked) {
                    HotelProjecMarktTools.recordClickEvent(activity, "accidentInsurance", "gouxuan");
                }
            }
        });
        accidentInsuranceCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                activity.onFlagChanged(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //季卡
        seasonCardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Season card changes pass true to setDirtyFlag, where the insurance boxes pass
                // false. This box has no click listener and records no click event.
                // accidentInsuranceCheckBox is synced from the model after this block, while the
                // season card box is not.
                if (isChecked) {
                    /*互斥项 -- 是否勾选先住后付*/
                    if (activity.creditPayCardFunction != null && activity.creditPayCardFunction.creditChecked && seasonCardItem.isNotSupportCredit()) {
                        String content = "很抱歉，不能同时选择" + seasonCardItem.getProductName() + "和先住后付,是否确定要继续选择" + seasonCardItem.getProductName() + "、并放弃其他服务";
                        DialogUtils.showConfirmDialogWithTexts(activity, "", content, "取消", "确定", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    seasonCardCheckBox.setChecked(false);
                                } else {
                                    seasonCardCheckBox.setChecked(true);
                                    activity.creditPayCardFunction.resetCredit();
                                    priceModelInfo.setCheckSeacon(isChecked);
                                    activity.setDirtyFlag(true);
                                }
                            }
                        });

                        /*互斥项 -- 是否勾选花呗分期 保险*/
                    } else if (activity.isRebookable && (activity.huabeiInstalment != null)) {
                        DialogUtils.showConfirmDialogWithTexts(activity, "", "购买该商品将不能使用分期免息服务，是否确认购买？", "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    instalmentCancelled = true;
                                    seasonCardCheckBox.setChecked(false);
                                    instalmentCancelled = false;
                                } else {

                                    List<HuabeiInstalmentInfo> instalmentInfos = ((HotelOrderPresenter) activity.presenter).getInstalmentInfos();
                                    for (HuabeiInstalmentInfo info : instalmentInfos) {
                                        info.selected = false;
                                    }
                                    ((HotelOrderPresenter) activity.presenter).setInstalmentInfos(instalmentInfos);

                                    activity.isRebookable = false;
                                    activity.huabeiInstalment = null;
                                    seasonCardCheckBox.setChecked(true);
                                    priceModelInfo.setCheckSeacon(isChecked);
                                    activity.setDirtyFlag(true);
                                    activity.priceFunction.refreshPrice(false, new boolean[0]);
                                }
                            }
                        });

                    } else {
                        priceModelInfo.setCheckSeacon(isChecked);
                        activity.setDirtyFlag(true);
                    }
                    trackAdditionProducts();
                } else {
                    if (!instalmentCancelled) {
                        activity.isRebookable = false;
                        activity.huabeiInstalment = null;
                    }
                    priceModelInfo.setCheckSeacon(isChecked);
                    activity.setDirtyFlag(true);
                }
            }
        });
        // Opens the season card explanation popup only once seasonCardInfo has arrived through
        // setSeasonCard. Before that, taps do nothing.
        seasonCardIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (seasonCardInfo != null) {
                    HotelOrderTrackTools.trackNonRoomInfo(activity, activity.submitParam, seasonCardInfo);
                    showSeasonCardPopup(findView(R.id.ll_main), seasonCardInfo, seasonCardCheckBox);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //设置监听后按当前价格模型强制刷新一次勾选状态
        accidentInsuranceCheckBox.setChecked(priceModelInfo.isCheckAccidentInsurance());


        // 意外险合规
        complianceLayout.setOnClickListener(new View.OnClickListener() {
            // Tapping the row when it is unticked and not suppressed runs checkCompliance, which
            // leaves the box unticked and may open the insurance page. Tapping while ticked clears
            // the suppression flag and unticks the box, so the user has to confirm again.
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!complianceCheckBox.isChecked() && !isComplianceSkip) {
                    checkCompliance();
                } else {
                    isComplianceSkip = false;
                    complianceCheckBox.setChecked(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 意外险合规
        complianceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // A user tick runs checkCompliance, which immediately sets the box back to false. The
            // box therefore stays ticked only after setComplianceChecked(true): the suppression
            // flag sends that callback to the else branch, which then clears the flag.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !isComplianceSkip) {
                    checkCompliance();
                } else {
                    isComplianceSkip = false;
                }
            }
        });


    }

    /**
     * Reads the stored cancellation-insurance choice from the last order fill. The value is 0 when
     * nothing has been saved, 1 when the box was checked and 2 when it was not.
     */
    private int getCancelInsuranceClickState() {

        return activity.getSharedPreferences("saveIsClickCanceLinsurance", Activity.MODE_PRIVATE).getInt("isClickCanceLinsurance", 0);


    }

    /**
     * commit writes synchronously on the calling thread, so the value is on disk before
     * fillSubmitParam continues.
     */
    private void saveCancelInsuranceClick(int state) {

        SharedPreferences shared = activity.getSharedPreferences("saveIsClickCanceLinsurance", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putInt("isClickCanceLinsurance", state);
        edit.commit();

    }


    public boolean isCancelInsuranceShown() {
        return isCancelInsuranceShown;
    }

    public boolean isFreeAdditionShown() {
        return isFreeAdditionShown;
    }

    public boolean isPriceClaimShown() {
        return isPriceClaimShown;
    }

    public boolean isSeasonCardShown() {
        return isSeasonCardShown;
    }

    /**
     * Redraws every non-coupon section. The compliance row comes last because it reads the
     * accident and cancellation checkboxes that the earlier steps resynced. The season card and
     * coupons are refreshed through their own entry points.
     */
    public void refreshAll() {
        HotelOrderSubmitParam submitParam = activity.getSubmitParam();
        refreshFreeAddition();
        refreshCancelInsurance(submitParam);
        refreshAccidentInsurance();
        refreshServiceLayout();
        showGiftVoucher();
        refreshComplianceLayout();
    }

    /**
     * The scroll is posted to the ScrollView's queue so it runs after pending layout, when
     * complianceLayout.getTop() holds its final position. Any exception, such as a missing scroll
     * view, is printed and swallowed.
     */
    public void scrollToCompliance() {
        try {
            if (activity == null) {
                return;
            }
            final ScrollView rootSv = (ScrollView) findView(R.id.hotel_order_fillin_root_special_scroll);
            rootSv.post(new Runnable() {

                @Override
                public void run() {
                    rootSv.smoothScrollTo(0, complianceLayout.getTop());
                    complianceLayout.startAnimation(shakeAnim);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 已勾选且不支持先住后付的产品是否存在
     */
    public boolean hasNotSupportCreditChecked() {
        // Checks the products in a fixed order. The price claim counts when its type is not 0, and
        // the other products count when their checkbox is ticked. Each must also be flagged
        // isNotSupportCredit.
        boolean hasChecked = priceClaimItem != null && priceClaimItem.isNotSupportCredit() && priceModelInfo.getPriceClaimType() != 0;
        if (seasonCardItem != null && seasonCardItem.isNotSupportCredit() && seasonCardCheckBox.isChecked()) {
            hasChecked = true;
        }
        if (freeAdditionItem != null && freeAdditionItem.isNotSupportCredit() && freeAdditionCheckBox.isChecked()) {
            hasChecked = true;
        }
        if (cancelInsuranceItem != null && cancelInsuranceItem.isNotSupportCredit() && cancelInsuranceCheckBox.isChecked()) {
            hasChecked = true;
        }
        if (accidentInsuranceItem != null && accidentInsuranceItem.isNotSupportCredit() && accidentInsuranceCheckBox.isChecked()) {
            hasChecked = true;
        }
        return hasChecked;
    }

    /**
     * Joins the same products in the same order with "、". Example: a checked season card "A" and
     * accident insurance "B", both without credit support, give "A、B". An empty result means
     * nothing conflicts.
     */
    public String getNotSupportCreditNames() {
        StringBuilder notSupportCreditNames = new StringBuilder();
        if (priceClaimItem != null && priceClaimItem.isNotSupportCredit() && priceModelInfo.getPriceClaimType() != 0) {
            notSupportCreditNames.append(priceClaimItem.getProductName());
        }
        if (seasonCardItem != null && seasonCardItem.isNotSupportCredit() && seasonCardCheckBox.isChecked()) {
            if (TextUtils.isEmpty(notSupportCreditNames.toString())) {
                notSupportCreditNames.append(seasonCardItem.getProductName());
            } else {
                notSupportCreditNames.append("、").append(seasonCardItem.getProductName());
            }
        }
        if (freeAdditionItem != null && freeAdditionItem.isNotSupportCredit() && freeAdditionCheckBox.isChecked()) {
            if (TextUtils.isEmpty(notSupportCreditNames.toString())) {
                notSupportCreditNames.append(freeAdditionItem.getProductName());
            } else {
                notSupportCreditNames.append("、").append(freeAdditionItem.getProductName());
            }
        }
        if (cancelInsuranceItem != null && cancelInsuranceItem.isNotSupportCredit() && cancelInsuranceCheckBox.isChecked()) {
            if (TextUtils.isEmpty(notSupportCreditNames.toString())) {
                notSupportCreditNames.append(cancelInsuranceItem.getProductName());
            } else {
                notSupportCreditNames.append("、").append(cancelInsuranceItem.getProductName());
            }
        }
        if (accidentInsuranceItem != null && accidentInsuranceItem.isNotSupportCredit() && accidentInsuranceCheckBox.isChecked()) {
            if (TextUtils.isEmpty(notSupportCreditNames.toString())) {
                notSupportCreditNames.append(accidentInsuranceItem.getProductName());
            } else {
                notSupportCreditNames.append("、").append(accidentInsuranceItem.getProductName());
            }
        }
        return notSupportCreditNames.toString();
    }

    /**
     * Decides whether cancellation insurance is shown, stores its price in the model, and on first
     * show picks the default check. Every path ends in refreshContentVisibility.
     */
    private void refreshCancelInsurance(HotelOrderSubmitParam submitParam) {
        View cancelInsuranceLayout = findView(R.id.hotel_order_fillin_cancelinsurance);

        // 判断是否可以使用取消保险
        if (!submitParam.RoomInfo.isCanCancelInsurance() || (!submitParam.RoomInfo.isPrepayRoom() && !activity.isHoldingTimeMatched()) || cancelInsuranceItem == null || activity.isPageTypeTwo()) {
            // Hidden when the room disallows cancellation insurance, when a pay-at-hotel room
            // fails the holding-time match, when no item exists, or on page type two. Hiding also
            // unchecks the box and zeroes the price.
            hideCancelInsurance(cancelInsuranceLayout);
            refreshContentVisibility();
            return;
        }

        // 判断取消保险价格
        double cancelInsurancePrice = getCancelInsurancePrice();
        priceModelInfo.setCancelInsurancePrice(cancelInsurancePrice);
        if (cancelInsurancePrice > 0) {
            cancelInsuranceLayout.setVisibility(View.VISIBLE);
            TextView cancelInsuranceCash = (TextView) findView(R.id.hotel_order_fillin_cancelinsurance_cash);

            setPriceText(cancelInsuranceCash, formatPrice(cancelInsurancePrice, currencySymbol), cancelInsurancePrice);
            isCancelInsuranceShown = true;
            showCancelInsurance();

            // 第一次显示时，根据后台标记判断是否默认勾选
            if (isCancelInsuranceFirstShow && cancelInsuranceItem != null) {
                // With the server's back-default flag, the previous order's stored choice decides.
                // Example: a stored value of 1 checks the box; 0 (never saved) or 2 leaves it
                // unchecked. Without the flag, the box follows the model's current value.
                if (cancelInsuranceItem.getDefaultInsuranceBack()) {
                    //按上次下单时是否勾选决定
                    if (getCancelInsuranceClickState() == 1) {
                        cancelInsuranceCheckBox.setChecked(true);
                        priceModelInfo.setCheckCancelInsurance(true);
                    } else {
                        cancelInsuranceCheckBox.setChecked(false);
                        priceModelInfo.setCheckCancelInsurance(false);
                    }
                } else {
                    cancelInsuranceCheckBox.setChecked(priceModelInfo.isCheckCancelInsurance());
                }
                isCancelInsuranceFirstShow = false;

                // The product marked isQuxiaobao logs an info event with amount, name and code
                // under its kind type. Other cancellation products log a plain show event.
                if (cancelInsuranceItem.isQuxiaobao()) {
                    InfoEvent event = new InfoEvent();
                    JSONObject object = new JSONObject();
                    object.put("amount", getCancelInsurancePrice());
                    object.put("productName", cancelInsuranceItem.getProductName());
                    object.put("productCode", cancelInsuranceItem.getProductCode());
                    event.put(cancelInsuranceItem.getProductKindType(), JSON.toJSONString(object));
                    HotelProjecMarktTools.recordInfoEvent(activity, "app-hotel-createorder", "addition_show", event);
                } else {
                    HotelProjecMarktTools.recordShowEvent(activity, "cancelInsurance");
                }
            } else {
                // After the first show, refreshes only resync the box with the model flag.
                cancelInsuranceCheckBox.setChecked(priceModelInfo.isCheckCancelInsurance());
            }
        } else {
            hideCancelInsurance(cancelInsuranceLayout);
        }

        // 刷新更多虚拟产品区域显示
        refreshContentVisibility();
    }

    /**
     * When the room's rate plan already includes cancellation insurance, the model flag is forced
     * on and the checkbox is swapped for a status label, so the user cannot untick it. The icon
     * depends on activity.isQuxiaobaoSelected(), not on this item's own flag.
     */
    private void showCancelInsurance() {
        TextView cancelInsuranceTitle = (TextView) findView(R.id.hotel_order_fillin_cancelinsurance_title);
        TextView cancelInsuranceTip = (TextView) findView(R.id.hotel_order_fillin_cancelinsurance_tip);
        TextView cancelInsuranceStatus = (TextView) findView(R.id.hotel_order_fillin_cancelinsurance_status);
        cancelInsuranceTitle.setText(cancelInsuranceItem.getProductName());
        ImageView icon = (ImageView) findView(R.id.hotel_order_fillin_cancelinsurance_icon);
        if (activity.isQuxiaobaoSelected()) {
            icon.setImageResource(R.drawable.ih_order_quxiaobao);
        } else {
            icon.setImageResource(R.drawable.ih_hotel_fillin_cancelinsurance_new);
        }
        cancelInsuranceTip.setText(cancelInsuranceItem.getProductTitle());
        cancelInsuranceCheckBox.setVisibility(View.VISIBLE);
        if (cancelInsuranceStatus != null) {
            cancelInsuranceStatus.setVisibility(View.GONE);
        }
        HotelOrderSubmitParam submitParams = activity.getSubmitParam();
        if (submitParams.RoomInfo.isPackageCancelInsurance()) {
            priceModelInfo.setCheckCancelInsurance(true);
            cancelInsuranceCheckBox.setVisibility(View.GONE);
            if (cancelInsuranceStatus != null) {
                cancelInsuranceStatus.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Order matters. setChecked(false) first runs the checkbox listener, then the price and flag
     * are zeroed. A room with included cancellation insurance keeps the flag set even while the
     * row is hidden.
     */
    private void hideCancelInsurance(View cancelInsuranceLayout) {
        cancelInsuranceLayout.setVisibility(View.GONE);
        cancelInsuranceCheckBox.setChecked(false);
        isCancelInsuranceShown = false;
        priceModelInfo.setCancelInsurancePrice(0);
        priceModelInfo.setCheckCancelInsurance(false);
        if (activity.getSubmitParam().RoomInfo.isPackageCancelInsurance()) {
            priceModelInfo.setCheckCancelInsurance(true);
        }
    }


    /**
     * showFreeAddition decides visibility and price, and the box is then resynced from the model
     * flag. That resync may run the checked listener if the state differs.
     */
    private void refreshFreeAddition() {
        isFreeAdditionShown = showFreeAddition();
        freeAdditionCheckBox.setChecked(priceModelInfo.isCheckElongCancelInsurance());
        /**
         * --刷新更多虚拟产品区域显示--
         */
        refreshContentVisibility();
    }

    /**
     * Starts hidden with a price of 0 and returns false on page type two or when there is no item.
     * It returns true only for an item marked isAdditionFree with a positive amount, and only then
     * is the price written to the model.
     */
    private boolean showFreeAddition() {
        View mRootAddition = findView(R.id.hotel_order_fillin_addition);
        mRootAddition.setVisibility(View.GONE);
        priceModelInfo.setElongCancelInsurancePrice(0);

        boolean isExist = false;
        if (activity.isPageTypeTwo()) {
            return isExist;
        }
        if (freeAdditionItem == null) {
            return isExist;
        }

        TextView mTvAdditionTitle = (TextView) findView(R.id.hotel_order_fillin_addition_title);
        TextView mTvAdditionTip = (TextView) findView(R.id.hotel_order_fillin_addition_tip);
        TextView mTvAdditionCash = (TextView) findView(R.id.hotel_order_fillin_addition_cash);
        double mAdditionPrice = getFreeAdditionPrice();
        if (freeAdditionItem.isAdditionFree() && mAdditionPrice > 0) {
            priceModelInfo.setElongCancelInsurancePrice(mAdditionPrice);
            mRootAddition.setVisibility(View.VISIBLE);
            isExist = true;
            // 标题
            mTvAdditionTitle.setText(freeAdditionItem.getProductShowName());
            mTvAdditionTip.setText(freeAdditionItem.getClaimDes());
            // 金额
            setPriceText(mTvAdditionCash, formatPrice(mAdditionPrice, currencySymbol), mAdditionPrice);
            if (isFreeAdditionFirstShow) {
                isFreeAdditionFirstShow = false;
                HotelOrderFillinMVTUtils.recordFreeAdditionShow(activity);
            }
        }
        return isExist;
    }

    private void refreshAccidentInsurance() {
        showAccidentInsurance();
        accidentInsuranceCheckBox.setChecked(priceModelInfo.isCheckAccidentInsurance());

        /**
         * --刷新更多虚拟产品区域显示--
         */
        refreshContentVisibility();
    }

    /**
     * Starts hidden with a price of 0. It becomes visible only for a non-null item with a positive
     * amount on a page other than type two. The policyholder row is refreshed only for a visible
     * section.
     */
    private boolean showAccidentInsurance() {
        View mRootAccidentInsurance = findView(R.id.hotel_order_fillin_accidentinsurance);
        mRootAccidentInsurance.setVisibility(View.GONE);
        priceModelInfo.setAccidentInsurancePrice(0);

        boolean isExist = false;
        if (activity.isPageTypeTwo()) {
            return isExist;
        }
        if (accidentInsuranceItem == null) {
            return isExist;
        }

        double mAccidentInsurancePrice = getAccidentInsurancePrice();
        if (mAccidentInsurancePrice > 0) {
            priceModelInfo.setAccidentInsurancePrice(mAccidentInsurancePrice);
            mRootAccidentInsurance.setVisibility(View.VISIBLE);
            isExist = true;
            TextView mTvAccidentInsuranceTitle = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_title);
            TextView mIvAccidentInsuranceTip = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_tip);
            TextView mTvAccidentInsuranceCash = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_cash);

            // 意外险标题
            mTvAccidentInsuranceTitle.setText(accidentInsuranceItem.getProductName());
            // The text between the first and last "$" is drawn in a fixed hex color. Example: "Get
            // $2x$ cover" gives start 4 and last 7. The stripped text "Get 2x cover" has length
            // 12, so 7 <= 12 holds and span [4,6) covers "2x". Fewer than two markers, or a last
            // index beyond the stripped length, shows the text plain.
            String productTitle = accidentInsuranceItem.getProductTitle();
            if (HotelUtils.isNotBlankString(productTitle)) {
                int titleStartIndex = productTitle.indexOf("$");
                int titleEndIndex = productTitle.lastIndexOf("$");

                if (titleStartIndex < 0 || titleEndIndex < 0 || titleEndIndex <= titleStartIndex) {
                    mIvAccidentInsuranceTip.setText(productTitle);
                } else {
                    productTitle = productTitle.replaceAll("\\$", "");
                    SpannableString parentTeaHouseTitle = new SpannableString(productTitle);
                    if (titleStartIndex >= 0 && titleEndIndex >= 1) {
                        if (titleEndIndex > titleStartIndex && titleEndIndex <= productTitle.length()) {
                            parentTeaHouseTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#43C19E")), titleStartIndex, titleEndIndex - 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mIvAccidentInsuranceTip.setText(parentTeaHouseTitle);
                        } else {
                            mIvAccidentInsuranceTip.setText(productTitle);
                        }
                    } else {
                        mIvAccidentInsuranceTip.setText(productTitle);
                    }
                }
                mIvAccidentInsuranceTip.setVisibility(View.VISIBLE);
            } else {
                mIvAccidentInsuranceTip.setVisibility(View.GONE);
            }
            // 意外险金额
            setPriceText(mTvAccidentInsuranceCash, formatPrice(mAccidentInsurancePrice, currencySymbol), mAccidentInsurancePrice);
            if (isAccidentInsuranceFirstShow) {
                isAccidentInsuranceFirstShow = false;
                HotelProjecMarktTools.recordShowEvent(activity, "accidentInsurance");
            }
            // The row for choosing the insured person is shown only while accident insurance is
            // checked in the model.
            refreshPolicyholderInfo();
        }
        return isExist;
    }

    /**
     * activity.isChildPriceShown mirrors whether the price-claim item exists. The outer service
     * row stays hidden under auto-fill even when the item exists.
     */
    private void refreshServiceLayout() {
        isPriceClaimShown = showPriceClaim();
        View rootService = findView(R.id.hotel_order_fillin_service_layout);
        if (isPriceClaimShown) {
            activity.isChildPriceShown = true;
            if (activity.isAutoFillEnabled()) {
                rootService.setVisibility(View.GONE);
            } else {
                rootService.setVisibility(View.VISIBLE);
            }
        } else {
            activity.isChildPriceShown = false;
            rootService.setVisibility(View.GONE);
        }

    }

    /**
     * Draws the price-claim row for one of three model states. State 0 is unclaimed and free to
     * claim. State 1 is claimed free and stores an amount of 0. State 2 is upgraded and paid,
     * storing the product amount, or 0 when the amount is missing or not positive. All texts are
     * reset first so no leftover from an earlier state stays visible.
     */
    private boolean showPriceClaim() {
        View rootPriceClaim = findView(R.id.hotel_order_fillin_price_claim);
        boolean isExist = false;
        if (priceClaimItem != null) {
            isExist = true;
            rootPriceClaim.setVisibility(View.VISIBLE);
            // 标题
            TextView tvPriceClain = (TextView) findView(R.id.hotel_order_fillin_price_claim_title);
            // 描述信息
            TextView tvPriceClainTip = (TextView) findView(R.id.hotel_order_fillin_price_claim_tip);
            // 金额
            TextView tvPriceClainCash = (TextView) findView(R.id.hotel_order_fillin_price_claim_cash);

            TextView serviceStatus = (TextView) findView(R.id.hotel_order_fillin_service_status);
            // 按钮
            TextView tvPriceClainBtn = (TextView) findView(R.id.hotel_order_fillin_price_claim_btn);
            TextView tvPriceClainMore = (TextView) findView(R.id.hotel_order_fillin_price_claim_more);
            tvPriceClain.setText("贵就赔保障");
            tvPriceClainTip.setText("");
            tvPriceClainTip.setVisibility(View.GONE);
            tvPriceClainCash.setText("");
            tvPriceClainCash.setVisibility(View.GONE);
            serviceStatus.setText("");
            serviceStatus.setVisibility(View.GONE);
            tvPriceClainBtn.setText(getString(R.string.ih_hotel_fillin_price_claim_freeget_new_new));
            tvPriceClainBtn.setTextColor(activity.getResources().getColor(R.color.ih_common_white));
            tvPriceClainBtn.setBackground(activity.getResources().getDrawable(R.drawable.ih_hotel_fillin_update_bluebg_new));
            tvPriceClainBtn.setOnClickListener(this);
            tvPriceClainMore.setOnClickListener(this);
            tvPriceClain.setOnClickListener(this);
            double subPrice = 0;
            if ((priceClaimItem.getProductAmount() != null) && (priceClaimItem.getProductAmount().doubleValue() > 0)) {
                subPrice = priceClaimItem.getProductAmount().doubleValue();
            }
            // In state 0 the stored amount is left untouched; setPriceClaimType(0) and
            // resetUnsupportedCredit are what zero it.
            if (priceModelInfo.getPriceClaimType() == 0) {
                if (priceClaimItem.getExpensivePayHint() != null) {
                    setHighlightText(tvPriceClainTip, priceClaimItem.getExpensivePayHint().getInitialContent());
                }
                tvPriceClainCash.setText("免费");
                tvPriceClainCash.setVisibility(View.GONE);
                tvPriceClainBtn.setText(getString(R.string.ih_hotel_fillin_price_claim_freeget_new_new));
            } else if (priceModelInfo.getPriceClaimType() == 1) {
                setPriceText(tvPriceClainCash, formatPrice(subPrice, currencySymbol), subPrice);
                tvPriceClainCash.setVisibility(View.GONE);
                priceModelInfo.setPriceClaimAmount(0);
                String passthrough_free_ybz = priceClaimItem.getExpensivePayHint().getFree_ybz();
                passThrough(passthrough_free_ybz);
                serviceStatus.setText(passthrough_free_ybz);
                serviceStatus.setVisibility(View.VISIBLE);
                tvPriceClainBtn.setText(priceClaimItem.getExpensivePayHint().getFree_btn_desc());
                if (priceClaimItem.getExpensivePayHint() != null) {
                    setHighlightText(tvPriceClainTip, priceClaimItem.getExpensivePayHint().getFreeContent());
                }
            } else if (priceModelInfo.getPriceClaimType() == 2) {
                priceModelInfo.setPriceClaimAmount(subPrice);
                tvPriceClainCash.setVisibility(View.VISIBLE);
                setPriceText(tvPriceClainCash, formatPrice(subPrice, currencySymbol), subPrice);
                String passthrough_claim_multiple = "已升级" + getClaimMultiple2() + "倍保障";
                passThrough(passthrough_claim_multiple);
                serviceStatus.setText(passthrough_claim_multiple);

                String passthrough_pay_ysj = priceClaimItem.getExpensivePayHint().getPay_ysj();
                passThrough(passthrough_pay_ysj);
                serviceStatus.setText(passthrough_pay_ysj);
                serviceStatus.setVisibility(View.VISIBLE);

                tvPriceClainBtn.setText(priceClaimItem.getExpensivePayHint().getPay_btn_desc());
                tvPriceClainBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
                tvPriceClainBtn.setBackground(activity.getResources().getDrawable(R.drawable.ih_hotel_fillin_update_graybg));
                if (priceClaimItem.getExpensivePayHint() != null) {
                    setHighlightText(tvPriceClainTip, priceClaimItem.getExpensivePayHint().getPayContent());
                }
            }

        } else {
            rootPriceClaim.setVisibility(View.GONE);
        }
        return isExist;
    }

    private String passThrough(String s) {
        return s;
    }

    /**
     * Shows the view and colors the text between the first and last "$" red, using the same index
     * rule as the season card title. Example: "Pay $3x$ back" gives red [4,6) over "3x" in "Pay 3x
     * back". floatText must be non-null.
     */
    private void setHighlightText(TextView tv, String floatText) {
        tv.setVisibility(View.VISIBLE);
        int tipStartIdx = floatText.indexOf("$");
        int tipEndIdx = floatText.lastIndexOf("$") - 1;
        SpannableStringBuilder ssb = new SpannableStringBuilder(floatText.replace("$", ""));
        if (tipStartIdx >= 0 && tipEndIdx >= 0 && tipEndIdx > tipStartIdx) {
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.ih_main_color_red)), tipStartIdx, tipEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssb);
    }

    /**
     * Visibility and the model's gift-voucher amount are reset on every call. The amount is 0 when
     * the product amount is missing, and getGiftVoucherFee and collectAdditionProducts read it
     * from the model.
     */
    private void showGiftVoucher() {
        View rootGiftVoucher = findView(R.id.hotel_order_fillin_giftvoucher);
        isGiftVoucherShown = false;
        priceModelInfo.setGiftVoucherAmount(0);
        if (giftVoucherItem != null) {
            isGiftVoucherShown = true;
            rootGiftVoucher.setVisibility(View.VISIBLE);
            TextView gvTitle = (TextView) findView(R.id.hotel_order_fillin_giftvoucher_title);
            // 描述信息
            TextView gvTip = (TextView) findView(R.id.hotel_order_fillin_giftvoucher_tip);
            gvTitle.setText(giftVoucherItem.getProductName());
            if (HotelUtils.isNotBlankString(giftVoucherItem.getProductDetail())) {
                gvTip.setVisibility(View.VISIBLE);
                gvTip.setText(giftVoucherItem.getProductDetail());
            } else {
                gvTip.setVisibility(View.GONE);
            }
            rootGiftVoucher.setOnClickListener(this);
            double giftVoucherAmount = 0;
            if (giftVoucherItem.getProductAmount() != null) {
                giftVoucherAmount = giftVoucherItem.getProductAmount().doubleValue();
            }
            priceModelInfo.setGiftVoucherAmount(giftVoucherAmount);
        } else {
            rootGiftVoucher.setVisibility(View.GONE);
        }
        refreshContentVisibility();
    }

    /**
     * 刷新更多虚拟产品区域显示
     */
    private void refreshContentVisibility() {

        // Walks the content layout's children. For each visible LinearLayout or RelativeLayout
        // with children, child 0 (the divider) is hidden on the first such section and shown on
        // later ones. Example: children [A gone, B visible, C visible] hide B's divider, show C's,
        // and end with isMulti true. isMulti therefore means "at least one section visible".
        boolean isMulti = false;

        LinearLayout mLayoutContent = (LinearLayout) findView(R.id.hotel_order_fillin_addition_content_layout);
        if (mLayoutContent != null) {
            int mLayoutContentCount = mLayoutContent.getChildCount();
            for (int j = 0; j < mLayoutContentCount; j++) {
                View mLayout = mLayoutContent.getChildAt(j);
                if (mLayout.getVisibility() != View.VISIBLE) {
                    // 不显示的布局过滤
                } else {
                    // 第一个显示的布局隐藏分割线，其余显示
                    if (mLayout instanceof LinearLayout) {
                        int mLayoutCount = ((LinearLayout) mLayout).getChildCount();
                        if (mLayoutCount <= 0) {
                            continue;
                        }
                        // 显示的布局
                        if (isMulti) {
                            ((LinearLayout) mLayout).getChildAt(0).setVisibility(View.VISIBLE);
                        } else {
                            ((LinearLayout) mLayout).getChildAt(0).setVisibility(View.GONE);
                        }

                    } else if (mLayout instanceof RelativeLayout) {
                        int mLayoutCount = ((RelativeLayout) mLayout).getChildCount();
                        if (mLayoutCount <= 0) {
                            continue;
                        }
                        // 显示的布局
                        if (isMulti) {
                            ((RelativeLayout) mLayout).getChildAt(0).setVisibility(View.VISIBLE);
                        } else {
                            ((RelativeLayout) mLayout).getChildAt(0).setVisibility(View.GONE);
                        }
                    } else {
                        continue;
                    }

                    if (!isMulti) {
                        isMulti = true;
                    }
                }
            }
        }

        // The outer add-on block is hidden when no section is visible or while the order is
        // submitting. activity.isSpecialFlag gets isMulti regardless of submission.
        View layoutAdditionProduct = findView(R.id.hotel_order_fillin_additionproduct_layout);
        if (layoutAdditionProduct != null) {
            activity.isSpecialFlag = isMulti;
            if (!isMulti || activity.isSubmitting()) {
                layoutAdditionProduct.setVisibility(View.GONE);
            } else {
                layoutAdditionProduct.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With accident insurance checked and nobody chosen yet, the row is cleared and the activity
     * is asked to pick a default policyholder. An existing choice is redrawn.
     */
    private void refreshPolicyholderInfo() {
        LinearLayout policyholderInfoLayout = (LinearLayout) findView(R.id.hotel_order_fillin_accidentinsurance_policyholder_info);
        if (priceModelInfo.isCheckAccidentInsurance()) {
            policyholderInfoLayout.setVisibility(View.VISIBLE);
            if (policyholderInfo == null) {
                showPolicyholder((FindCustomerResp.CustomerInfo) null);
                activity.selectDefaultPolicyholder();
            } else {
                showPolicyholder(policyholderInfo);
            }
        } else {
            policyholderInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null policyholder blanks both fields and hides the certificate line. A policyholder
     * without certificateEntityList shows only the name.
     */
    private void showPolicyholder(FindCustomerResp.CustomerInfo policyholderInfo) {
        TextView tv_policyholder_contentname = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_policyholder_content_name);
        TextView tv_policyholder_contentincard = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_policyholder_content_credentialno);
        if (policyholderInfo != null) {
            tv_policyholder_contentname.setText(policyholderInfo.name);
            if (policyholderInfo.certificateEntityList != null) {
                tv_policyholder_contentincard.setText(policyholderInfo.certificateEntityList.certNumber);
                tv_policyholder_contentincard.setVisibility(View.VISIBLE);
            } else {
                tv_policyholder_contentincard.setText("");
                tv_policyholder_contentincard.setVisibility(View.GONE);
            }

        } else {
            tv_policyholder_contentname.setText("");
            tv_policyholder_contentincard.setText("");
            tv_policyholder_contentincard.setVisibility(View.GONE);
        }
    }

    /**
     * Only when accident insurance is checked: links the name view's id to the tappable content
     * row through putPairValue and registers EVerify rule type 10 on the name view.
     */
    public void verifyPolicyholderName() {
        if (priceModelInfo.isCheckAccidentInsurance() == false) {
            return;
        }
        TextView tv_policyholder_contentname = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_policyholder_content_name);
        activity.putPairValue(tv_policyholder_contentname.getId(), R.id.hotel_order_fillin_accidentinsurance_policyholder_content);
        EVerify.getInstance().addRule(10, new int[]{tv_policyholder_contentname.getId()});
    }

    /**
     * Checks the rules registered for the name view in order and stops at the first failure,
     * showing its error message as a toast. No registered rules counts as valid.
     */
    public boolean validatePolicyholder() {
        List<EVerify.RuleSub> policyholderVRs = EVerify.getInstance().getRules(R.id.hotel_order_fillin_accidentinsurance_policyholder_content_name);
        if (policyholderVRs != null && policyholderVRs.size() > 0) {
            for (EVerify.RuleSub ruleSub : policyholderVRs) {
                if (EVerify.getInstance().verify(ruleSub) == false) {
                    String errorTip = EVerify.getInstance().getErrorMessage(ruleSub.getType());
                    HotelUtils.showCustomToast(activity, errorTip, true);
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Collapsed hides the content, shows a down arrow and uses the "all" title background;
     * expanded does the reverse. setBounds is required because setCompoundDrawables draws nothing
     * for a drawable without bounds.
     */
    private void toggleAdditionContent(boolean isCollapsed) {
        if (isCollapsed) {
            additionContentLayout.setVisibility(View.GONE);
            Drawable imaDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_grey_arrow_down);
            imaDrawable.setBounds(0, 0, imaDrawable.getMinimumWidth(), imaDrawable.getMinimumHeight());
            additionOpenCloseText.setCompoundDrawables(null, null, imaDrawable, null);
            additionTitleLayout.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_addition_product_title_bg_24px_all));
        } else {
            additionContentLayout.setVisibility(View.VISIBLE);
            Drawable imaDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_grey_arrow_up);
            imaDrawable.setBounds(0, 0, imaDrawable.getMinimumWidth(), imaDrawable.getMinimumHeight());
            additionOpenCloseText.setCompoundDrawables(null, null, imaDrawable, null);
            additionTitleLayout.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_addition_product_title_bg_24px));
        }
    }

    /**
     * Returns 2 when the outer block is missing or hidden, 1 when it shows but the content is
     * collapsed, and 0 when both are visible.
     */
    public int getAdditionDisplayState() {
        View layoutAdditionProduct = findView(R.id.hotel_order_fillin_additionproduct_layout);
        if (layoutAdditionProduct == null || layoutAdditionProduct.getVisibility() != View.VISIBLE) {
            return 2;
        }

        LinearLayout mLayoutContent = (LinearLayout) findView(R.id.hotel_order_fillin_addition_content_layout);
        if (mLayoutContent == null || mLayoutContent.getVisibility() != View.VISIBLE) {
            return 1;
        }

        return 0;
    }

    public void setAdditionCollapsed(boolean isCollapsed) {
        isAdditionCollapsed = isCollapsed;
    }

    /**
     * Prepares the order from the current selections. The stored cancellation choice is written
     * first, so the next fill-in can default the box even if a later step returns early.
     */
    public void fillSubmitParam(HotelOrderSubmitParam submitParam) {

        // Example: cancellation insurance shown and checked saves 1; hidden or unchecked saves 2,
        // and getCancelInsuranceClickState reads it back on the next first show.
        if (isCancelInsuranceShown() && priceModelInfo.isCheckCancelInsurance()) {
            saveCancelInsuranceClick(1);
        } else {
            saveCancelInsuranceClick(2);
        }


        List<OrderInsuranceInfo> orderInsuranceInfos = new ArrayList<OrderInsuranceInfo>();
        // 取消保险
        if (cancelInsuranceItem != null && submitParam.RoomInfo.isCanCancelInsurance()) {
            // Insurance details go on the item only when it is shown, checked and the selected
            // price is positive. The first guest name becomes the policyholder name when guests
            // exist.
            if (cancelInsuranceItem != null && isCancelInsuranceShown() && priceModelInfo.isCheckCancelInsurance()) {
                double mInsurancePrice = priceModelInfo.getCancelInsuranceSelectPrice();
                if (mInsurancePrice > 0) {
                    OrderInsuranceInfo mInsuranceInfo = new OrderInsuranceInfo();
                    mInsuranceInfo.setInsurancePrice(new BigDecimal(mInsurancePrice));
                    mInsuranceInfo.setHotelCity(submitParam.CityName);
                    mInsuranceInfo.setHotelAddr(submitParam.HotelAdress);
                    mInsuranceInfo.setHotelName(submitParam.HotelName);
                    mInsuranceInfo.setHotelName(submitParam.HotelName);
                    if (submitParam.GuestNames != null && submitParam.GuestNames.size() > 0) {
                        mInsuranceInfo.setPolicyHoldersName(submitParam.GuestNames.get(0));
                    }
                    mInsuranceInfo.setHolderMobile(submitParam.ConnectorMobile);
                    cancelInsuranceItem.setInsuranceInfo(mInsuranceInfo);
                }
            }
        }

        // 意外险
        if (accidentInsuranceItem != null && priceModelInfo.isCheckAccidentInsurance() && priceModelInfo.getAccidentInsuranceSelectPrice() > 0) {
            // Without a chosen insured person, the user is prompted and the method returns. That
            // return skips setting addition products and package info on submitParam in this call.
            if (policyholderInfo == null) {
                HotelUtils.showCustomToast(activity, "请选择被保人", true);
                showPolicyholder((FindCustomerResp.CustomerInfo) null);
                return;
            }
            OrderInsuranceInfo mInsuranceInfo = new OrderInsuranceInfo();
            mInsuranceInfo.setHotelName(submitParam.HotelName);
            if (submitParam.GuestNames != null && submitParam.GuestNames.size() > 0) {
                mInsuranceInfo.setPolicyHoldersName(submitParam.GuestNames.get(0));
            }
            mInsuranceInfo.setHolderMobile(submitParam.ConnectorMobile);
            List<InsurancePersion> mInsurancePersons = new ArrayList<InsurancePersion>();
            InsurancePersion mPersion = new InsurancePersion();
            mPersion.setName(policyholderInfo.name);
            mPersion.setBirthday(policyholderInfo.birthday);
            if (policyholderInfo.certificateEntityList != null) {
                mPersion.setCardType(policyholderInfo.certificateEntityList.certType);
                mPersion.setCertificate(policyholderInfo.certificateEntityList.certNumber);
            }
            mPersion.setGender(policyholderInfo.sex);
            mInsurancePersons.add(mPersion);
            mInsuranceInfo.setRecognizees(mInsurancePersons);
            accidentInsuranceItem.setInsuranceInfo(mInsuranceInfo);
        }

        if (orderInsuranceInfos.size() > 0) {
            submitParam.setOrderInsuranceInfo(orderInsuranceInfos);
        } else {
            submitParam.setOrderInsuranceInfo(null);
        }
        submitParam.setAdditionProducts(collectAdditionProducts());

        // 打包RP信息
        if (submitParam.RoomInfo.getRatePlanInfo() != null && submitParam.RoomInfo.getRatePlanInfo().getAttachRpPackInfo() != null) {
            // Only the package's attach flag is copied into a new RpPackOrder, and only when the
            // rate plan carries pack info.
            AttachRpPackInfo attachRpPackInfo = submitParam.RoomInfo.getRatePlanInfo().getAttachRpPackInfo();
            RpPackOrder rpPackOrder = new RpPackOrder();
            rpPackOrder.setRpFlag(attachRpPackInfo.getAttachFlag());
            submitParam.setRpPackOrder(rpPackOrder);
        }
    }

    /**
     * 收集已勾选的附加产品用于提交订单
     */
    private ArrayList<AdditionProduct> collectAdditionProducts() {
        // Builds the submission list in a fixed order: cancellation insurance, accident insurance,
        // season card, free addition, coupons, price claim, gift voucher. Each entry gets quantity
        // 1. The insurance amounts come from the product amount, while the other amounts come from
        // the price model or the item.
        ArrayList<AdditionProduct> additionProducts = new ArrayList<>();
        if (cancelInsuranceItem != null && priceModelInfo.isCheckCancelInsurance()) {
            cancelInsuranceItem.setAmount(cancelInsuranceItem.getProductAmount());
            cancelInsuranceItem.setQuantity(1);
            additionProducts.add(cancelInsuranceItem);
        }
        if (accidentInsuranceItem != null && priceModelInfo.isCheckAccidentInsurance()) {
            accidentInsuranceItem.setAmount(accidentInsuranceItem.getProductAmount());
            accidentInsuranceItem.setQuantity(1);
            additionProducts.add(accidentInsuranceItem);
        }
        // The season card is added with the amount set in setSeasonCard, not a freshly computed
        // one.
        if (seasonCardItem != null && priceModelInfo.isCheckSeacon()) {
            seasonCardItem.setQuantity(1);
            additionProducts.add(seasonCardItem);
        }
        // The free addition also needs its section shown and a positive selected price in the
        // model. A price of 0 leaves it out even when checked.
        if (freeAdditionItem != null && isFreeAdditionShown && priceModelInfo.isCheckElongCancelInsurance()) {
            double freeAdditionPrice = priceModelInfo.getElongCancelInsuranceSelectPrice();
            if (freeAdditionPrice > 0) {
                freeAdditionItem.setAmount(new BigDecimal(freeAdditionPrice));
                freeAdditionItem.setQuantity(1);
                additionProducts.add(freeAdditionItem);
            }
        }
        // Each selected coupon is copied into a fresh AdditionProduct, so the adapter's own items
        // are not mutated by submission.
        ArrayList<AdditionProductItem> couponItems = getAdditionProductList();
        if (couponItems != null && couponItems.size() > 0) {
            for (int i = 0; i < couponItems.size(); i++) {
                AdditionProduct product = new AdditionProduct();
                AdditionProductItem item = couponItems.get(i);
                product.setAmount(item.getProductAmount());
                product.setClaimPrice(item.getClaimPrice());
                product.setPriceType(item.getPriceType());
                product.setProductCode(item.getProductCode());
                product.setProductKindCode(item.getProductKindCode());
                product.setProductKindName(item.getProductKindName());
                product.setProductName(item.getProductName());
                product.setQuantity(1);
                product.setSellingPrice(item.getSellingPrice());
                product.popUp = item.popUp;
                additionProducts.add(product);
            }
        }
        // The price claim is submitted in states 1 and 2 only, with the model's amount. That
        // amount is 0 for the free state, with the model's popUp value attached.
        if (priceClaimItem != null && isPriceClaimShown
                && (priceModelInfo.getPriceClaimType() == 1 || priceModelInfo.getPriceClaimType() == 2)) {
            double priceClaimAmount = priceModelInfo.getPriceClaimAmount();
            priceClaimItem.setAmount(new BigDecimal(priceClaimAmount));
            priceClaimItem.setQuantity(1);
            priceClaimItem.popUp = priceModelInfo.getPopUp();
            additionProducts.add(priceClaimItem);
        }
        if (giftVoucherItem != null && isGiftVoucherShown) {
            double giftVoucherAmount = priceModelInfo.getGiftVoucherAmount();
            giftVoucherItem.setQuantity(1);
            giftVoucherItem.setAmount(new BigDecimal(giftVoucherAmount));
            additionProducts.add(giftVoucherItem);
        }
        return additionProducts;
    }

    public void onInsuranceJsonReady(JSONObject json) {
    }

    /**
     * Builds the JSON array for the insurance confirmation page. Each entry's link is the first
     * insurance extension's explain URL, so a checked product must have at least one extension.
     */
    private String buildInsuranceJsonString() {
        JSONArray jsonArray = new JSONArray();

        String policyholderIdCard = "";
        if (cancelInsuranceItem != null && cancelInsuranceCheckBox.isChecked()) {
            String policyholderName = "";

            // The cancellation entry takes the insured name from the first customer of the first
            // room. The ID card read here is not put in that entry but kept as a fallback for the
            // accident entry.
            List<HotelCustomerRoomUIEntity> roomList = activity.getCustomerRoomList();
            if (roomList != null && roomList.size() > 0) {
                List<HotelCustomerNameUIEntity> customerNameList = roomList.get(0).getCustomerNames();
                if (customerNameList.size() > 0 && customerNameList.get(0).getCustomer() != null) {
                    policyholderName = customerNameList.get(0).getCustomer().fullName;
                    policyholderIdCard = "" + customerNameList.get(0).getCustomer().cardNo;
                }
            }

            jsonArray.add(buildInsuranceObject(cancelInsuranceItem, cancelInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), policyholderName, ""));
        }

        if (accidentInsuranceItem != null && policyholderInfo != null && accidentInsuranceCheckBox.isChecked()) {
            String policyholderName = policyholderInfo.name;
            // The accident entry prefers the chosen policyholder's certificate number and falls
            // back to the first room customer's card number.
            String policyholderIdCardTemp = (policyholderInfo.certificateEntityList != null ? policyholderInfo.certificateEntityList.certNumber : policyholderIdCard);
            jsonArray.add(buildInsuranceObject(accidentInsuranceItem, accidentInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), policyholderName, policyholderIdCardTemp));
        }

        return jsonArray.toJSONString();
    }

    /**
     * Produces {name, link, price, count:"1", productId, insured:[{name, cardId}]} for one
     * insurance product and logs the item at debug level.
     */
    @NotNull
    private JSONObject buildInsuranceObject(AdditionProductItem insuranceProductItem, String explainUrl, String policyholderName, String policyholderIdCardTemp) {
        if (insuranceProductItem == null) {
            return null;
        }
        Log.d("HotelAdditionFunction", "辅营产品信息 :" + insuranceProductItem.toString());
        JSONObject object = new JSONObject();

        object.put("name", insuranceProductItem.getProductName());
        object.put("link", explainUrl);
        object.put("price", insuranceProductItem.getProductAmount());

        object.put("count", "1");

        object.put("productId", insuranceProductItem.getProductCode());

        JSONObject insuredPersonInfo = new JSONObject();
        insuredPersonInfo.put("name", policyholderName); // 被保人姓名
        insuredPersonInfo.put("cardId", policyholderIdCardTemp);

        JSONArray insuredPersonArr = new JSONArray(); // 被保人数组
        insuredPersonArr.add(insuredPersonInfo);
        object.put("insured", insuredPersonArr);
        return object;
    }

    /**
     * Opens the customer-select page through the router. The current policyholder id is passed as
     * dataJson so it can be preselected. Jump code 12 identifies this request when the result
     * comes back.
     */
    private void openPolicyholderSelect() {
        Bundle bundle = new Bundle();
        //选中的被保人id
        if (policyholderInfo != null) {
            bundle.putString("dataJson", policyholderInfo.customerId);
        }
        bundle.putString("route", RouteConfig.FlutterHotelCustomerselect.getRoutePath());
        URLBridge.createInnerRouter("flutter", "page")
                .withExtras(bundle)
                .withJumpCode(12)
                .start(activity);
        HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "beibao");
    }

    /**
     * Expects a "result" extra holding JSON whose "selectedCustomer" field is itself a JSON
     * string, so the result is parsed twice. An empty result or null intent blanks the row but
     * keeps the previously stored policyholder.
     */
    public void onPolicyholderResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            String json = bundle.get("result").toString();
            if (!TextUtils.isEmpty(json)) {
                policyholderInfo = JSON.parseObject(JSON.parseObject(json).getString("selectedCustomer"), FindCustomerResp.CustomerInfo.class);
                showPolicyholder(policyholderInfo);
            } else {
                showPolicyholder((FindCustomerResp.CustomerInfo) null);
            }
        } else {
            showPolicyholder((FindCustomerResp.CustomerInfo) null);
        }
    }

    /**
     * The whole insurance JSON goes, URL-encoded, into a single params query parameter on the
     * activity's insurance URL.
     */
    private void openInsuranceUrl() {
        String params = URLEncoder.encode(buildInsuranceJsonString());
        String url = activity.productPromotion.insuranceUrl + "?params=" + params;
        HotelUtils.openWebCallPage(activity, url, false, false);
    }

    /**
     * Reclassifies the server's products in two passes. The first finds cancellation and accident
     * insurance; the second finds the free addition, price claim and gift voucher. Each pass
     * clears its own fields first, so a product missing from the new response disappears. Coupons
     * are then refreshed, and the list is tracked once per activity.
     */
    public void updateAdditionProducts(ProductPromotionInRoomNightResp productPromotionInRoomNightResponse) {

        List<AdditionProductItem> additionProducts = productPromotionInRoomNightResponse.getAdditionProducts();

        // The old cancellation item is kept before clearing, so the kind-code comparison below
        // still has something to compare against.
        previousInsuranceItem = cancelInsuranceItem;
        cancelInsuranceItem = null;
        accidentInsuranceItem = null;
        if (additionProducts != null && additionProducts.size() > 0) {
            for (int i = 0; i < additionProducts.size(); i++) {
                AdditionProductItem additionProduct = additionProducts.get(i);

                if (additionProduct == null) {
                    continue;
                }

                //insuranceType 3、23 为取消保险，4 为意外险
                if (TextUtils.equals("NewInsuranceKind", additionProduct.getProductKindCode()) || TextUtils.equals("GeneralKind", additionProduct.getProductKindCode())) {
                    // Only NewInsuranceKind and GeneralKind items are examined, using the
                    // insuranceType of their first extension; items without extensions are
                    // skipped. Within a category, the last match in the list wins.
                    List<AdditionInsuranceExes> insuranceExes = additionProduct.getAdditionInsuranceExes();
                    if (insuranceExes == null || insuranceExes.size() <= 0) {
                        continue;
                    }
                    AdditionInsuranceExes insuranceExe = insuranceExes.get(0);
                    if (TextUtils.equals("3", insuranceExe.insuranceType) || TextUtils.equals("23", insuranceExe.insuranceType)) {
                        cancelInsuranceItem = additionProduct;
                        //23 标记为取消宝
                        if(TextUtils.equals("23", insuranceExe.insuranceType)){
                            cancelInsuranceItem.setQuxiaobao(true);
                        }else {
                            cancelInsuranceItem.setQuxiaobao(false);
                        }

                        // Example: a previous item of kind NewInsuranceKind replaced by a
                        // GeneralKind item clears the cancellation check, so a choice made for one
                        // product is not carried over to another. Equal kinds keep the check.
                        if (previousInsuranceItem != null) {
                            //产品类型变化时清除取消保险的勾选
                            if (!TextUtils.equals(previousInsuranceItem.getProductKindCode(), cancelInsuranceItem.getProductKindCode())) {
                                if (priceModelInfo != null) {
                                    priceModelInfo.setCheckCancelInsurance(false);
                                }
                            }
                        }
                        previousInsuranceItem = cancelInsuranceItem;
                        continue;
                    }
                    // Accident insurance is taken only with a positive amount; otherwise the field
                    // stays null and the section stays hidden.
                    if (TextUtils.equals("4", insuranceExe.insuranceType)) {
                        if (additionProduct.getProductAmount() != null) {
                            if (additionProduct.getProductAmount().doubleValue() > 0) {
                                accidentInsuranceItem = additionProduct;
                                continue;
                            }
                        }
                    }
                }
            }
        }

        // For each item, the first matching predicate wins (free, then price claim, then voucher),
        // and the last matching item in the list fills each field.
        freeAdditionItem = null;
        priceClaimItem = null;
        giftVoucherItem = null;
        saleCouponItems = null;
        if (additionProducts != null && additionProducts.size() > 0) {
            for (int i = 0; i < additionProducts.size(); i++) {
                AdditionProductItem additionProduct = additionProducts.get(i);

                if (additionProduct == null) {
                    continue;
                }
                if (additionProduct.isAdditionFree()) {
                    freeAdditionItem = additionProduct;
                    continue;
                }
                if (additionProduct.isAdditionPriceClaim()) {
                    priceClaimItem = additionProduct;
                    continue;
                }
                if (additionProduct.isAdditionGiftVoucher()) {
                    giftVoucherItem = additionProduct;
                    continue;
                }

            }
        }

        refreshSaleCoupons(additionProducts);
        // isFirstVisit lives on the activity, so the full list is tracked only for the first
        // response it sees.
        if (!activity.isFirstVisit) {
            activity.isFirstVisit = true;
            trackAdditionList(additionProducts);
        }

    }

    public void trackAdditionList(List<AdditionProductItem> additionProducts) {
        HotelOrderTrackTools.trackNonRoomList(activity, activity.submitParam, additionProducts, seasonCardInfo, freeAdditionItem, cancelInsuranceItem, accidentInsuranceItem, priceClaimItem);
    }

    /**
     * Sends the current selections, including the coupon list from getAdditionProductList, to
     * tracking together with each product field.
     */
    final void trackAdditionProducts() {
        HotelOrderTrackTools.trackNonRoomProducts(activity, activity.submitParam, priceModelInfo, getAdditionProductList(), seasonCardInfo, freeAdditionItem, cancelInsuranceItem, accidentInsuranceItem, priceClaimItem);
    }

    /**
     * Ignores every tap while the activity window is locked. The instrumentation enter/exit pair
     * must stay balanced, which is why the early return also calls exit.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (R.id.hotel_order_fillin_cancelinsurance_claim_clause == v.getId()) {//保险条款
            if (cancelInsuranceItem != null && cancelInsuranceItem.getAdditionInsuranceExes() != null && cancelInsuranceItem.getAdditionInsuranceExes().size() > 0) {
                HotelOrderTrackTools.trackNonRoomItem(activity, activity.submitParam, cancelInsuranceItem);
                HotelUtils.openWebCallPage(activity, cancelInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), false, false);
                if (cancelInsuranceItem.isQuxiaobao()) {
                    InfoEvent event = new InfoEvent();
                    JSONObject object = new JSONObject();
                    object.put("productName", cancelInsuranceItem.getProductName());
                    object.put("productCode", cancelInsuranceItem.getProductCode());
                    event.put(cancelInsuranceItem.getProductKindType(), JSON.toJSONString(object));
                    HotelProjecMarktTools.recordInfoEvent(activity, "app-hotel-createorder", "addition-detail-GeneralKind", event);
                } else {
                    HotelProjecMarktTools.recordClickEvent(activity, "cancelInsurance", "insurancecancelinstruction");
                }
            }

        } else if (R.id.hotel_order_fillin_cancelinsurance_btn == v.getId()) {
            // The text button toggles the checkbox, so the change goes through the checkbox's
            // checked-change listener and its conflict dialogs.
            cancelInsuranceCheckBox.setChecked(!cancelInsuranceCheckBox.isChecked());
        } else if (R.id.hotel_order_fillin_addition_more == v.getId()) {
            HotelOrderTrackTools.trackNonRoomItem(activity, activity.submitParam, freeAdditionItem);
            HotelUtils.openWebCallPage(activity, HotelConstants.FREE_ADDITION_URL, false, false);

        } else if (R.id.hotel_order_fillin_accidentinsurance_claim_clause == v.getId()) {
            if (accidentInsuranceItem != null && accidentInsuranceItem.getAdditionInsuranceExes() != null && accidentInsuranceItem.getAdditionInsuranceExes().size() > 0 && HotelUtils.isNotBlankString(accidentInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl())) {
                HotelUtils.openWebCallPage(activity, accidentInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), false, false);
                HotelOrderTrackTools.trackNonRoomItem(activity, activity.submitParam, accidentInsuranceItem);
                HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "tiaokuan");
            }
        } else if (R.id.hotel_order_fillin_accidentinsurance_policyholder_select_icon == v.getId()) {
            openPolicyholderSelect();
        } else if (R.id.hotel_order_fillin_accidentinsurance_policyholder_content == v.getId()) {
            openPolicyholderSelect();
        } else if (R.id.hotel_order_fillin_addition_open_close == v.getId()) {
            // Collapses when the content is currently visible, otherwise expands.
            toggleAdditionContent(additionContentLayout.getVisibility() == View.VISIBLE);
        } else if (R.id.hotel_order_fillin_price_claim_btn == v.getId()) {
            // Same credit conflict as the checkboxes. A BUTTON_POSITIVE answer does nothing; any
            // other answer runs the state transition and then resets credit. priceClaimItem is
            // dereferenced only while credit payment is on.
            if ((activity.creditPayCardFunction != null && activity.creditPayCardFunction.creditChecked && priceClaimItem.isNotSupportCredit())) {
                String content = "很抱歉，不能同时选择" + priceClaimItem.getProductName() + "和先住后付,是否确定要继续选择" + priceClaimItem.getProductName() + "、并放弃其他服务";
                DialogUtils.showConfirmDialogWithTexts(activity, "", content,
                        "取消", "确定", false, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {

                                } else {
                                    handlePriceClaim();
                                    activity.creditPayCardFunction.resetCredit();
                                }
                            }
                        });
            } else {
                handlePriceClaim();
            }
        } else if (R.id.hotel_order_fillin_price_claim_more == v.getId() ||
                R.id.hotel_order_fillin_price_claim_title == v.getId()) {
            if (priceClaimItem != null && priceClaimItem.getExpensivePayHint() != null && HotelUtils.isNotBlankString(priceClaimItem.getExpensivePayHint().getProductH5Url())) {
                HotelOrderTrackTools.trackNonRoomItem(activity, activity.submitParam, priceClaimItem);
                HotelUtils.openWebCallPage(activity, priceClaimItem.getExpensivePayHint().getProductH5Url(), false, false);
            }
        } else if (R.id.hotel_order_fillin_giftvoucher == v.getId()) {
            if (giftVoucherItem != null && HotelUtils.isNotBlankString(giftVoucherItem.getJumpUrl())) {
                HotelUtils.openWebCallPage(activity, giftVoucherItem.getJumpUrl(), false, false);
                HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "shopticket");
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Moves the price claim between states. In state 0 the tap opens the claim page with popup
     * type 1. In state 1 it switches straight to state 2. In state 2 it opens the page with popup
     * type 2. Jump code 22 marks both page results.
     */
    final void handlePriceClaim() {
        if (priceModelInfo.getPriceClaimType() == 0) {
            // 初始状态
            // 点击立即领取跳转
            HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "guijiupei_lingqu");
            Bundle bundle = buildExpensivePayBundle(priceClaimItem.getExpensivePayHint(), 1);
            bundle.putString("route", RouteConfig.FlutterHotelPayfordear.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page")
                    .withExtras(bundle)
                    .withJumpCode(22)
                    .start(activity);

            trackAdditionProducts();
        } else if (priceModelInfo.getPriceClaimType() == 1) {
            // 免费状态
            HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "guijiupei_qushengji");
            priceModelInfo.setPriceClaimType(2);
        } else if (priceModelInfo.getPriceClaimType() == 2) {
            // 付费状态
            // 点击取消勾选
            HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "guijiupei_quxiao");
            Bundle bundle = buildExpensivePayBundle(priceClaimItem.getExpensivePayHint(), 2);
            bundle.putString("route", RouteConfig.FlutterHotelPayfordear.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page")
                    .withExtras(bundle)
                    .withJumpCode(22)
                    .start(activity);
        }
        activity.setDirtyFlag(false);
    }


    /**
     * Copies the hint into the Flutter DTO field by field and serializes it as "datainfo" next to
     * popupType. Example: a claimMultiple of 3 becomes the string "3".
     */
    private Bundle buildExpensivePayBundle(ExpensivePayHint expensivePayHint, int popupType) {
        ExpensivePayHintFlutter data = new ExpensivePayHintFlutter();
        data.bg_btn_desc = expensivePayHint.bg_btn_desc;
        data.bg_content = expensivePayHint.bg_content;
        data.bg_popup_content = expensivePayHint.bg_popup_content;
        data.claim_multiple = "" + expensivePayHint.claimMultiple;
        data.free_btn_desc = expensivePayHint.free_btn_desc;
        data.free_content = expensivePayHint.freeContent;
        data.free_ybz = expensivePayHint.free_ybz;
        data.give_behind_text = expensivePayHint.give_behind_text;
        data.give_front_text = expensivePayHint.give_front_text;
        data.give_middle_text = expensivePayHint.give_middle_text;
        data.ini_btn_desc = expensivePayHint.ini_btn_desc;
        data.ini_btn_left_desc = expensivePayHint.ini_btn_left_desc;
        data.ini_content = expensivePayHint.initialContent;
        data.pay_content = expensivePayHint.payContent;
        data.pay_ysj = expensivePayHint.pay_ysj;
        data.pay_btn_desc = expensivePayHint.pay_btn_desc;
        data.expensive_name = expensivePayHint.expensive_name;
        data.popup_btn_left_desc = expensivePayHint.popup_btn_left_desc;
        data.popup_btn_right_desc = expensivePayHint.popup_btn_right_desc;
        data.popup_cancel_desc = expensivePayHint.popup_cancel_desc;
        data.popup_cancel_left_desc = expensivePayHint.popup_cancel_left_desc;
        data.popup_cancel_list = expensivePayHint.popup_cancel_list;
        data.popup_cancel_right_desc = expensivePayHint.popup_cancel_right_desc;
        data.popup_extra_desc = expensivePayHint.popup_extra_desc;
        data.popup_gx_desc = expensivePayHint.popup_gx_desc;
        data.popup_left_button_text = expensivePayHint.popup_left_button_text;
        data.popup_cancel_left_desc = expensivePayHint.popup_cancel_left_desc;
        data.popup_left_top_text = expensivePayHint.popup_left_top_text;
        data.popup_multiple_desc = expensivePayHint.popup_multiple_desc;
        data.popup_price_desc = expensivePayHint.popup_price_desc;
        data.popup_right_button_text = expensivePayHint.popup_right_button_text;
        data.popup_title_desc = expensivePayHint.popup_title_desc;
        data.product_h5url = expensivePayHint.productH5Url;
        data.super_service_show_flag = expensivePayHint.super_service_show_flag;
        data.super_service_show_sort = expensivePayHint.super_service_show_sort;
        data.tag_info_list = expensivePayHint.tag_info_list;
        data.use_new_ui = expensivePayHint.use_new_ui;
        data.xcwy_free_content = expensivePayHint.xcwy_free_content;
        data.xcwy_multiple_content = expensivePayHint.xcwy_multiple_content;
        Bundle bundle = new Bundle();
        bundle.putInt("popupType", popupType);
        bundle.putString("datainfo", JSON.toJSONString(data));
        return bundle;
    }

    /**
     * Returning to state 0 also zeroes the stored amount, so the free-to-claim state never carries
     * a paid amount into the fees.
     */
    public void setPriceClaimType(int priceClaimType) {
        priceModelInfo.setPriceClaimType(priceClaimType);
        if (priceClaimType == 0) {
            priceModelInfo.setPriceClaimAmount(0);
        }
        activity.setDirtyFlag(false);
    }

    /**
     * Drops every selected product that cannot be combined with credit payment. A price claim goes
     * back to state 0 and is redrawn. Each checkbox is unchecked, which runs its listener's
     * uncheck branch before the flag is also cleared here.
     */
    public void resetUnsupportedCredit() {
        if (priceClaimItem != null && priceClaimItem.isNotSupportCredit() && priceModelInfo.getPriceClaimType() != 0) {
            priceModelInfo.setPriceClaimType(0);
            priceModelInfo.setPriceClaimAmount(0);
            showPriceClaim();
        }
        if (seasonCardItem != null && seasonCardItem.isNotSupportCredit() && seasonCardCheckBox.isChecked()) {
            seasonCardCheckBox.setChecked(false);
            priceModelInfo.setCheckSeacon(false);
        }
        if (cancelInsuranceItem != null && cancelInsuranceItem.isNotSupportCredit() && cancelInsuranceCheckBox.isChecked()) {
            cancelInsuranceCheckBox.setChecked(false);
            priceModelInfo.setCheckCancelInsurance(false);
        }
        if (freeAdditionItem != null && freeAdditionItem.isNotSupportCredit() && freeAdditionCheckBox.isChecked()) {
            freeAdditionCheckBox.setChecked(false);
            priceModelInfo.setCheckElongCancelInsurance(false);
        }
        if (accidentInsuranceItem != null && accidentInsuranceItem.isNotSupportCredit() && accidentInsuranceCheckBox.isChecked()) {
            accidentInsuranceCheckBox.setChecked(false);
            priceModelInfo.setCheckAccidentInsurance(false);
        }
        activity.setDirtyFlag(true);
        activity.refreshCustomerTitle();
    }


    public void clearState() {

    }

    /**
     * Returns the product amount, or 0 when there is no item or the amount is missing or not
     * positive. Example: an amount of -5 yields 0.
     */
    public double getFreeAdditionPrice() {
        double insurancePrice = 0d;
        if (freeAdditionItem != null) {
            BigDecimal additionPrice = freeAdditionItem.getProductAmount();
            if (additionPrice != null && additionPrice.doubleValue() > 0) {
                insurancePrice = additionPrice.doubleValue();
            }
        }
        return insurancePrice;
    }

    public double getCancelInsurancePrice() {
        double insurancePrice = 0d;
        if (cancelInsuranceItem != null) {
            BigDecimal cancelInsurancePrice = cancelInsuranceItem.getProductAmount();
            if (cancelInsurancePrice != null && cancelInsurancePrice.doubleValue() > 0) {

                insurancePrice = cancelInsurancePrice.doubleValue();
            }
        }
        return insurancePrice;
    }

    public String getAdditionProductName() {
        if (cancelInsuranceItem != null) {
            return cancelInsuranceItem.getProductName();
        }
        return "";
    }

    public String getFreeAdditionName() {
        if (freeAdditionItem != null) {
            return freeAdditionItem.getProductShowName();
        }
        return "";
    }

    public double getAccidentInsurancePrice() {
        double insurancePrice = 0d;

        if (accidentInsuranceItem != null) {

            if (accidentInsuranceItem.getProductAmount() != null) {

                BigDecimal additionPrice = accidentInsuranceItem.getProductAmount();
                if (additionPrice != null && additionPrice.doubleValue() > 0) {
                    insurancePrice = additionPrice.doubleValue();
                }
            }
        }
        return insurancePrice;

    }

    public String getAccidentInsuranceName() {
        if (accidentInsuranceItem != null) {
            return accidentInsuranceItem.getProductName();
        }
        return "";
    }

    //状态保存
    public void setCancelInsuranceChecked(int state) {
        // Uses the same encoding as the saved preference: 1 checks, 2 unchecks, and any other
        // value changes nothing. setChecked also runs the checkbox listener.
        if (state == 1) {
            cancelInsuranceCheckBox.setChecked(true);
            priceModelInfo.setCheckCancelInsurance(true);
        } else if (state == 2) {
            cancelInsuranceCheckBox.setChecked(false);
            priceModelInfo.setCheckCancelInsurance(false);
        }
    }

    public void setFreeAdditionChecked(int state) {
        if (state == 1) {
            freeAdditionCheckBox.setChecked(true);
            priceModelInfo.setCheckElongCancelInsurance(true);
        } else if (state == 2) {
            freeAdditionCheckBox.setChecked(false);
            priceModelInfo.setCheckElongCancelInsurance(false);
        }
    }

    /**
     * Unlike the other two setters, this one checks the season card box for null.
     */
    public void setSeasonCardChecked(int state) {
        if (seasonCardCheckBox != null) {
            if (state == 1) {
                seasonCardCheckBox.setChecked(true);
                priceModelInfo.setCheckSeacon(true);
            } else if (state == 2) {
                seasonCardCheckBox.setChecked(false);
                priceModelInfo.setCheckSeacon(false);
            }
        }
    }

    public void setCancelInsuranceFirst(boolean isFirst) {
        isCancelInsuranceFirstShow = isFirst;
    }

    /**
     * The compliance box is unticked first, so it never ends ticked through this path. With
     * accident insurance checked, the policyholder rules are set up and validated before the
     * insurance page opens. A failure clears the rules and stays on the page. Otherwise the page
     * opens only when cancellation insurance is checked.
     */
    private void checkCompliance() {
        complianceCheckBox.setChecked(false);
        if (accidentInsuranceCheckBox.isChecked()) {
            //1.初始化校验
            EVerify.getInstance().init(activity, activity.getValidateCallback());
            //2.核验姓名
            verifyPolicyholderName();
            //3.校验不通过则清除并返回
            if (priceModelInfo.isCheckAccidentInsurance() && !validatePolicyholder()) {
                EVerify.getInstance().clear();
                return;
            }
            openInsuranceUrl();
        } else {
            if (cancelInsuranceCheckBox.isChecked()) {
                openInsuranceUrl();
            }
        }

    }

    private void refreshComplianceLayout() {
        complianceCheckBox.setChecked(false);
        // The row is needed for accident insurance or for any cancellation product not marked
        // isQuxiaobao. Every call unticks the compliance box so the user must confirm again after
        // a change.
        if (accidentInsuranceCheckBox.isChecked() || (cancelInsuranceCheckBox.isChecked() && !cancelInsuranceItem.isQuxiaobao())) {
            complianceLayout.setVisibility(View.VISIBLE);
        } else {
            complianceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the flag before setChecked makes the resulting callback skip checkCompliance; the
     * callback then resets the flag.
     */
    public void setComplianceChecked(boolean checked) {
        this.isComplianceSkip = checked;
        complianceCheckBox.setChecked(checked);
    }

    /**
     * An empty or null bean list shows nothing. Without the old adapter, the popup still opens but
     * has no select option bound.
     */
    public void showCouponDescription(List<HotelHongBaoShowEntity> mCouponBeans, AdditionProductItem useCoupon, HotelFillinSaleCouponsAdapter.SelectChangeListener listener) {
        if (mCouponBeans == null || mCouponBeans.size() < 1) {
            return;
        }
        descPopupWindow = new HotelAdditionDescPopupWindow(activity, -1, true, mCouponBeans, useCoupon);
        descPopupWindow.setTitle("优惠券说明");
        if (saleCouponsAdapter != null) {
            descPopupWindow.setCouponSelectOption(saleCouponsAdapter.isSelected(useCoupon), new HotelAdditionDescPopupWindow.SelectCouponListener() {
                @Override
                public void onCouponSelected() {
                    if (listener != null) {
                        listener.onSelectChanged();
                    }
                }
            });
            descPopupWindow.bindCouponInfo();
        }
        descPopupWindow.showAt(activity.getWindow().getDecorView());
    }

    /**
     * The select option starts from the checkbox's current state, and choosing the coupon checks
     * the box, which runs whatever checked listener it has.
     */
    public void showCouponDescriptionWithCheckBox(List<HotelHongBaoShowEntity> mCouponBeans, AdditionProductItem useCoupon, final CheckBox checkBox) {
        if (mCouponBeans == null || mCouponBeans.size() < 1) {
            return;
        }
        descPopupWindow = new HotelAdditionDescPopupWindow(activity, -1, true, mCouponBeans, useCoupon);
        descPopupWindow.setTitle("优惠券说明");
        descPopupWindow.setCouponSelectOption(checkBox.isChecked(), new HotelAdditionDescPopupWindow.SelectCouponListener() {
            @Override
            public void onCouponSelected() {
                checkBox.setChecked(true);
            }
        });
        descPopupWindow.bindCouponInfo();
        descPopupWindow.showAt(activity.getWindow().getDecorView());
    }


    /**
     * Same as the variant above, but the selection state and change callback come from the new
     * adapter.
     */
    public void showCouponDescription(List<HotelHongBaoShowEntity> mCouponBeans, AdditionProductItem useCoupon, HotelFillinSaleCouponsAdapterNew.SelectChangeListener listener) {
        if (mCouponBeans == null || mCouponBeans.size() < 1) {
            return;
        }
        descPopupWindow = new HotelAdditionDescPopupWindow(activity, -1, true, mCouponBeans, useCoupon);
        descPopupWindow.setTitle("优惠券说明");
        if (saleCouponsAdapterNew != null) {
            descPopupWindow.setCouponSelectOption(saleCouponsAdapterNew.isSelected(useCoupon), new HotelAdditionDescPopupWindow.SelectCouponListener() {
                @Override
                public void onCouponSelected() {
                    if (listener != null) {
                        listener.onSelectChanged();
                    }
                }
            });
            descPopupWindow.bindCouponInfo();
        }
        descPopupWindow.showAt(activity.getWindow().getDecorView());
    }

    /**
     * Precedence: the old adapter's non-empty selection, then the new adapter's, then
     * saleCouponItems, then null. Callers must handle a null result.
     */
    public ArrayList<AdditionProductItem> getAdditionProductList() {
        if (saleCouponsAdapter != null && saleCouponsAdapter.getSelectedItems() != null && saleCouponsAdapter.getSelectedItems().size() > 0) {
            return saleCouponsAdapter.getSelectedItems();
        } else if (saleCouponsAdapterNew != null && saleCouponsAdapterNew.getSelectedItems() != null && saleCouponsAdapterNew.getSelectedItems().size() > 0) {
            return saleCouponsAdapterNew.getSelectedItems();
        } else if (saleCouponItems != null) {
            return saleCouponItems;
        }
        return null;
    }

    /**
     * Returns one fee per selected coupon with a non-null amount, or null when nothing is
     * selected. The result can be an empty list when every selected item lacks an amount.
     */
    public List<HotelOrderFee> getAdditionFees() {
        ArrayList<AdditionProductItem> list = getAdditionProductList();
        if (list != null && !list.isEmpty()) {
            ArrayList<HotelOrderFee> fees = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getProductAmount() != null) {
                    HotelOrderFee fee = new HotelOrderFee();
                    fee.title = list.get(i).getProductName();
                    fee.desc = activity.formatPriceDesc(list.get(i).getProductAmount().doubleValue());
                    fee.amountOnly = list.get(i).getProductAmount().doubleValue();
                    fees.add(fee);
                }
            }
            return fees;
        }
        return null;
    }

    /**
     * Example: an amount of 30 and a max reduce of 10.9 give amountOnly 30 − 10.9 = 19.1. The
     * title gets intValue 10, which truncates rather than rounds. A missing amount or reduction
     * counts as 0.
     */
    public HotelOrderFee getSeasonCardFee() {
        if (priceModelInfo.isCheckSeacon() && seasonCardItem != null) {
            HotelOrderFee fee = new HotelOrderFee();
            double maxReduce = seasonCardItem.getMaxReduce() != null ? seasonCardItem.getMaxReduce().doubleValue() : 0;
            int maxReduceInt= seasonCardItem.getMaxReduce() != null ? seasonCardItem.getMaxReduce().intValue() : 0;
            fee.amountOnly = (seasonCardItem.getAmount() != null ? seasonCardItem.getAmount().doubleValue() : 0) - maxReduce;

            fee.title = seasonCardItem.getProductName()+getFormattedString(R.string.ih_vipcard_pricedetail_title_tip, maxReduceInt);
            fee.desc = activity.formatPriceDesc(fee.amountOnly);
            return fee;
        }
        return null;
    }
    /**
     * Only a displayed voucher yields a fee, and its amount comes from the model, which
     * showGiftVoucher filled.
     */
    public HotelOrderFee getGiftVoucherFee() {
        if (giftVoucherItem != null && isGiftVoucherShown) {
            HotelOrderFee fee = new HotelOrderFee();
            fee.title = giftVoucherItem.getProductName();
            fee.desc = activity.formatPriceDesc(priceModelInfo.getGiftVoucherAmount());
            fee.amountOnly = priceModelInfo.getGiftVoucherAmount();
            return fee;
        }
        return null;
    }

    /**
     * Only states 1 and 2 produce a fee. A stored amount of 0 is labelled with the free text
     * instead of a price.
     */
    public HotelOrderFee getPriceClaimFee() {
        if (priceClaimItem != null && isPriceClaimShown &&
                (priceModelInfo.getPriceClaimType() == 1
                        || priceModelInfo.getPriceClaimType() == 2)) {
            HotelOrderFee fee = new HotelOrderFee();
            fee.title = priceClaimItem.getProductName();
            if (priceModelInfo.getPriceClaimAmount() == 0) {
                //免费模式
                fee.desc = getString(R.string.ih_hotel_fillin_price_claim_freetext);
            } else {
                fee.desc = activity.formatPriceDesc(priceModelInfo.getPriceClaimAmount());
            }
            fee.amountOnly = priceModelInfo.getPriceClaimAmount();
            return fee;
        }
        return null;
    }





    /**
     * Entry points for the activity's form validation. Both do nothing beyond success unless
     * accident insurance is checked.
     */
    public void addVerifyItems() {
        verifyPolicyholderName();
    }

    public boolean verifyAdditions() {
        return !priceModelInfo.isCheckAccidentInsurance() || validatePolicyholder();
    }

    /**
     * Covers cancellation insurance, accident insurance and the free addition only; the season
     * card, price claim, voucher and coupons are not considered.
     */
    public boolean isProductChecked() {
        return priceModelInfo.isCheckCancelInsurance() || priceModelInfo.isCheckAccidentInsurance()
                || priceModelInfo.isCheckElongCancelInsurance();
    }

    /**
     * Covers the three insurance-style boxes only; the season card and coupon boxes keep their
     * enabled state.
     */
    public void setModuleEnabled(boolean enabled) {
        cancelInsuranceCheckBox.setEnabled(enabled);
        freeAdditionCheckBox.setEnabled(enabled);
        accidentInsuranceCheckBox.setEnabled(enabled);
    }

    /**
     * Hides only the inner content block; the title row and outer block keep their visibility.
     */
    public void setModuleHidden(boolean hidden) {
        additionContentLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills a name only when nobody is chosen yet. The created customer has no id or certificate,
     * so the certificate line stays hidden and openPolicyholderSelect passes no dataJson.
     */
    public void setPolicyholderName(String name) {
        if (policyholderInfo == null) {
            policyholderInfo = new FindCustomerResp.CustomerInfo();
            policyholderInfo.name = name;
            showPolicyholder(policyholderInfo);
        }
    }

    /**
     * Unlike the other fee builders, the description here uses this class's formatPrice with
     * currencySymbol rather than activity.formatPriceDesc.
     */
    private HotelOrderFee createFee(String title, double amount) {
        HotelOrderFee fee = new HotelOrderFee();
        fee.title = title;
        fee.amountOnly = amount;
        fee.desc = formatPrice(amount, currencySymbol);
        return fee;
    }

    /**
     * Returns a fee only when the product is checked and priced above 0. A checked box with a zero
     * price yields null.
     */
    public HotelOrderFee getInsuranceFee() {
        return priceModelInfo.isCheckAccidentInsurance() && getAccidentInsurancePrice() > 0
                ? createFee(getAccidentInsuranceName(), getAccidentInsurancePrice()) : null;
    }

    public HotelOrderFee getAdditionFee() {
        return priceModelInfo.isCheckCancelInsurance() && getCancelInsurancePrice() > 0
                ? createFee(getAdditionProductName(), getCancelInsurancePrice()) : null;
    }

    /**
     * Both describe the cancellation product, returning empty text when none is loaded.
     */
    public String getAdditionTip() {
        return getAdditionProductName();
    }

    public String getAdditionContent() {
        return cancelInsuranceItem != null ? cancelInsuranceItem.getProductDetail() : "";
    }
}
