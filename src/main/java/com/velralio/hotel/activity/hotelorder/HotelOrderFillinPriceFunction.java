/*
 * Runs the price and promotion part of the hotel order fill-in screen. It turns the price model's
 * promotion lists into list rows, lets the user toggle promotions, red packets, room coupons and
 * mileage entitlements, and recomputes the amount shown in the bottom price banner. Most user
 * actions follow one pattern: change the shared PriceModelInfo, ask the activity to reload
 * promotions with loadRoomNightPromotion, then call refreshPrice. refreshPrice runs
 * refreshPromotions and then updatePriceSubmitParam, which ends in updatePriceBanner. State kept
 * between calls includes the promotion response, the chosen room coupon, the entitlement list and
 * the pending red-packet selection.
 */
package com.velralio.hotel.activity.hotelorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.velralio.hotel.activity.hotellist.components.SpannableHelper;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.activity.hotelorder.utils.AliPayFreeInterest;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.adapter.HotelFillinMileageCloudAdapterNew;
import com.velralio.hotel.adapter.HotelFillinPromotionAdapter;
import com.velralio.hotel.adapter.HotelFillinPromotionAdapterNew;
import com.velralio.hotel.adapter.HotelFillinPromotionSelectAdapter;
import com.velralio.hotel.adapter.HotelFillinPromotionSelectAdapterNew;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.AdditionMemberRight;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.CommonDirectDiscount;
import com.velralio.hotel.entity.CtripPromotionSummaryEntity;
import com.velralio.hotel.entity.DayUpperLimitInfo;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.EquityItem;
import com.velralio.hotel.entity.FillinHongBaoSelectEntity;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GiftPackageInfo;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.entity.HotelOrderCostData;
import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.PromotionTypeInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomCouponInfo;
import com.velralio.hotel.entity.ShowPromotionType;
import com.velralio.hotel.entity.order.InstalmentAliRule;
import com.velralio.hotel.request.ContentResourceReq;
import com.velralio.hotel.request.ExtraCouponItem;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.WebViewDialogActivity;
import com.velralio.hotel.utils.HotelFontUtils;
import com.velralio.hotel.utils.HotelOrderCostHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.DimenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps two sets of promotion lists. The older share/other pair is filled by refreshPromotionLists
 * and the newer pair by refreshPromotions, and one refresh can update both. findView, getString,
 * formatAmount, currencySymbol and currencyCode come from the base model class.
 */
public class HotelOrderFillinPriceFunction extends HotelOrderFillinFunctionModel {
    /**
     * Promotion type saved by openHongbaoSelect. onHongbaoResult runs later with only the page
     * result, so it reads this value to know which promotion the choice belongs to.
     */
    private int promotionType;
    /**
     * Last total computed by updatePriceSubmitParam, after reductions, extras and the free-night
     * deduction, clamped at zero. getPayAmount returns it without recomputing.
     */
    private double payAmount;
    /**
     * Latest room-night promotion response. setPromotionResp also pushes its show-promotion list
     * into the price model. The room coupon paths read it without a null check, so it has to be
     * set before they run.
     */
    private ProductPromotionInRoomNightResp promotionResp;
    private TextView priceTitleView;
    /**
     * Room coupon picked on the coupon page. It is cleared when the response reports that the
     * chosen right no longer exists, or when no usable coupon is left. fillSubmitParam copies its
     * right id into the order.
     */
    private AdditionMemberRight selectedRoomCoupon;
    /**
     * Older promotion list and adapter. refreshPromotionLists fills them with gift, mileage,
     * voucher and service rows, plus communal promotions when only one promotion exists.
     */
    private SpecialListView shareList;
    private HotelFillinPromotionAdapter shareAdapter;
    /**
     * Older list for non-communal promotions. refreshPromotionLists fills it only when called with
     * show true.
     */
    private SpecialListView otherList;
    private HotelFillinPromotionSelectAdapter otherAdapter;
    /**
     * Newer pair of lists, filled by refreshPromotions with type-1 summary fees and the communal
     * promotions built with detail true.
     */
    private SpecialListView shareListNew;
    private HotelFillinPromotionAdapterNew shareAdapterNew;
    private SpecialListView otherListNew;
    private HotelFillinPromotionSelectAdapterNew otherAdapterNew;
    /**
     * Set once in the constructor. For non-prepay rooms with a guarantee, it changes how
     * updatePriceBanner computes the arrival-pay amount.
     */
    private boolean bookingProduct;
    /**
     * One-shot flag. scrollToOrderEnjoyModule acts only while it is true and clears it before
     * scrolling.
     */
    private boolean scrollPending;
    /**
     * Select mode saved by openHongbaoSelect. With mode 0 onHongbaoResult always uses the
     * multi-select model rule. Any other mode picks the single rule whenever the model is in
     * single mode.
     */
    private int selectMode;
    private TextView ruleTitleView;
    /**
     * Tip text, enabled flag and new-user tip, all stored by setEntitlementData and shown by
     * refreshMileageCloud.
     */
    private String cloudTip;
    private boolean mileageEnabled;
    private String newUserTip;
    /**
     * Created on the first refreshMileageCloud after setEntitlementData, which nulls it. Adapter
     * callbacks update userMileage and mileageChecked.
     */
    public HotelFillinMileageCloudAdapterNew mileageAdapter;
    public long userMileage;
    public boolean mileageChecked;
    /**
     * Flipped by the "view all" row. It is passed to the adapter so the adapter shows either the
     * full entitlement list or a shortened one.
     */
    private boolean mileageExpanded;
    /**
     * Entitlement list from setEntitlementData, replaced by updateMileageList whenever the adapter
     * reports a change. buildEquityItems turns it into order items.
     */
    private List<EntitlementCloudInfo> entitlements;
    public HotelOrderActivity activity;
    PriceModelInfo priceModel;
    private boolean useOverseasUrl = false;
    /**
     * Running sum of the scroll deltas passed to onScrollChanged. Visibility checks on the share
     * lists start only once it passes 400.
     */
    int promotionScrollOffset = 0;
    /**
     * Listeners called by notifyPayAmountChanged after each banner update. Duplicates are allowed,
     * and no method here removes an entry.
     */
    private final List<OnPayAmountChangedListener> payAmountListeners = new ArrayList<>();

    /**
     * bookingProduct stays false when the submit param or its room info is null.
     */
    public HotelOrderFillinPriceFunction(HotelOrderActivity activity, HotelOrderSubmitParam submitParam, PriceModelInfo pModel) {
        super(activity);
        this.priceModel = pModel;
        this.activity = activity;
        if (submitParam != null && submitParam.RoomInfo != null) {
            this.bookingProduct = submitParam.RoomInfo.isBookingProduct();
        }
    }

    /**
     * Builds the tax row for the cost breakdown, or returns null when the tax is not positive. The
     * !(x > 0) test also rejects NaN. Prepay rooms use the RMB tax, other rooms the hotel-currency
     * tax, and the label always takes the room's price currency.
     */
    private HotelOrderFee createTaxFee() {
        double taxFee = this.priceModel.getTaxPrice(this.activity.getRoomCount());
        if (this.activity.getSubmitParam().RoomInfo.isPrepayRoom()) {
            taxFee = this.priceModel.getTaxPriceRmb(this.activity.getRoomCount());
        }
        if (!(taxFee > 0.0d)) {
            return null;
        }
        HotelOrderFee taxfee = new HotelOrderFee();
        taxfee.amountOnly = taxFee;
        taxfee.desc = formatAmount(taxFee, new Object[]{this.activity.getSubmitParam().RoomInfo.PriceInfo.getCurrency()});
        taxfee.title = getString(R.string.ih_hotel_fillin_tax_title);
        return taxfee;
    }

