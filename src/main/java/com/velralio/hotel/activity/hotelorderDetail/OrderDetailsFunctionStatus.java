/*
 * Drives the status part of a hotel order detail screen: the fading title bar, status texts, a
 * payment countdown, the row of action buttons, a warning tip and the share sheets. initViews has
 * to run first because it looks up every view field, and bindListeners should follow it;
 * bindOrderDetail then stores the order in orderDetail and refreshes each area from it. Most other
 * methods read orderDetail without a null check, so they assume an order has been bound. Button
 * taps go through handleButtonAction, which sends requests through the host activity or opens
 * other screens by action id. Public methods such as showPenaltyDialog, onShareInfoResult,
 * openAppConfigUrl and openBookingFromProducts turn JSON replies into dialogs, share data or new
 * screens.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelMyTransferentialOrderActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderCancelResearchActivity;
import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorder.VouchPayUtil;
import com.velralio.hotel.activity.myelong.HotelOrderFlowActivity;
import com.velralio.hotel.activity.myelong.HotelOrderResaleShare;
import com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity;
import com.velralio.hotel.activity.payment.HotelGotoPayment;
import com.velralio.hotel.activity.payment.tpayment.TPaymentUtils;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.config.ActivityConfig;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.dialogutil.HttpLoadingDialog;
import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.AdditionProductGather;
import com.velralio.hotel.entity.ApplyForClaimReq;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.GetPenaltyInfoResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.HotelOrderGuest;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceType;
import com.velralio.hotel.entity.OrderDetailButton;
import com.velralio.hotel.entity.OrderDetailClientStatus;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.entity.PenaltyInfoReq;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.Share.ShareUrlText;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.request.OrderCancelInvestOptionReq;
import com.velralio.hotel.share.ElongShare;
import com.velralio.hotel.tchotel.utils.THotelUtils;
import com.velralio.hotel.ui.ActivityConfigView;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.HotelOrderDetailActionView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.android.home.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelShareUtilsWithTC;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.CusDialogButton;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 订单详情状态功能块：标题栏、订单状态、支付倒计时、操作按钮及分享
 */
@NBSInstrumented
public class OrderDetailsFunctionStatus extends HotelOrderDetailsModel implements View.OnClickListener {

    /**
     * Scroll offset recorded by the previous updateTitleOnScroll call, compared with the current
     * offset to tell whether the page moved down or up.
     */
    private float lastScrollY = 0;

    /**
     * Scroll container whose scroll callback, set in bindListeners, drives the title fade;
     * package-private, unlike the other views.
     */
    SpecialScrollViewOfScrollMonitor scrollView;

    /**
     * Title bar container; its alpha and background switch between the light and dark styles as
     * the page scrolls.
     */
    private RelativeLayout titleLayout;

    /**
     * Title text, hidden in the light style and shown in the dark style; initTitleBar limits it to
     * two lines.
     */
    private AutoAdjustTextView titleText;

    private ImageView backIcon;

    /**
     * Share button in the title bar; initTitleBar makes it visible and onClick handles its taps.
     */
    private ImageView shareIcon;

    /**
     * Tappable status row that opens the order flow screen; hideForGuest and updateWarningTip
     * remove its click listener in some cases.
     */
    private RelativeLayout stateLayout;

    private TextView stateText;

    private TextView statusHintText;

    private TextView statusSubhintText;

    private TextView confirmDescText;

    private TextView changeCancelTipText;

    /**
     * Bar of order action buttons; updateButtons hides it first and bindButtonActions shows it
     * only when the filtered list is not empty.
     */
    private HotelOrderDetailActionView actionView;

    private ImageView logRightArrow;

    private RelativeLayout rootContainer;

    /**
     * The five countdown views each hold one character of an "mm:ss" string, so together they show
     * two minute digits, a colon and two second digits.
     */
    private TextView countdownText1;

    private TextView countdownText2;

    private TextView countdownText3;

    private TextView countdownText4;

    private TextView countdownText5;

    /**
     * Order currently bound by bindOrderDetail. Request builders, share texts and navigation read
     * it directly, so they must not run before an order is bound.
     */
    private HotelOrderDetailsTEResp orderDetail;

    /**
     * Timer started by updateStatusViews; cancelCountDown stops it and clears the reference, so a
     * rebind never leaves two timers updating the same views.
     */
    private HotelPayCountDownTimer payCountDownTimer;

    /**
     * Updated on every tick and set to 0 when the timer finishes; gotoPaymentPage passes it to the
     * payment screen as bundle_key_4_countdown_time.
     */
    private long countDownRemaining;// 单位是毫秒

    // 按钮列表中是否包含actionId为9的按钮
    boolean hasOnlineServiceButton = false;

    /**
     * Receives copies of the buttons with actionId 24 that filterButtons takes out of the visible
     * list; it is cleared on every filter pass, so it only reflects the latest order.
     */
    private List<OrderDetailButton> extraButtons = new ArrayList<>();

    /**
     * Status button area. hideForGuest and updateWarningTip hide it, and updateWarningTip reads
     * its visibility to pick the height of the title background.
     */
    private LinearLayout statusBtnLayout = null;

    /**
     * Warning tip line that shows wxOrderDesc; bindOrderDetail later marks it selected when it is
     * visible.
     */
    private TextView warningTipText = null;

    /**
     * Background strip behind the title and status area; updateWarningTip sets its height to 46 or
     * 88 dp.
     */
    private LinearLayout titleBgLayout;

    // 分享相关字段
    private ElongShare elongShare;

    // 分享模板信息
    private HotelResponseShareInfo shareInfo;

    // 当前分享类型
    private int shareType = -1;

    // 登录状态下分享模板是否已加载
    public boolean shareInfoLoaded = false;

    /**
     * Share helper for the TC app build, created on the first share tap that finds shareInfo
     * loaded and reused after that.
     */
    private HotelShareUtilsWithTC tcShareUtils;
    /**
     * Check-in and check-out dates as yyyy-MM-dd strings. initShare fills them, and the share
     * texts insert them; they stay empty until initShare runs.
     */
    private String arriveDateText = "";
    private String leaveDateText = "";

    /**
     * Supplies share content on demand: the share sheet passes the chosen channel id and the
     * listener combines it with the shareType in effect at that moment.
     */
    private class MyElongShareListener implements ElongShare.ShareListener {

        @Override
        public String getShareContent(int shareItemId) {
            // shareType is read when the channel is chosen, not when the listener is made, so one
            // listener serves both hotel and resale shares.
            return buildShareByType(shareType, shareItemId);
        }
    }

    /**
     * 上传用户日志
     */
    private void recordOrderEvent() {
        // Sends the client status name under the "dingdanrizhi" event; nothing is logged when the
        // activity has no client status.
        if (activity.getClientStatus() != null) {
            InfoEvent event = new InfoEvent();
            JSONObject object = new JSONObject();
            object.put("status", activity.getClientStatus().getStatusName());
            event.put("etinf", object);
            MVTTools.recordInfoEvent("orderDetailPage", "dingdanrizhi", event);
        }
    }

    /**
     * 补开发票
     */
    private void reissueInvoice() {
        // In the target environment, invoicing is delegated to the router URL of type 1, opened
        // for a result with request code 16. Elsewhere a Flutter invoice fill-in page is opened
        // with one order entry built locally.
        if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
            // findRouterUrl returns an empty string when no router of that type exists, and in
            // that case nothing opens.
            if (!StringUtils.isEmpty(findRouterUrl(1))) {
                HotelUtils.openUrlForResult(activity, findRouterUrl(1), 16);
            }
        } else {
            ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
            ReissueInvoiceEntity entity = new ReissueInvoiceEntity();
            entity.setCheckInDate(HotelUtils.formatDate("yyyy-MM-dd", orderDetail.ArriveDate));
            entity.setCheckOutDate(HotelUtils.formatDate("yyyy-MM-dd", orderDetail.LeaveDate));
            entity.setHotelName(orderDetail.HotelName);
            entity.setRoomNum(orderDetail.RoomCount);
            entity.setOrderNo("" + orderDetail.OrderNo);
            entity.setCreditChannelId(orderDetail.creditChannelId);
            entity.setPaymentFlowType(orderDetail.paymentFlowType);
            entity.setPayMoney(orderDetail.SumPrice);
            // 可开票金额
            HotelInvoiceInfoList invoiceInfoList = orderDetail.InvoiceInfoList;
            if (invoiceInfoList != null) {
                // The invoiceable amount is rounded to two places with half-up rounding, so
                // 123.455 becomes 123.46; it is set both on the entry and on the overall params.
                entity.setInvoiceMoney(invoiceInfoList.getInvoiceMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                reissueInvoicesParams.setInvoiceMoney(orderDetail.InvoiceInfoList.getInvoiceMoney().setScale(2,
                        BigDecimal.ROUND_HALF_UP));
            }
            HotelInvoiceInfoList invoiceInfoForTypes = orderDetail.InvoiceInfoList;
            // When the order has no invoice info, an empty type list is used, so the entry gets an
            // empty invoice class list instead of null.
            List<InvoiceType> invoiceTypeList = invoiceInfoForTypes != null
                    ? invoiceInfoForTypes.getInvoiceTypeList() : new ArrayList<InvoiceType>();
            List<InvoiceOpenType> invoiceOpenTypeList = new ArrayList<>();
            // Each InvoiceType is copied field by field into an InvoiceOpenType (type code and
            // description), keeping the original order.
            for (InvoiceType invoiceType : invoiceTypeList) {
                InvoiceOpenType invoiceOpenType = new InvoiceOpenType();
                invoiceOpenType.setInvoiceType(invoiceType.getType());
                invoiceOpenType.setTypeContent(invoiceType.getDes());
                invoiceOpenTypeList.add(invoiceOpenType);
            }

            entity.setInvoiceClass(invoiceOpenTypeList);
            reissueInvoicesParams.addReissueInvoice(entity);
            try {
                Bundle param = new Bundle();
                param.putBoolean("isEdit", false);
                // The entity list is serialized to a JSON string, and that string is what the
                // Flutter page receives under invoicingOrderList.
                param.putSerializable("invoicingOrderList",
                        JSON.toJSONString(reissueInvoicesParams.getReissueInvoiceEntities()));
                param.putBoolean("isMerge", false);
                param.putString("route",
                        RouteConfig.FlutterMyElongInvoiceFillin.getRoutePath());
                // Request code 13 lets the host activity recognize the result coming back from the
                // invoice page.
                URLBridge.createInnerRouter("flutter", "page")
                        .withExtras(param)
                        .withJumpCode(13)
                        .start(activity);
            } catch (Exception e) {
                // Any failure while building or starting the route is printed and then ignored, so
                // the tap has no visible effect.
                e.printStackTrace();
            }
        }
    }

    /**
     * 按类型从发票路由列表中查找跳转地址
     */
    private String findRouterUrl(int type) {
        // Linear scan over the router list that returns the first entry whose type matches; a
        // missing list or no match gives an empty string, never null.
        HotelInvoiceInfoList invoiceInfoList = orderDetail.InvoiceInfoList;
        if (invoiceInfoList != null && invoiceInfoList.getRouterList() != null) {
            for (int i = 0; i < invoiceInfoList.getRouterList().size(); i++) {
                if (type == invoiceInfoList.getRouterList().get(i).type) {
                    return invoiceInfoList.getRouterList().get(i).router;
                }
            }
        }
        return "";
    }

    /**
     * 加载分享模板
     */
    private void requestShareTemplates() {
        // Templates are requested only when both dates are present, because the request sends them
        // formatted as yyyy-MM-dd.
        if (!HotelUtils.isEmpty(orderDetail.ArriveDate) && !HotelUtils.isEmpty(orderDetail.LeaveDate)) {
            HotelRequestShareParam shareParam = new HotelRequestShareParam();
            shareParam.setHotelId(orderDetail.HotelId);
            shareParam.setPageSource(0);
            shareParam.setAppName(HotelShareUtils.getShareAppName(activity));
            shareParam.setHotelName(orderDetail.HotelName);
            shareParam.setHotelAddress(orderDetail.HotelAddress);
            shareParam.setCheckInDate(HotelUtils.formatDate("yyyy-MM-dd", orderDetail.ArriveDate));
            shareParam.setCheckOutDate(HotelUtils.formatDate("yyyy-MM-dd", orderDetail.LeaveDate));
            shareParam.setGuestsName(orderDetail.getGuestStringList());
            shareParam.setRoomTypeName(orderDetail.RoomTypeName);
            // The price sent with the request is the same discounted, rate-converted figure that
            // the plain-text share shows, from computeSumPrice.
            shareParam.setSumPrice(computeSumPrice());
            shareParam.setPhone(orderDetail.HotelPhone);
            shareParam.setRoomNum(orderDetail.RoomCount);
            String currency = orderDetail.Currency;
            // A null currency is sent as an empty string so the field is still present in the
            // JSON.
            shareParam.setCurrency(currency == null ? "" : currency);
            shareParam.setExchangeRate(orderDetail.ExchangeRate);
            shareParam.setExchangedSumPrice(orderDetail.ExchangedSumPrice);
            shareParam.setPayAmount(orderDetail.payAmount);
            // Back-or-discount info is added only when present; otherwise the parameter keeps its
            // default.
            if (orderDetail.getBackOrDiscount() != null) {
                shareParam.setBackOrDiscount(orderDetail.getBackOrDiscount());
            }
            shareParam.setPayMent(orderDetail.Payment);

            // fastjson turns the bean into a JSONObject, which the cast depends on.
            Object json = JSON.toJSON(shareParam);
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam((JSONObject) json);

            activity.requestHttp(requestOption, HotelAPI.getShareTemplates, StringResponse.class, false);
        }
    }

    /**
     * Builds the resale share card for channel ids 0, 1 and 3 as JSON with title, description,
     * link and icon; every other channel gets an empty string.
     */
    private String buildResaleShareText(int shareTargetId) {
        if (1 == shareTargetId || 0 == shareTargetId || shareTargetId == 3) {
            ShareUrlText shareUrlText = new ShareUrlText();
            String desc = activity.getString(R.string.ih_hotel_order_detail_resale_share_tip,
                    orderDetail.HotelName, orderDetail.RoomTypeName, resellRoomNum);
            String link = activity.getString(R.string.ih_hotel_order_detail_resale_share_link,
                    arriveDateText, leaveDateText, orderDetail.HotelId);
            shareUrlText.drawbaleId = R.drawable.ih_shared_icon;
            shareUrlText.link = link;
            shareUrlText.title = activity.getString(R.string.ih_hotel_order_detail_resale_title);
            shareUrlText.desc = desc;
            return JSON.toJSONString(shareUrlText);
        }
        return "";
    }

    /**
     * 取消转售
     */
    private void cancelResell() {
        // Only the order number is sent; the host activity handles the reply to the
        // cancelResellOrder request.
        RequestOption option = new RequestOption();
        JSONObject object = new JSONObject();
        object.put("OrderId", orderDetail.OrderNo);
        option.setJsonParam(object);
        activity.requestHttp(option, HotelAPI.cancelResellOrder, StringResponse.class, true);
    }

    /**
     * 请求退订罚金信息
     */
    private void requestPenaltyInfo() {
        // Builds the refund penalty query from the bound order. The cancel time is sent empty, and
        // the voucher and state codes are sent as strings.
        PenaltyInfoReq request = new PenaltyInfoReq();
        request.setOrderId(String.valueOf(orderDetail.OrderNo));
        request.setCancelTime("");
        request.setPayment(orderDetail.Payment);
        request.setVouchSetCode(orderDetail.VouchSetCode + "");
        request.setStateCode(orderDetail.StateCode + "");

        // 是否可转售
        request.setCanBeResaled(orderDetail.resellInfo.canBeResaled);

        // The booking flag, like resellInfo above, is read directly from the bound order.
        request.setBooking(orderDetail.isBooking);

        // 免费附加产品信息
        AdditionProductDetail freeAdditionProduct = findFreeAdditionProduct();
        if (freeAdditionProduct != null) {
            // Status and claimable amount come from the first free addition product, if there is
            // one.
            request.setAdditionOrderStatus(freeAdditionProduct.getAdditionOrderStatus());
            request.setCanClaimAmount(freeAdditionProduct.getCanClaimAmount());
        }

        // 季卡：0无季卡，1不可退，2可退
        SeasonCard seasonCard = findSeasonCard();
        // The season card field maps to 2 when the card is refundable, 1 when it is not, and 0
        // when no season card is found.
        if (seasonCard != null) {
            if (seasonCard.isAbleRefund()) {
                request.setSeasonAbleRefund(2);

            } else {
                request.setSeasonAbleRefund(1);
            }
        } else {
            request.setSeasonAbleRefund(0);
        }

        request.setCheckInDate(HotelUtils.formatDate("yyyy-MM-dd", orderDetail.ArriveDate));
        request.setCheckOutDate(HotelUtils.formatDate("yyyy-MM-dd", orderDetail.LeaveDate));
        // Room coupon purchase and use flags are sent so the server can include them in the
        // penalty.
        request.setBuyRoomCoupon(orderDetail.isBuyRoomCoupon());
        request.setUseRoomCoupon(orderDetail.isUseRoomCoupon());

        JSONObject jsonParam = (JSONObject) JSON.toJSON(request);

        RequestOption option = new RequestOption();
        option.setJsonParam(jsonParam);
        activity.requestHttp(option, HotelAPI.getPenaltyInfo, StringResponse.class, true);
    }

    /**
     * 按离店日期起一晚请求同房型产品（续住）
     */
    private void requestProducts() {
        // Asks for the same room type and rate plan for one night starting on the departure date;
        // a stay that ends on the 5th leads to check-in on the 5th and check-out on the 6th.
        RequestOption option = new RequestOption();
        JSONObject jo = new JSONObject();
        jo.put("hotelId", orderDetail.HotelId);
        jo.put("isContinueCheck", true);
        jo.put("mRoomId", orderDetail.MRoomTypeId);
        // The productId key joins hotel id, room type id and rate plan id with underscores.
        jo.put("productId", orderDetail.HotelId + "_" + orderDetail.RoomTypeId + "_"
                + orderDetail.RatePlanId);
        jo.put("checkInDate", HotelUtils.parseCalendar(orderDetail.LeaveDate));
        // A second Calendar is parsed so that adding a day does not change the check-in value
        // already put in the JSON.
        Calendar calendar = HotelUtils.parseCalendar(orderDetail.LeaveDate);
        calendar.add(Calendar.DATE, 1);
        // The shifted calendar goes through toDateString and parseCalendar again, and the result
        // is sent as the check-out date.
        jo.put("checkOutDate", HotelUtils.parseCalendar(HotelUtils.toDateString(calendar)));
        // Member level is sent only for logged-in users.
        if (User.getInstance().isLogin()) {
            jo.put("memberLevel", User.getInstance().getNewMemelevel());
        }
        jo.put("SessionId", HotelSearchUtils.cachedSearchString);
        // Guest GPS is attached only when the location manager reports a usable cached position;
        // latitude and longitude come from that cache.
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            JSONObject guestGpsJsonObject = new JSONObject();
            guestGpsJsonObject.put("Latitude", BDLocationManager.getInstance().getCachedLatitude());
            guestGpsJsonObject.put("Longtitude", BDLocationManager.getInstance().getCachedLongitude());
            guestGpsJsonObject.put("LocationType", 2);
            jo.put("GuestGPS", guestGpsJsonObject);
        }
        jo.put("HasOneByOneProduct", false);
        jo.put("ehActivityId", "1110");
        jo.put("controlTag", 0x8000);
        // Bitwise OR merges two property bit sets, so a bit set in either source is set in the
        // result, e.g. 0b0101 | 0b0010 gives 0b0111.
        jo.put("userPropertyCtripPromotion",
                HotelUtils.getUserBehaviorProperty() | HotelUser.getInstance().getUserProperty());