    /**
     * Updates the room coupon row and the model's room coupon price. It needs promotionResp and
     * its member right info to be non-null; refreshPromotions only calls it when both exist.
     */
    private void refreshRoomCoupon() {
        findView(R.id.hotel_fillin_room_coupon_layout).setVisibility(View.VISIBLE);
        TextView beforeDes = (TextView) findView(R.id.hotel_order_fillin_room_coupon_before_tip);
        TextView amountText = (TextView) findView(R.id.hotel_order_fillin_room_coupon_amount);
        // A coupon may be held while the response says the chosen right no longer exists. In that
        // case the user is asked to recheck the coupon rules and the coupon is dropped. The dialog
        // button handler is empty, so nothing is reloaded.
        if (!(this.selectedRoomCoupon == null || this.promotionResp.getAdditionMemberRightInfo().selectRightExist)) {
            DialogUtils.showMessageWithListener(this.activity, null, "因房费发生变化，请重新核对房券使用规则，如可使用请重新选择", new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int buttonIndex) {
                }
            });
            this.selectedRoomCoupon = null;
        }
        // The model's room coupon price always matches the row: the response's ticket amount while
        // a coupon is chosen, otherwise 0. With no usable coupon the row text is greyed and any
        // held coupon is cleared.
        if (this.promotionResp.getAdditionMemberRightInfo().hasCanUseRoomTicket) {
            beforeDes.setTextColor(Color.parseColor("#333333"));
            if (this.selectedRoomCoupon != null) {
                amountText.setVisibility(View.VISIBLE);
                beforeDes.setText("房费可抵");
                amountText.setText(this.currencySymbol + MathUtils.formatPrice(this.promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount().doubleValue()));
                this.priceModel.setRoomCouponPrice(this.promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount().doubleValue());
            } else {
                beforeDes.setText("使用房券");
                amountText.setVisibility(View.GONE);
                this.priceModel.setRoomCouponPrice(0.0d);
            }
        } else {
            beforeDes.setTextColor(Color.parseColor("#888888"));
            amountText.setVisibility(View.GONE);
            beforeDes.setText("无可用房券");
            this.selectedRoomCoupon = null;
            this.priceModel.setRoomCouponPrice(0.0d);
        }
        TextView rightSelect = (TextView) findView(R.id.hotel_order_fillin_room_coupon_select);
        ((RelativeLayout) findView(R.id.hotel_order_fillin_room_coupon_middle_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HotelOrderFillinPriceFunction.this.openRoomCouponSelect();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rightSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HotelOrderFillinPriceFunction.this.openRoomCouponSelect();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Returns true once any entry has entitlement type 5. A null or empty list gives false. This
     * logic matches containsFreeRoomEntitlement.
     */
    public boolean hasFreeRoomEntitlement() {
        if (this.entitlements != null && this.entitlements.size() > 0) {
            for (int i = 0; i < this.entitlements.size(); i++) {
                if (this.entitlements.get(i).getEntitlementType() == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects promotion exposure data for tracking. It joins the titles of the service fees (type
     * 2) and the type-1 fees, then builds a map from promotion key to state and passes both to
     * trackPromotionShow.
     */
    private void reportFillinMvt() {
        // Titles are joined with commas in list order. Fees titled A, B and C give "A,B,C"; an
        // empty list leaves "".
        String shareTicket = "";
        List<HotelOrderFee> fees = getPromotionFees(2);
        if (!fees.isEmpty()) {
            for (int index = 0; index < fees.size(); index++) {
                if (index == 0) {
                    shareTicket = fees.get(index).title;
                } else {
                    shareTicket = shareTicket + "," + fees.get(index).title;
                }
            }
        }
        String mutualTicket = "";
        List<HotelOrderFee> fees2 = getPromotionFees(1);
        if (!fees2.isEmpty()) {
            for (int index2 = 0; index2 < fees2.size(); index2++) {
                if (index2 == 0) {
                    mutualTicket = fees2.get(index2).title;
                } else {
                    mutualTicket = mutualTicket + "," + fees2.get(index2).title;
                }
            }
        }
        // Fixed keys come first: -2 is 1 when mileage cash info exists, -1 is 2 when mileage fees
        // exist, -3 is 1 when voucher fees exist, each otherwise 0. Each promotion type then maps
        // to 2, or to 3 when its built fee is selected. A type listed twice keeps the value of its
        // last entry.
        HashMap<Integer, Integer> map = new HashMap<>();
        int use = this.activity.getMileageCashInfo() != null ? 1 : 0;
        int used = 0;
        map.put(-2, Integer.valueOf(use));
        List<HotelOrderFee> fees3 = this.activity.getMileageFees();
        if (fees3 != null && fees3.size() > 0) {
            used = 2;
        }
        map.put(-1, Integer.valueOf(used));
        int used2 = 0;
        List<HotelOrderFee> fees4 = this.activity.getVoucherFees();
        if (fees4 != null && fees4.size() > 0) {
            used2 = 1;
        }
        map.put(-3, Integer.valueOf(used2));
        // Builds fees the way classifyPromotions does with detail false, but here type 36 without
        // type info goes through createPromotionFee, not createMultiMethodFee. A type info with no
        // methods adds no map entry.
        List<ShowPromotionType> list = this.priceModel.getShowPromotionTypeList();
        if (list != null && list.size() > 0) {
            for (ShowPromotionType type : list) {
                if (type != null) {
                    HotelOrderFee fee = null;
                    PromotionTypeInfo typeInfo = type.getPromotionTypeInfo();
                    if (typeInfo != null) {
                        ArrayList<Integer> methods = typeInfo.getMethods();
                        if (methods != null && methods.size() > 0) {
                            if (methods.size() == 1) {
                                fee = createPromotionFee(type, false);
                            } else {
                                fee = createMultiMethodFee(type, false);
                            }
                        }
                    } else if (type.getPromotionType() == 11 || type.getPromotionType() == 10 || type.getPromotionType() == 63 || type.getPromotionType() == 62) {
                        fee = createMultiMethodFee(type, false);
                    } else if (type.getPromotionType() == 26) {
                        if (HotelOrderFillinUtils.isPromotionEnabled()) {
                            fee = createPromotionFee(type, false);
                        }
                    } else {
                        fee = createPromotionFee(type, false);
                    }
                    if (fee != null) {
                        int has = 2;
                        if (fee.isSelected()) {
                            has = 3;
                        }
                        map.put(Integer.valueOf(type.getPromotionType()), Integer.valueOf(has));
                    }
                }
            }
        }
        HotelOrderFillinMVTUtils.trackPromotionShow(this.activity, shareTicket, mutualTicket, map);
    }

    /**
     * Draws the mileage and entitlement block and creates or updates its adapter. The entitlement
     * list must be non-null, because its size is read directly.
     */
    private void refreshMileageCloud() {
        View layout = findView(R.id.hotel_fillin_mileage_cloud_layout_new);
        layout.setVisibility(View.VISIBLE);
        ((LinearLayout) layout.findViewById(R.id.hotel_order_fillin_mileage_cloud_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!StringUtils.isEmpty(HotelOrderFillinPriceFunction.this.activity.getMileageRuleUrl())) {
                    String url = HotelOrderFillinPriceFunction.this.activity.getMileageRuleUrl() + "?t=" + System.currentTimeMillis();
                    Intent intent = new Intent(HotelOrderFillinPriceFunction.this.activity, WebViewDialogActivity.class);
                    intent.putExtra("url", url);
                    HotelOrderFillinPriceFunction.this.activity.startActivity(intent);
                } else {
                    HotelOrderFillinPriceFunction.this.requestEquityCloudContent();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The total shown is the rate plan's travel integral, or 0 when the rate plan is missing
        // or its value is not positive.
        long travelIntegral = 0;
        if (!(this.activity.getSubmitParam().RoomInfo.getRatePlanInfo() == null || this.activity.getSubmitParam().RoomInfo.getRatePlanInfo().getTravelIntegral() <= 0)) {
            travelIntegral = this.activity.getSubmitParam().RoomInfo.getRatePlanInfo().getTravelIntegral();
        }
        ((TextView) layout.findViewById(R.id.hotel_order_fillin_total_mileage)).setText("您有" + travelIntegral + "里程,");
        TextView userMileage2 = (TextView) layout.findViewById(R.id.user_mileage);
        // Shows the points of the selected type-5 entitlement when one exists, otherwise the
        // userMileage last reported by the adapter. For example, a selected entry worth 3000 shows
        // 3000 even if userMileage is 1200.
        int mileage = getSelectedMileagePoints();
        if (mileage != 0) {
            userMileage2.setText("" + mileage);
        } else {
            userMileage2.setText("" + this.userMileage);
        }
        TextView cloudContext = (TextView) layout.findViewById(R.id.cloud_content);
        if (!StringUtils.isEmpty(this.cloudTip)) {
            cloudContext.setVisibility(View.VISIBLE);
            cloudContext.setText(this.cloudTip);
        } else {
            cloudContext.setVisibility(View.GONE);
        }
        RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.hotel_order_fillin_mileage_layout);
        LinearLayout rl_des = (LinearLayout) layout.findViewById(R.id.hotel_order_fillin_mileage_text_layout);
        TextView newUserTipContext = (TextView) layout.findViewById(R.id.hotel_order_fillin_newuser_tip);
        LinearLayout titleLayout = (LinearLayout) layout.findViewById(R.id.ih_hotel_fill_in_membership_benefits_title_cl);
        ImageView ask = (ImageView) layout.findViewById(R.id.ih_hotel_fill_in_membership_benefits_ask_iv);
        // The legacy layout is used when the new style is off or the list is empty. It shows the
        // mileage row, whose background and tip depend on mileageEnabled and the free-room check.
        // The new style hides that row and shows a title whose help icon requests the V2 content.
        if (!this.activity.newEquityStyle || this.entitlements.size() <= 0) {
            rl.setVisibility(View.VISIBLE);
            if (!this.mileageEnabled || this.activity.isCheckFreeRoom()) {
                rl.setBackgroundResource(R.color.transparent);
                rl_des.setVisibility(View.VISIBLE);
                newUserTipContext.setVisibility(View.GONE);
            } else {
                rl.setBackgroundResource(R.drawable.ih_hotel_order_fillin_mileage_bg);
                rl_des.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(this.newUserTip)) {
                    newUserTipContext.setText(this.newUserTip);
                    newUserTipContext.setVisibility(View.VISIBLE);
                }
            }
        } else {
            rl.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HotelOrderFillinPriceFunction.this.requestEquityCloudV2Content();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Captured so the expand handler passes this refresh's travel integral to updateData, even
        // if the field values change later.
        final long totalIntegral = travelIntegral;
        final TextView viewOpen = (TextView) layout.findViewById(R.id.view_open);
        final ImageView viewOpenImage = (ImageView) layout.findViewById(R.id.view_open_image);
        LinearLayout openLayout = (LinearLayout) layout.findViewById(R.id.view_open_layout);
        // The expand row appears only with more than two entitlements. Its handler flips
        // mileageExpanded, sends the full state to the adapter and swaps the label and arrow.
        if (this.entitlements.size() > 2) {
            openLayout.setVisibility(View.VISIBLE);
        } else {
            openLayout.setVisibility(View.GONE);
        }
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (HotelOrderFillinPriceFunction.this.mileageAdapter != null) {
                    HotelOrderFillinPriceFunction.this.mileageExpanded = !HotelOrderFillinPriceFunction.this.mileageExpanded;
                    HotelOrderFillinPriceFunction.this.mileageAdapter.updateData(HotelOrderFillinPriceFunction.this.entitlements, HotelOrderFillinPriceFunction.this.mileageExpanded, HotelOrderFillinPriceFunction.this.mileageChecked, totalIntegral, HotelOrderFillinPriceFunction.this.mileageEnabled);
                    if (HotelOrderFillinPriceFunction.this.mileageExpanded) {
                        viewOpen.setText("收起");
                        viewOpenImage.setImageResource(R.drawable.ih_hotel_grey_arrow_up);
                    } else {
                        viewOpen.setText("查看全部权益");
                        viewOpenImage.setImageResource(R.drawable.ih_hotel_grey_arrow_down);
                    }
                    HotelOrderFillinPriceFunction.this.mileageAdapter.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The adapter is built once, with 0 as its initial mileage, and attached to the list.
        // Later refreshes only send new state through updateData and notifyDataSetChanged.
        if (this.mileageAdapter == null) {
            this.mileageAdapter = new HotelFillinMileageCloudAdapterNew(this.activity, this.entitlements, travelIntegral, 0, this.mileageExpanded, this.mileageChecked, this.mileageEnabled, new HotelFillinMileageCloudAdapterNew.GetEntitlementCloudInfo() {
                @Override
                public void onEntitlementSelected(List<EntitlementCloudInfo> infos, long userMileage) {
                    HotelOrderFillinPriceFunction.this.updateMileageList(infos, userMileage);
                    HotelOrderFillinPriceFunction.this.activity.setEnabled(Boolean.valueOf(false));
                    HotelOrderFillinPriceFunction.this.activity.setEquityChanged(true);
                }

                @Override
                public void onEntitlementUpdated(List<EntitlementCloudInfo> infos, long userMileage, boolean release) {
                    HotelOrderFillinPriceFunction.this.updateMileageList(infos, userMileage);
                }

                @Override
                public void onEntitlementReset(List<EntitlementCloudInfo> infos, long userMileage, boolean selectEmpty) {
                    HotelOrderFillinPriceFunction.this.updateMileageList(infos, userMileage);
                    HotelOrderFillinPriceFunction.this.activity.setEnabled(Boolean.valueOf(true));
                    HotelOrderFillinPriceFunction.this.activity.refreshEquityState(-1);
                }

                // The check state is kept here so later updateData calls pass it back to the
                // adapter.
                @Override
                public void onMileageCheckChanged(boolean checked) {
                    HotelOrderFillinPriceFunction.this.mileageChecked = checked;
                    HotelOrderFillinPriceFunction.this.mileageAdapter.notifyDataSetChanged();
                }
            });
            ((SpecialListView) layout.findViewById(R.id.mileage_list)).setAdapter(this.mileageAdapter);
            return;
        }
        this.mileageAdapter.updateData(this.entitlements, this.mileageExpanded, this.mileageChecked, travelIntegral, this.mileageEnabled);
        this.mileageAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the combined reduce/return text into the banner above the price. Both totals are read
     * with argument true. During a free-room check that has day prices, the first night's RMB
     * price is added to the reduction.
     */
    private void refreshRoomReturnBanner() {
        String exchangeStr;
        double minus = this.priceModel.getTotalMinusAmount(true);
        double returnAmount = this.priceModel.getTotalReturnAmnout(true);
        if (this.activity.isCheckFreeRoom() && this.activity.getSubmitParam().RoomInfo.getDayPrices() != null && this.activity.getSubmitParam().RoomInfo.getDayPrices().size() > 0) {
            // Example: a reduction of 50 plus a first night of 300 shows 350 in the reduce text. A
            // return of 20 then appends the return text after two more spaces.
            minus += this.activity.getSubmitParam().RoomInfo.getDayPrices().get(0).getRmbPrice();
        }
        if (minus > 0.0d) {
            // Spaces are removed from the formatted amount before it is put into the string
            // resource.
            String minusStr = formatAmount(minus, new Object[]{this.currencySymbol}).replace(" ", "");
            exchangeStr = getFormattedString(R.string.ih_hotel_order_total_minus, new Object[]{minusStr});
        } else {
            exchangeStr = "";
        }
        if (!StringUtils.isEmpty(exchangeStr)) {
            exchangeStr = exchangeStr + " ";
        }
        if (returnAmount > 0.0d) {
            String returnStr = formatAmount(returnAmount, new Object[]{this.currencySymbol}).replace(" ", "");
            exchangeStr = exchangeStr + "  " + getFormattedString(R.string.ih_ih_hotel_order_total_return, new Object[]{returnStr});
        }
        // With promotions disabled the banner is always hidden, whatever the amounts.
        if (!HotelOrderFillinUtils.isPromotionEnabled()) {
            exchangeStr = "";
        }
        TextView roomRetBannerView = (TextView) findView(R.id.hotel_order_room_ret_banner_tmp);
        if (StringUtils.isEmpty(exchangeStr)) {
            roomRetBannerView.setVisibility(View.GONE);
            return;
        }
        roomRetBannerView.setVisibility(View.VISIBLE);
        // The text is parsed as HTML, so the string resources can carry markup.
        roomRetBannerView.setText(Html.fromHtml(exchangeStr));
    }

    /**
     * Rebuilds the newer promotion section from the price model. Type-1 summary fees go first into
     * the share list. classifyPromotions with detail true then sends communal promotions to the
     * same list and the rest to the other list. Next come visibility, expand state, the room
     * coupon row, the older lists, and last the return banner. initViews must have run, since the
     * list fields are used unchecked.
     */
    private void refreshPromotions() {
        List<HotelOrderFee> ctripSummaryList = new ArrayList<>();
        List<HotelOrderFee> otherList2 = new ArrayList<>();
        List<HotelOrderFee> freeRoomorderfee = getPromotionFees(1);
        boolean hasOperationComponentsFee = false;
        if (!freeRoomorderfee.isEmpty()) {
            ctripSummaryList.addAll(freeRoomorderfee);
            hasOperationComponentsFee = true;
        }
        this.priceModel.setMutexPromotion();
        int needShowCashBack = classifyPromotions(ctripSummaryList, otherList2, true);
        LinearLayout promotionArrowLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_amount_layout);
        TextView freeRoomTips = (TextView) findView(R.id.tv_freeroom_tips);
        TextView amountText = (TextView) findView(R.id.hotel_order_fillin_promotion_amount);
        ImageView iv_freeroom_arrow_down = (ImageView) findView(R.id.iv_arrow_down);
        double minus = this.priceModel.getTotalMinusAmount(false);
        double back = this.priceModel.getTotalReturnAmnout(false);
        // During a free-room check the amount arrow is hidden and the share detail collapsed.
        // Otherwise the detail is collapsed when a type-5 entitlement exists and shown when not.
        // The arrow shows reduce plus return: 40 and 15 give formatPrice(55).
        if (this.activity.isCheckFreeRoom()) {
            promotionArrowLayout.setVisibility(View.GONE);
            freeRoomTips.setVisibility(View.VISIBLE);
            toggleOrderShare(0);
        } else {
            if (hasFreeRoomEntitlement()) {
                toggleOrderShare(0);
            } else {
                toggleOrderShare(8);
            }
            if (minus > 0.0d || back > 0.0d) {
                promotionArrowLayout.setVisibility(View.VISIBLE);
                amountText.setText(MathUtils.formatPrice(minus + back));
            } else {
                promotionArrowLayout.setVisibility(View.GONE);
                amountText.setText("");
            }
        }
        // Tapping the arrow flips the share detail. A visible detail is hidden through
        // toggleOrderShare(0); a hidden one is shown through toggleOrderShare(8).
        promotionArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (HotelOrderFillinPriceFunction.this.findView(R.id.ll_order_share).getVisibility() == View.VISIBLE) {
                    HotelOrderFillinPriceFunction.this.toggleOrderShare(0);
                } else {
                    HotelOrderFillinPriceFunction.this.toggleOrderShare(8);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout mRlMoreYoughlayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_youhui_title_layout);
        final LinearLayout mLlYoughoLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_youhu_layout);
        final ImageView mIvArrowIcon = (ImageView) findView(R.id.hotel_order_fillin_youhu_open_image);
        // The expand state lives on the activity as promotionExpanded, so it survives refreshes.
        // Expanding also records share-order tracking and a click event; collapsing records a
        // click event.
        mRlMoreYoughlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HotelOrderFillinPriceFunction.this.activity.promotionExpanded = !HotelOrderFillinPriceFunction.this.activity.promotionExpanded;
                if (HotelOrderFillinPriceFunction.this.activity.promotionExpanded) {
                    mLlYoughoLayout.setVisibility(View.VISIBLE);
                    mIvArrowIcon.setImageResource(R.drawable.ih_hotel_grey_arrow_up);
                    HotelOrderTrackTools.trackShareOrder(HotelOrderFillinPriceFunction.this.activity, HotelOrderFillinPriceFunction.this.activity.submitParam);
                    HotelProjecMarktTools.recordClickEvent(HotelOrderFillinPriceFunction.this.activity, "hotelFillingOrderPage", "juheyouhuizhankai");
                } else {
                    mLlYoughoLayout.setVisibility(View.GONE);
                    mIvArrowIcon.setImageResource(R.drawable.ih_hotel_grey_arrow_down);
                    HotelProjecMarktTools.recordClickEvent(HotelOrderFillinPriceFunction.this.activity, "hotelFillingOrderPage", "juheyouhuishouqi");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tv_no = (TextView) findView(R.id.hotel_order_fillin_youhui_no_text);
        TextView lijian = (TextView) findView(R.id.hotel_order_fillin_youhui_lijian_text);
        View line = findView(R.id.hotel_order_fillin_youhui_line);
        TextView fanxian = (TextView) findView(R.id.hotel_order_fillin_youhui_fanxian_text);
        // The reduce and return tips come from the response. The divider shows only when both tips
        // show, and the "none" text only when both are empty. With a null response these views
        // keep their earlier state.
        if (this.promotionResp != null) {
            if (StringUtils.isNotEmpty(this.promotionResp.getSelectedLijianTips())) {
                lijian.setText(this.promotionResp.getSelectedLijianTips());
                lijian.setVisibility(View.VISIBLE);
            } else {
                lijian.setVisibility(View.GONE);
            }
            if (lijian.getVisibility() == View.VISIBLE && StringUtils.isNotEmpty(this.promotionResp.getSelectedFanxianTips())) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(this.promotionResp.getSelectedFanxianTips())) {
                fanxian.setText(this.promotionResp.getSelectedFanxianTips());
                fanxian.setVisibility(View.VISIBLE);
            } else {
                fanxian.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(this.promotionResp.getSelectedFanxianTips()) && StringUtils.isEmpty(this.promotionResp.getSelectedLijianTips())) {
                tv_no.setVisibility(View.VISIBLE);
            } else {
                tv_no.setVisibility(View.GONE);
            }
        }
        // Adapters are created on first use and then reused through setData and
        // notifyDataSetChanged. bindListView runs on every refresh.
        if (ctripSummaryList.isEmpty()) {
            this.shareListNew.setVisibility(View.GONE);
        } else {
            this.shareListNew.setVisibility(View.VISIBLE);
            if (this.shareAdapterNew == null) {
                this.shareAdapterNew = createPromotionAdapterNew(ctripSummaryList);
                this.shareListNew.setAdapter(this.shareAdapterNew);
            } else {
                this.shareAdapterNew.setData(ctripSummaryList);
                this.shareAdapterNew.notifyDataSetChanged();
            }
            this.shareAdapterNew.bindListView(this.shareListNew);
        }
        RelativeLayout otherTitleLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_promotion_other_title_layout);
        View otherDiv = findView(R.id.hotel_order_fillin_promotion_other_div_new);
        if (otherList2.isEmpty()) {
            this.otherListNew.setVisibility(View.GONE);
            otherTitleLayout.setVisibility(View.GONE);
            otherDiv.setVisibility(View.GONE);
        } else {
            LinearLayout promotionLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_other_select_layout);
            TextView otherTitle = (TextView) findView(R.id.hotel_order_fillin_promotion_other_title);
            CheckBox promotionChecked = (CheckBox) findView(R.id.hotel_order_fillin_promotion_recommend_checkbox);
            // In single model the select-all row is hidden and the "only one" title is used.
            // Otherwise the checkbox mirrors isAllRecommendChecked.
            if (this.priceModel.isSigalModel()) {
                promotionLayout.setVisibility(View.GONE);
                otherTitle.setText(getString(R.string.ih_hotel_fillin_module_promotion_other_only_title_new));
            } else {
                promotionLayout.setVisibility(View.VISIBLE);
                otherTitle.setText(getString(R.string.ih_hotel_fillin_module_promotion_other_more_title_new));
                if (this.priceModel.isAllRecommendChecked()) {
                    promotionChecked.setChecked(true);
                } else {
                    promotionChecked.setChecked(false);
                }
            }
            // The isPressed check lets only user taps reach the model. setChecked calls made
            // during a refresh also reach the earlier listener, but they are ignored because the
            // button is not pressed.
            promotionChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        HotelOrderFillinPriceFunction.this.priceModel.setRecommendPromotionCheckable(isChecked, false);
                        HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(true, 1, false, new boolean[0]);
                    }
                }
            });
            otherDiv.setVisibility(View.VISIBLE);
            otherTitleLayout.setVisibility(View.VISIBLE);
            this.otherListNew.setVisibility(View.VISIBLE);
            if (this.otherAdapterNew == null) {
                this.otherAdapterNew = createPromotionSelectAdapterNew(otherList2);
                this.otherListNew.setAdapter(this.otherAdapterNew);
            } else {
                this.otherAdapterNew.setData(otherList2);
                this.otherAdapterNew.notifyDataSetChanged();
            }
            this.otherAdapterNew.bindListView(this.otherListNew);
        }
        LinearLayout pLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion);
        // With both lists empty, the section stays visible only during a free-room check.
        if (ctripSummaryList.isEmpty() && otherList2.isEmpty()) {
            if (this.activity.submitParam.isCheckFreeRoom) {
                pLayout.setVisibility(View.VISIBLE);
            } else {
                pLayout.setVisibility(View.GONE);
            }
        } else {
            pLayout.setVisibility(View.VISIBLE);
        }
        // needShowCashBack counts return-style promotions. With at least one, the cashback content
        // is requested; otherwise the rule tip is cleared.
        if (needShowCashBack > 0) {
            requestCashbackContent();
        } else {
            showPromotionRule("");
        }
        boolean selected = false;
        // selected is true when both lists together hold at most one fee. The header is then
        // hidden, and refreshPromotionLists receives show true, so the promotion also appears in
        // the older list. With exactly two fees and no type-1 fee, the title depends on
        // isAllHongbaoPromotion.
        if (ctripSummaryList.size() + otherList2.size() > 1) {
            mRlMoreYoughlayout.setVisibility(View.VISIBLE);
            findView(R.id.hotel_order_fillin_promotion_youhu_line).setVisibility(View.VISIBLE);
            if (ctripSummaryList.size() + otherList2.size() == 2 && !hasOperationComponentsFee) {
                TextView title = (TextView) findView(R.id.hotel_order_fillin_youhui_text);
                if (isAllHongbaoPromotion()) {
                    title.setText("红包卡券");
                } else {
                    title.setText("优惠");
                }
            }
        } else {
            mRlMoreYoughlayout.setVisibility(View.GONE);
            mLlYoughoLayout.setVisibility(View.GONE);
            findView(R.id.hotel_order_fillin_promotion_youhu_line).setVisibility(View.GONE);
            selected = true;
        }
        // The room coupon row appears only when the response carries member rights; otherwise it
        // is hidden.
        boolean hasRoomCoupon = false;
        if (!(this.promotionResp == null || this.promotionResp.getAdditionMemberRightInfo() == null || this.promotionResp.getAdditionMemberRightInfo().getMemberRights() == null)) {
            hasRoomCoupon = true;
            refreshRoomCoupon();
        }
        if (!hasRoomCoupon) {
            findView(R.id.hotel_fillin_room_coupon_layout).setVisibility(View.GONE);
        }
        // The showDiv flag passed down tells whether either list found a fee.
        if (ctripSummaryList.size() + otherList2.size() == 0) {
            refreshPromotionLists(selected, false, hasRoomCoupon);
        } else {
            refreshPromotionLists(selected, true, hasRoomCoupon);
        }
        TextView recommendLabelUpdate = (TextView) findView(R.id.hotel_order_fillin_promotion_youhui_max_label_up);
        TextView recommendLabelupDown = (TextView) findView(R.id.hotel_order_fillin_promotion_youhui_max_label_down);
        // The max-discount label shows only when both large-promotion checks pass. That also
        // forces the first expand state to collapsed.
        boolean largest = false;
        if (!this.priceModel.isCheckLargePromotionNew() || !this.priceModel.isCheckLargePromotionShangjiaquan()) {
            recommendLabelUpdate.setVisibility(View.GONE);
            recommendLabelupDown.setVisibility(View.GONE);
        } else {
            recommendLabelUpdate.setVisibility(View.VISIBLE);
            recommendLabelupDown.setVisibility(View.GONE);
            largest = true;
        }
        // On the first run for the activity, the expand state comes from the label and from
        // selected, and is stored on the activity. Later runs reapply the stored state, and they
        // always collapse when selected is true. A null show list leaves the layout as it is.
        if (this.priceModel.getShowPromotionTypeList() != null) {
            if (!this.activity.promotionExpandInitialized) {
                if (largest) {
                    mLlYoughoLayout.setVisibility(View.GONE);
                    mIvArrowIcon.setImageResource(R.drawable.ih_hotel_grey_arrow_down);
                    this.activity.promotionExpanded = false;
                } else if (!selected) {
                    mLlYoughoLayout.setVisibility(View.VISIBLE);
                    mIvArrowIcon.setImageResource(R.drawable.ih_hotel_grey_arrow_up);
                    this.activity.promotionExpanded = true;
                }
                this.activity.promotionExpandInitialized = true;
            } else if (!this.activity.promotionExpanded || selected) {
                mLlYoughoLayout.setVisibility(View.GONE);
                mIvArrowIcon.setImageResource(R.drawable.ih_hotel_grey_arrow_down);
            } else {
                mLlYoughoLayout.setVisibility(View.VISIBLE);
                mIvArrowIcon.setImageResource(R.drawable.ih_hotel_grey_arrow_up);
            }
        }
        refreshRoomReturnBanner();
    }

    /**
     * Returns the total points of the first entry with entitlement type 5 and select type 1. It
     * returns 0 when no entry matches or the list is null or empty.
     */
    private int getSelectedMileagePoints() {
        if (this.entitlements != null && this.entitlements.size() > 0) {
            for (int i = 0; i < this.entitlements.size(); i++) {
                EntitlementCloudInfo entitlement = this.entitlements.get(i);
                int selectType = entitlement.getSelectType();
                if (entitlement.getEntitlementType() == 5 && selectType == 1) {
                    return entitlement.getTotalPoints();
                }
            }
        }
        return 0;
    }

    /**
     * Returns null unless a coupon is chosen and the response carries member right info with a
     * room ticket. The amount is the response's ticket amount as a double, the same value
     * refreshRoomCoupon writes into the model.
     */
    public HotelOrderFee getRoomCouponFee() {
        if (this.promotionResp == null || this.promotionResp.getAdditionMemberRightInfo() == null || this.selectedRoomCoupon == null || this.promotionResp.getAdditionMemberRightInfo().getRoomTicket() == null) {
            return null;
        }
        HotelOrderFee roomCouponFee = new HotelOrderFee();
        roomCouponFee.title = this.promotionResp.getAdditionMemberRightInfo().getRoomTicket().getTitle();
        roomCouponFee.desc = this.promotionResp.getAdditionMemberRightInfo().getRoomTicket().getDesc();
        roomCouponFee.amountOnly = this.promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount().doubleValue();
        return roomCouponFee;
    }

    /**
     * Returns the first non-null addition product whose kind code equals "SeasonCardKind", or null
     * when there are no products or none match.
     */
    public AdditionProductItem getSeasonCardProduct() {
        if (this.promotionResp == null || this.promotionResp.getAdditionProducts() == null || this.promotionResp.getAdditionProducts().size() <= 0) {
            return null;
        }
        for (int i = 0; i < this.promotionResp.getAdditionProducts().size(); i++) {
            AdditionProductItem item = this.promotionResp.getAdditionProducts().get(i);
            if (item != null && item.getProductKindCode().equals("SeasonCardKind")) {
                return item;
            }
        }
        return null;
    }

    /**
     * Appends the listener with no duplicate check. A listener added twice is called twice per
     * update.
     */
    @MainThread
    public void addPayAmountListener(OnPayAmountChangedListener listener) {
        this.payAmountListeners.add(listener);
    }

    public AdditionMemberRight getSelectedRoomCoupon() {
        return this.selectedRoomCoupon;
    }

    public long getUserMileage() {
        return this.userMileage;
    }

    /**
     * Returns the insurance note only for prepay rooms or online guarantees. It also needs either
     * cancel insurance checked, not free and priced above 0, or accident insurance checked and
     * priced above 0. Example: a prepay room with cancel insurance at 15, not free, gets the note.
     */
    private String getCancelInsuranceDesc(HotelOrderSubmitParam param) {
        if (!param.RoomInfo.isPrepayRoom() && !this.activity.isOnlineVouch()) {
            return "";
        }
        if ((!this.priceModel.isCheckCancelInsurance() || this.activity.isCancelInsuranceFree() || !(this.priceModel.getCancelInsuranceSelectPrice() > 0.0d))
                && (!this.activity.isAccidentInsuranceChecked() || !(this.priceModel.getAccidentInsuranceSelectPrice() > 0.0d))) {
            return "";
        }
        return getString(R.string.ih_hotel_fillin_cancelinsurance_des_contain);
    }

    /**
     * A non-empty tip shows the rule row with that tip and uses the top-rounded background
     * resource. An empty or null tip hides the row and uses the plain rounded background. The rule
     * line and the layout are null-checked, but the rule row is not.
     */
    public void showPromotionRule(String tip) {
        LinearLayout mPromotionRuleLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_layout);
        LinearLayout rule = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_rule_layout);
        RelativeLayout mLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_promotion_rule_line);
        TextView mTxvRuleTip = (TextView) findView(R.id.hotel_order_fillin_promotion_rule_tip);
        if (HotelUtils.isNotEmpty(tip)) {
            rule.setVisibility(View.VISIBLE);
            mTxvRuleTip.setText(tip);
            if (mLayout != null) {
                mLayout.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.GONE);
            }
            if (mPromotionRuleLayout != null) {
                mPromotionRuleLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_24px_top);
                return;
            }
            return;
        }
        rule.setVisibility(View.GONE);
        if (mLayout != null) {
            mLayout.setVisibility(View.GONE);
        }
        if (mPromotionRuleLayout != null) {
            mPromotionRuleLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_24px);
        }
    }

    /**
     * Locks the window and opens the coupon page with request code 18, passing the member rights,
     * the usable flag and the current choice. onRoomCouponResult reads the same "selectRoomCoupon"
     * extra back. promotionResp must be non-null.
     */
    private void openRoomCouponSelect() {
        this.activity.setWindowLocked(true);
        Intent intent = new Intent(this.activity, HotelOrderRoomCouponSelectActivity.class);
        if (this.promotionResp.getAdditionMemberRightInfo() != null) {
            intent.putExtra("memberRights", this.promotionResp.getAdditionMemberRightInfo().getMemberRights());
            intent.putExtra("isShowTitle", this.promotionResp.getAdditionMemberRightInfo().hasCanUseRoomTicket);
        }
        intent.putExtra("selectRoomCoupon", this.selectedRoomCoupon);
        startActivityForResult(intent, 18);
    }

    /**
     * Null data leaves every field unchanged. Otherwise the new coupon is stored and the
     * response's member right info is cleared, so the following refresh hides the coupon row. Then
     * the promotions are reloaded with a first argument of false and the price is refreshed
     * without forcing.
     */
    public void onRoomCouponResult(Intent data) {
        if (data != null) {
            this.selectedRoomCoupon = (AdditionMemberRight) data.getSerializableExtra("selectRoomCoupon");
            this.promotionResp.setAdditionMemberRightInfo(null);
            this.activity.loadRoomNightPromotion(false, 1, false, new boolean[0]);
            refreshPrice(false, new boolean[0]);
        }
    }

    /**
     * Shows the mileage block when entitlements exist. In the new equity style with a usable list,
     * it enables mileage, marks every entitlement selected, writes the equity items into the
     * submit param and hands the list to the presenter. In every other case the presenter gets
     * null. The list must be non-null when the new style is on.
     */
    private void initMileageSection() {
        if (this.entitlements == null || this.entitlements.size() <= 0) {
            findView(R.id.hotel_fillin_mileage_layout).setVisibility(View.GONE);
        } else {
            findView(R.id.hotel_fillin_mileage_layout).setVisibility(View.VISIBLE);
        }
        if (!this.activity.newEquityStyle || this.entitlements.size() <= 0 || this.activity.isEquityUnavailable()) {
            this.activity.presenter.showEntitlements(null);
        } else {
            this.mileageEnabled = true;
            markEntitlementsSelected(this.entitlements);
            this.activity.submitParam.setEquityItemList(buildEquityItems());
            this.activity.presenter.showEntitlements(this.entitlements);
        }
        refreshMileageCloud();
    }

    /**
     * Called from refreshPromotionLists whenever entitlements exist, so each promotion refresh
     * also redraws the entitlement block.
     */
    public void reloadMileageSection() {
        initMileageSection();
    }

    /**
     * Sends a content request with position "quanyiyunV2", tagged 201. It differs from
     * requestEquityCloudContent only in the position id and the tag. A JSON error while building
     * the body is logged, and the request is still sent.
     */
    public void requestEquityCloudV2Content() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productLine", "Android");
            jsonObject.put("channel", "Hotel");
            jsonObject.put("page", "hotelFillingOrderPage");
            jsonObject.put("positionId", "quanyiyunV2");
        } catch (JSONException e) {
            LogWriter.logException("HotelOrderActivity", "", (Throwable) e);
        }
        RequestOption option = new RequestOption();
        option.setTag(201);
        option.setJsonParam(jsonObject);
        this.activity.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * Same request as the V2 version, with position "quanyiyun" and tag 6. The mileage header uses
     * it when no rule URL is known.
     */
    public void requestEquityCloudContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productLine", "Android");
            jsonObject.put("channel", "Hotel");
            jsonObject.put("page", "hotelFillingOrderPage");
            jsonObject.put("positionId", "quanyiyun");
        } catch (JSONException e) {
            LogWriter.logException("HotelOrderActivity", "", (Throwable) e);
        }
        RequestOption option = new RequestOption();
        option.setTag(6);
        option.setJsonParam(jsonObject);
        this.activity.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * Builds rows from the price model's summary list, skipping null and hidden entries. With 2,
     * entries of promotion method 4 become service rows whose description is the addition
     * promotion text. With 1, entries of methods 0, 1 or 6 with a positive discount total become
     * rows whose amount is that text. Only 1 and 2 add rows; any other value returns an empty
     * list.
     */
    private List<HotelOrderFee> getPromotionFees(int promotionType2) {
        List<HotelOrderFee> mFees = new ArrayList<>();
        List<CtripPromotionSummaryEntity> ctripSummaryList = this.priceModel.getCtripSummaryList();
        if (!(ctripSummaryList == null || ctripSummaryList.isEmpty())) {
            for (CtripPromotionSummaryEntity entity : ctripSummaryList) {
                if (!(entity == null || entity.isHidden())) {
                    if (promotionType2 == 2 && entity.getPromotionMethod() == 4) {
                        HotelOrderFee hotelOrderFee = new HotelOrderFee(entity.getPromotionTag(), entity.getAdditionPromotionDesc());
                        hotelOrderFee.isService = true;
                        hotelOrderFee.setOperationComponents(entity.getOperationComponents());
                        mFees.add(hotelOrderFee);
                    } else if (promotionType2 == 1 && (entity.getPromotionMethod() == 1 || entity.getPromotionMethod() == 0 || entity.getPromotionMethod() == 6)) {
                        entity.getSaleCostDiscountTotal();
                        if (entity.getSaleCostDiscountTotal() > 0.0d) {
                            HotelOrderFee fee = new HotelOrderFee(entity.getPromotionTag(), "");
                            fee.setOperationComponents(entity.getOperationComponents());
                            fee.amount = entity.getAdditionPromotionDesc();
                            mFees.add(fee);
                        }
                    }
                }
            }
        }
        return mFees;
    }

    /**
     * Content request for share information, position "shareInfo", tag 10. The adapters send it
     * when the activity has no share URL yet.
     */
    public void requestShareInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productLine", "Android");
            jsonObject.put("channel", "Hotel");
            jsonObject.put("page", "hotelFillingOrderPage");
            jsonObject.put("positionId", "shareInfo");
        } catch (JSONException e) {
            LogWriter.logException("HotelOrderActivity", "", (Throwable) e);
        }
        RequestOption option = new RequestOption();
        option.setTag(10);
        option.setJsonParam(jsonObject);
        this.activity.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * Builds the request with ContentResourceReq fields and an empty JSON body, tagged 23. The
     * position id comes from getPositionId called with the overseas flag.
     */
    public void requestCashbackContent() {
        String positionId = getPositionId(this.useOverseasUrl);
        ContentResourceReq req = new ContentResourceReq();
        req.positionId = positionId;
        req.page = "FillingPageCashback";
        req.channel = "Hotel";
        req.productLine = "Android";
        req.setTag(23);
        req.setJsonParam(new JSONObject());
        this.activity.requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * Listener for the older other-list adapter. A check goes through the single or multi rule
     * depending on the model, then the promotions are reloaded and the check is tracked. A link
     * click opens the share URL or requests it. A select click opens the red-packet page in mode
     * 1.
     */
    private HotelFillinPromotionSelectAdapter createPromotionSelectAdapter(List<HotelOrderFee> promotions) {
        return new HotelFillinPromotionSelectAdapter(this.activity, this.activity.getOrderScene(), promotions, new HotelFillinPromotionSelectAdapter.PromotionListener() {
            @Override
            public void onPromotionChecked(HotelOrderFee item, boolean selected) {
                if (!HotelOrderFillinPriceFunction.this.priceModel.isSigalModel()) {
                    HotelOrderFillinPriceFunction.this.priceModel.setPromotionCheckable(HotelOrderFillinPriceFunction.this.activity.getOrderScene(), item.couponType, selected, null);
                } else {
                    HotelOrderFillinPriceFunction.this.priceModel.setSinglePromotionCheckable(HotelOrderFillinPriceFunction.this.activity.getOrderScene(), item.couponType, selected, null);
                }
                HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(true, 1, false, new boolean[0]);
                HotelOrderFillinMVTUtils.trackPromotionCheck(HotelOrderFillinPriceFunction.this.activity, item.couponType, selected);
            }

            @Override
            public void onPromotionLinkClick(HotelOrderFee item) {
                if (!StringUtils.isEmpty(HotelOrderFillinPriceFunction.this.activity.getShareUrl())) {
                    HotelOrderFillinPriceFunction.this.activity.openShareUrl(HotelOrderFillinPriceFunction.this.activity.getShareUrl());
                } else {
                    HotelOrderFillinPriceFunction.this.requestShareInfo();
                }
            }

            @Override
            public void onPromotionSelectClick(HotelOrderFee item) {
                HotelOrderFillinPriceFunction.this.openHongbaoSelect(item.couponType, 1);
            }
        });
    }

    /**
     * Same behaviour as the older select adapter, except that this adapter has no link callback.
     */
    private HotelFillinPromotionSelectAdapterNew createPromotionSelectAdapterNew(List<HotelOrderFee> promotions) {
        return new HotelFillinPromotionSelectAdapterNew(this.activity, this.activity.getOrderScene(), promotions, new HotelFillinPromotionSelectAdapterNew.PromotionListener() {
            @Override
            public void onPromotionChecked(HotelOrderFee item, boolean selected) {
                if (!HotelOrderFillinPriceFunction.this.priceModel.isSigalModel()) {
                    HotelOrderFillinPriceFunction.this.priceModel.setPromotionCheckable(HotelOrderFillinPriceFunction.this.activity.getOrderScene(), item.couponType, selected, null);
                } else {
                    HotelOrderFillinPriceFunction.this.priceModel.setSinglePromotionCheckable(HotelOrderFillinPriceFunction.this.activity.getOrderScene(), item.couponType, selected, null);
                }
                HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(true, 1, false, new boolean[0]);
                HotelOrderFillinMVTUtils.trackPromotionCheck(HotelOrderFillinPriceFunction.this.activity, item.couponType, selected);
            }

            @Override
            public void onPromotionSelectClick(HotelOrderFee item) {
                HotelOrderFillinPriceFunction.this.openHongbaoSelect(item.couponType, 1);
            }
        });
    }

    /**
     * Prepay: RMB room price + RMB tax − all reductions + extras. Other rooms use the
     * hotel-currency room price, the other reduction total and no extras. A used free room
     * subtracts the first night, and totals below 0 become 0. Example: 600 + 60 − 100 + 20 = 580.
     */
    public double getTotalPrice() {
        double totalPrice;
        HotelOrderSubmitParam submitParam = this.activity.getSubmitParam();
        // The hotel-currency tax is used only in the non-prepay branch; prepay adds the RMB tax.
        double taxPrice = this.priceModel.getTaxPrice(submitParam.RoomCount);
        if (submitParam.RoomInfo.isPrepayRoom()) {
            totalPrice = (this.priceModel.getRoomPriceRMB(submitParam.RoomCount) + this.priceModel.getTaxPriceRmb(submitParam.RoomCount)) - this.priceModel.getTotalMinusAmount(true);
            totalPrice += this.priceModel.getExtraTotalAmnout(this.activity.isOnlineVouch(), this.activity.getRoomCount());
        } else {
            totalPrice = (this.priceModel.getRoomPrice(submitParam.RoomCount) + taxPrice) - this.priceModel.getTotalMinusAmount(true, false);
        }
        if (this.activity.isCheckFreeRoom() && submitParam.RoomInfo.getDayPrices() != null && submitParam.RoomInfo.getDayPrices().size() > 0) {
            totalPrice -= submitParam.RoomInfo.getDayPrices().get(0).getRmbPrice();
        }
        if (totalPrice < 0.0d) {
            return 0.0d;
        }
        return totalPrice;
    }

    /**
     * With no argument the title is shown; otherwise the first value decides. priceTitleView is
     * first set by updatePriceBanner, so this must run after at least one banner update.
     */
    public void setPriceTitleVisible(boolean... visible) {
        if (visible.length > 0) {
            this.priceTitleView.setVisibility(!visible[0] ? View.GONE : View.VISIBLE);
        } else {
            this.priceTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listener for the newer share adapter. Coupon type -1 toggles mileage on the activity and
     * reloads with a first argument of false. Positive types go through setPromotionCheckable even
     * in single model, then reload and track. Type 0 and other negative types do nothing.
     */
    private HotelFillinPromotionAdapterNew createPromotionAdapterNew(List<HotelOrderFee> promotions) {
        return new HotelFillinPromotionAdapterNew(this.activity, this.activity.getOrderScene(), promotions, new HotelFillinPromotionAdapterNew.PromotionListener() {
            @Override
            public void onPromotionChecked(HotelOrderFee item, boolean selected) {
                if (-1 == item.couponType) {
                    if (selected) {
                        HotelProjecMarktTools.recordClickEvent(HotelOrderFillinPriceFunction.this.activity, "hotelFillingOrderPage", "mileage_module_dianji");
                    }
                    HotelOrderFillinPriceFunction.this.activity.setMileageChecked(selected);
                    HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(false, 1, false, new boolean[0]);
                } else if (item.couponType > 0) {
                    HotelOrderFillinPriceFunction.this.priceModel.setPromotionCheckable(HotelOrderFillinPriceFunction.this.activity.getOrderScene(), item.couponType, selected, null);
                    HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(true, 1, false, new boolean[0]);
                    HotelOrderFillinMVTUtils.trackPromotionCheck(HotelOrderFillinPriceFunction.this.activity, item.couponType, selected);
                }
            }

            // Select clicks are routed in a fixed order: multi-method fees first, then the listed
            // red-packet types (both in mode 0), then -1 to mileage and -3 to voucher selection.
            @Override
            public void onPromotionSelectClick(HotelOrderFee item) {
                if (item.methods != null && item.methods.size() > 1) {
                    HotelOrderFillinPriceFunction.this.openHongbaoSelect(item.couponType, 0);
                } else if (11 == item.couponType || 10 == item.couponType || 63 == item.couponType || 62 == item.couponType || 36 == item.couponType) {
                    HotelOrderFillinPriceFunction.this.openHongbaoSelect(item.couponType, 0);
                } else if (-1 == item.couponType) {
                    HotelOrderFillinPriceFunction.this.activity.openMileageSelect();
                } else if (-3 == item.couponType) {
                    HotelOrderFillinPriceFunction.this.activity.openVoucherSelect();
                }
            }
        });
    }

    /**
     * True only for types 10, 11, 62 and 63 with a non-empty record list in which no record is
     * usable. Two records, neither usable, give true. One usable record gives false. An empty list
     * or any other type gives false.
     */
    private boolean isHongbaoUnavailable(ShowPromotionType showPromotion) {
        if (showPromotion == null || showPromotion.getHongBaoInfoList() == null || showPromotion.getHongBaoInfoList().isEmpty() || (showPromotion.getPromotionType() != 11 && showPromotion.getPromotionType() != 10 && showPromotion.getPromotionType() != 62 && showPromotion.getPromotionType() != 63)) {
            return false;
        }
        List<HongbaoRecord> availableHongbaoList = new ArrayList<>();
        for (HongbaoRecord hongbaoInfo : showPromotion.getHongBaoInfoList()) {
            if (hongbaoInfo != null && hongbaoInfo.isCanUse()) {
                availableHongbaoList.add(hongbaoInfo);
            }
        }
        if (availableHongbaoList.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes the summary list only when forced or when none exists yet. It then signals the
     * start of a refresh, redraws the promotions and updates the totals and banner. The matching
     * onPriceRefreshEnd call comes from updatePriceBanner.
     */
    public void refreshPrice(boolean forceRefresh, boolean... selectAll) {
        HotelOrderSubmitParam param = this.activity.getSubmitParam();
        if (forceRefresh || this.priceModel.getCtripSummaryList() == null) {
            refreshCtripPromotion(param);
        }
        this.activity.onPriceRefreshStart();
        refreshPromotions();
        updatePriceSubmitParam(param, selectAll);
    }

    /**
     * Writes the submit param's summary for the current room count into the model.
     * getPromotionFees and refreshPrice read it from there.
     */
    public void refreshCtripPromotion(HotelOrderSubmitParam param) {
        List<CtripPromotionSummaryEntity> ctripPromotionSummary = param.getCtripPromotionSummary(this.activity.getRoomCount());
        this.priceModel.setCtripPromotionAmount(ctripPromotionSummary);
    }

    /**
     * Sets the user-select flag on every entry. The list must be non-null.
     */
    private void markEntitlementsSelected(List<EntitlementCloudInfo> entitlementsList) {
        for (int i = 0; i < entitlementsList.size(); i++) {
            entitlementsList.get(i).setUserSelectClick(true);
        }
    }

    /**
     * True for carrier 1, or for types 10, 11, 62 and 63 when the carrier differs or the type info
     * is missing. The argument must be non-null.
     */
    public boolean isHongbaoPromotion(ShowPromotionType showPromotion) {
        if (showPromotion.getPromotionTypeInfo() == null || showPromotion.getPromotionTypeInfo().getCarrier() != 1) {
            return showPromotion.getPromotionType() == 10 || showPromotion.getPromotionType() == 11 || showPromotion.getPromotionType() == 63 || showPromotion.getPromotionType() == 62;
        }
        return true;
    }

    /**
     * A state of 0 hides the share detail, shows the down arrow and gives the title a 20dp bottom
     * margin. Any other value shows the detail, the up arrow and no bottom margin. The -1 and -2
     * size arguments mean match-parent width and wrap-content height.
     */
    private void toggleOrderShare(int state) {
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(-1, -2);
        if (state == 0) {
            findView(R.id.ll_order_share).setVisibility(View.GONE);
            mLp.setMargins(0, HotelUtils.dip2px(20), 0, HotelUtils.dip2px(20));
            ((ImageView) findView(R.id.iv_arrow_down)).setImageResource(R.drawable.ih_order_fill_free_room_pack_down);
        } else {
            findView(R.id.ll_order_share).setVisibility(View.VISIBLE);
            mLp.setMargins(0, HotelUtils.dip2px(20), 0, 0);
            ((ImageView) findView(R.id.iv_arrow_down)).setImageResource(R.drawable.ih_order_fill_free_room_pack_up);
        }
        findView(R.id.rl_title).setLayoutParams(mLp);
    }

    /**
     * Opens the route-based red-packet selection page for one promotion. The window is locked even
     * when the price model is null and the method returns early. Type and mode are stored for
     * onHongbaoResult, and the page gets a JSON entity built from the promotion's records.
     */
    private void openHongbaoSelect(int promotionType2, int selectMode2) {
        this.activity.setWindowLocked(true);
        if (this.priceModel == null) {
            return;
        }
        this.promotionType = promotionType2;
        this.selectMode = selectMode2;
        ShowPromotionType showPromotion = this.priceModel.getShowPromotion(promotionType2);
        FillinHongBaoSelectEntity entity = new FillinHongBaoSelectEntity();
        // selectedIndex counts positions in the full record list, including null and unusable
        // records, and the last selected record wins. It stays "-1" when none is selected.
        // onHongbaoResult indexes the same full list.
        entity.isInterHotel = HotelMergeUtils.isGlobal ? "1" : "0";
        entity.selectedIndex = "-1";
        if (!(showPromotion == null || showPromotion.getPromotionTypeInfo() == null || showPromotion.getPromotionTypeInfo().getMethods() == null)) {
            entity.isMultipleProm = showPromotion.getPromotionTypeInfo().getMethods().size() > 1 ? "1" : "0";
        }
        if (!(showPromotion == null || showPromotion.getHongBaoInfoList() == null)) {
            List<HongbaoRecord> allHongbao = showPromotion.getHongBaoInfoList();
            List<HongbaoRecord> availableHongbaoList = new ArrayList<>();
            List<HongbaoRecord> unavailableHongbaoList = new ArrayList<>();
            for (int i = 0; i < allHongbao.size(); i++) {
                HongbaoRecord hongbao = allHongbao.get(i);
                if (hongbao != null) {
                    if (hongbao.isCanUse()) {
                        availableHongbaoList.add(hongbao);
                    } else {
                        unavailableHongbaoList.add(hongbao);
                    }
                    if (hongbao.getSelectedDiscount() == 1) {
                        entity.selectedIndex = i + "";
                    }
                }
            }
            entity.availableHongBaoList = availableHongbaoList;
            entity.unavailableHongBaoList = unavailableHongbaoList;
            entity.btnJumpUrl = showPromotion.getBtnJumpUrl();
            entity.reminder = showPromotion.getReminder();
            // The default title and button text are used only for type 36 with an empty reminder.
            if (StringUtils.isEmpty(entity.reminder) && promotionType2 == 36) {
                entity.title = "选择商家红包";
                entity.btnName = "商家红包说明";
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("dataJson", JSON.toJSONString(entity));
        bundle.putString("route", RouteConfig.FlutterHotelHongbaoselectpage.getRoutePath());
        URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(5).start(this.activity);
        HotelProjecMarktTools.recordClickEvent(this.activity, "hotelFillingOrderPage", "useredpackets");
    }

    /**
     * Applies the page's choice to the records and the model, then reloads and refreshes. Null
     * data does nothing.
     */
    public void onHongbaoResult(Intent data) {
        if (data != null) {
            HongbaoRecord selectHongbao = null;
            int selectModet = this.selectMode;
            int promotionTypet = this.promotionType;
            // The page returns a JSON string under "result" holding selectedIndex and an optional
            // selectedMethod.
            String result = data.getExtras().get("result").toString();
            boolean enable;
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = JSON.parseObject(result);
                String selectedIndext = json.getString("selectedIndex");
                String selectedMethod = json.getString("selectedMethod");
                // A missing index or a null price model ends the call with no reload.
                if (TextUtils.isEmpty(selectedIndext) || this.priceModel == null) {
                    return;
                }
                // "-1" means nothing was chosen, and the promotion is disabled. Otherwise the
                // record at that index gets the chosen method as a one-element list and selected
                // discount 1, and every other non-null record gets 0. With index 2 of four
                // records, records 0, 1 and 3 become 0.
                if (!TextUtils.equals("-1", selectedIndext)) {
                    int index = Integer.parseInt(selectedIndext);
                    ShowPromotionType showPromotion = this.priceModel.getShowPromotion(promotionTypet);
                    if (!(showPromotion == null || showPromotion.getHongBaoInfoList() == null)) {
                        List<HongbaoRecord> allHongbao = showPromotion.getHongBaoInfoList();
                        selectHongbao = allHongbao.get(index);
                        try {
                            if (!TextUtils.isEmpty(selectedMethod)) {
                                int method = Integer.parseInt(selectedMethod);
                                ArrayList<Integer> selectedMethods = new ArrayList<>();
                                selectedMethods.add(Integer.valueOf(method));
                                selectHongbao.setSelectedMethods(selectedMethods);
                            }
                            for (int i = 0; i < allHongbao.size(); i++) {
                                if (allHongbao.get(i) == null) {
                                    continue;
                                }
                                if (index == i) {
                                    allHongbao.get(i).setSelectedDiscount(1);
                                } else {
                                    allHongbao.get(i).setSelectedDiscount(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    enable = true;
                } else {
                    enable = false;
                }
            } else {
                enable = false;
            }
            // Type 0 skips the model update but still reloads. When the promotion is missing from
            // the model, enable stays true with a null record.
            if (promotionTypet != 0) {
                if (selectModet == 0) {
                    this.priceModel.setPromotionCheckable(this.activity.getOrderScene(), promotionTypet, enable, selectHongbao);
                } else if (this.priceModel.isSigalModel()) {
                    this.priceModel.setSinglePromotionCheckable(this.activity.getOrderScene(), promotionTypet, enable, selectHongbao);
                } else {
                    this.priceModel.setPromotionCheckable(this.activity.getOrderScene(), promotionTypet, enable, selectHongbao);
                }
            }
            this.activity.loadRoomNightPromotion(true, 1, false, new boolean[0]);
            refreshPrice(false, new boolean[0]);
        }
    }

    /**
     * Listener for the older share adapter. Its checks work as in the newer share adapter. It adds
     * link handling for mileage rules (-2) and share info (9 and 1), and a select route for the
     * gift package (-4).
     */
    private HotelFillinPromotionAdapter createPromotionAdapter(List<HotelOrderFee> promotions) {
        return new HotelFillinPromotionAdapter(this.activity, this.activity.getOrderScene(), promotions, new HotelFillinPromotionAdapter.PromotionListener() {
            @Override
            public void onPromotionChecked(HotelOrderFee item, boolean selected) {
                if (-1 == item.couponType) {
                    if (selected) {
                        HotelProjecMarktTools.recordClickEvent(HotelOrderFillinPriceFunction.this.activity, "hotelFillingOrderPage", "mileage_module_dianji");
                    }
                    HotelOrderFillinPriceFunction.this.activity.setMileageChecked(selected);
                    HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(false, 1, false, new boolean[0]);
                } else if (item.couponType > 0) {
                    HotelOrderFillinPriceFunction.this.priceModel.setPromotionCheckable(HotelOrderFillinPriceFunction.this.activity.getOrderScene(), item.couponType, selected, null);
                    HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(true, 1, false, new boolean[0]);
                    HotelOrderFillinMVTUtils.trackPromotionCheck(HotelOrderFillinPriceFunction.this.activity, item.couponType, selected);
                }
            }

            @Override
            public void onPromotionLinkClick(HotelOrderFee item) {
                // The mileage link is ignored while the window is locked, which openHongbaoSelect
                // and openRoomCouponSelect set. Otherwise it opens the rule URL with a time
                // parameter, or requests the content, and records a click.
                if (-2 == item.couponType) {
                    if (HotelOrderFillinPriceFunction.this.activity.isWindowLocked()) {
                        return;
                    }
                    if (!StringUtils.isEmpty(HotelOrderFillinPriceFunction.this.activity.getMileageRuleUrl())) {
                        String url = HotelOrderFillinPriceFunction.this.activity.getMileageRuleUrl() + "?t=" + System.currentTimeMillis();
                        Intent intent = new Intent(HotelOrderFillinPriceFunction.this.activity, WebViewDialogActivity.class);
                        intent.putExtra("url", url);
                        HotelOrderFillinPriceFunction.this.activity.startActivity(intent);
                    } else {
                        HotelOrderFillinPriceFunction.this.requestEquityCloudContent();
                    }
                    HotelProjecMarktTools.recordClickEvent(HotelOrderFillinPriceFunction.this.activity, "hotelFillingOrderPage", "mileageconversion");
                } else if (9 == item.couponType || 1 == item.couponType) {
                    if (!StringUtils.isEmpty(HotelOrderFillinPriceFunction.this.activity.getShareUrl())) {
                        HotelOrderFillinPriceFunction.this.activity.openShareUrl(HotelOrderFillinPriceFunction.this.activity.getShareUrl());
                    } else {
                        HotelOrderFillinPriceFunction.this.requestShareInfo();
                    }
                }
            }

            @Override
            public void onPromotionSelectClick(HotelOrderFee item) {
                if (item.methods != null && item.methods.size() > 1) {
                    HotelOrderFillinPriceFunction.this.openHongbaoSelect(item.couponType, 0);
                } else if (11 == item.couponType || 10 == item.couponType || 63 == item.couponType || 62 == item.couponType || 36 == item.couponType) {
                    HotelOrderFillinPriceFunction.this.openHongbaoSelect(item.couponType, 0);
                } else if (-1 == item.couponType) {
                    HotelOrderFillinPriceFunction.this.activity.openMileageSelect();
                } else if (-3 == item.couponType) {
                    HotelOrderFillinPriceFunction.this.activity.openVoucherSelect();
                } else if (-4 == item.couponType) {
                    HotelOrderFillinPriceFunction.this.showGiftPackageDetail();
                }
            }
        });
    }

    /**
     * Fills the older lists. show adds the promotion rows, showDiv and showCoupon keep the
     * container visible. refreshPromotions passes show true only when at most one promotion
     * exists.
     */
    private void refreshPromotionLists(boolean show, boolean showDiv, boolean showCoupon) {
        List<HotelOrderFee> fees = new ArrayList<>();
        List<HotelOrderFee> ctripRecommendFees = new ArrayList<>();
        if (this.entitlements != null) {
            reloadMileageSection();
        }
        // Rows are added in a fixed order: gift package, mileage fees, voucher fees and service
        // fees, then, with show, type-1 fees and communal promotions. Non-communal promotions go
        // to the recommend list.
        List<HotelOrderFee> tempAllFee = getGiftPackageFees();
        if (tempAllFee != null && tempAllFee.size() > 0) {
            fees.addAll(tempAllFee);
        }
        List<HotelOrderFee> hongbaoFees = this.activity.getMileageFees();
        if (hongbaoFees != null && hongbaoFees.size() > 0) {
            fees.addAll(hongbaoFees);
        }
        List<HotelOrderFee> giftFees = this.activity.getVoucherFees();
        if (giftFees != null && giftFees.size() > 0) {
            fees.addAll(giftFees);
        }
        List<HotelOrderFee> serviceFees = getPromotionFees(2);
        if (!serviceFees.isEmpty()) {
            fees.addAll(serviceFees);
        }
        if (show) {
            List<HotelOrderFee> freeRoomorderfee = getPromotionFees(1);
            if (!freeRoomorderfee.isEmpty()) {
                fees.addAll(freeRoomorderfee);
            }
            this.priceModel.setMutexPromotion();
            classifyPromotions(fees, ctripRecommendFees, false);
        }
        if (fees.isEmpty()) {
            this.shareList.setVisibility(View.GONE);
        } else {
            this.shareList.setVisibility(View.VISIBLE);
            if (this.shareAdapter == null) {
                this.shareAdapter = createPromotionAdapter(fees);
                this.shareList.setAdapter(this.shareAdapter);
            } else {
                this.shareAdapter.setData(fees);
                this.shareAdapter.notifyDataSetChanged();
            }
            this.shareAdapter.bindListView(this.shareList);
        }
        if (show) {
            RelativeLayout mOtherTitleLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_promotion_other_title_layout);
            View mLine = findView(R.id.hotel_order_fillin_promotion_other_div);
            if (ctripRecommendFees.isEmpty()) {
                this.otherList.setVisibility(View.GONE);
                mOtherTitleLayout.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            } else {
                LinearLayout mPromotionLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_other_select_layout);
                TextView mTvOtherTitle = (TextView) findView(R.id.hotel_order_fillin_promotion_other_title);
                CheckBox promotionChecked = (CheckBox) findView(R.id.hotel_order_fillin_promotion_recommend_checkbox);
                if (this.priceModel.isSigalModel()) {
                    mPromotionLayout.setVisibility(View.GONE);
                    mTvOtherTitle.setText(getString(R.string.ih_hotel_fillin_module_promotion_other_only_title));
                } else {
                    mPromotionLayout.setVisibility(View.VISIBLE);
                    mTvOtherTitle.setText(getString(R.string.ih_hotel_fillin_module_promotion_other_more_title));
                    if (this.priceModel.isAllRecommendChecked()) {
                        promotionChecked.setChecked(true);
                    } else {
                        promotionChecked.setChecked(false);
                    }
                }
                promotionChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.isPressed()) {
                            HotelOrderFillinPriceFunction.this.priceModel.setRecommendPromotionCheckable(isChecked, false);
                            HotelOrderFillinPriceFunction.this.activity.loadRoomNightPromotion(true, 1, false, new boolean[0]);
                        }
                    }
                });
                mLine.setVisibility(View.VISIBLE);
                mOtherTitleLayout.setVisibility(View.VISIBLE);
                this.otherList.setVisibility(View.VISIBLE);
                if (this.otherAdapter == null) {
                    this.otherAdapter = createPromotionSelectAdapter(ctripRecommendFees);
                    this.otherList.setAdapter(this.otherAdapter);
                } else {
                    this.otherAdapter.setData(ctripRecommendFees);
                    this.otherAdapter.notifyDataSetChanged();
                }
                this.otherAdapter.bindListView(this.otherList);
            }
        }
        LinearLayout pLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion);
        // The container is hidden only when both lists are empty, showDiv and showCoupon are
        // false, and no free-room check is set.
        if (fees.isEmpty() && ctripRecommendFees.isEmpty() && !showDiv && !showCoupon) {
            if (this.activity.getSubmitParam().isCheckFreeRoom) {
                pLayout.setVisibility(View.VISIBLE);
            } else {
                pLayout.setVisibility(View.GONE);
            }
        } else {
            pLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns each show promotion into a fee and sends it to fees when communal is 1, otherwise to
     * otherFees. Returns how many fees are return-style.
     */
    private int classifyPromotions(List<HotelOrderFee> fees, List<HotelOrderFee> otherFees, boolean detail) {
        HotelOrderFee fee;
        int needShowCashBack = 0;
        List<ShowPromotionType> list = this.priceModel.getShowPromotionTypeList();
        if (list != null && list.size() > 0) {
            for (ShowPromotionType type : list) {
                if (type != null) {
                    PromotionTypeInfo typeInfo = type.getPromotionTypeInfo();
                    // With type info, one method builds a plain fee, several methods a
                    // multi-method fee, and no methods no fee. Without type info, types 10, 11,
                    // 36, 62 and 63 get multi-method fees, type 26 a plain fee only when
                    // promotions are enabled, and the rest plain fees.
                    if (typeInfo != null) {
                        ArrayList<Integer> methods = typeInfo.getMethods();
                        if (methods != null && methods.size() > 0) {
                            if (methods.size() == 1) {
                                fee = createPromotionFee(type, detail);
                            } else {
                                fee = createMultiMethodFee(type, detail);
                            }
                        } else {
                            fee = null;
                        }
                    } else if (type.getPromotionType() == 11 || type.getPromotionType() == 10 || type.getPromotionType() == 63 || type.getPromotionType() == 62 || type.getPromotionType() == 36) {
                        fee = createMultiMethodFee(type, detail);
                    } else if (type.getPromotionType() == 26) {
                        if (HotelOrderFillinUtils.isPromotionEnabled()) {
                            fee = createPromotionFee(type, detail);
                        } else {
                            fee = null;
                        }
                    } else {
                        fee = createPromotionFee(type, detail);
                    }
                    if (fee != null) {
                        fee.setOperationComponents(type.getOperationComponents());
                        if (type.getCommunal() == 1) {
                            fees.add(fee);
                        } else {
                            otherFees.add(fee);
                        }
                        // A fee counts toward cashback when the model marks its promotion as
                        // return-style or its type is 18, 27, 10, 62 or 1. Types 10 and 26 in one
                        // list count 1.
                        if (this.priceModel.isReturnPromotion(type) || type.getPromotionType() == 18 || type.getPromotionType() == 27 || type.getPromotionType() == 10 || type.getPromotionType() == 62 || type.getPromotionType() == 1) {
                            needShowCashBack++;
                        }
                    }
                }
            }
        }
        return needShowCashBack;
    }

    /**
     * Builds a row for a promotion. The selected flag comes from the promotion itself, and the
     * label texts come from the applied and best record amounts.
     */
    private HotelOrderFee createPromotionFee(ShowPromotionType showPromotion, boolean detail) {
        HotelOrderFee fee = null;
        if (showPromotion != null) {
            fee = new HotelOrderFee();
            fee.title = showPromotion.getPromotionName();
            if (showPromotion.getPromotionTypeInfo() != null) {
                fee.couponType = showPromotion.getPromotionType();
                fee.methods = showPromotion.getPromotionTypeInfo().getMethods();
            } else {
                fee.couponType = showPromotion.getPromotionType();
            }
            if (showPromotion.getSharePromotion() == 1) {
                fee.sharePromotion = 1;
            } else {
                fee.sharePromotion = 0;
            }
            // The applied amount comes from the record that is selected while the promotion itself
            // is selected; the best amount is the largest across all records. Records of 10, 30
            // and 20 with the 20 selected give applied 20 and best 30.
            ArrayList<HongbaoRecord> items = showPromotion.getHongBaoInfoList();
            fee.selectMethod = showPromotion.getSelectMethod();
            String tip = "";
            String hongbaoTag = "";
            double trueUseAmount = 0.0d;
            double maxUseAmount = 0.0d;
            if (items != null && items.size() > 0) {
                for (HongbaoRecord hongbao : items) {
                    if (hongbao != null) {
                        if (hongbao.getSelectedDiscount() == 1 && showPromotion.getSelectedDiscount() == 1) {
                            trueUseAmount = hongbao.getTrueUseAmount();
                            if (hongbao.getPromotionTag() != null) {
                                hongbaoTag = hongbao.getPromotionTag().getTag().getContent();
                            }
                        }
                        if (hongbao.getTrueUseAmount() > maxUseAmount) {
                            maxUseAmount = hongbao.getTrueUseAmount();
                        }
                    }
                }
            }
            int method = showPromotion.getSelectMethod();
            String notUsed = "未使用优惠券";
            String merchantNotUsed = "未使用商家红包";
            String desc = "未使用";
            // Return-style promotions, with select method 2 or types 10 and 62, use the "最多可返" tip
            // prefix; the rest use "最多可减". Other types without select method 1 get empty texts,
            // except type 36. With nothing applied, a not-used label fits the type, and the tip
            // shows when the best is above 0.
            if (method != 2 && showPromotion.getPromotionType() != 10 && showPromotion.getPromotionType() != 62) {
                if (showPromotion.getSelectMethod() != 1 && showPromotion.getPromotionType() != 11 && showPromotion.getPromotionType() != 63) {
                    if (showPromotion.getPromotionType() != 36) {
                        desc = "";
                        notUsed = "";
                    } else if (!(trueUseAmount > 0.0d)) {
                        if (showPromotion.getPromotionType() != 36) {
                            merchantNotUsed = "";
                        }
                        if (maxUseAmount > 0.0d) {
                            tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                        }
                        notUsed = merchantNotUsed;
                    } else if (!(maxUseAmount > 0.0d)) {
                        desc = "";
                        notUsed = "";
                    } else if (!(trueUseAmount < maxUseAmount)) {
                        desc = "";
                        notUsed = "";
                        tip = "您已选择最大优惠";
                    } else {
                        tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                        desc = "";
                        notUsed = "";
                    }
                } else if (!(trueUseAmount > 0.0d)) {
                    if (showPromotion.getPromotionType() == 11) {
                        notUsed = "未使用红包";
                    } else if (showPromotion.getPromotionType() != 63) {
                        notUsed = showPromotion.getPromotionType() == 36 ? "未使用商家红包" : "";
                    }
                    if (maxUseAmount > 0.0d) {
                        tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                    }
                } else if (!(maxUseAmount > 0.0d)) {
                    desc = "";
                    notUsed = "";
                } else if (!(trueUseAmount < maxUseAmount)) {
                    desc = "";
                    notUsed = "";
                    tip = "您已选择最大优惠";
                } else {
                    tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                    desc = "";
                    notUsed = "";
                }
            } else if (!(trueUseAmount > 0.0d)) {
                if (showPromotion.getPromotionType() == 10) {
                    notUsed = "未使用红包";
                } else if (showPromotion.getPromotionType() != 62) {
                    notUsed = showPromotion.getPromotionType() == 36 ? "未使用商家红包" : "";
                }
                if (maxUseAmount > 0.0d) {
                    tip = "最多可返" + formatAmount(maxUseAmount, new Object[0]);
                }
            } else if (!(maxUseAmount > 0.0d)) {
                desc = "";
                notUsed = "";
            } else if (!(trueUseAmount < maxUseAmount)) {
                desc = "";
                notUsed = "";
                tip = "您已选择最大优惠";
            } else {
                tip = "最多可返" + formatAmount(maxUseAmount, new Object[0]);
                desc = "";
                notUsed = "";
            }
            fee.tip = tip;
            // With detail, as refreshPromotions calls it, every fee takes the short promotion
            // text, and isHongbaoGJ follows carrier 1. Without detail, red-packet types and
            // carrier-1 promotions take the short text and set isHongbaoGJ; the rest take the long
            // amount text.
            if (detail) {
                fee.amount = showPromotion.getAdditionPromotionDesc();
                if (showPromotion.getPromotionTypeInfo() != null && showPromotion.getPromotionTypeInfo().getCarrier() == 1) {
                    fee.isHongbaoGJ = true;
                } else {
                    fee.isHongbaoGJ = false;
                }
            } else if (11 == fee.couponType || 10 == fee.couponType || 62 == fee.couponType || 63 == fee.couponType || 36 == fee.couponType || (showPromotion.getPromotionTypeInfo() != null && showPromotion.getPromotionTypeInfo().getCarrier() == 1)) {
                fee.amount = showPromotion.getAdditionPromotionDesc();
                fee.isHongbaoGJ = true;
            } else {
                fee.amount = showPromotion.getAdditionPromotionLongAmountDesc();
                fee.isHongbaoGJ = false;
            }
            fee.desc = desc;
            fee.setCashbackDesc(showPromotion.getCashbackDesc());
            fee.setSelected(showPromotion.getSelectedDiscount() == 1);
            fee.setEnable(showPromotion.isEnable());
            fee.setNotUsed(notUsed);
            fee.setHongbaoLabel(hongbaoTag);
        }
        return fee;
    }

    /**
     * Same text rules as createPromotionFee. The difference is that selected is true only when a
     * record's applied amount is above 0 under the tip rules, not when the promotion's own flag is
     * set.
     */
    private HotelOrderFee createMultiMethodFee(ShowPromotionType showPromotion, boolean detail) {
        HotelOrderFee fee = null;
        if (showPromotion != null) {
            fee = new HotelOrderFee();
            fee.title = showPromotion.getPromotionName();
            if (showPromotion.getPromotionTypeInfo() != null) {
                fee.couponType = showPromotion.getPromotionType();
                fee.setCashbackDesc(showPromotion.getCashbackDesc());
                fee.methods = showPromotion.getPromotionTypeInfo().getMethods();
            } else {
                fee.couponType = showPromotion.getPromotionType();
                fee.setCashbackDesc(showPromotion.getCashbackDesc());
            }
            fee.setEnable(showPromotion.isEnable());
            ArrayList<HongbaoRecord> items = showPromotion.getHongBaoInfoList();
            fee.selectMethod = showPromotion.getSelectMethod();
            String hongbaoTag = "";
            double trueUseAmount = 0.0d;
            double maxUseAmount = 0.0d;
            if (items != null && items.size() > 0) {
                for (HongbaoRecord hongbao : items) {
                    if (hongbao != null) {
                        if (hongbao.getSelectedDiscount() == 1 && showPromotion.getSelectedDiscount() == 1) {
                            trueUseAmount = hongbao.getTrueUseAmount();
                            if (hongbao.getPromotionTag() != null) {
                                hongbaoTag = hongbao.getPromotionTag().getTag().getContent();
                            }
                        }
                        if (hongbao.getTrueUseAmount() > maxUseAmount) {
                            maxUseAmount = hongbao.getTrueUseAmount();
                        }
                    }
                }
            }
            int method = showPromotion.getSelectMethod();
            String notUsed = "未使用商家红包";
            String desc = "未使用";
            String tip;
            boolean selected;
            if (method != 2 && showPromotion.getPromotionType() != 10 && showPromotion.getPromotionType() != 62) {
                if (showPromotion.getSelectMethod() != 1 && showPromotion.getPromotionType() != 11 && showPromotion.getPromotionType() != 63) {
                    if (showPromotion.getPromotionType() != 36) {
                        tip = "";
                        desc = "";
                        notUsed = "";
                        selected = false;
                    } else if (!(trueUseAmount > 0.0d)) {
                        if (showPromotion.getPromotionType() != 36) {
                            notUsed = "";
                        }
                        if (maxUseAmount > 0.0d) {
                            tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                        } else {
                            tip = "";
                        }
                        selected = false;
                    } else {
                        if (!(maxUseAmount > 0.0d)) {
                            tip = "";
                            desc = "";
                            notUsed = "";
                        } else if (!(trueUseAmount < maxUseAmount)) {
                            desc = "";
                            notUsed = "";
                            tip = "您已选择最大优惠";
                        } else {
                            tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                            desc = "";
                            notUsed = "";
                        }
                        selected = true;
                    }
                } else if (!(trueUseAmount > 0.0d)) {
                    if (showPromotion.getSelectMethod() != 1 && showPromotion.getPromotionType() != 11) {
                        if (showPromotion.getPromotionType() == 63) {
                            notUsed = "未使用优惠券";
                        } else if (showPromotion.getPromotionType() != 36) {
                            notUsed = "";
                        }
                    } else {
                        notUsed = "未使用红包";
                    }
                    if (maxUseAmount > 0.0d) {
                        tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                    } else {
                        tip = "";
                    }
                    selected = false;
                } else {
                    formatAmount(trueUseAmount, new Object[0]);
                    if (!(maxUseAmount > 0.0d)) {
                        tip = "";
                        desc = "";
                        notUsed = "";
                    } else if (!(trueUseAmount < maxUseAmount)) {
                        desc = "";
                        notUsed = "";
                        tip = "您已选择最大优惠";
                    } else {
                        tip = "最多可减" + formatAmount(maxUseAmount, new Object[0]);
                        desc = "";
                        notUsed = "";
                    }
                    selected = true;
                }
            } else if (!(trueUseAmount > 0.0d)) {
                if (showPromotion.getPromotionType() != 10 && showPromotion.getSelectMethod() != 2) {
                    if (showPromotion.getPromotionType() == 62) {
                        notUsed = "未使用优惠券";
                    } else if (showPromotion.getPromotionType() != 36) {
                        notUsed = "";
                    }
                } else {
                    notUsed = "未使用红包";
                }
                if (maxUseAmount > 0.0d) {
                    tip = "最多可返" + formatAmount(maxUseAmount, new Object[0]);
                } else {
                    tip = "";
                }
                selected = false;
            } else {
                formatAmount(trueUseAmount, new Object[0]);
                if (!(maxUseAmount > 0.0d)) {
                    tip = "";
                    desc = "";
                    notUsed = "";
                } else if (!(trueUseAmount < maxUseAmount)) {
                    desc = "";
                    notUsed = "";
                    tip = "您已选择最大优惠";
                } else {
                    tip = "最多可返" + formatAmount(maxUseAmount, new Object[0]);
                    desc = "";
                    notUsed = "";
                }
                selected = true;
            }
            if (detail) {
                fee.amount = showPromotion.getAdditionPromotionDesc();
                if (showPromotion.getPromotionTypeInfo() == null || showPromotion.getPromotionTypeInfo().getCarrier() != 1) {
                    fee.isHongbaoGJ = false;
                } else {
                    fee.isHongbaoGJ = true;
                }
            } else if (11 == fee.couponType || 10 == fee.couponType || 62 == fee.couponType || 63 == fee.couponType || 36 == fee.couponType || (showPromotion.getPromotionTypeInfo() != null && showPromotion.getPromotionTypeInfo().getCarrier() == 1)) {
                fee.amount = showPromotion.getAdditionPromotionDesc();
                fee.isHongbaoGJ = true;
            } else {
                fee.amount = showPromotion.getAdditionPromotionLongAmountDesc();
                fee.isHongbaoGJ = false;
            }
            fee.setSelected(selected);
            fee.tip = tip;
            fee.desc = desc;
            fee.setNotUsed(notUsed);
            fee.setHongbaoLabel(hongbaoTag);
            // When a red-packet type has records but none is usable, the row shows "无可用红包" and its
            // couponType is forced to 63. Select clicks on that row then open the selection page
            // for type 63.
            if (isHongbaoUnavailable(showPromotion)) {
                fee.amount = "无可用红包";
                fee.setNotUsed("无可用红包");
                fee.desc = "";
                fee.couponType = 63;
            }
        }
        return fee;
    }

    /**
     * Computes the payable total and stores it in payAmount. With an online guarantee the total is
     * the RMB guarantee plus extras. Otherwise it is RMB room price minus reductions plus extras,
     * plus RMB tax for prepay rooms, minus the first night during a free-room check. Example: 500
     * − 80 + 20 + 30 = 470, and a 250 first night leaves 220.
     */
    public void updatePriceSubmitParam(HotelOrderSubmitParam param, boolean... selectAll) {
        double total;
        double minus = this.priceModel.getTotalMinusAmount(true);
        double otherAmount = this.priceModel.getExtraTotalAmnout(this.activity.isOnlineVouch(), this.activity.getRoomCount());
        double taxPriceRmb = this.priceModel.getTaxPriceRmb(this.activity.getRoomCount());
        if (this.activity.isOnlineVouch()) {
            total = this.priceModel.getVouchMoneyRMB(this.activity.getVouchArriveTime(), this.activity.getRoomCount()) + otherAmount;
        } else {
            double total2 = (this.priceModel.getRoomPriceRMB(param.RoomCount) - minus) + otherAmount;
            if (this.activity.getSubmitParam().RoomInfo.isPrepayRoom()) {
                total2 += taxPriceRmb;
            }
            total = (!this.activity.isCheckFreeRoom() || param.RoomInfo.getDayPrices() == null || param.RoomInfo.getDayPrices().size() <= 0) ? total2 : total2 - param.RoomInfo.getDayPrices().get(0).getRmbPrice();
        }
        if (total < 0.0d) {
            total = 0.0d;
        }
        this.payAmount = total;
        // The credit text depends on the credit state. Checked with hotel info uses the custom
        // auto-pay time, or a three-day default when that time is empty. Checked without info, or
        // unchecked, uses the zero-deposit text.
        if (this.activity.creditPayCardFunction != null) {
            if (this.activity.creditPayCardFunction.creditChecked) {
                if (this.activity.creditPayCardFunction.promotionResp != null && this.activity.creditPayCardFunction.promotionResp.creditHotelInfo != null) {
                    if (this.activity.creditPayCardFunction.promotionResp.creditHotelInfo.content != null && !TextUtils.isEmpty(this.activity.creditPayCardFunction.promotionResp.creditHotelInfo.content.getAutoPayTimeShow())) {
                        this.activity.creditPayCardFunction.setBottomScoreText("离店后" + this.activity.creditPayCardFunction.promotionResp.creditHotelInfo.content.getAutoPayTimeShow() + "内自动扣款");
                    } else {
                        this.activity.creditPayCardFunction.setBottomScoreText("离店后3日内自动扣款");
                    }
                } else {
                    this.activity.creditPayCardFunction.setBottomScoreText("0元预订,离店后扣款");
                }
            } else {
                this.activity.creditPayCardFunction.setBottomScoreText("0元预订,离店后扣款");
            }
        }
        // When credit is checked and the activity's price total exceeds the credit limit, a dialog
        // appears first. Its button resets credit and only then updates the banner with the values
        // captured here. Example: a limit of 1000 and a total of 1200 show the dialog.
        if (this.activity.creditPayCardFunction == null) {
            updatePriceBanner(param, total, selectAll);
        } else if (this.activity.creditPayCardFunction.creditChecked) {
            if (this.activity.creditPayCardFunction.promotionResp == null || this.activity.creditPayCardFunction.promotionResp.creditHotelInfo == null || this.activity.getPriceTotal() <= this.activity.creditPayCardFunction.promotionResp.creditHotelInfo.maxAmount) {
                updatePriceBanner(param, total, selectAll);
                return;
            }
            final double priceAmount = total;
            final HotelOrderSubmitParam hotelOrderSubmitParam = param;
            final boolean[] selectAllFlags = selectAll;
            DialogUtils.showMessageWithListener(this.activity, "", "抱歉,由于该订单金额超过" + this.activity.creditPayCardFunction.promotionResp.creditHotelInfo.maxAmount + "元,暂无法享受先住后付服务", new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int buttonIndex) {
                    HotelOrderFillinPriceFunction.this.activity.creditPayCardFunction.resetCredit();
                    HotelOrderFillinPriceFunction.this.updatePriceBanner(hotelOrderSubmitParam, priceAmount, selectAllFlags);
                }
            });
        } else if (this.activity.creditPayCardFunction.promotionResp == null || this.activity.creditPayCardFunction.promotionResp.creditHotelInfo == null || this.activity.getPriceTotal() <= this.activity.creditPayCardFunction.promotionResp.creditHotelInfo.maxAmount) {
            this.activity.creditPayCardFunction.refreshCreditView();
            updatePriceBanner(param, total, selectAll);
        } else {
            this.activity.creditPayCardFunction.refreshCreditView();
            updatePriceBanner(param, total, selectAll);
        }
    }

    /**
     * Online guarantee wins over prepay, and prepay with credit checked gets the
     * pay-after-checkout text. Every other room gets the pay-at-hotel text.
     */
    private void setPayTypeText(TextView payTypeText, HotelOrderSubmitParam param) {
        if (this.activity.isOnlineVouch()) {
            payTypeText.setText(getString(R.string.ih_hotel_order_pay_online_vouch));
        } else if (param.RoomInfo.isPrepayRoom()) {
            if (this.activity.creditPayCardFunction != null && this.activity.creditPayCardFunction.creditChecked) {
                payTypeText.setText("离店后扣款");
            } else {
                payTypeText.setText(getString(R.string.ih_hotel_order_pay_online));
            }
        } else {
            payTypeText.setText(getString(R.string.ih_hotel_order_pay_arrive));
        }
    }

    /**
     * Builds the cost breakdown from the model and the activity. Insurance fields are filled only
     * when checked, and guarantee amounts only for online guarantees. The prepay total label uses
     * currencyCode, the others the room's currency.
     */
    public HotelOrderCostData buildCostData(HotelOrderSubmitParam param) {
        double vouchMoneyForeign;
        HotelOrderCostData costData = new HotelOrderCostData();
        if (this.priceModel.isCheckCancelInsurance()) {
            costData.cancelInsuranceCash = this.priceModel.getCancelInsuranceSelectPrice();
            costData.cancelInsuranceName = this.activity.getCancelInsuranceName();
        }
        if (this.priceModel.isCheckElongCancelInsurance()) {
            costData.additionPrice = this.priceModel.getElongCancelInsuranceSelectPrice();
            costData.additionTitle = this.activity.getElongCancelInsuranceTitle();
        }
        if (this.priceModel.isCheckAccidentInsurance()) {
            costData.accidentInsurancePrice = this.priceModel.getAccidentInsuranceSelectPrice();
            costData.accidentInsuranceTitle = this.activity.getAccidentInsuranceTitle();
        }
        if (param.RoomInfo.isPrepayRoom()) {
            costData.totalPriceWithCurrency = formatAmount(getTotalPrice(), new Object[]{this.currencyCode});
        } else {
            costData.totalPriceWithCurrency = formatAmount(getTotalPrice(), new Object[]{param.RoomInfo.PriceInfo.getCurrency()});
        }
        double vouchRmbMoney = 0.0d;
        if (this.activity.isOnlineVouch()) {
            vouchRmbMoney = this.priceModel.getVouchMoneyRMB(this.activity.getVouchArriveTime(), this.activity.getRoomCount());
            vouchMoneyForeign = this.priceModel.getVouchMoney(this.activity.getVouchArriveTime(), this.activity.getRoomCount());
        } else {
            vouchMoneyForeign = 0.0d;
        }
        String Currency = param.RoomInfo.PriceInfo.getCurrency();
        // The room currency is upper-cased before comparison and replaced by currencySymbol on a
        // match. It must be non-null.
        if (this.currencyCode.equals(Currency.toUpperCase())) {
            Currency = this.currencySymbol;
        }
        costData.Currency = Currency;
        costData.totalPriceRMB = getTotalPriceRmbText(param);
        costData.totalRoomPriceRMB = this.priceModel.getRoomPriceRMB(param.RoomCount);
        costData.totalRoomPriceWithCurrency = this.priceModel.getRoomPrice(param.RoomCount);
        costData.isPrepayRoom = param.RoomInfo.isPrepayRoom();
        costData.roomCount = param.RoomCount;
        costData.roomNight = this.activity.getNightCount();
        costData.vouchMoney = vouchRmbMoney;
        costData.vouchMoneyForeign = vouchMoneyForeign;
        costData.isHotelTicketProduct = param.RoomInfo.getIsHotelTicketProduct();
        costData.isHourRoom = this.activity.isHourRoom();
        HotelOrderCostHelper costHelper = new HotelOrderCostHelper(this.activity);
        costData.dayPrices = costHelper.getDayPrices(param.RoomInfo, this.activity.getOrderScene());
        costData.meals = param.RoomInfo.meals;
        costData.taxFee = createTaxFee();
        costData.priceClaimFee = this.activity.getPriceClaimFee();
        costData.seasonCardFee = this.activity.getSeasonCardFee();
        costData.additionCouponFee = this.activity.getAdditionCouponFee();
        costData.giftVoucherFee = this.activity.getGiftVoucherFee();
        costData.ctripSummaryList = costHelper.convertSummaryList(this.priceModel.getCtripSummaryList());
        costData.feePromotionDetails = HotelOrderFillinUtils.buildPromotionDetails(this.priceModel.getShowPromotionTypeList(), this.activity);
        costData.delieverFeeAmount = this.priceModel.getInvoiceFeeAmount();
        costData.isForeign = isForeignCurrency(param.RoomInfo);
        if (this.priceModel.isCheckMileangeToCash()) {
            costData.mileangeToCashPrice = this.priceModel.getMileangeToCashPrice();
        }
        if (this.activity.isCheckFreeRoom()) {
            costData.mileageFreeRoomName = this.activity.getMileageFreeRoomName();
        }
        costData.givingMileageFee = this.activity.getGivingMileageFee();
        costData.roomCouponFee = getRoomCouponFee();
        costData.extraFeeDesc = param.RoomInfo.getExtraFeeDesc();
        return costData;
    }

    /**
     * Returns null when the activity has no gift package, otherwise one row of coupon type -4. The
     * older adapter routes that type to showGiftPackageDetail.
     */
    public List<HotelOrderFee> getGiftPackageFees() {
        if (this.activity.getGiftPackageInfo() == null) {
            return null;
        }
        GiftPackageInfo info = this.activity.getGiftPackageInfo();
        List<HotelOrderFee> fees = new ArrayList<>();
        HotelOrderFee fee = new HotelOrderFee();
        fee.couponType = -4;
        fee.title = info.getName();
        fee.desc = info.getDesc();
        fees.add(fee);
        return fees;
    }

    /**
     * Passes the package as JSON in the bundle and opens its page through the route bridge. Unlike
     * the red-packet page, no jump code is set.
     */
    public void showGiftPackageDetail() {
        if (this.activity.getGiftPackageInfo() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataJson", JSON.toJSONString(this.activity.getGiftPackageInfo()));
        bundle.putString("route", RouteConfig.FlutterHotelGiftdetailpop.getRoutePath());
        URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(this.activity);
    }

    /**
     * Copies the prices, guarantee, discounts, equity items and room coupon into the order
     * parameters before submission. Promotion data is copied only when a response exists.
     */
    public void fillSubmitParam(HotelOrderSubmitParam param) {
        if (this.promotionResp != null) {
            param.setGroupProductUsePromotions(this.promotionResp.getGroupProductUsePromotions());
            param.setShowPromotionTypeList(this.priceModel.getShowPromotionTypeList());
        }
        int roomCount = this.activity.getRoomCount();
        param.CashAmount = 0.0d;
        param.Currency = param.RoomInfo.PriceInfo.getCurrency();
        param.TotalPrice = this.priceModel.getRoomPrice(roomCount);
        param.TotalPriceRmb = this.priceModel.getRoomPriceRMB(roomCount);
        param.setVouchMoneyType(HotelOrderFillinUtils.getVouchMoneyType2(param.RoomInfo, this.activity.getVouchArriveTime()));
        param.VouchMoney = this.priceModel.getVouchMoney(this.activity.getVouchArriveTime(), this.activity.getRoomCount(), this.activity.getOrderScene(), isForeignCurrency(param.RoomInfo));
        param.VouchMoneyRMB = this.priceModel.getVouchMoneyRMB(this.activity.getVouchArriveTime(), this.activity.getRoomCount(), this.activity.getOrderScene());
        double ctripPromotionAmount = this.priceModel.getCtripPtomotionAmount();
        if (ctripPromotionAmount > 0.0d) {
            param.setCtripDiscountMoney(ctripPromotionAmount);
        }
        param.setCtripPromotionPriceInfo(param.RoomInfo.getCtripPromotions());
        double otherAmount = this.priceModel.getShowPromotionAmount(26);
        double exchangeAmount = this.priceModel.getShowPromotionAmount(27);
        if (HotelOrderFillinUtils.isPromotionEnabled() && otherAmount > 0.0d) {
            CommonDirectDiscount otherPromotion = new CommonDirectDiscount();
            otherPromotion.setType(26);
            otherPromotion.setDiscountAmount(otherAmount);
            // The discount list is replaced by a new one-element list. It is left unchanged when
            // promotions are disabled or the type-26 amount is not positive.
            param.commonDirectDiscounts = new ArrayList<>();
            param.commonDirectDiscounts.add(otherPromotion);
        }
        // A positive type-27 amount sets the fixed activity id, the room's bonus id and one extra
        // coupon item.
        if (exchangeAmount > 0.0d) {
            param.setEhCouponActivityId("1110");
            param.setBonusId(param.RoomInfo.getBonusId());
            param.setExtraCouponItems(buildExtraCouponItems(param.RoomInfo.getPromotions(), exchangeAmount));
        }
        if (!HotelOrderFillinUtils.isPromotionEnabled()) {
            param.setIsFiveToOneHotel(false);
        }
        if (this.entitlements != null && this.entitlements.size() > 0) {
            param.setEquityItemList(buildEquityItems());
            param.isCheckFreeRoom = this.activity.isCheckFreeRoom();
        }
        // A chosen coupon needs promotionResp with member right info, whose ticket amount becomes
        // the deduction. Without a coupon, any earlier coupon info is removed.
        if (this.selectedRoomCoupon != null) {
            if (param.roomCouponInfo == null) {
                param.roomCouponInfo = new RoomCouponInfo();
            }
            param.roomCouponInfo.roomTicketRightId = this.selectedRoomCoupon.getRightId();
            param.roomCouponInfo.deductionMoney = this.promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount();
        } else {
            param.roomCouponInfo = null;
        }
    }

    /**
     * Takes id and type from the first promotion of type 27; without one those fields keep their
     * defaults. The limit is the rounded amount as text, so 12.5 gives 13 and 12.4 gives 12. The
     * result always holds one item.
     */
    private ArrayList<ExtraCouponItem> buildExtraCouponItems(List<ProductPromotionInfo> promotions, double amount) {
        ExtraCouponItem item = new ExtraCouponItem();
        if (promotions != null && promotions.size() > 0) {
            for (int i = 0; i < promotions.size(); i++) {
                if (promotions.get(i).getType() == 27) {
                    item.promotionId = promotions.get(i).getId();
                    item.promotionType = promotions.get(i).getType();
                    break;
                }
            }
        }
        item.upperLimit = HotelUtils.toText(Long.valueOf(Math.round(amount)));
        ArrayList<ExtraCouponItem> items = new ArrayList<>();
        items.add(item);
        return items;
    }

    /**
     * Formats the RMB room price plus RMB tax, with no reductions applied.
     */
    private String getTotalPriceRmbText(HotelOrderSubmitParam param) {
        return formatAmount(this.priceModel.getTaxPriceRmb(param.RoomCount) + this.priceModel.getRoomPriceRMB(param.RoomCount), new Object[0]);
    }

    /**
     * Runs at most once per setting of scrollPending. Posting waits for the scroll view to run the
     * task, and the target is the bottom layout top plus the module top minus 100 px: 1200 and 300
     * give 1400.
     */
    public void scrollToOrderEnjoyModule() {
        if (this.scrollPending) {
            this.scrollPending = false;
            try {
                final View bottomLayout = this.activity.getBottomLayout();
                final View enjoyModuleLayout = this.activity.getEnjoyModuleLayout();
                final ScrollView scrollView = (ScrollView) findView(R.id.hotel_order_fillin_root_special_scroll);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, bottomLayout.getTop() + enjoyModuleLayout.getTop() - 100);
                    }
                });
            } catch (Exception e) {
                LogWriter.logException("HotelOrderFillinPriceFunction", "scrollToOrderEnjoyModule", (Throwable) e);
            }
        }
    }

    /**
     * Builds order items from the entitlements, or returns null when there are none. With the
     * free-mileage flag, every entry except types 1 and 5 is first marked selected.
     */
    public List<EquityItem> buildEquityItems() {
        List<EquityItem> items = null;
        if (this.entitlements != null && this.entitlements.size() > 0) {
            if (this.activity.submitParam.freeMileageEntitlement) {
                for (int i = 0; i < this.entitlements.size(); i++) {
                    EntitlementCloudInfo info = this.entitlements.get(i);
                    if (!(info.getEntitlementType() == 1 || info.getEntitlementType() == 5)) {
                        this.entitlements.get(i).setUserSelectClick(true);
                    }
                }
            }
            items = new ArrayList<>();
            for (int i = 0; i < this.entitlements.size(); i++) {
                EntitlementCloudInfo info2 = this.entitlements.get(i);
                // Types other than 1 give one item of amount 1 when selected; type 5 also carries
                // the first night's RMB price. Type 1 gives one item per day with a positive
                // select count, and its mileage is points times count: 200 × 2 = 400.
                if (info2.getEntitlementType() != 1) {
                    if (info2.isUserSelectClick()) {
                        EquityItem item = new EquityItem();
                        item.setEntitlementType(info2.getEntitlementType());
                        item.setMileage(info2.getTotalPoints());
                        item.setAmount(1);
                        item.setRuleDesc(info2.getRuleDesc());
                        item.setRuleName(info2.getRuleName());
                        if (info2.getEntitlementType() == 5) {
                            List<ProductDayPriceInfo> dayPrices = this.activity.submitParam.RoomInfo.getDayPrices();
                            if (dayPrices != null && dayPrices.size() > 0) {
                                item.setFreeRoomAmount(dayPrices.get(0).getRmbPrice());
                            }
                        }
                        items.add(item);
                    }
                } else if (info2.getDayUpperLimit() != null && info2.getDayUpperLimit().size() > 0) {
                    for (int dayIndex = 0; dayIndex < info2.getDayUpperLimit().size(); dayIndex++) {
                        DayUpperLimitInfo dayInfo = info2.getDayUpperLimit().get(dayIndex);
                        if (dayInfo.getUser_select_count() > 0) {
                            EquityItem item2 = new EquityItem();
                            item2.setAmount(dayInfo.getUser_select_count());
                            item2.setEntitlementType(info2.getEntitlementType());
                            item2.setMileage(info2.getTotalPoints() * dayInfo.getUser_select_count());
                            item2.setTime(dayInfo.getDate());
                            item2.setRuleDesc(info2.getRuleDesc());
                            item2.setRuleName(info2.getRuleName());
                            items.add(item2);
                        }
                    }
                }
            }
        }
        return items;
    }

    public void onScrollChanged(int scrollDelta) {
        // Negative deltas lower the offset. No check runs until the total exceeds 400, which is
        // also passed as the top margin.
        this.promotionScrollOffset += scrollDelta;
        // Each adapter follows the visibility of its own share list.
        if (this.shareAdapter != null && this.promotionScrollOffset > 400) {
            this.shareAdapter.setVisibleInWindow(isViewVisibleInWindow(this.activity, this.shareList, 400));
        }
        if (this.shareAdapterNew != null && this.promotionScrollOffset > 400) {
            this.shareAdapterNew.setVisibleInWindow(isViewVisibleInWindow(this.activity, this.shareListNew, 400));
        }
    }

    /**
     * Picks the global rule URL in the title touch handler and is passed as the flag to
     * getPositionId.
     */
    public void setUseOverseasRule(boolean useOverseasRule) {
        this.useOverseasUrl = useOverseasRule;
    }

    public ProductPromotionInRoomNightResp getPromotionResp() {
        return this.promotionResp;
    }

    /**
     * The list goes into the price model before reportFillinMvt, which reads it from the model. A
     * null response is stored without either step.
     */
    public void setPromotionResp(ProductPromotionInRoomNightResp resp) {
        this.promotionResp = resp;
        if (resp != null) {
            this.priceModel.setShowPromotionList(this.activity.getOrderScene(), resp.getShowPromotionTypeList());
            reportFillinMvt();
        }
    }

    /**
     * A partner client always gets "T-middle". Otherwise the flag picks "E-auto-middle" or
     * "E-manual-middle".
     */
    private String getPositionId(boolean isAutoScroll) {
        if (HotelUtils.isPartnerClient(this.activity)) {
            return "T-middle";
        }
        if (isAutoScroll) {
            return "E-auto-middle";
        }
        return "E-manual-middle";
    }

    public double getPayAmount() {
        return this.payAmount;
    }

    /**
     * Caches the list views that refreshPromotions and refreshPromotionLists use unchecked, so it
     * must run before the first refresh.
     */
    public void initViews(boolean arriveTimeVisible) {
        this.ruleTitleView = (TextView) findView(R.id.hotel_order_fillin_promotion_rule_title);
        this.shareList = (SpecialListView) findView(R.id.hotel_order_fillin_promotion_share_list);
        this.otherList = (SpecialListView) findView(R.id.hotel_order_fillin_promotion_other_list);
        this.shareListNew = (SpecialListView) findView(R.id.hotel_order_fillin_promotion_share_list_new);
        this.otherListNew = (SpecialListView) findView(R.id.hotel_order_fillin_promotion_other_list_new);
        LinearLayout promotionLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion);
    }

    /**
     * Opens the promotion rule page when a touch lands on the title's right drawable. It always
     * returns false, so the touch still goes on to normal handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initRuleTitleTouch() {
        if (this.ruleTitleView != null) {
            this.ruleTitleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (HotelOrderFillinPriceFunction.this.ruleTitleView.getCompoundDrawables()[2] == null) {
                        return false;
                    }
                    // A touch on the right drawable opens the rule page.
                    if (event.getX() > HotelOrderFillinPriceFunction.this.ruleTitleView.getWidth()
                            - HotelOrderFillinPriceFunction.this.ruleTitleView.getCompoundDrawables()[2].getBounds().width()) {
                        // The t value changes every twelve hours. For example, 43,200,000 ms
                        // divided by 3600, 1000 and 12 gives 1.
                        String url = HotelOrderFillinPriceFunction.this.useOverseasUrl
                                ? HotelConstants.PROMOTION_RULE_URL_GLOBAL + "?t=" + System.currentTimeMillis() / 3600L / 1000L / 12L
                                : HotelConstants.PROMOTION_RULE_URL + "?t=" + System.currentTimeMillis() / 3600L / 1000L / 12L;
                        HotelUtils.openWebPage(HotelOrderFillinPriceFunction.this.activity, url, false, false, new boolean[0]);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * RMB room price minus the reduce and return promotion totals, both read with false. Example:
     * 800 − 100 − 50 = 650, with no clamp at zero.
     */
    public double getRoomPriceAfterPromotion(HotelOrderSubmitParam param) {
        return (this.priceModel.getRoomPriceRMB(param.RoomCount) - this.priceModel.getTotalMinusPromotionAmount(false)) - this.priceModel.getTotalReturnPromotionAmnout(false);
    }

    /**
     * Recomputes each instalment option for the price and writes the list back to the presenter.
     * The activity's chosen option passes its selected flag to the entry with the same count.
     * Entries with 0 instalments are skipped.
     */
    private void updateInstalmentInfo(double price) {
        List<HuabeiInstalmentInfo> infoList = ((HotelOrderPresenter) this.activity.presenter).getInstalmentInfos();
        InstalmentAliRule rule = new InstalmentAliRule();
        List<InstalmentAliRule.InstalmentRule> ruleList = new ArrayList<>();
        for (HuabeiInstalmentInfo huabeiInstalmentInfo : infoList) {
            if (!(this.activity.huabeiInstalment == null || this.activity.huabeiInstalment.instalment != huabeiInstalmentInfo.instalment)) {
                huabeiInstalmentInfo.selected = this.activity.huabeiInstalment.selected;
            }
            if (huabeiInstalmentInfo.instalment != 0) {
                ruleList.clear();
                InstalmentAliRule.InstalmentRule rule0 = new InstalmentAliRule.InstalmentRule();
                rule0.setRate(new BigDecimal(huabeiInstalmentInfo.taxRate));
                rule0.setInterestFree(Boolean.valueOf(huabeiInstalmentInfo.isInterestFree));
                rule0.setInstalmentCount(huabeiInstalmentInfo.instalment);
                ruleList.add(rule0);
                rule.setRules(ruleList);
                List<InstalmentAliRule.Instalment> instalments = AliPayFreeInterest.getInstalments(rule, new BigDecimal(price), huabeiInstalmentInfo.selected ? 1 : 0);
                if (instalments.size() > 0) {
                    InstalmentAliRule.Instalment instalment = instalments.get(0);
                    huabeiInstalmentInfo.commission = instalment.getCommission();
                    huabeiInstalmentInfo.principal = instalment.getPrincipal();
                    // The total is the price plus the commission times the count, with the product
                    // rounded to 2 places half-even. Example: 600 and 2.50 × 3 give 607.50. Only
                    // the first result of getInstalments is used.
                    huabeiInstalmentInfo.totalAmount = new BigDecimal(price).add(instalment.getCommission().multiply(new BigDecimal(rule0.getInstalmentCount())).setScale(2, 6));
                    huabeiInstalmentInfo.totalCommission = instalment.getTotalCommission();
                }
            }
        }
        ((HotelOrderPresenter) this.activity.presenter).setInstalmentInfos(infoList);
    }

    /**
     * True when the list is null or empty, or when every non-null entry passes isHongbaoPromotion.
     */
    public boolean isAllHongbaoPromotion() {
        List<ShowPromotionType> list = this.priceModel.getShowPromotionTypeList();
        if (list == null || list.size() <= 0) {
            return true;
        }
        for (ShowPromotionType showPromotion : list) {
            if (showPromotion != null && !isHongbaoPromotion(showPromotion)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each non-null listener gets the payable amount first and then the real pay amount.
     */
    private void notifyPayAmountChanged(double payable, double pay) {
        LogUtil.logDebug("HotelOrder_bottom_gqs", "OnPayAmountChangedListener " + payable);
        for (OnPayAmountChangedListener listener : this.payAmountListeners) {
            if (listener != null) {
                listener.onPayAmountChanged(payable);
                listener.onRealPayAmountChanged(pay);
            }
        }
    }

    /**
     * False when room or price info is null, or when the room currency equals currencyCode or
     * currencySymbol exactly; otherwise true.
     */
    private boolean isForeignCurrency(Room room) {
        return (room == null || room.PriceInfo == null || this.currencyCode.equals(room.PriceInfo.getCurrency()) || this.currencySymbol.equals(room.PriceInfo.getCurrency())) ? false : true;
    }

    /**
     * Same test as hasFreeRoomEntitlement: true once any entry has type 5.
     */
    public boolean containsFreeRoomEntitlement() {
        if (this.entitlements == null || this.entitlements.size() <= 0) {
            return false;
        }
        for (int i = 0; i < this.entitlements.size(); i++) {
            if (this.entitlements.get(i).getEntitlementType() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Content request for page "FillingPageActivity", position "T-bottom", tag 26. It is sent when
     * the banner tip button is tapped.
     */
    public void requestEquityDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productLine", "Android");
            jsonObject.put("channel", "Hotel");
            jsonObject.put("page", "FillingPageActivity");
            jsonObject.put("positionId", "T-bottom");
        } catch (JSONException e) {
            LogWriter.logException("HotelOrderActivity", "", (Throwable) e);
        }
        RequestOption option = new RequestOption();
        option.setTag(26);
        option.setJsonParam(jsonObject);
        this.activity.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * Fills the bottom banner, then notifies listeners and marks the refresh finished. For
     * non-prepay rooms total is replaced by the amount the banner shows. With instalments
     * selected, the price becomes the per-period amount and the method returns early.
     */
    @SuppressLint("SetTextI18n")
    private void updatePriceBanner(HotelOrderSubmitParam param, double total, boolean... selectAll) {
        String currency;
        TextView totalPriceView = (TextView) findView(R.id.hotel_order_room_price_banner);
        TextView huabeiTips = (TextView) findView(R.id.hotel_order_room_huabei_des_tv);
        huabeiTips.setVisibility(View.GONE);
        TextView currencyView = (TextView) findView(R.id.hotel_order_room_price_banner_currency);
        this.priceTitleView = (TextView) findView(R.id.hotel_order_room_price_title);
        TextView vouchTextView = (TextView) findView(R.id.hotel_order_price_vouch_tip_text);
        TextView tipView = (TextView) findView(R.id.hotel_order_room_price_banner_append);
        TextView newLabelText = (TextView) findView(R.id.hotel_order_room_new_label);
        TextView storePayText = (TextView) findView(R.id.hotel_order_store_pay_text);
        TextView returnBannerTextView = (TextView) findView(R.id.hotel_order_room_ret_banner_tmp);
        if (HotelUtils.isPartnerClient(this.activity)) {
            totalPriceView.setTypeface(HotelFontUtils.loadTypeface(this.activity));
        }
        RelativeLayout priceLeft = (RelativeLayout) findView(R.id.hotel_order_room_price_left);
        if (priceLeft != null) {
            priceLeft.setPadding(0, HotelUtils.dip2px(2), 0, HotelUtils.dip2px(5));
        }
        if (storePayText != null) {
            storePayText.setVisibility(View.GONE);
        }
        vouchTextView.setVisibility(View.GONE);
        TextView cancelDDiscount = (TextView) findView(R.id.hotel_order_bottom_hongbao_tip);
        LinearLayout cancelDLayout = (LinearLayout) findView(R.id.hotel_order_bottom_hongbao_tip_layout);
        ImageView cancelDButton = (ImageView) findView(R.id.hotel_order_bottom_hongbao_tip_button);
        String cancelDTip = "";
        if (!(param.RoomInfo.getRatePlanInfo() == null || param.RoomInfo.getRatePlanInfo().getBookingBarTips() == null)) {
            cancelDTip = param.RoomInfo.getRatePlanInfo().getBookingBarTips().getDesc();
        }
        if (StringUtils.isNotEmpty(cancelDTip)) {
            cancelDLayout.setVisibility(View.VISIBLE);
            cancelDDiscount.setText(HotelUtils.highlightText(cancelDTip, this.activity, R.color.ih_color_ff5555));
        } else {
            cancelDLayout.setVisibility(View.GONE);
        }
        cancelDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HotelOrderFillinPriceFunction.this.requestEquityDetail();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        boolean isForeignCurrency = isForeignCurrency(param.RoomInfo);
        double vouchRmbMoney = this.priceModel.getVouchMoneyRMB(this.activity.getVouchArriveTime(), this.activity.getRoomCount());
        double vouchMoney = this.priceModel.getVouchMoney(this.activity.getVouchArriveTime(), this.activity.getRoomCount());
        // The currency label starts as the price symbol resource. Foreign non-prepay rooms switch
        // it to the room currency, and "HKD" is shown as "HK$".
        String tempCurrency = getString(R.string.ih_price_symbol);
        // Prepay rooms show the total from updatePriceSubmitParam.
        if (param.RoomInfo.isPrepayRoom()) {
            currency = MathUtils.formatPrice(total);
        } else {
            double totalRoomPriceRMB = this.priceModel.getRoomPriceRMB(param.RoomCount);
            double totalRoomPriceOrg = this.priceModel.getRoomPrice(param.RoomCount);
            double totalTaxPriceOrg = this.priceModel.getTaxPrice(param.RoomCount);
            double totalPrice = totalRoomPriceRMB + this.priceModel.getTaxPriceRmb(param.RoomCount);
            double totalPriceOrg = totalRoomPriceOrg + totalTaxPriceOrg;
            // With a guarantee, foreign rooms show the guarantee in the hotel currency plus a
            // two-currency tip. Domestic rooms show the arrival amount.
            if (vouchRmbMoney > 0.0d) {
                if (isForeignCurrency) {
                    currency = MathUtils.formatPrice(vouchMoney);
                    tempCurrency = param.RoomInfo.PriceInfo.getCurrency();
                    vouchTextView.setText(Html.fromHtml(getFormattedString(R.string.ih_hotel_order_vouch_arrive_pay_foreign_currency_tip,
                            new Object[]{formatAmount(totalPriceOrg, new Object[]{param.RoomInfo.PriceInfo.getCurrency()}), formatAmount(totalPrice, new Object[0])})));
                } else {
                    currency = MathUtils.formatPrice(total);
                    // Example: room 500 plus tax 50 minus 80 gives 470. If the reduction were 600,
                    // the non-booking amount would clamp to 0, while a booking product would keep
                    // −50.
                    double arrivePay = totalPrice - this.priceModel.getTotalMinusAmount(true, false);
                    double arrivePayNonNegative = !(arrivePay < 0.0d) ? arrivePay : 0.0d;
                    totalPrice = this.bookingProduct ? totalPrice - this.priceModel.getTotalMinusAmount(true, false) : arrivePayNonNegative;
                    vouchTextView.setText(Html.fromHtml(this.bookingProduct
                            ? getFormattedString(R.string.ih_hotel_order_vouch_arrive_pay_rmb_tip_booking, new Object[]{Double.valueOf(totalPrice)})
                            : getFormattedString(R.string.ih_hotel_order_vouch_arrive_pay_rmb_tip, new Object[]{formatAmount(totalPrice, new Object[0])})));
                }
                // The guarantee tip or store-pay text shows only when the booking-bar tip is
                // hidden.
                if (cancelDLayout.getVisibility() != View.VISIBLE) {
                    if (isForeignCurrency) {
                        vouchTextView.setVisibility(View.VISIBLE);
                    } else {
                        if (storePayText != null) {
                            storePayText.setVisibility(View.VISIBLE);
                            storePayText.setText("到店需支付 ¥" + MathUtils.formatPrice(totalPrice));
                            if (priceLeft != null) {
                                priceLeft.setPadding(0, HotelUtils.dip2px(2), 0, HotelUtils.dip2px(5));
                            }
                        }
                        vouchTextView.setVisibility(View.GONE);
                    }
                } else {
                    vouchTextView.setVisibility(View.GONE);
                }
                // Listeners get the arrival amount; for foreign rooms this is the RMB room price
                // plus tax.
                total = totalPrice;
            } else if (isForeignCurrency) {
                currency = MathUtils.formatPrice(totalPriceOrg);
                tempCurrency = param.RoomInfo.PriceInfo.getCurrency();
                vouchTextView.setText(Html.fromHtml(getFormattedString(R.string.ih_hotel_order_arrive_pay_foreign_currency_tip,
                        new Object[]{formatAmount(totalPriceOrg, new Object[]{tempCurrency}), formatAmount(totalPrice, new Object[0])})));
                vouchTextView.setVisibility(View.VISIBLE);
                total = totalPriceOrg;
            } else {
                // Domestic rooms without a guarantee show extras minus reductions plus RMB room
                // and tax: 20 − 80 + 550 = 490.
                total = this.priceModel.getExtraTotalAmnout(false, this.activity.getRoomCount()) - this.priceModel.getTotalMinusAmount(true) + totalPrice;
                currency = MathUtils.formatPrice(total);
            }
        }
        // Extra padding applies when neither the return banner nor the store-pay text is visible.
        if (!(priceLeft == null || returnBannerTextView.getVisibility() != View.GONE || storePayText.getVisibility() != View.GONE)) {
            priceLeft.setPadding(0, HotelUtils.dip2px(8), 0, HotelUtils.dip2px(8));
        }
        // Payable subtracts the return total: 490 − 30 = 460, with 490 as the real amount.
        notifyPayAmountChanged(this.priceModel != null ? total - this.priceModel.getTotalReturnAmnout(true) : total, total);
        currencyView.setText("HKD".equals(tempCurrency) ? "HK$" : tempCurrency);
        totalPriceView.setText(currency);
        // The digits from the decimal point to the end are shown at size 12.
        if (currency.contains(".")) {
            HotelUtils.setTextSizeRange(totalPriceView, currency.indexOf("."), currency.length(), 12);
        }
        setPayTypeText(this.priceTitleView, param);
        String cancelInsuranceDes = getCancelInsuranceDesc(param);
        if (HotelUtils.isNotEmpty(cancelInsuranceDes)) {
            tipView.setText(cancelInsuranceDes);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        // The new label shows only with room flag 33 and a visible return banner. Its left margin
        // is 6dp plus the widths of the visible title, tip, currency and price views, each
        // measured unconstrained.
        if (!HotelUtilsDetailsTrans.hasFlag(param.RoomInfo.getFlags(), 33)) {
            newLabelText.setVisibility(View.GONE);
        } else if (returnBannerTextView.getVisibility() == View.VISIBLE) {
            newLabelText.setVisibility(View.VISIBLE);
            this.priceTitleView.measure(0, 0);
            tipView.measure(0, 0);
            currencyView.measure(0, 0);
            totalPriceView.measure(0, 0);
            int tMargin = HotelUtils.dip2px(this.activity, 6.0f);
            if (this.priceTitleView.getVisibility() == View.VISIBLE) {
                tMargin += this.priceTitleView.getMeasuredWidth();
            }
            if (tipView.getVisibility() == View.VISIBLE) {
                tMargin += tipView.getMeasuredWidth();
            }
            if (currencyView.getVisibility() == View.VISIBLE) {
                tMargin += currencyView.getMeasuredWidth();
            }
            if (totalPriceView.getVisibility() == View.VISIBLE) {
                tMargin += totalPriceView.getMeasuredWidth();
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(tMargin, HotelUtils.dip2px(this.activity, 4.0f), 0, 0);
            newLabelText.setLayoutParams(layoutParams);
        } else {
            newLabelText.setVisibility(View.GONE);
        }
        this.activity.onPriceRefreshEnd();
        // When instalments are enabled, the options are recomputed for the shown total. A selected
        // option replaces the price with principal × count and shows the repayment total, with a
        // fee of 0 when interest-free.
        if (this.activity.huabeiEnabled) {
            updateInstalmentInfo(total);
            if (this.activity.huabeiSelected) {
                HuabeiInstalmentInfo info = this.activity.huabeiInstalment;
                if (info != null) {
                    totalPriceView.setText(SpannableHelper.buildSpannable(HotelTextObjectCreator.createPriceTexts("" + info.principal, "", " x " + this.activity.huabeiInstalment.instalment + "期")));
                    this.priceTitleView.setVisibility(View.GONE);
                    huabeiTips.setVisibility(View.VISIBLE);
                    huabeiTips.setText("还款总额 ¥ " + info.totalAmount + " (含¥" + (info.isInterestFree ? "0" : info.totalCommission) + "手续费）");
                    return;
                }
            }
            // Without a selected option the title is hidden whenever an instalment choice exists.
            this.priceTitleView.setVisibility(this.activity.huabeiInstalment != null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Stores the adapter's new list and mileage. For type-1 entries, the date adapter's per-day
     * counts are copied into the select counts and attached to the entry. Every entry's
     * user-select flag then follows its click flag.
     */
    private void updateMileageList(List<EntitlementCloudInfo> entitlementCloudInfos, long newMileage) {
        this.userMileage = newMileage;
        this.entitlements = entitlementCloudInfos;
        if (!(this.entitlements == null || this.mileageAdapter == null)) {
            HotelFillinMileageCloudAdapterNew.MileageDateAdapter mileageAdapter2 = this.mileageAdapter.dateAdapter;
            if (!(mileageAdapter2 == null || mileageAdapter2.getDayLimits() == null)) {
                for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                    if (entitlementCloudInfos.get(i).getEntitlementType() == 1) {
                        List<DayUpperLimitInfo> userSelectDays = this.mileageAdapter.dateAdapter.getDayLimits();
                        for (int dayIndex = 0; dayIndex < userSelectDays.size(); dayIndex++) {
                            DayUpperLimitInfo item = userSelectDays.get(dayIndex);
                            item.setUser_select_count(item.getUser_count());
                        }
                        entitlementCloudInfos.get(i).setDayUpperLimit(userSelectDays);
                    }
                }
            }
            for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                entitlementCloudInfos.get(i).setUserSelectClick(entitlementCloudInfos.get(i).isClick());
            }
        }
        if (this.mileageAdapter != null) {
            this.mileageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns literal backslash-n pairs into line breaks, then splits on them: "A\\nB" gives the
     * lines A and B. Empty or null text shows nothing.
     */
    public void showActivityDescription(String sDescription) {
        if (!StringUtils.isEmpty(sDescription)) {
            if (sDescription.contains("\\n")) {
                sDescription = sDescription.replace("\\n", "\n");
            }
            PopupWindowUtils.showCenterListPopup(this.activity, "活动说明", new HotelWindowRoundAdapter(this.activity, sDescription.split("\n"), true));
        }
    }

    /**
     * Only the two share adapters are released; the other-list adapters have no release call here.
     */
    public void release() {
        if (this.shareAdapter != null) {
            this.shareAdapter.release();
        }
        if (this.shareAdapterNew != null) {
            this.shareAdapterNew.release();
        }
    }

    /**
     * Stores the view's window y position as its tag and returns getLocalVisibleRect's result,
     * which is true when any part of the view is visible.
     */
    public static boolean isViewVisibleInWindow(Context context, View view, int topMargin) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int sWidth = point.x;
        int sHeight = point.y;
        Rect rect = new Rect(0, 40, sWidth, sHeight);
        int[] location = new int[2];
        location[1] = location[1] + DimenUtils.dip2px(context, topMargin);
        view.getLocationInWindow(location);
        view.setTag(Integer.valueOf(location[1]));
        if (view.getLocalVisibleRect(rect)) {
            return true;
        }
        return false;
    }

    /**
     * Resets the mileage state for a new entitlement list. Mileage counts as enabled when the flag
     * is set or the new style is on, and the checked state follows it. The adapter is dropped so
     * the next refreshMileageCloud builds a new one with the new list.
     */
    public void setEntitlementData(List<EntitlementCloudInfo> entitlements2, String cloundtips, boolean enabled, String newUserTip2) {
        this.entitlements = entitlements2;
        this.cloudTip = cloundtips;
        this.mileageEnabled = enabled || this.activity.newEquityStyle;
        this.newUserTip = newUserTip2;
        this.userMileage = 0;
        this.mileageAdapter = null;
        if (this.mileageEnabled) {
            this.mileageChecked = true;
        } else {
            this.mileageChecked = false;
        }
        this.activity.setGenerateOrderResp((GenerateHotelOrderResp) null);
        initViews(false);
    }

    public void onResume() {
    }

    /**
     * onPayAmountChanged gets the amount after subtracting returns; onRealPayAmountChanged gets
     * the amount before.
     */
    public interface OnPayAmountChangedListener {
        void onPayAmountChanged(double amount);

        void onRealPayAmountChanged(double amount);
    }


    private boolean autoApplyCashback;

    public void setAutoApplyCashback(boolean autoApplyCashback) {
        this.autoApplyCashback = autoApplyCashback;
    }

    /**
     * The selected type-5 points, widened to long.
     */
    public long getEntitleCloudUseAmount() {
        return getSelectedMileagePoints();
    }

    public void bindListeners() {
        initRuleTitleTouch();
    }

    /**
     * Redraws only the older adapters.
     */
    public void refreshAdapters() {
        if (this.shareAdapter != null) {
            this.shareAdapter.notifyDataSetChanged();
        }
        if (this.otherAdapter != null) {
            this.otherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the promotions, then refreshes the price without forcing.
     */
    public void refreshPriceViews() {
        refreshPromotions();
        refreshPrice(false);
    }

    public void updatePriceState() {
        updatePriceState(true);
    }

    /**
     * Recomputes instalments from getTotalPrice before the refresh, which recomputes them again
     * for the banner total when instalments are enabled.
     */
    public void updatePriceState(boolean forceRefresh) {
        updateInstalmentInfo(getTotalPrice());
        refreshPrice(forceRefresh);
    }

    public void resetPriceView(boolean forceRefresh, boolean... selectAll) {
        refreshPromotions();
        refreshPrice(forceRefresh, selectAll);
    }

    /** Gift vouchers are the promotions of type -3. */
    public List<HotelOrderFee> getVoucherFees() {
        return getPromotionFees(-3);
    }

    /**
     * Opens the selection page for type -3 in mode 1, so onHongbaoResult uses the single rule
     * whenever the model is in single mode.
     */
    public void openVoucherSelect() {
        openHongbaoSelect(-3, 1);
    }
}