        option.setJsonParam(jo);
        // The request is tagged with the API constant, and search trace ids plus the activity name
        // are passed along with it.
        option.setTag(HotelAPI.getHotelProductsByRoomType);
        activity.requestWithParams(option, HotelAPI.getHotelProductsByRoomType, StringResponse.class, true, "",
                HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId(),
                HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId(),
                "HotelOrderDetailsTEActivity");
    }

    /**
     * 催单
     */
    private void urgeConfirm() {
        // Sends order number and the international flag to ask for faster confirmation; a JSON
        // error while filling the object is printed and the request is still sent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("OrderNo", orderDetail.OrderNo);
            jo.put("internationalOrder", orderDetail.internationalOrder);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOption option = new RequestOption();
        option.setJsonParam(jo);
        activity.requestHttp(option, HotelAPI.urgeConfirmOrder, StringResponse.class, true);
    }

    /**
     * Shows the change/cancel tip when the order has one; otherwise the view is removed from
     * layout.
     */
    private void updateCancelTip() {
        if (HotelUtils.isNotEmpty(orderDetail.applyChangeCancelTip)) {
            changeCancelTipText.setText(orderDetail.applyChangeCancelTip);
            changeCancelTipText.setVisibility(View.VISIBLE);
        } else {
            changeCancelTipText.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏初始化
     */
    private void initTitleBar() {
        // 取消下划线
        View hotel_order_detail_line = activity.findViewById(R.id.common_head_title_bottom_separator);
        // The separator under the shared header is hidden so the colored title bar blends with the
        // status area.
        hotel_order_detail_line.setVisibility(View.GONE);
        // Starts in the light style: light back arrow, card-colored background and white text; the
        // title stays hidden until scrolling moves to the dark style.
        backIcon.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
        titleLayout.setBackgroundResource(R.color.ih_hotel_fillin_room_card_bg);
        titleText.setTextColor(activity.getResources().getColor(R.color.ih_common_white));
        titleText.setSpecialSize(17);
        titleText.setMaxLines(2);
        titleText.setText(R.string.ih_hotel_order_detail);
        titleText.setVisibility(View.GONE);

        // The share icon is shown from the start and its light drawable matches the initial style.
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setImageResource(R.drawable.ih_hoteldetail_share_light);

    }

    /**
     * 构造方法
     *
     * @param activity
     */
    public OrderDetailsFunctionStatus(HotelOrderDetailsTEActivity activity, final String orderID) {
        // Only hands activity and order id to the base model; views are not looked up until
        // initViews.
        super(activity, orderID);
    }

    /**
     * 未登录时隐藏状态流入口及状态按钮区域
     */
    private void hideForGuest() {
        // Guests lose the order flow entry, the arrow next to it and the status button area.
        // statusBtnLayout is used without a check, so initViews must have run.
        if (!User.getInstance().isLogin()) {
            if (stateLayout != null) {
                stateLayout.setOnClickListener(null);
            }
            if (logRightArrow != null) {
                logRightArrow.setVisibility(View.GONE);
            }

            statusBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 上传用户日志
     */
    private void recordStatusEvent() {
        // Logs both status id and status name under "orderstatus" each time an order is bound.
        if (activity.getClientStatus() != null) {
            InfoEvent event = new InfoEvent();
            JSONObject object = new JSONObject();
            object.put("statusid", activity.getClientStatus().getStatusId());
            object.put("statusname", activity.getClientStatus().getStatusName());
            event.put("etinf", object);
            MVTTools.recordInfoEvent("orderDetailPage", "orderstatus", event);
        }
    }

    /**
     * 跳入登录页面
     */
    private void openLogin() {
        // Request code 7 lets the host activity react when the login screen returns.
        URLBridge.createInnerRouter("account", "login")
                .withJumpCode(7)
                .start(activity);
    }

    /**
     * 根据滚动高度调整标题显示
     */
    private void updateTitleOnScroll() {

        // The full fade spans 120 dp, and the first half fades the light style out. At 3.0 density
        // that is 360 px and 180 px: a scroll of 90 gives light alpha (180-90)/180 = 0.5, a scroll
        // of 270 gives dark alpha (270-180)/180 = 0.5.
        float titleHeight = HotelUtils.dip2px(activity, 120);
        float alphaHeight = titleHeight / 2;
        float scrollHeight = scrollView.getScrollY();
        // Past the full fade height the dark style is applied at full alpha and the method returns
        // before lastScrollY is updated.
        if (scrollHeight > titleHeight) {
            setTitleDarkStyle(1.0f);
            return;
        }

        // For offsets up to titleHeight, the downward and upward branches give the same style and
        // alpha, so the bar looks the same in either direction.
        if (scrollHeight - lastScrollY > 0) {
            if (scrollHeight <= alphaHeight) {
                setTitleLightStyle((alphaHeight - scrollHeight) / alphaHeight);
            } else if (scrollHeight <= titleHeight) {
                setTitleDarkStyle((scrollHeight - alphaHeight) / alphaHeight);
            } else {
                setTitleDarkStyle(1.0f);
            }
        } else {
            if (scrollHeight <= alphaHeight) {
                setTitleLightStyle((alphaHeight - scrollHeight) / alphaHeight);
            } else if (scrollHeight <= titleHeight) {
                setTitleDarkStyle((scrollHeight - alphaHeight) / alphaHeight);
            } else {
                setTitleLightStyle(1.0f);
            }
        }
        lastScrollY = scrollHeight;
    }

    /**
     * Counts as bound only when both the stored WeChat value and key are non-null; empty strings
     * still count as bound.
     */
    private boolean isWxBound() {
        String str = WXSharedPreferencesTools
                .getInstance()
                .getCommonWxValue(activity);
        String unionid = WXSharedPreferencesTools
                .getInstance()
                .getCommonWxKey(activity);
        if (str != null && unionid != null) {
            return true;
        }
        return false;
    }

    /**
     * 上传用户日志
     */
    private void recordRebookEvent() {
        // Logs hotel id and status id under "zaiciyuding" through a different event tool than the
        // other log methods.
        if (activity.getClientStatus() != null) {
            InfoEvent event = new InfoEvent();
            JSONObject object = new JSONObject();
            object.put("hotelid", orderDetail.HotelId);
            object.put("status", activity.getClientStatus().getStatusId());
            event.put("etinf", object);
            HotelProjecMarktTools.recordInfoEvent(activity, "orderDetailPage", "zaiciyuding", event);
        }
    }

    /**
     * Resale shares offer WeChat friends, WeChat moments and QQ, but no SMS or copy link;
     * shareType is set first so the listener builds resale content.
     */
    private void shareResale() {
        shareType = 2;
        elongShare.setShowWeixinFriend(true);
        elongShare.setShowWeixinCircle(true);
        elongShare.setShowSms(false);
        elongShare.setShowQQ(true);
        elongShare.setShowCopyLink(false);
        elongShare.showShare(activity, null, buildShareText(shareType));
    }

    /**
     * Builds the plain-text body passed to showShare; it returns an empty string without an order,
     * or for a hotel share when either date string is empty.
     */
    private String buildShareText(int shareType) {
        String text = "";
        if (orderDetail == null) {
            return text;
        }
        // The resale text is the share tip followed by a common link line, both filled from the
        // same fields as buildResaleShareText.
        if (shareType == RESALE) {
            text = activity.getString(R.string.ih_hotel_order_detail_resale_share_tip, orderDetail.HotelName,
                    orderDetail.RoomTypeName, resellRoomNum)
                    + activity.getString(R.string.ih_hotel_order_detail_resale_share_common_link,
                    arriveDateText, leaveDateText, orderDetail.HotelId);
        } else if (shareType == HOTEL) {
            if (HotelUtils.isEmpty(arriveDateText) || HotelUtils.isEmpty(leaveDateText)) {
                return text;
            }
            Calendar inCal = HotelUtils.parseCalendar(arriveDateText);
            Calendar outCal = HotelUtils.parseCalendar(leaveDateText);

            int count = 0;
            if (inCal != null && outCal != null) {
                // Night count is the day difference between the parsed dates; it stays 0 if either
                // date fails to parse.
                count = DateTimeUtils.daysBetween(inCal, outCal);
            }

            String text1 = activity.getString(R.string.ih_hotel_order_detail_share_common_1, orderDetail.HotelName,
                    orderDetail.HotelAddress);
            String text2 = activity.getString(R.string.ih_hotel_order_detail_share_common_2,
                    arriveDateText, leaveDateText, orderDetail.getGuestString("/"));
            String text3 = activity.getString(R.string.ih_hotel_order_detail_share_common_3,
                    orderDetail.RoomTypeName,
                    orderDetail.RoomCount,
                    count,
                    computeSumPrice());

            String text4 = activity.getString(R.string.ih_hotel_order_detail_share_common_4,
                    orderDetail.HotelPhone, orderDetail.HotelId);
            // The four parts cover hotel and address, dates and guests, room type with rooms,
            // nights and price, and phone with hotel id, joined with no separator.
            text = text1 + text2 + text3 + text4;
        }
        return text;
    }

    /**
     * 酒店分享
     */
    private static final int HOTEL = 1;
    /**
     * 转售分享
     */
    private static final int RESALE = 2;

    /**
     * Returns the displayed status name, or an empty string when the view is missing or has no
     * text.
     */
    public String getStatusText() {
        if (stateText == null || stateText.getText() == null) {
            return "";
        } else {
            return stateText.getText().toString();
        }
    }

    /**
     * 更新倒计时界面
     *
     * @param remaining
     */
    private void updateCountDown(long remaining) {
        // Splits the formatted time over the five views one character each; "02:05" fills them
        // with 0, 2, :, 0 and 5. Any result that is not exactly five characters hides the
        // countdown.
        String temp = HotelUtils.formatTime("mm:ss", remaining);
        if (HotelUtils.isNotEmpty(temp) && temp.length() == 5) {
            setCountDownVisible(true);
            countdownText1.setText(temp.substring(0, 1));
            countdownText2.setText(temp.substring(1, 2));
            countdownText3.setText(temp.substring(2, 3));
            countdownText4.setText(temp.substring(3, 4));
            countdownText5.setText(temp.substring(4, 5));
        } else {
            setCountDownVisible(false);
        }
    }

    /**
     * 从按钮列表中移除actionId为8、11的按钮，并将actionId为24的按钮移入额外按钮列表
     *
     * @param originButtonList
     */
    private void filterButtons(List<OrderDetailButton> originButtonList) {
        // Changes the caller's list in place: ids 8 and 11 are dropped, and id 24 is copied (id,
        // name and appended description only) into extraButtons before being dropped.
        Iterator<OrderDetailButton> iterator = originButtonList.iterator();
        // extraButtons is reset before the scan so buttons from an earlier order are not carried
        // over.
        if (extraButtons == null) {
            extraButtons = new ArrayList<>();
        } else {
            extraButtons.clear();
        }
        while (iterator.hasNext()) {
            OrderDetailButton orderDetailButton = iterator.next();
            // A button has one action id, so at most one of these branches calls remove for it and
            // the iterator is never asked to remove twice.
            if (8 == orderDetailButton.getActionId()) {
                iterator.remove();
            }
            if (11 == orderDetailButton.getActionId()) {
                iterator.remove();
            }
            if (24 == orderDetailButton.getActionId()) {
                OrderDetailButton detailButton = new OrderDetailButton();
                detailButton.setActionId(orderDetailButton.getActionId());
                detailButton.setActionName(orderDetailButton.getActionName());
                detailButton.setAppendDes(orderDetailButton.getAppendDes());
                extraButtons.add(detailButton);
                iterator.remove();
            }
        }
    }

    /**
     * 根据ActionId处理按钮点击事件
     *
     * @param button
     */
    private void handleButtonAction(final OrderDetailButton button) {
        // Taps are ignored while the window is locked or when no button is given; every handled
        // tap is logged before dispatch.
        if (activity.isWindowLocked() || button == null) {
            return;
        }
        recordButtonEvent(button);
        // 根据actionId处理按钮点击事件
        int actionId = button.getActionId();
        switch (actionId) {
            // Ids 1, 4, 18 and 19 all lead to gotoPayment with the button's link, the same path as
            // 22, 23, 25 and 26.
            case 1:// 去支付
            case 4:
            case 18:
            case 19:
                gotoPayment(button.getTagLink());
                break;
            case 2:// 退订
                // Refund first fetches the penalty info, with a location fix when permitted; the
                // reply is later shown by showPenaltyDialog.
                requestPenaltyWithLocation();
                break;
            case 3:// 修改订单
                // Editing the order first needs a WeChat binding or session token, otherwise the
                // login screen opens.
                ensureEditOrderConfig();
                break;
            case 5:// 再次预订
                // Resets the shunt source so the rebooked detail page is not tagged with an
                // earlier entry point.
                ShuntConstant.appFrom = ShuntConstant.defaultAppFrom;
                // The TC app build opens the button's own link and does nothing when that link is
                // empty.
                if (HotelUtils.isTcApp(activity)) {
                    if (HotelUtils.isNotEmpty(button.getTagLink())) {
                        HotelUtils.openUrl(activity, button.getTagLink());
                    }
                } else {
                    // International orders open the global detail with default dates; other orders
                    // open the domestic detail with the order's dates when still valid.
                    if (orderDetail != null && orderDetail.turnToInternational) {
                        HotelUtils.openGlobalHotelDetail(activity, orderDetail.HotelId,
                                HotelUtils.getDefaultCheckIn(), HotelUtils.getDefaultCheckOut());
                    } else {
                        openHotelDetail(HotelSearchTraceIDConnected.getIdWithOrderDetailToHotelDetails.getStrEntraceId(),
                                HotelSearchTraceIDConnected.getIdWithOrderDetailToHotelDetails.getStrActivityId());
                    }
                }
                recordRebookEvent();
                break;
            case 6:// 催单
                urgeConfirm();
                break;
            case 7:
                openComment();
                break;
            case 9:
                ensureFeedbackConfig();
                break;
            case 12:// 续住
                requestProducts();
                break;
            case 13:// 我要转让房间
                openTransfer();
                break;
            case 14:// 转让订单列表
                openTransferOrderList();
                break;
            case 15:
                cancelResell();
                break;
            case 22:
            case 23:
            case 25:
            case 26:
                gotoPayment(button.getTagLink());
                break;
            case 31: {
                // Opens the confirmation web page only when the order has a confirm URL.
                if (orderDetail != null && !TextUtils.isEmpty(orderDetail.confirmUrl)) {
                    HotelUtils.openWebPage(activity, orderDetail.confirmUrl, false, false);
                }
            }
            break;
            case 32: {
                // A type-5 button with an appended description shows that text in a dialog, and
                // the inner break leaves the switch before reissueInvoice runs.
                if(button.getType() ==5 && !TextUtils.isEmpty(button.getAppendDes())){
                    DialogUtils.showInfoDialog(activity, "温馨提示", button.getAppendDes(), "我知道了", true, false, null);
                    break;
                }
                reissueInvoice();
            }
            break;
            case 33: {
                // In the target environment a type-4 button uses router type 4 when it exists;
                // otherwise router type 2 is used, and nothing opens if that is missing too.
                if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
                    if (button.getType() == 4 && !StringUtils.isEmpty(findRouterUrl(4))) {
                        HotelUtils.openUrl(activity, findRouterUrl(4));
                    } else {
                        if (!StringUtils.isEmpty(findRouterUrl(2))) {
                            HotelUtils.openUrl(activity, findRouterUrl(2));
                        }
                    }
                } else {
                    Bundle param = new Bundle();
                    // When the pre-invoice module is shown and its action status is 2, the
                    // reserved-invoice detail page opens (code 15); otherwise the regular invoice
                    // detail page opens (code 100).
                    if(orderDetail.preInvoiceInfo!= null && orderDetail.preInvoiceInfo.isShowPreInvoiceModule
                            && orderDetail.preInvoiceInfo.preInvoiceAction!= null
                            && orderDetail.preInvoiceInfo.preInvoiceAction.actionStatus==2) {
                        try {
                            param.putString("orderNo", orderDetail.OrderNo + "");
                            param.putString("route",
                                    RouteConfig.FlutterMyelongInvoicereservedetail.getRoutePath());
                            URLBridge.createInnerRouter("flutter", "page")
                                    .withExtras(param)
                                    .withJumpCode(15)
                                    .start(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            param.putString("orderId", orderDetail.OrderNo + "");
                            param.putString("route",
                                    RouteConfig.FlutterMyElongInvoiceDetail.getRoutePath());
                            URLBridge.createInnerRouter("flutter", "page")
                                    .withExtras(param)
                                    .withJumpCode(100)
                                    .start(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
            case 34: {
                try {
                    // The reserved-invoice fill-in page gets the order number wrapped in a JSON
                    // string under "param", and its result comes back with request code 14.
                    Bundle param = new Bundle();
                    JSONObject json = new JSONObject();
                    json.put("orderNo", orderDetail.OrderNo + "");
                    param.putString("param", json.toJSONString());
                    param.putString("route",
                            RouteConfig.FlutterMyelongInvoicereservefillin.getRoutePath());
                    URLBridge.createInnerRouter("flutter", "page")
                            .withExtras(param)
                            .withJumpCode(14)
                            .start(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Logs the current status together with the button's action id and name under "dingdancaozuo";
     * nothing is logged without a client status.
     */
    private void recordButtonEvent(OrderDetailButton orderDetailButton) {
        if (activity.getClientStatus() != null) {
            InfoEvent event = new InfoEvent();
            JSONObject object = new JSONObject();
            object.put("statusid", activity.getClientStatus().getStatusId());
            object.put("statusname", activity.getClientStatus().getStatusName());
            object.put("buttonid", orderDetailButton.getActionId());
            object.put("buttonname", orderDetailButton.getActionName());
            event.put("etinf", object);
            MVTTools.recordInfoEvent("orderDetailPage", "dingdancaozuo", event);
        }

    }

    /**
     * 构造一个默认分享对象
     *
     * @param hotelId
     * @return
     */
    private ShareUrlText buildDefaultShare(String hotelId) {
        // Fallback share card with the default moments text and a link built from the hotel id,
        // used when no template produces one.
        ShareUrlText urlText = new ShareUrlText();
        urlText.drawbaleId = R.drawable.ih_shared_icon;
        urlText.title = activity.getString(R.string.ih_friend_circle_share_default_content);
        urlText.link = activity.getString(R.string.ih_hotel_order_detail_share_default_link, hotelId);
        return urlText;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls are paired on every return path, including both
        // early exits.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clicks that arrive while the activity is finishing or the window is locked are dropped.
        if (activity == null || activity.isFinishing()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // A tap on the status row opens the order flow screen and logs the current status name.
        if (R.id.hotel_order_detail_state_layout == view.getId()) {
            // 处理跳转到状态流
            openOrderFlow();
            recordOrderEvent();

        } else if (R.id.common_head_right_icon == view.getId()) { // 分享事件
            MVTTools.recordClickEvent("orderDetailPage", "share");
            // In the TC app build the share runs only once shareInfo is loaded; before that a tap
            // only logs the click.
            if (HotelUtils.isTcApp(activity)) {
                if (shareInfo != null) {
                    if (tcShareUtils == null) {
                        tcShareUtils = new HotelShareUtilsWithTC();
                    }
                    tcShareUtils.setTypedShare(false);
                    tcShareUtils.setPublished(true);
                    tcShareUtils.withShareInfo(activity, shareInfo);
                }
            } else {
                // Other builds always open the in-app share sheet, which works without templates
                // but then hides WeChat moments.
                shareHotel();
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 跳转到订单状态流界面
     */
    private void openOrderFlow() {

        // Passes the order number and cancelable flag to the order flow screen.
        Intent intent = new Intent(activity, HotelOrderFlowActivity.class);
        intent.putExtra("OrderNo", orderDetail.OrderNo);
        intent.putExtra("isCancelAble", orderDetail.Cancelable);
        activity.startActivity(intent);
    }

    /**
     * 绑定滚动及点击监听
     */
    public void bindListeners() {
        // Must run after initViews. If it ran after bindOrderDetail it would put back the status
        // row listener that hideForGuest or updateWarningTip removed.
        scrollView.setOnMonitorScrollStateListener(new SpecialScrollViewOfScrollMonitor.OnMonitorScrollStateListener() {

            @Override
            public void onScrollChanged() {
                updateTitleOnScroll();
            }
        });
        stateLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    public interface ShareState {

    }

    /**
     * 标题栏切换为深色样式
     *
     * @param alpha
     */
    private void setTitleDarkStyle(float alpha) {
        // Besides alpha, every call resets drawables and colors on the title, status bar, root and
        // share icon, so the dark style is fully applied even during a fade.
        backIcon.setAlpha(alpha);
        titleText.setAlpha(alpha);
        titleLayout.setAlpha(alpha);
        backIcon.setImageResource(R.drawable.ih_back_hotel_list_header);
        titleText.setTextColor(activity.getResources().getColor(R.color.ih_common_black));
        titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.ih_common_white));
        StatusBarUtil.setStatusBarColor(activity, activity.getResources().getColor(R.color.ih_common_white));
        rootContainer.setBackgroundColor(activity.getResources().getColor(R.color.ih_common_white));
        shareIcon.setImageResource(R.drawable.ih_hoteldetail_share_deep);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏切换为浅色样式
     *
     * @param alpha
     */
    private void setTitleLightStyle(float alpha) {

        // Mirrors the dark style with light drawables and the card background color, and hides the
        // title text.
        backIcon.setAlpha(alpha);
        titleText.setAlpha(alpha);
        titleLayout.setAlpha(alpha);
        backIcon.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
        titleText.setTextColor(activity.getResources().getColor(R.color.ih_common_white));
        titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.ih_hotel_fillin_room_card_bg));
        StatusBarUtil.setStatusBarColor(activity, activity.getResources().getColor(R.color.ih_hotel_fillin_room_card_bg));
        rootContainer.setBackgroundColor(activity.getResources().getColor(R.color.ih_hotel_fillin_room_card_bg));
        shareIcon.setImageResource(R.drawable.ih_hoteldetail_share_light);
        titleText.setVisibility(View.GONE);
    }

    /**
     * TC app payment. The guarantee flag is "1" when the order has voucher money and "2"
     * otherwise; international orders with voucher money always go through payVouch.
     */
    private void payOrder(String payCount) {
        if (orderDetail == null) {
            DialogUtils.showToast(activity, "支付失败", true);
            return;
        }
        String danbaoFlag = "2";
        if (activity.hasVouchMoney()) {
            danbaoFlag = "1";
        }
        // With a pay link, order number, flag, contact mobile, member id, extend type and payment
        // flow flag are added as URL parameters before the link opens.
        if (HotelUtils.isNotEmpty(payCount)) {
            if (orderDetail.internationalOrder && activity.hasVouchMoney()) {
                payVouch();
            } else {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("orderSerialId", orderDetail.OrderNo + "");
                paramsMap.put("isDanbao", danbaoFlag);
                paramsMap.put("linkMobile", activity.yudingMobile);
                paramsMap.put("orderMemberId", activity.orderMemberId);
                paramsMap.put("extendOrderType", activity.extendOrderType);
                paramsMap.put("isNewPaymentFlow", orderDetail.isNewPaymentFlow + "");
                HotelUtils.openUrl(activity, THotelUtils.appendUrlParams(paramsMap, payCount));
            }
        } else if (orderDetail.internationalOrder && activity.hasVouchMoney()) {
            payVouch();
        } else {
            // Without a pay link, the payment launcher gets order number, mobile, guarantee flag
            // and payment flow flag, with request code 1.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("orderSerialId", orderDetail.OrderNo + "");
            map.put("linkMobile", activity.yudingMobile);
            map.put("isDanbao", danbaoFlag);
            map.put("isNewPaymentFlow", orderDetail.isNewPaymentFlow + "");
            TPaymentUtils.launchPayment(activity, map, 1);
        }
    }

    /**
     * 提醒点评
     *
     * @param orderDetailResp
     */
    private void showCommentReminder(HotelOrderDetailsTEResp orderDetailResp) {
        // Reminds only logged-in users, and only once per order number, as recorded through
        // HotelUtils.
        if (!User.getInstance().isLogin()) {
            return;
        }
        final long orderNo = orderDetailResp.OrderNo;
        // 同一订单只提醒一次
        if (HotelUtils.isCommentReminded(activity, Long.toString(orderNo))) {
            return;
        }
        DialogUtils.showConfirmDialogByIds(activity, null, "该订单您忘了点评哦！", R.string.ih_cancel_popup,
                R.string.ih_go_to_comment, new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        // The reminder is marked as shown on either button, so cancelling also
                        // stops future reminders for this order.
                        HotelUtils.setCommentReminded(activity, Long.toString(orderNo));
                        if (-2 == id) {// 点击评论
                            openComment();
                        }
                    }
                });
    }

    /**
     * 有按钮的列表绑定到View上
     *
     * @param response
     */
    private void bindButtonActions(HotelOrderDetailsTEResp response) {
        // Returns without showing anything when there are no buttons; updateButtons has already
        // hidden the bar in that case.
        if (response == null || response.getButtonStatusDescUnifyInfo() == null) {
            return;
        }
        List<OrderDetailButton> buttonList = response.getButtonStatusDescUnifyInfo()
                .getButtonList();
        if (buttonList == null || buttonList.isEmpty()) {
            return;
        }
        // The list given to the bar was already filtered in place by filterButtons, so ids 8, 11
        // and 24 never appear.
        actionView.setVisibility(View.VISIBLE);
        actionView.setButtons(buttonList);
        actionView.setActionListen(new HotelOrderDetailActionView.OrderActionListen() {
            @Override
            public void onActionClick(OrderDetailButton button) {
                handleButtonAction(button);
            }
        });
    }

    /**
     * 具有按钮的List绑定
     *
     * @param orderDetailResp
     */
    private void updateButtons(HotelOrderDetailsTEResp orderDetailResp) {
        // Hidden first so an order without buttons leaves the bar hidden even if an earlier order
        // had shown it.
        actionView.setVisibility(View.GONE);
        if (orderDetailResp == null || orderDetailResp.getButtonStatusDescUnifyInfo() == null) {
            return;
        }
        // Reset only after the null checks pass, so a reply without the unified info keeps the
        // previous value.
        hasOnlineServiceButton = false;
        List<OrderDetailButton> buttonList = orderDetailResp.getButtonStatusDescUnifyInfo().getButtonList();
        if (buttonList == null || buttonList.size() <= 0) {
            return;
        }
        boolean isNeedToComment = false;
        // Scans for comment (7) and online service (9) buttons before filtering; neither id is
        // removed by filterButtons.
        for (int i = 0; i < buttonList.size(); i++) {
            OrderDetailButton orderDetailButton = buttonList.get(i);
            if (7 == orderDetailButton.getActionId()) {
                isNeedToComment = true;
            }
            if (9 == orderDetailButton.getActionId()) {
                hasOnlineServiceButton = true;
            }
        }
        filterButtons(buttonList);
        bindButtonActions(orderDetailResp);
        // The comment reminder is skipped in the target environment.
        if (isNeedToComment && !HotelEnvironmentUtils.isTargetEnvironment(activity)) {
            showCommentReminder(orderDetailResp);
        }
    }

    /**
     * Fills status name, hint, sub-hint and confirm text from the client status; nothing changes
     * when the status block is missing.
     */
    private void updateStatusViews(HotelOrderDetailsTEResp orderDetailResp) {
        if (orderDetailResp == null || orderDetailResp.getButtonStatusDescUnifyInfo() == null
                || orderDetailResp.getButtonStatusDescUnifyInfo().getClientStatus() == null) {
            return;
        }

        // 隐藏倒计时
        setCountDownVisible(false);
        // Any earlier timer is stopped before a new one may start, so rebinding the same order
        // restarts the countdown from the server value.
        cancelCountDown();

        OrderDetailClientStatus clientStatus = orderDetailResp.getButtonStatusDescUnifyInfo().getClientStatus();
        stateText.setText(clientStatus.getStatusName());

        // 支付倒计时
        if (HotelUtils.isEmpty(orderDetailResp.countDownTips)) {
            // Without countdown tips the plain status tip is shown when present; with them, the
            // countdown tips replace it.
            if (HotelUtils.isNotEmpty(clientStatus.getStatusTips())) {
                statusHintText.setVisibility(View.VISIBLE);
                statusHintText.setText(clientStatus.getStatusTips());
            } else {
                statusHintText.setVisibility(View.GONE);
            }

        } else {
            // Counts down from orderDetailResp.countDown, in milliseconds, with one-second ticks,
            // each feeding updateCountDown.
            payCountDownTimer = new HotelPayCountDownTimer(orderDetailResp.countDown, 1000,
                    createPayCountDownListener());
            payCountDownTimer.start();

            statusHintText.setText(orderDetailResp.countDownTips);
            statusHintText.setVisibility(View.VISIBLE);
        }

        // 子提示
        if (HotelUtils.isNotEmpty(clientStatus.getStatusDesc())) {
            statusSubhintText.setVisibility(View.VISIBLE);
            statusSubhintText.setText(clientStatus.getStatusDesc());
        } else {
            statusSubhintText.setVisibility(View.GONE);
        }

        // 确认描述
        if (HotelUtils.isNotEmpty(clientStatus.getConfirmDesc())) {
            confirmDescText.setVisibility(View.VISIBLE);
            confirmDescText.setText(clientStatus.getConfirmDesc());
        } else {
            confirmDescText.setVisibility(View.GONE);
        }
    }

    private void cancelCountDown() {
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
    }

    /**
     * 显示退订罚金对话框
     *
     * @param object
     */
    public void showPenaltyDialog(final JSONObject object) {
        // Converts the penalty reply and returns quietly when it or its button list is missing.
        final GetPenaltyInfoResponse response = JSON.toJavaObject(object, GetPenaltyInfoResponse.class);
        if (response == null) {
            return;
        }
        final List<GetPenaltyInfoResponse.Btn> buttons = response.btnList;
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        // At most three buttons are shown; a reply with five buttons shows only the first three.
        int count = buttons.size() <= 3 ? buttons.size() : 3;
        List<CusDialogButton> btns = new ArrayList<CusDialogButton>();
        for (int i = 0; i < count; i++) {
            int backgroundColor = 0;
            int textColor = 0;
            // code为5的按钮使用浅色样式
            if ((buttons.get(i).code == 5)) {
                // Code 5 gets a white background with dark text; every other code uses the main
                // color with white text.
                backgroundColor = Color.parseColor("#ffffff");
                textColor = Color.parseColor("#333333");
            } else {
                backgroundColor = this.activity.getResources().getColor(R.color.ih_main_color);
                textColor = Color.parseColor("#ffffff");
            }
            // The loop index is copied into a final local so the click listener can read the
            // matching button later.
            final int buttonIndex = i;
            btns.add(new CusDialogButton(buttons.get(i).text, backgroundColor,
                    textColor, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    handlePenaltyButton(buttons.get(buttonIndex).code, response);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }));
        }

        // The reply's message is the dialog body under a fixed title.
        DialogUtils.showMultiButtonDialog(activity, "温馨提示", response.message, btns);
    }

    /**
     * 退订申请接口
     *
     * @param orderID
     */
    private void applyForClaim(int orderID) {
        // Not offered in the TC app build, where it shows a no-function toast instead.
        if (HotelUtils.isTcApp(activity)) {
            HotelUtils.showToast(activity, activity.getString(R.string.ih_hotel_order_detail_no_function), true);
            return;
        }
        try {
            ApplyForClaimReq req = new ApplyForClaimReq();
            req.setOrderId(orderID);
            JSONObject model = (JSONObject) JSON.toJSON(req);
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(model);
            activity.requestHttp(requestOption, HotelAPI.applyForClaims, StringResponse.class, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消订单
     *
     * @param orderNo
     */
    private void cancelOrder(int orderNo) {
        // Sends the order number as a string; any exception while building or sending is logged
        // and swallowed.
        try {
            JSONObject jo = new JSONObject();
            jo.put("OrderNo", String.valueOf(orderNo));
            RequestOption option = new RequestOption();
            option.setJsonParam(jo);
            activity.requestHttp(option, HotelAPI.cancelHotelOrder, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * 是否显示倒计时
     *
     * @param needShow
     */
    public void setCountDownVisible(boolean needShow) {
        // The five views are shown or hidden together so a partial countdown never appears.
        if (needShow) {
            countdownText1.setVisibility(View.VISIBLE);
            countdownText2.setVisibility(View.VISIBLE);
            countdownText3.setVisibility(View.VISIBLE);
            countdownText4.setVisibility(View.VISIBLE);
            countdownText5.setVisibility(View.VISIBLE);
        } else {
            countdownText1.setVisibility(View.GONE);
            countdownText2.setVisibility(View.GONE);
            countdownText3.setVisibility(View.GONE);
            countdownText4.setVisibility(View.GONE);
            countdownText5.setVisibility(View.GONE);
        }
    }

    /**
     * Loading dialog created on first use and reused for later penalty requests.
     */
    private HttpLoadingDialog loadingDialog;

    /**
     * 有定位权限时先定位再请求退订罚金信息，否则直接请求
     */
    public void requestPenaltyWithLocation() {
        // With fine location permission, a loading dialog covers a location fix of up to 3000
        // before the request; without permission the request goes out at once.
        if (ElongPermissions.hasPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            if (loadingDialog == null) {
                loadingDialog = new HttpLoadingDialog(activity);
            }
            loadingDialog.show();
            BDLocationManager.getInstance().locateWithTimeout(new BDAbstractLocationListener() {
                boolean received = false;

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // The listener unregisters itself on the first callback so it does not keep
                    // receiving locations.
                    BDLocationManager.getInstance().removeAbstractLocationListener(this);
                    // When the activity is finishing, it returns without dismissing the dialog or
                    // sending the request.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // The received flag makes sure the penalty request is sent only once, even if
                    // the callback fires again.
                    if (!received) {
                        requestPenaltyInfo();
                    }
                    received = true;
                }
            }, 3000);
        } else {
            requestPenaltyInfo();
        }
    }

    /**
     * Room count inserted into the resale share tip and text.
     */
    private int resellRoomNum;

    private HotelOrderResaleShare resaleShare;

    /**
     * View found in initViews and handed to the resale share helper created in initShare.
     */
    private ActivityConfigView resellShareView;

    /**
     * Reuses one share sheet across rebinds but replaces its listener, reformats the date strings
     * from the current order, and creates a new resale share helper on each call.
     */
    private void initShare() {
        if (elongShare == null) {
            elongShare = new ElongShare(activity);
        }
        elongShare.setShareListener(new MyElongShareListener());
        arriveDateText = HotelUtils.formatDate("yyyy-MM-dd", orderDetail.ArriveDate);
        leaveDateText = HotelUtils.formatDate("yyyy-MM-dd", orderDetail.LeaveDate);
        // The helper's share request leads back to shareResale, so resale content comes from this
        // class.
        resaleShare = new HotelOrderResaleShare(activity, resellShareView, new HotelOrderResaleShare.OrderResaleShareListener() {
            @Override
            public void onShareRequested() {
                shareResale();
            }
        });

    }

    /**
     * Hotel shares offer WeChat friends, QQ and copy link; WeChat moments appears only once
     * shareInfo has loaded.
     */
    private void shareHotel() {
        shareType = HOTEL;
        elongShare.setShowWeixinFriend(true);
        if (shareInfo == null) {
            elongShare.setShowWeixinCircle(false);
        } else {
            elongShare.setShowWeixinCircle(true);
        }
        elongShare.setShowSms(false);
        elongShare.setShowQQ(true);
        elongShare.setShowCopyLink(true);
        elongShare.showShare(activity, null, buildShareText(shareType));
    }

    /**
     * 分享信息加载完成事件
     *
     * @param object
     */
    public void onShareInfoResult(JSONObject object) {
        // shareInfo is stored whatever the login state, but the loaded flag is set only for
        // logged-in users, so bindOrderDetail asks for templates again after a guest-time load.
        try {
            shareInfo = JSON.toJavaObject(object, HotelResponseShareInfo.class);
            if (User.getInstance().isLogin()) {// 此处需要检查加载分享信息时的登录状态
                shareInfoLoaded = true;
            }
        } catch (Exception e) {
            // A conversion failure is logged and the previous shareInfo stays in place.
            LogWriter.logException(e, 0);
        }
    }

    /**
     * 按分享渠道生成酒店分享内容
     *
     * @return
     */
    private String buildShareContent(int shareTargetId) {
        // Channel 1 uses the template card, or the default card when templates are missing.
        // Channels 2 and 4 get the description text, channels 0 and 3 use the internal builder
        // with the same fallback, and any other channel gets an empty string.
        ShareUrlText shareUrlText = null;
        if (HOTEL == shareTargetId) {
            if (shareInfo != null && shareInfo.getShareTemplates() != null) {
                shareUrlText = HotelShareUtils.buildShareText(shareInfo, shareTargetId, null);
            }
            return JSON.toJSONString(shareUrlText != null ? shareUrlText : buildDefaultShare(orderDetail.HotelId));
        }
        if (shareTargetId != 0 && 3 != shareTargetId) {
            if (2 != shareTargetId && 4 != shareTargetId) {
                return "";
            }
            return HotelShareUtils.getShareDesc(shareInfo, shareTargetId);
        }
        if (shareInfo != null && shareInfo.getShareTemplates() != null) {
            shareUrlText = HotelShareUtils.buildShareTextInternal(shareInfo, shareTargetId, null, true);
        }
        return JSON.toJSONString(shareUrlText != null ? shareUrlText : buildDefaultShare(orderDetail.HotelId));
    }

    /**
     * Dispatches on the share type set by shareHotel or shareResale; the initial -1 and any other
     * value give an empty string.
     */
    private String buildShareByType(int type, int shareTargetId) {
        if (type == HOTEL) {
            return buildShareContent(shareTargetId);
        } else if (type == RESALE) {
            return buildResaleShareText(shareTargetId);
        }
        return "";
    }

    /**
     * True when the last bound order with a button list had a button with actionId 9.
     */
    public boolean isOnlineServiceAvailable() {
        return hasOnlineServiceButton;
    }

    /**
     * 计算分享展示的总价
     *
     * @return
     */
    private String computeSumPrice() {
        // Share price. When Payment is 1 or activity.isRMB(currency) holds, the discount is
        // subtracted from ExchangedSumPrice. Otherwise the difference is divided by the exchange
        // rate, e.g. (700 - 100) / 6.0 = 100. A negative discount counts as 0. A missing or
        // non-positive rate is taken as 1.0, so the division never uses 0.
        int payment = orderDetail.Payment;
        String currency = orderDetail.Currency;
        double discountMoney = 0;
        // ExchangedSumPrice is the starting amount for both branches below.
        double sumPrice = orderDetail.ExchangedSumPrice.doubleValue();
        if (orderDetail.getBackOrDiscount() != null) {
            discountMoney = orderDetail.getBackOrDiscount().getDiscountMoney();
        }
        if (discountMoney < 0)
            discountMoney = 0;
        if (1 == payment || activity.isRMB(currency)) {
            sumPrice = sumPrice - discountMoney;
        } else {
            double rate = 0;
            if (orderDetail.ExchangeRate != null) {
                rate = orderDetail.ExchangeRate.doubleValue();
            }
            if (rate <= 0) {
                rate = 1.0;
            }
            sumPrice = (sumPrice - discountMoney) / rate;
        }
        // The result is handed to MathUtils.formatPrice for display.
        return MathUtils.formatPrice(sumPrice);
    }

    /**
     * Returns the first entry that is free and has a product amount; null entries and entries
     * without an amount are skipped.
     */
    private AdditionProductDetail findFreeAdditionProduct() {
        AdditionProductDetail detail = null;
        List<AdditionProductDetail> additionProductDetailList = orderDetail.addtionProductDetailList;
        if (additionProductDetailList != null && additionProductDetailList.size() > 0) {
            for (int i = 0; i < additionProductDetailList.size(); i++) {
                detail = additionProductDetailList.get(i);
                if (detail != null && detail.getProductAmount() != null && detail.isAdditionFree()) {
                    return detail;
                }
            }
        }
        return null;
    }

    /**
     * Tags the feedback config request so its reply can be told apart from the edit-order config,
     * which uses the same API.
     */
    private static final int CODE_REQUEST_FEEDBACK_CONFIG_4_CHECK_FEEDBACK = 4;

    private void requestFeedbackConfig() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("AppKey", activity.getString(R.string.ih_android_checkinfeedbackurl));
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(jo);
            // Both config requests share HotelAPI.getAppConfig, so this tag is what separates the
            // replies.
            requestOption.setTag(CODE_REQUEST_FEEDBACK_CONFIG_4_CHECK_FEEDBACK);
            activity.requestHttp(requestOption, HotelAPI.getAppConfig, StringResponse.class, true);
        } catch (JSONException e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * Tag for the edit-order config request, distinct from the feedback tag 4.
     */
    private static final int CODE_REQUEST_EDIT_ORDER_CONFIG = 5;

    private void requestEditOrderConfig() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("AppKey", activity.getString(R.string.ih_android_editorderurl_new));
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(jo);
            requestOption.setTag(CODE_REQUEST_EDIT_ORDER_CONFIG);
            activity.requestHttp(requestOption, HotelAPI.getAppConfig, StringResponse.class, true);
        } catch (JSONException e) {
            LogWriter.logException(e, 0);
        }
    }

    /**
     * Asks for the check-in feedback config when WeChat is bound or a session token exists;
     * otherwise opens the login screen. Failures are logged.
     */
    private void ensureFeedbackConfig() {
        if (isWxBound()) {
            requestFeedbackConfig();
        } else {
            try {
                if (!HotelUtils.isEmpty(User.getInstance().getSessionToken())) {
                    requestFeedbackConfig();
                } else {
                    openLogin();
                }
            } catch (Exception e) {
                LogWriter.logError("orderDetailPage", "", e);
            }
        }
    }

    /**
     * Same gate as ensureFeedbackConfig, but for the edit-order page config.
     */
    private void ensureEditOrderConfig() {
        if (isWxBound()) {
            requestEditOrderConfig();
        } else {
            try {
                if (!HotelUtils.isEmpty(User.getInstance().getSessionToken())) {
                    requestEditOrderConfig();
                } else {
                    openLogin();
                }
            } catch (Exception e) {
                LogWriter.logError("orderDetailPage", "", e);
            }
        }
    }

    /**
     * 打开配置接口返回的页面，地址后附带订单号
     */
    public void openAppConfigUrl(JSONObject object) {
        // Opens the configured page with the order number appended as "?orderno=", so a value V
        // for order 123 becomes V?orderno=123, using request code 8; an empty AppValue does
        // nothing.
        String appValue = object.getString("AppValue");
        if (HotelUtils.isEmpty(appValue)) {
            return;
        }
        String url = appValue + "?orderno=" + orderDetail.OrderNo;
        if (!HotelUtils.isEmpty(url)) {
            HotelUtils.openWebWithTitle(activity, url,
                    activity.getString(R.string.ih_hotel_order_confirm_check_in), 8);
        }
    }

    /**
     * Asks for a cashier URL for the voucher payment; timeouts and errors show a network error
     * toast.
     */
    public void payVouch() {
        VouchPayUtil vouchPayUtil = new VouchPayUtil(orderDetail.OrderNo + "",
                new VouchPayUtil.AppCashierUrlCallBack() {

                    @Override
                    public void onTaskTimeout(ElongRequest request) {
                        ToastUtil.showText(activity, "网络错误!");
                    }

                    @Override
                    public void onTaskError(ElongRequest request, NetFrameworkError error) {
                        ToastUtil.showText(activity, "网络错误!");
                    }

                    @Override
                    public void onTaskPost(ElongRequest request, IResponse<?> iResponse) {
                        JSONObject content = null;
                        if (null != iResponse) {
                            try {
                                // A body that fails to parse ends the callback silently, as does a
                                // null content.
                                content = (JSONObject) JSON.parse(((StringResponse) iResponse)
                                        .getContent());
                            } catch (JSONException e) {
                                return;
                            }
                        }
                        if (content == null) {
                            return;
                        }
                        // A server-side error shows its message, or the generic network text when
                        // the message is empty.
                        if (content != null && content.getBoolean("IsError")) {
                            String errorMessage = content.getString("ErrorMessage");
                            ToastUtil
                                    .showText(activity, TextUtils.isEmpty(errorMessage)?"网络错误!":errorMessage);
                        } else {
                            String cashierUrl = content.getString("cashierUrl");
                            boolean internationalOrder = content.getBoolean("internationalOrder");
                            int payment = content.getInteger("payment");
                            // The cashier page opens, with request code 20, only for a non-empty
                            // URL on an international order whose payment value is 0.
                            if (!TextUtils.isEmpty(cashierUrl) && payment == 0 && internationalOrder) {
                                try {
                                    Intent intent = new Intent(activity, WebViewActivity.class);
                                    intent.putExtra("url", cashierUrl);
                                    activity.startActivityForResult(intent, 20);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
        vouchPayUtil.requestCashierUrl();
    }

    /**
     * 处理弹出框面板中的按钮
     *
     * @param btnCode  按钮CODE
     * @param response 对话框响应
     */
    private void handlePenaltyButton(int btnCode, final GetPenaltyInfoResponse response) {
        // Codes 1 and 2 cancel the order, 3 and 4 open the special cancel request, 6 opens room
        // transfer and 7 files a claim; code 5 and unknown codes do nothing.
        switch (btnCode) {
            case 1:
            case 2:
                cancelOrder(response.orderID);
                break;
            case 3:
                startOrderCancelApply();
                break;
            case 4:
                startOrderCancelApply();
                break;
            case 6:
                openTransfer();
                break;
            case 7:
                applyForClaim(response.orderID);
                break;
            default:
                break;
        }

    }

    /**
     * Passes order id, status id (when known) and the chosen option as one JSON string, and opens
     * the survey with a slide-up animation and request code 2.
     */
    public void openCancelResearch(String investOption) {
        // 退订原因调研
        Intent intent = new Intent(activity, HotelOrderCancelResearchActivity.class);
        JSONObject object = new JSONObject();
        object.put("orderId", orderDetail.OrderNo);
        if (activity.getClientStatus() != null) {
            object.put("statusId", activity.getClientStatus().getStatusId());
        }
        object.put("investOption", investOption);
        intent.putExtra("cancelReasonParam", object.toJSONString());
        activity.startActivityForResultSlideUp(intent, 2);
    }

    /**
     * 打开特殊取消申请页面
     */
    private void startOrderCancelApply() {

        // Not offered in the TC app build; elsewhere the page is reached through a plugin intent,
        // and a missing package is logged.
        if (HotelUtils.isTcApp(activity)) {
            HotelUtils.showToast(activity, activity.getString(R.string.ih_hotel_order_detail_no_function), true);
            return;
        }
        try {
            Intent intent = Mantis.getPluginIntent(activity, ActivityConfig.CancelOrderSpecialApplyActivity.getPackageName(),
                    ActivityConfig.CancelOrderSpecialApplyActivity.getAction());

            intent.putExtra("orderId", orderDetail.OrderNo + "");
            // Request code 3 identifies the special cancel request's result.
            activity.startActivityForResult(intent, 3);
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logError("orderDetailPage", "", e);
        }

    }

    /**
     * Reloads the cancel survey options after a successful refund.
     */
    private void refreshCancelOption() {
        requestCancelInvestOption();
    }

    /**
     * The status id is sent as a string and only when a client status exists.
     */
    private void requestCancelInvestOption() {
        OrderCancelInvestOptionReq req = new OrderCancelInvestOptionReq();
        if (activity.getClientStatus() != null) {
            req.orderStatusId = activity.getClientStatus().getStatusId() + "";
        }
        activity.requestHttp(req, HotelAPI.getOrderCancelInvestOption, StringResponse.class, false);
    }

    /**
     * Opens the comment page for results with request code 5; businessType is "I" for
     * international orders and "H" otherwise.
     */
    private void openComment() {
        if (orderDetail == null) {
            DialogUtils.showToast(activity, "对不起,无法点评", true);
        } else {
            try {
                Intent intent = new Intent(activity, MyElongHotelCommentFillinActivity.class);
                JSONObject commentData = new JSONObject();
                commentData.put("HotelId", orderDetail.HotelId);
                commentData.put("HotelName", orderDetail.HotelName);
                commentData.put("OrderID", orderDetail.OrderNo);
                commentData.put("roomTypeName", orderDetail.RoomTypeName);
                if (orderDetail.internationalOrder) {
                    commentData.put("businessType", "I");
                } else {
                    commentData.put("businessType", "H");
                }
                commentData.put("orderFrom", orderDetail.orderFrom);
                commentData.put("orderFromCode", orderDetail.orderFromCode);

                intent.putExtra("isHasDraft", false);
                intent.putExtra("commentData", commentData.toJSONString());
                intent.putExtra("isMileage", false);
                activity.startActivityForResult(intent, 5);
            } catch (Exception e) {
                LogWriter.logError("orderDetailPage", "", e);
            }
        }
    }

    /**
     * Not offered in the TC app build; otherwise opens the transfer form with type 1 and request
     * code 4.
     */
    private void openTransfer() {
        if (HotelUtils.isTcApp(activity)) {
            HotelUtils.showToast(activity, activity.getString(R.string.ih_hotel_order_detail_no_function), true);
            return;
        }
        Intent intent = new Intent(activity, HotelTransferRoomFillinActivity.class);
        intent.putExtra("OrderNo", orderDetail.OrderNo);
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * Opens the transfer order list with request code 11.
     */
    private void openTransferOrderList() {
        Intent intent = new Intent(activity, HotelMyTransferentialOrderActivity.class);
        activity.startActivityForResult(intent, 11);

    }

    /**
     * Returns the first card whose kind code equals "SeasonCardKind", or null when there are no
     * cards.
     */
    private SeasonCard findSeasonCard() {
        SeasonCard seasonCard = null;
        AdditionProductGather additionProductGather = orderDetail.additionProductGather;
        if (additionProductGather != null && additionProductGather.getSeasonCardList() != null && additionProductGather.getSeasonCardList().size() > 0) {
            List<SeasonCard> cards = additionProductGather.getSeasonCardList();
            Iterator<SeasonCard> iterator = cards.iterator();
            while (iterator.hasNext()) {
                SeasonCard card = iterator.next();
                if (card != null && card.getProductKindCode().equals("SeasonCardKind")) {
                    seasonCard = card;
                    return seasonCard;
                }
            }
        }
        return null;
    }

    /**
     * Opens the domestic hotel detail for rebooking; the order's dates are reused only when
     * compareDate of today against check-in is not positive, otherwise the detail page gets no
     * dates.
     */
    private void openHotelDetail(String entraceid, String activityid) {
        Intent go2HotelDetailsIntent = UtilHotelDetailsAbout.getHotelDetailsIntent(
                activity);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        Calendar in = HotelUtils.parseCalendar(orderDetail.ArriveDate);
        Calendar out = HotelUtils.parseCalendar(orderDetail.LeaveDate);
        if (in != null && out != null && HotelUtils.compareDate(CalendarUtils.getCurrentCalendar(), in) <= 0) {
            param.CheckInDate = in;
            param.CheckOutDate = out;
            // Both dates are truncated to the day so leftover time fields do not affect the
            // search.
            DateTimeUtils.truncateToDay(param.CheckInDate);
            DateTimeUtils.truncateToDay(param.CheckOutDate);
        }


        // City id is looked up by the order's city name; isGlobal is set for orderOrigin 1 and
        // isGat for orderOrigin 2.
        String cityId = CityUtils.getCityIdByName(activity, HotelMergeUtils.isGlobal, orderDetail.CityName);
        param.HotelId = orderDetail.HotelId;
        param.CityID = cityId;
        param.CityName = orderDetail.CityName;
        go2HotelDetailsIntent.putExtra("isGlobal", orderDetail.orderOrigin == 1);
        go2HotelDetailsIntent.putExtra("isGat", orderDetail.orderOrigin == 2);
        go2HotelDetailsIntent.putExtra("HotelInfoRequestParam", param);
        go2HotelDetailsIntent.putExtra("orderEntrance", 1008);
        go2HotelDetailsIntent.putExtra(AppConstants.searchEntranceIdKey, entraceid);
        go2HotelDetailsIntent.putExtra(AppConstants.searchActivityIdKey, activityid);
        activity.startActivity(go2HotelDetailsIntent);
    }

    /**
     * 取指定类型保险的价格
     *
     * @param response
     */
    private double getInsuranceFee(HotelOrderDetailsTEResp response, int type) {
        // When several insurances match the type, the last one's price wins; 0 means none matched.
        List<OrderInsurance> insuranceList = response.insuranceList;
        double insuranceFee = 0;
        if (insuranceList != null && insuranceList.size() > 0) {
            for (OrderInsurance orderInsurance : insuranceList) {
                if (type == orderInsurance.insuranceType) {
                    insuranceFee = orderInsurance.insurancePrice.doubleValue();
                }
            }
        }
        return insuranceFee;
    }

    /**
     * 获取免费的附加产品价格
     *
     * @param response
     * @return
     */
    private double getAdditionFee(HotelOrderDetailsTEResp response) {
        // Returns the amount of the first free addition product, matching findFreeAdditionProduct,
        // or 0 when there is none.
        AdditionProductDetail detail = null;
        List<AdditionProductDetail> additionProductDetailList = response.addtionProductDetailList;
        if (additionProductDetailList != null && additionProductDetailList.size() > 0) {
            for (int i = 0; i < additionProductDetailList.size(); i++) {
                detail = additionProductDetailList.get(i);
                if (detail != null && detail.getProductAmount() != null
                        && detail.isAdditionFree()) {
                    return detail.getProductAmount().doubleValue();
                }
            }
        }
        return 0f;
    }

    /**
     * Builds a one-night follow-on booking from the products reply and opens the fill-in page. The
     * global vouch-cancel rule is set before any check, so it is updated even when the flow stops.
     */
    public void openBookingFromProducts(final JSONObject responseJson) {
        Intent intent = new Intent(activity, HotelOrderActivity.class);
        HotelOrderSubmitParam hotelOrderSubmitParam = new HotelOrderSubmitParam();
        GetHotelProductsByRoomTypeResp response = JSON.parseObject(responseJson.toJSONString(),
                GetHotelProductsByRoomTypeResp.class);

        if (response == null) {
            return;
        }

        HotelConstants.useNewVouchCancelRule = response.isUseNewVouchCancelRule();

        // When there are no products or no room info, or the first product is not available, a
        // message appears and tapping it finishes the activity.
        if (response.getProducts() == null || response.getProducts().size() == 0
                || response.getRoomInfo() == null) {
            DialogUtils.showMessageWithListener(activity, null, activity.getString(R.string.ih_hotel_order_details_room_tip), new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int id) {
                    activity.finish();
                }
            });
            return;
        } else {
            if (response.getProducts().get(0).IsAvailable) {
                hotelOrderSubmitParam.RoomInfo = response.getProducts().get(0);
            } else {
                DialogUtils.showMessageWithListener(activity, null, activity.getString(R.string.ih_hotel_order_details_room_tip), new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        activity.finish();
                    }
                });
                return;
            }
        }
        // Check-in is the old departure date and check-out the next day, as in requestProducts.
        hotelOrderSubmitParam.ArriveDate = HotelUtils.parseCalendar(orderDetail.LeaveDate);
        Calendar c = HotelUtils.parseCalendar(orderDetail.LeaveDate);// 要获取日历对象,才能add
        c.add(Calendar.DATE, 1);
        hotelOrderSubmitParam.LeaveDate = HotelUtils.parseCalendar(HotelUtils.toDateString(c));
        hotelOrderSubmitParam.HotelId = orderDetail.HotelId;
        hotelOrderSubmitParam.HotelName = orderDetail.HotelName;
        hotelOrderSubmitParam.HotelAdress = orderDetail.HotelAddress;
        hotelOrderSubmitParam.CityName = orderDetail.CityName;
        hotelOrderSubmitParam.cityId = CityUtils.getCityIdByName(activity, HotelMergeUtils.isGlobal, hotelOrderSubmitParam.CityName);
        hotelOrderSubmitParam.setIsAllowMorePsn(false);
        if (orderDetail.IsBookingFromApartmentChannel) {
            hotelOrderSubmitParam.IsBookingFromApartmentChannel = 1;
        } else {
            hotelOrderSubmitParam.IsBookingFromApartmentChannel = 0;
        }
        hotelOrderSubmitParam.IsNeedInvoice = false;
        // Pay type comes from the selected first product, which is set above on every path that
        // gets here.
        hotelOrderSubmitParam.PayType = hotelOrderSubmitParam.RoomInfo.PayType;
        hotelOrderSubmitParam.RatePlanID = orderDetail.RatePlanId;
        hotelOrderSubmitParam.RoomCount = orderDetail.RoomCount;
        hotelOrderSubmitParam.RoomTypeId = orderDetail.MRoomTypeId;
        hotelOrderSubmitParam.productId = orderDetail.HotelId + "_" + orderDetail.RoomTypeId + "_" + orderDetail.RatePlanId;
        hotelOrderSubmitParam.VouchMoney = orderDetail.VouchMoney.doubleValue();
        hotelOrderSubmitParam.RoomGroupInfo = response.getRoomInfo();
        hotelOrderSubmitParam.RoomInfo.setRoomGroupInfo(response.getRoomInfo());

        //再订一单
        hotelOrderSubmitParam.pageType = 1;
        long orderNo = orderDetail.OrderNo;
        hotelOrderSubmitParam.getCanBeExtendedInfo().setBaseOrderId(orderNo);

        // Contact name and mobile are copied from the old order when available.
        if (orderDetail.contactorNew != null) {
            if (orderDetail.contactorNew.getMobileNumber() != null) {
                hotelOrderSubmitParam.ConnectorMobile = orderDetail.contactorNew.getMobileNumber()
                        .getNumber();
            }
            hotelOrderSubmitParam.ConnectorName = orderDetail.contactorNew.getName();
        }
        hotelOrderSubmitParam.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId());
        hotelOrderSubmitParam.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId());
        // Refreshes the trace id after the entrance and activity ids are set, so it uses them.
        hotelOrderSubmitParam.refreshSearchTraceID();

        List<HotelOrderGuest> Guests = orderDetail.Guests;
        if (Guests != null && Guests.size() > 0) {
            // Guests are copied only when the old order has some, so an empty list leaves the
            // form's default.
            hotelOrderSubmitParam.Gutests = orderDetail.Guests;
        }
        hotelOrderSubmitParam.star = -1;
        hotelOrderSubmitParam.getHotelFillinInfo().modelInfos = response.getModelInfos();
        hotelOrderSubmitParam.getHotelFillinInfo().limitingCondition = response.getLimitingCondition();
        hotelOrderSubmitParam.getHotelFillinInfo().commonParams = response.getCommonParams();
        hotelOrderSubmitParam.getHotelFillinInfo().interHotelInfo = response.interHotelInfo;
        hotelOrderSubmitParam.getHotelFillinInfo().commonPromotion = response.commonPromotion;
        hotelOrderSubmitParam.getHotelFillinInfo().orderNewOld = response.getOrderNewOld();
        intent.putExtra("HotelOrderSubmitParam", hotelOrderSubmitParam);

        // Clears the global pending fill-in data so the new page starts from this param.
        HotelConstants.pendingFillinData = null;
        Room room = response.getProducts().get(0);
        // 产品开票主体
        if (room != null && room.isPrepayRoom() && room.InvoiceMode == 1) {
            // Prepaid rooms with InvoiceMode 1 also pass the rate plan's invoice entities.
            intent.putExtra("productInvoiceMainCustomers",
                    room.getRatePlanInfo()
                            .getProductInvoiceMainCustomers());
        }

        activity.startActivity(intent);
    }


    /**
     * 跳转到修改订单，启动RN
     */
    public void openEditOrder() {
        // Opens the editorder page with the order number, using request code 6.
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("orderNo", String.valueOf(orderDetail.OrderNo));
        RNBusinessConfigUtils.openRnPage(activity, "hotel", "editorder", extras, 6);
    }

    /**
     * 原生页面绑定订单详情
     */
    public void bindOrderDetail(HotelOrderDetailsTEResp orderDetailResp) {
        // orderDetail is set first because every step below reads it. updateButtons must run
        // before updateWarningTip, which checks the same button list after filterButtons has
        // changed it in place.
        this.orderDetail = orderDetailResp;
        // Templates are fetched on every bind until a logged-in load sets shareInfoLoaded.
        if (!shareInfoLoaded) {
            requestShareTemplates();
        }

        updateStatusViews(orderDetailResp);
        updateCancelTip();
        updateButtons(orderDetailResp);
        updateWarningTip(orderDetailResp);
        // hideForGuest runs after the warning tip so guests stay hidden whichever branch the
        // warning took.
        hideForGuest();

        // 分享功能
        initShare();
        recordStatusEvent();
        // After a 100 ms delay a visible warning text is marked selected, which an Android
        // TextView needs for marquee scrolling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (warningTipText != null && warningTipText.getVisibility() == View.VISIBLE) {
                    warningTipText.setSelected(true);
                }
            }
        }, 100);
    }

    /**
     * 根据支付链接及订单类型选择支付方式
     */
    private void gotoPayment(String payCount) {
        // The TC app build uses payOrder. Elsewhere, international orders, orderFrom 2 or 3, and
        // non-booking orders open the payment bridge with request code 1 and no back option; only
        // domestic booking orders use the payment counter.
        if (HotelUtils.isTcApp(activity)) {
            payOrder(payCount);
        } else {
            if (orderDetail.internationalOrder) {
                Intent payIntent = new Intent(activity, HotelGotoPayment.class);
                payIntent.putExtra("isCanback", false);
                payIntent.putExtra("orderId", orderDetail.OrderNo + "");
                activity.startActivityForResult(payIntent, 1);
            } else {
                if (orderDetail.orderFrom == 2 || orderDetail.orderFrom == 3) {
                    Intent payIntent = new Intent(activity, HotelGotoPayment.class);
                    payIntent.putExtra("isCanback", false);
                    payIntent.putExtra("orderId", orderDetail.OrderNo + "");
                    activity.startActivityForResult(payIntent, 1);
                } else {
                    if (orderDetail.isBooking) {
                        gotoPaymentPage(orderDetail);
                    } else {
                        Intent payIntent = new Intent(activity, HotelGotoPayment.class);
                        payIntent.putExtra("isCanback", false);
                        payIntent.putExtra("orderId", orderDetail.OrderNo + "");
                        activity.startActivityForResult(payIntent, 1);
                    }
                }
            }
        }
    }

    private void gotoPaymentPage(HotelOrderDetailsTEResp orderDetailResp) {
        try {
            if (orderDetailResp != null) {
                // Payment 1 marks a pay-at-hotel guarantee and gives payFrom 0; any other value
                // gives payFrom 5.
                boolean arriveOrPay = false;
                if (1 == orderDetailResp.Payment) {
                    arriveOrPay = true;
                }
                int mPayFrom = 1 == orderDetailResp.Payment ? 0 : 5;
                Intent intent = HotelOrderFillinUtils.createPaymentCounterIntent(this.activity, arriveOrPay, orderDetailResp.isBooking);
                intent.putExtra("orderId", orderDetailResp.OrderNo + "");
                intent.putExtra("hotelName", orderDetailResp.HotelName);
                intent.putExtra("totalPrice", orderDetailResp.payAmount);
                intent.putExtra("weiXinProductName", "悦行酒店（酒店订单ID：" + orderDetailResp.OrderNo + ")");
                intent.putExtra("tradeToken", orderDetailResp.tradeNo);
                intent.putExtra("notifyUrl", orderDetailResp.notifyUrl);
                intent.putExtra("isCanback", true);
                intent.putExtra("payFrom", mPayFrom);
                intent.putExtra("descTitle", orderDetailResp.HotelName);
                intent.putExtra("descSubhead",
                        orderDetailResp.RoomTypeName + "\t（" + orderDetailResp.RoomCount + "间）");
                // Dates are shown as month and day; the guest-facing description joins them with
                // the night count by a tab.
                String checkin = HotelUtils.formatDate("MM月dd日", orderDetailResp.ArriveDate);
                String checkout = HotelUtils.formatDate("MM月dd日", orderDetailResp.LeaveDate);
                String desc1 = activity.getString(R.string.ih_customer_state2, checkin, checkout);
                // The night count comes from activity.getStayNights().
                String desc2 = "共" + activity.getStayNights() + "晚";
                intent.putExtra("descInfo", desc1 + "\t" + desc2);
                // Insurance of type 0 adds a price remark. If a free addition product also exists,
                // its remark replaces the insurance one because both use the same key.
                double insuranceFee = getInsuranceFee(orderDetailResp, 0);
                if (insuranceFee > 0) {
                    intent.putExtra(
                            "Payment_PriceRemark",
                            activity.getString(
                                    R.string.ih_hotel_fillin_cancelinsurance_des_contain_pay,
                                    "¥" + MathUtils.formatMoney(insuranceFee)));
                }
                double additionFee = getAdditionFee(orderDetailResp);
                if (additionFee > 0) {
                    intent.putExtra(
                            "Payment_PriceRemark",
                            activity.getString(
                                    R.string.ih_hotel_fillin_addition_des_contain_pay,
                                    "¥" + MathUtils.formatMoney(additionFee)));
                }
                intent.putExtra("footInfo1", activity.getPrepayOrVouchRule());
                // Only the first pay type is passed, as productId.
                if (orderDetailResp.payTypes != null && orderDetailResp.payTypes.size() > 0) {
                    intent.putExtra("productId", orderDetailResp.payTypes.get(0));
                }
                if (orderDetailResp.isVouchInsurance) {
                    intent.putExtra("bundle_key_4_canceling_coverage", 1);
                }
                intent.putExtra("bundle_key_4_countdown_time", countDownRemaining);
                activity.startActivityForResult(intent, 1);
            } else {
                DialogUtils.showToast(activity, "支付失败", true);
            }
        } catch (NoClassDefFoundError error) {
            LogWriter.logMessage("HotelOrderDetail_gotopayment", error.getMessage(), 0);
        }
    }

    /**
     * Both callbacks cancel the timer when the activity is finishing. On finish, the remaining
     * time is set to 0, the display is updated with 0 and RESULT_OK is set for the caller.
     */
    private HotelPayCountDownTimer.PayCountDownListener createPayCountDownListener() {
        return new HotelPayCountDownTimer.PayCountDownListener() {
            @Override
            public void onFinish() {
                if (activity.isFinishing()) {
                    cancelCountDown();
                    return;
                }
                countDownRemaining = 0;
                cancelCountDown();
                updateCountDown(0);
                activity.setResult(Activity.RESULT_OK);
            }

            @Override
            public void onTick2(long millisUntilFinished) {
                if (activity.isFinishing()) {
                    cancelCountDown();
                    return;
                }
                // Each tick stores the remaining milliseconds for gotoPaymentPage and redraws the
                // digits.
                countDownRemaining = millisUntilFinished;
                updateCountDown(millisUntilFinished);
            }
        };
    }

    /**
     * 退订操作成功以后弹出提示
     */
    public void showCancelSuccess() {
        // Marks the order changed right away, while the survey options are reloaded only after the
        // dialog button is tapped.
        DialogUtils.showMessageByIdsWithListener(activity, -1, R.string.ih_cancel_order_succeed, new TELongDialogInterface.OnClickListener() {
            @Override
            public void onButtonClick(int id) {
                refreshCancelOption();
            }
        });
        HotelUtils.markOrderChanged();
    }

    /**
     * 更新警示栏目的显示，及状态栏背景的处理操作
     */
    public void updateWarningTip(HotelOrderDetailsTEResp orderDetailResp) {

        // When wxOrderDesc is set: interoperable orders show it; orders with buttons hide it;
        // otherwise it is shown, the status buttons and online service are hidden and the status
        // row stops opening the order flow.
        if (orderDetailResp != null && HotelUtils.isNotEmpty(orderDetailResp.wxOrderDesc)) {
            if (orderDetailResp.canInteroperation) {
                warningTipText.setVisibility(View.VISIBLE);
                warningTipText.setText(orderDetailResp.wxOrderDesc);
            } else if (orderDetailResp.getButtonStatusDescUnifyInfo() != null
                    && orderDetailResp.getButtonStatusDescUnifyInfo().getButtonList() != null
                    && orderDetailResp.getButtonStatusDescUnifyInfo().getButtonList().size() > 0) {
                warningTipText.setVisibility(View.GONE);
            } else {
                warningTipText.setVisibility(View.VISIBLE);
                statusBtnLayout.setVisibility(View.GONE);
                warningTipText.setText(orderDetailResp.wxOrderDesc);
                activity.setOnlineServiceHidden(true);
                if (stateLayout != null) {
                    stateLayout.setOnClickListener(null);
                }
                if (logRightArrow != null) {
                    logRightArrow.setVisibility(View.GONE);
                }
            }
        } else {
            warningTipText.setVisibility(View.GONE);
        }

        // 当有警示栏目的情况下，状态显示区域的高度应该有变化
        if (warningTipText.getVisibility() == View.VISIBLE) {
            // Height is 88 dp only when both the warning and the status buttons are visible; every
            // other case uses 46 dp.
            if (statusBtnLayout.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, HotelUtils.dip2px(activity, 88));
                titleBgLayout.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, HotelUtils.dip2px(activity, 46));
                titleBgLayout.setLayoutParams(layoutParams);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, HotelUtils.dip2px(activity, 46));
            titleBgLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化控件
     */
    public void initViews(boolean hasShareConfig) {
        // Looks up all views; run it before bindListeners and bindOrderDetail. The status layout
        // is inflated and added to the function module first, so the later lookups find views
        // inside it.
        scrollView = (SpecialScrollViewOfScrollMonitor) activity
                .findViewById(R.id.hotel_order_detail_special_scroll);
        titleLayout = (RelativeLayout) activity
                .findViewById(R.id.hotel_order_detail_title_layout);
        titleText = (AutoAdjustTextView) activity
                .findViewById(R.id.common_head_title_center);
        backIcon = (ImageView) activity
                .findViewById(R.id.common_head_back);
        shareIcon = (ImageView) activity
                .findViewById(R.id.common_head_right_icon);
        LinearLayout function = (LinearLayout)
                activity
                        .findViewById(R.id.hotel_order_detail_function_module_layout);
        LinearLayout statusView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ih_hotel_order_detail_statuslayout, null);
        function.addView(statusView);
        stateLayout = (RelativeLayout)
                activity
                        .findViewById(R.id.hotel_order_detail_state_layout);
        actionView = (HotelOrderDetailActionView) activity.findViewById(R.id.hotel_order_detail_action);
        stateText = (TextView)
                activity
                        .findViewById(R.id.hotel_order_detail_state);
        statusHintText = (TextView)
                activity
                        .findViewById(R.id.hotel_order_detail_status_hint);
        statusSubhintText = (TextView)
                activity.findViewById(R.id.hotel_order_detail_status_subhint);
        confirmDescText = (TextView)
                activity.findViewById(R.id.hotel_order_detail_confirm_desc);
        changeCancelTipText = (TextView) activity.findViewById(R.id.hotel_order_detail_change_cancel_tip);
        logRightArrow = (ImageView) activity
                .findViewById(R.id.hotel_order_detail_log_right_arrow);
        rootContainer = (RelativeLayout) activity
                .findViewById(R.id.hotel_order_detail_root_container);
        countdownText1 = (TextView)
                activity.findViewById(R.id.hotel_order_detail_countdown_time1);
        countdownText2 = (TextView)
                activity.findViewById(R.id.hotel_order_detail_countdown_time2);
        countdownText3 = (TextView)
                activity.findViewById(R.id.hotel_order_detail_countdown_time3);
        countdownText4 = (TextView)
                activity.findViewById(R.id.hotel_order_detail_countdown_time4);
        countdownText5 = (TextView)
                activity.findViewById(R.id.hotel_order_detail_countdown_time5);
        statusBtnLayout = (LinearLayout)
                activity.findViewById(R.id.hotel_order_detail_statusbtn_back);
        warningTipText = (TextView)
                activity.findViewById(R.id.hotel_order_detail_waring_tip);
        titleBgLayout = (LinearLayout) activity.findViewById(R.id.hotel_title_bg_view);
        // initTitleBar runs after the title views are assigned because it styles them.
        initTitleBar();
        resellShareView = (ActivityConfigView) activity.findViewById(R.id.hotel_orderdetail_resell_share);
    }

    /**
     * 释放转售分享
     */
    public void releaseResaleShare() {
        // Does nothing when initShare has never run.
        if (resaleShare != null) {
            resaleShare.cancelHide();
        }
    }
}
