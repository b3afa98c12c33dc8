/*
 * Drives the invoice section of a hotel order details screen: it inflates an invoice layout into
 * the host screen's function-module container, fills its labels from the order response, and turns
 * taps on the operate and detail buttons into page routes, payment or tracking events.
 * addInvoiceModule must run before setClickListeners and bindOrderDetails, because both use the
 * view fields that bindViews assigns. bindOrderDetails stores the response, and its binding steps
 * choose the action code and the current invoice item. onClick later reads that stored state, so a
 * tap always acts on the most recently bound order. Later binding steps override earlier ones, so
 * the final visibility of a view depends on the whole chain run in order.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.myelong.HotelOrderDetailInvoiceModule;
import com.velralio.hotel.activity.payment.HotelGotoPayment;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceType;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class OrderDetailsFunctionInvoice extends HotelOrderDetailsModel implements View.OnClickListener {
    /**
     * Container of the invoice rows; set to GONE only when the invoice source is an unknown value.
     */
    private LinearLayout invoiceLayout;

    /**
     * invoiceRise is the main status line; logisticsStateView is a second line that the status
     * helpers fill when invoiceRise already holds a title.
     */
    private TextView invoiceDetailView, invoiceRise, logisticsStateView, operateView, invoiceTypeView, titleView;

    /**
     * Assigned by bindOrderDetails and read later by onClick, openReissueInvoice and
     * getRouterPath, so taps before the first bind have no order data to act on.
     */
    private HotelOrderDetailsTEResp orderDetails;

    //操作类型：0代表发票抬头，2代表补开，3代表预约发票，4代表查看预约，5代表预览发票，6代表查看物流，19代表支付邮费
    private int actionType = 0;

    /**
     * Set only in the source-2 branch of bindInvoiceInfo from validateDeliveryDate;
     * openInvoiceTitles does anything only when it equals 1.
     */
    private int titleEntryFlag = 0;

    /**
     * The same object the constructor passes to the base class, kept with the plain Activity type;
     * most Flutter routes start from it.
     */
    private Activity hostActivity;

    /**
     * Points to the first invoice item when a preview or logistics button is offered;
     * openInvoicePdf reads it for action code 5.
     */
    private InvoiceItem currentInvoiceItem;

    /**
     * Created lazily on the first bindOrderDetails and reused on later binds; delivery-date
     * checks, postage payment and refund text all go through it.
     */
    private HotelOrderDetailInvoiceModule invoiceModule;

    /**
     * Turned into text with + "", so a null value becomes the string "null"; the postage path
     * parses it with Long.valueOf, which throws NumberFormatException for non-numeric text.
     */
    private String orderNo;

    /**
     * True means a detail tap opens invoice details, false means it opens the reservation details;
     * bindInvoiceInfo resets it to true on each bind.
     */
    boolean detailEnabled;

    public OrderDetailsFunctionInvoice(HotelOrderDetailsTEActivity activity,
                                       String orderId, String orderNo) {
        // The base class keeps orderId, which bindOrderDetails later shows in the title view,
        // while orderNo is what the invoice pages receive.
        super(activity, orderId);
        this.hostActivity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit instrumentation hooks bracket the whole handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the operate button and the detail button have this listener, and only they are
        // handled here.
        if (v.getId() == R.id.tv_operate) {
            // The action code last set by binding picks the target. Codes without a case, such as
            // 1, start no navigation and send no tracking event.
            switch (actionType) {
                case 0:
                    openInvoiceTitles();
                    break;
                case 2:
                    // In the target environment, navigation follows a server-supplied route from
                    // the router list, where type 1 is reissue. An empty route does nothing, but
                    // the tracking event below still fires.
                    if (HotelEnvironmentUtils.isTargetEnvironment(hostActivity)) {
                        if (!StringUtils.isEmpty(getRouterPath(1))) {
                            // Opened for a result with request code 16, so the host activity's
                            // result handler receives the outcome.
                            HotelUtils.openUrlForResult(activity, getRouterPath(1), 16);
                        }
                    } else {
                        openReissueInvoice();
                    }

                    trackInvoiceEvent("bukaifapiao");
                    break;
                case 3:
                    openInvoiceReserveFillIn();
                    trackInvoiceEvent("yuyuefapiao");
                    break;
                case 4:
                    openInvoiceReserveDetail();
                    break;
                case 5:
                    // currentInvoiceItem was set to the first invoice item in the same binding
                    // pass that chose code 5.
                    openInvoicePdf(currentInvoiceItem);
                    trackInvoiceEvent("yulanfapiao");
                    break;
                case 6:
                    if (HotelEnvironmentUtils.isTargetEnvironment(hostActivity)) {
                        if (!StringUtils.isEmpty(getRouterPath(3))) {
                            HotelUtils.openHotelUrl(activity, getRouterPath(3));
                        }
                    } else {
                        openLogisticDetail();
                    }
                    trackInvoiceEvent("chakanwuliu");
                    break;
                case 19:
                    // International orders go straight to the payment page before any environment
                    // check; request code 9 returns the result to the host.
                    if (orderDetails.internationalOrder) {
                        Intent intent = new Intent(activity,
                                HotelGotoPayment.class);
                        intent.putExtra("isCanback", false);
                        intent.putExtra("orderId", orderDetails.OrderNo + "");
                        activity.startActivityForResult(intent, 9);
                    } else if (HotelEnvironmentUtils.isTargetEnvironment(hostActivity)) {
                        if (!StringUtils.isEmpty(getRouterPath(4))) {
                            HotelUtils.openHotelUrl(activity, getRouterPath(4));
                        }
                    } else {
                        /**
                         * isBooking 且订单来源不是 2、3 时通过发票模块支付邮费，否则进入支付页
                         */
                        if (orderDetails.orderFrom == 2 || orderDetails.orderFrom == 3 || !orderDetails.isBooking) {
                            // Same payment page and request code as the international branch, used
                            // when the order source is 2 or 3 or the order is not a booking.
                            Intent intent = new Intent(activity,
                                    HotelGotoPayment.class);
                            intent.putExtra("isCanback", false);
                            intent.putExtra("orderId", orderDetails.OrderNo + "");
                            activity.startActivityForResult(intent, 9);
                        } else {
                            // Pays postage through the invoice module with the invoice list and
                            // the same request code 9, so one result handler covers both payment
                            // paths.
                            invoiceModule.payInvoiceOrder(orderDetails.InvoiceInfoList, 9, Long.valueOf(orderNo));
                        }
                    }

                    trackInvoiceEvent("zhifuyoufei");
                    break;
            }
        } else if (v.getId() == R.id.tv_invoice_detail) {
            // Route type 2 is the invoice detail page in the target environment.
            if (HotelEnvironmentUtils.isTargetEnvironment(hostActivity)) {
                if (!StringUtils.isEmpty(getRouterPath(2))) {
                    HotelUtils.openHotelUrl(activity, getRouterPath(2));
                }
            } else {
                // detailEnabled is false when a pre-invoice action was bound, so the detail tap
                // then shows the reservation instead of the issued invoice.
                if (detailEnabled) {
                    openInvoiceDetail();
                } else {
                    openInvoiceReserveDetail();
                }
            }

            trackInvoiceEvent("fapiaoxiangqing");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends the PDF URL, user email and invoice number to the Flutter preview page. Any exception,
     * including one from a null item, is caught and printed, and the tap then has no visible
     * effect.
     */
    private void openInvoicePdf(InvoiceItem item) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("pdfUrl", item.getUrlForPDF());
            bundle.putString("orderId", orderNo + "");
            bundle.putString("emailAddr", item.getUserEmail());
            bundle.putString("invoiceNo", item.getInvoiceNo());
            bundle.putString("route", RouteConfig.FlutterMyElongInvoicePreview.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the delivery-date check set titleEntryFlag to 1, which is the same condition
     * that made the operate button visible with the title label. The click event is recorded even
     * when routing throws, because the catch block is empty.
     */
    private void openInvoiceTitles() {
        if (titleEntryFlag == 1) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("showType", 1);
                bundle.putString("route", RouteConfig.FlutterMyElongCommonInfo.getRoutePath());
                URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(hostActivity);
            } catch (Exception e) {
            }
            HotelProjecMarktTools.recordClickEvent(activity,
                    "orderDetailPage", "invoicetitles");
        }
    }

    /**
     * Starts the reservation-detail page with jump code 15; it is reached from action code 4 and
     * from detail taps while detailEnabled is false.
     */
    private void openInvoiceReserveDetail() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo + "");
            bundle.putString("route", RouteConfig.FlutterMyelongInvoicereservedetail.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(15).start(hostActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other routes, the order number is wrapped in a JSON object and passed as one
     * "param" string, so the target page must parse JSON.
     */
    private void openInvoiceReserveFillIn() {
        try {
            Bundle bundle = new Bundle();
            JSONObject object = new JSONObject();
            object.put("orderNo", orderNo + "");
            bundle.putString("param", object.toJSONString());
            bundle.putString("route", RouteConfig.FlutterMyelongInvoicereservefillin.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(14).start(hostActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order number is passed under the key "orderId", which the detail page expects, and the
     * page opens with jump code 100.
     */
    private void openInvoiceDetail() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderNo + "");
            bundle.putString("route", RouteConfig.FlutterMyElongInvoiceDetail.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(100).start(hostActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the base-class activity field and passes no jump code, so no result is routed
     * back.
     */
    private void openLogisticDetail() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo + "");
            bundle.putString("route", RouteConfig.FlutterMyElongLogisticDetail.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one reissue entry from the stored order: dates formatted as yyyy-MM-dd, hotel, room
     * count, payment fields and the invoice types that may be opened. It then opens the Flutter
     * fill-in page with that list as JSON.
     */
    private void openReissueInvoice() {
        ReissueInvoicesParams params = new ReissueInvoicesParams();
        ReissueInvoiceEntity entity = new ReissueInvoiceEntity();
        entity.setCheckInDate(HotelUtils.formatDateValue("yyyy-MM-dd", orderDetails.ArriveDate));
        entity.setCheckOutDate(HotelUtils.formatDateValue("yyyy-MM-dd", orderDetails.LeaveDate));
        entity.setHotelName(orderDetails.HotelName);
        entity.setRoomNum(orderDetails.RoomCount);
        entity.setOrderNo(orderNo + "");
        entity.setCreditChannelId(orderDetails.creditChannelId);
        entity.setPaymentFlowType(orderDetails.paymentFlowType);
        entity.setPayMoney(orderDetails.SumPrice);

        // Invoice money is rounded half-up to two decimals for both the entry and the parameters;
        // for example 12.345 becomes 12.35 and 12.344 becomes 12.34.
        if (orderDetails.InvoiceInfoList != null) {
            entity.setInvoiceMoney(orderDetails.InvoiceInfoList.getInvoiceMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
            params.setInvoiceMoney(orderDetails.InvoiceInfoList.getInvoiceMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
        }

        HotelInvoiceInfoList infoList = orderDetails.InvoiceInfoList;

        List<InvoiceOpenType> openTypes = new ArrayList<>();
        // Each offered InvoiceType becomes one InvoiceOpenType carrying its type code and
        // description, in the same order.
        for (InvoiceType type : infoList.getInvoiceTypeList()) {
            InvoiceOpenType openType = new InvoiceOpenType();
            openType.setInvoiceType(type.getType());
            openType.setTypeContent(type.getDes());
            openTypes.add(openType);
        }
        entity.setInvoiceClass(openTypes);
        params.addReissueInvoice(entity);

        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", false);
            // The entry list is serialized to a JSON string; putSerializable accepts it because
            // String is Serializable.
            bundle.putSerializable("invoicingOrderList", JSON.toJSONString(params.getReissueInvoiceEntities()));
            bundle.putBoolean("isMerge", false);
            bundle.putString("route", RouteConfig.FlutterMyElongInvoiceFillin.getRoutePath());
            // isEdit and isMerge are false because this is a single new reissue, started with jump
            // code 13.
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(13).start(hostActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加发票模块
     */
    public void addInvoiceModule(boolean isReissueAvaliable) {
        LinearLayout functionModuleLayout = activity
                .findViewById(R.id.hotel_order_detail_function_module_layout);
        // With a null parent, the inflated root loses its own layout attributes, and addView then
        // gives it the container's default layout params.
        LinearLayout invoiceView = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.ih_hotel_order_detail_invoice, null);
        functionModuleLayout.addView(invoiceView);
        bindViews(invoiceView);
    }

    private void bindViews(LinearLayout view) {

        invoiceLayout = view.findViewById(R.id.ll_invoice_layout);
        invoiceDetailView = view.findViewById(R.id.tv_invoice_detail);
        invoiceRise = view.findViewById(R.id.tv_invoice_rise);
        logisticsStateView = view.findViewById(R.id.tv_logistics_state);
        operateView = view.findViewById(R.id.tv_operate);
        invoiceTypeView = view.findViewById(R.id.tv_invoice_type);
        titleView = view.findViewById(R.id.tv_title);
    }

    /**
     * Requires addInvoiceModule first; both buttons share this object's onClick, which tells them
     * apart by view id.
     */
    public void setClickListeners() {
        invoiceDetailView.setOnClickListener(this);
        operateView.setOnClickListener(this);
    }

    /**
     * The invoice module must exist before bindInvoiceInfo, because the source-2 and postage paths
     * call it. hideForGuest and bindInvoiceHideEntry run last, so their hiding wins over anything
     * bindInvoiceInfo made visible.
     */
    public void bindOrderDetails(HotelOrderDetailsTEResp response) {
        orderDetails = response;
        if (invoiceModule == null) {
            invoiceModule = new HotelOrderDetailInvoiceModule(hostActivity);
        }
        titleView.setText(orderId);
        bindInvoiceInfo(response);
        hideForGuest(response);
        bindInvoiceHideEntry(response);
    }

    /**
     * Resets only the operate button, the layout and detailEnabled at the start. The detail,
     * logistics and type views keep whatever visibility they had from the layout or an earlier
     * bind.
     */
    private void bindInvoiceInfo(HotelOrderDetailsTEResp orderDetails) {
        HotelInvoiceInfoList infoList = orderDetails.InvoiceInfoList;
        operateView.setVisibility(View.GONE);
        invoiceLayout.setVisibility(View.VISIBLE);
        detailEnabled = true;
        if (infoList != null) {
            int status = infoList.getSource();
            int openType = infoList.getInvoiceOpType();
            // For sources 0 and 1, the actionType set here is only a default, because
            // bindInvoiceStatus then overwrites it according to the open type.
            switch (status) {
                case 0:
                    actionType = 0;
                    bindInvoiceStatus(openType, infoList);
                    break;
                case 1:
                    actionType = 1;
                    bindInvoiceStatus(openType, infoList);
                    break;
                case 2:
                    actionType = 0;
                    // A specific supplier id gets a fixed contact-support text and skips the
                    // title-entry check entirely.
                    if (307759 == orderDetails.supplierId) {
                        invoiceRise.setText("如需发票，请联系在线客服");
                    } else {
                        String invoiceDesc = infoList.getInvoiceDesc();
                        if (StringUtils.isNotEmpty(invoiceDesc)) {
                            invoiceRise.setText(invoiceDesc);
                        } else {
                            invoiceRise.setText("如需发票，请在酒店前台开具");
                        }
                        // A flag of 1 shows the operate button with action code 0, so a tap then
                        // opens the invoice-titles page.
                        titleEntryFlag = invoiceModule.validateDeliveryDate(
                                orderDetails.ClientStatus, orderDetails.LeaveDate);
                        if (titleEntryFlag == 1) {
                            operateView.setText("发票抬头");
                            operateView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    // Unknown sources hide the whole layout, but the later steps below can still
                    // change views inside it.
                    actionType = 0;
                    invoiceRise.setText("");
                    invoiceLayout.setVisibility(View.GONE);
                    break;
            }
            //补开发票
            if (2 == actionType) {
                operateView.setText("补开发票");
                operateView.setVisibility(View.VISIBLE);
            }
            //预约发票状态
            if (null != orderDetails.preInvoiceInfo && orderDetails.preInvoiceInfo.isShowPreInvoiceModule) {
                if (null != orderDetails.preInvoiceInfo.preInvoiceAction) {
                    if (!StringUtils.isEmpty(orderDetails.preInvoiceInfo.preInvoiceAction.actionDesc)) {
                        logisticsStateView.setText(orderDetails.preInvoiceInfo.preInvoiceAction.actionDesc);
                        logisticsStateView.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(orderDetails.preInvoiceInfo.preInvoiceAction.actionTips)) {
                        invoiceRise.setText(orderDetails.preInvoiceInfo.preInvoiceAction.actionTips);
                    }
                    // Once a pre-invoice action exists, detail taps open the reservation details
                    // instead of the invoice details.
                    detailEnabled = false;
                    switch (orderDetails.preInvoiceInfo.preInvoiceAction.actionStatus) {
                        case 1:
                            // This fixed text replaces any actionTips text set just above.
                            invoiceRise.setText("暂未预约发票");
                            operateView.setVisibility(View.VISIBLE);
                            operateView.setText(orderDetails.preInvoiceInfo.preInvoiceAction.actionName);
                            actionType = 3;
                            break;
                        case 2:
                            invoiceDetailView.setVisibility(View.VISIBLE);
                            logisticsStateView.setVisibility(View.VISIBLE);
                            logisticsStateView.setText("已预约");
                            actionType = 4;
                            break;
                        case 3:
                            operateView.setVisibility(View.GONE);
                            actionType = 0;
                            break;
                        case 4:
                            invoiceDetailView.setVisibility(View.VISIBLE);
                            logisticsStateView.setVisibility(View.VISIBLE);
                            logisticsStateView.setText("已取消");
                            actionType = 4;
                            break;
                    }
                }
            }
            // Only the first invoice item decides category, status, PDF URL and logistics entry;
            // the -1 defaults make the category switch match no case when the list is empty.
            List<InvoiceItem> invoiceItems = infoList.getInvoiceItems();

            int invoiceCategory = -1;
            int processStatus = -1;
            String urlForPdf = "";
            boolean showLogisticEntrance = false;
            if (!HotelUtils.isEmptyObject(invoiceItems)) {
                invoiceCategory = invoiceItems.get(0).getInvoiceCategory();
                processStatus = invoiceItems.get(0).getProcessStatus();
                urlForPdf = invoiceItems.get(0).getUrlForPDF();
                showLogisticEntrance = invoiceItems.get(0).getDeliveryDetailFlag();
                if (invoiceItems.get(0).isInvoiced()) {
                    invoiceDetailView.setVisibility(View.VISIBLE);
                }
            }
            // Runs after the pre-invoice block, so an issued invoice can replace code 3 or 4 with
            // 6 (logistics) or 5 (preview). Categories 0 and 2 are paper, 1 and 3 are electronic.
            switch (invoiceCategory) {
                case 0:
                case 2:
                    if (showLogisticEntrance) {
                        currentInvoiceItem = null;
                        operateView.setVisibility(View.VISIBLE);
                        operateView.setText("查看物流");
                        invoiceTypeView.setVisibility(View.VISIBLE);
                        invoiceTypeView.setText("纸质发票");
                        actionType = 6;
                        currentInvoiceItem = invoiceItems.get(0);
                    } else {
                        invoiceTypeView.setVisibility(View.VISIBLE);
                        invoiceTypeView.setText("纸质发票");
                    }
                    invoiceDetailView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // A preview needs both a non-empty PDF URL and processStatus 2; for example,
                    // status 1 with a URL shows only the type label.
                    if (StringUtils.isEmpty(urlForPdf) || processStatus != 2) {
                        invoiceTypeView.setVisibility(View.VISIBLE);
                        invoiceTypeView.setText("电子发票");
                    } else {
                        invoiceTypeView.setVisibility(View.VISIBLE);
                        invoiceTypeView.setText("电子发票");
                        currentInvoiceItem = null;
                        operateView.setVisibility(View.VISIBLE);
                        operateView.setText("预览发票");
                        actionType = 5;
                        currentInvoiceItem = invoiceItems.get(0);
                    }
                    invoiceDetailView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (StringUtils.isEmpty(urlForPdf) || processStatus != 2) {
                        invoiceTypeView.setVisibility(View.VISIBLE);
                        invoiceTypeView.setText("电子invoice发票");
                    } else {
                        invoiceTypeView.setVisibility(View.VISIBLE);
                        invoiceTypeView.setText("电子invoice发票");
                        currentInvoiceItem = null;
                        operateView.setVisibility(View.VISIBLE);
                        operateView.setText("预览发票");
                        actionType = 5;
                        currentInvoiceItem = invoiceItems.get(0);
                    }
                    invoiceDetailView.setVisibility(View.VISIBLE);
                    break;
            }
            if (HotelEnvironmentUtils.isTargetEnvironment(hostActivity)) {
                handleInvoiceSource(status);
            }
        } else {
            // With no invoice list, the layout stays visible and only this message is set.
            invoiceRise.setText("发票未开具，如有疑问可联系在线客服");
        }
    }

    /**
     * Runs last in the bind, so the hide flag removes any operate button chosen earlier and
     * replaces the main text with the invoice description, even an empty one.
     */
    private void bindInvoiceHideEntry(HotelOrderDetailsTEResp orderDetails) {
        if (orderDetails != null) {
            HotelOrderDetailsTEResp orderDetails1 = orderDetails;
            if (orderDetails1.InvoiceInfoList != null && orderDetails1.InvoiceInfoList.hideApplyInvoiceEntry) {
                operateView.setVisibility(View.GONE);
                HotelInvoiceInfoList infoList = orderDetails.InvoiceInfoList;
                invoiceRise.setText(infoList.getInvoiceDesc());
            }
        }
    }

    /**
     * && binds tighter than ||, so the buttons are hidden when the user is not logged in, or when
     * the order exists and has a non-blank wxOrderDesc.
     */
    private void hideForGuest(HotelOrderDetailsTEResp orderDetails) {
        if (!User.getInstance().isLogin()
                || orderDetails != null && HotelUtils.isNotBlankString(orderDetails.wxOrderDesc)) {
            if (operateView != null) {
                operateView.setVisibility(View.GONE);
            }

            if (invoiceDetailView != null) {
                invoiceDetailView.setVisibility(View.GONE);
            }
        }
    }

    private void handleInvoiceSource(int source) {

    }

    /**
     * Reads the title and category from the first invoice item. Open types 0 and 2 show the title
     * and then the category-specific status, -1 shows the not-issued text, and 1 selects reissue
     * with action code 2.
     */
    private void bindInvoiceStatus(int openType, HotelInvoiceInfoList infoList) {
        int invoiceCategory = -1;
        String title = "";
        List<InvoiceItem> invoiceItems = infoList.getInvoiceItems();
        if (!HotelUtils.isEmptyObject(invoiceItems)) {
            invoiceCategory = invoiceItems.get(0).getInvoiceCategory();
            title = invoiceItems.get(0).getTitle();
        }
        switch (openType) {
            case 0:
                // Code 1 has no case in onClick, so the operate button does nothing unless a later
                // step changes the code.
                actionType = 1;
                if (!TextUtils.isEmpty(title)) {
                    invoiceRise.setText(title);
                }
                // The status helpers write into invoiceRise when it is empty and otherwise into
                // logisticsStateView; for example, a non-empty title stays on the main line and an
                // issued label appears on the second line.
                switch (invoiceCategory) {
                    case 1:
                    case 3:
                        bindElectronicInvoiceStatus(infoList);
                        break;
                    case 0:
                    case 2:
                        if (null != infoList.delieverFeeAmount) {//存在发票配送费
                            // Fee type 1 means postage is paid separately, so the pay state is
                            // shown; other fee types fall back to the posting status.
                            if (infoList.delieverFeeType == 1) {
                                bindPayState(infoList);
                            } else {
                                bindPostStatus(infoList);
                            }
                        } else {
                            bindPostStatus(infoList);
                        }
                        break;
                    default:
                        // Falls back to the not-issued text only when no title was written above.
                        String invoiceRiseStr = invoiceRise.getText().toString();
                        if (TextUtils.isEmpty(invoiceRiseStr)) {
                            invoiceRise.setText("发票未开具，如有疑问可联系在线客服");
                        }
                        break;
                }
                break;
            case -1:
                actionType = 0;
                invoiceRise.setText("发票未开具，如有疑问可联系在线客服");
                break;
            case 1:
                actionType = 2;
                invoiceRise.setText("暂未申请发票");
                break;
            case 2:
                actionType = 1;
                if (!TextUtils.isEmpty(title)) {
                    invoiceRise.setText(title);
                }
                switch (invoiceCategory) {
                    case 0:
                    case 2:
                        if (null != infoList.delieverFeeAmount) {//存在发票配送费
                            if (infoList.delieverFeeType == 1) {
                                bindPayState(infoList);
                            } else {
                                bindPostStatus(infoList);
                            }
                        } else {
                            bindPostStatus(infoList);
                        }
                        break;
                    case 1:
                    case 3:
                        bindElectronicInvoiceStatus(infoList);
                        break;
                }
                break;
        }
        if (HotelEnvironmentUtils.isTargetEnvironment(hostActivity)) {
            handleInvoiceSource(infoList.getSource());
        }
    }

    /**
     * Acts only when the first item is invoiced; a blank postStatus is replaced with the default
     * mailed label.
     */
    private void bindPostStatus(HotelInvoiceInfoList infoList) {
        List<InvoiceItem> invoiceItems = infoList.getInvoiceItems();
        String invoiceRiseStr = invoiceRise.getText().toString();
        if (!HotelUtils.isEmptyObject(invoiceItems)) {
            if (invoiceItems.get(0).isInvoiced()) {
                String postStatus;
                if (TextUtils.isEmpty(invoiceItems.get(0).postStatus)) {
                    postStatus = "已邮寄";
                } else {
                    postStatus = invoiceItems.get(0).postStatus;
                }
                if (TextUtils.isEmpty(invoiceRiseStr)) {
                    logisticsStateView.setVisibility(View.GONE);
                    invoiceRise.setText(postStatus);
                } else {
                    logisticsStateView.setVisibility(View.VISIBLE);
                    logisticsStateView.setText(postStatus);
                }
            }
        }
    }

    /**
     * While postage can still be paid, it shows the pending label and the pay button with action
     * code 19; otherwise it shows the module's refund text and hides the button. The detail view
     * is shown in both cases.
     */
    private void bindPayState(HotelInvoiceInfoList infoList) {
        String invoiceRiseStr = invoiceRise.getText().toString();
        if (infoList.isAbleContinueToPay()) {
            if (TextUtils.isEmpty(invoiceRiseStr)) {
                logisticsStateView.setVisibility(View.GONE);
                invoiceRise.setText("待支付");
            } else {
                logisticsStateView.setVisibility(View.VISIBLE);
                logisticsStateView.setText("待支付");
            }
            operateView.setVisibility(View.VISIBLE);
            operateView.setText("支付邮费");
            actionType = 19;
        } else {
            String text = invoiceModule.getRefundStatusText(infoList);
            if (TextUtils.isEmpty(invoiceRiseStr)) {
                logisticsStateView.setVisibility(View.GONE);
                invoiceRise.setText(text);
            } else {
                logisticsStateView.setVisibility(View.VISIBLE);
                logisticsStateView.setText(text);
            }
            operateView.setVisibility(View.GONE);
        }
        invoiceDetailView.setVisibility(View.VISIBLE);
        if (HotelEnvironmentUtils.isTargetEnvironment(hostActivity)) {
            handleInvoiceSource(infoList.getSource());
        }

    }

    /**
     * processStatus 2 gives the issued label and any other value gives the not-issued label,
     * placed by the same rule as the other status helpers.
     */
    private void bindElectronicInvoiceStatus(HotelInvoiceInfoList infoList) {
        List<InvoiceItem> invoiceItems = infoList.getInvoiceItems();
        String invoiceRiseStr = invoiceRise.getText().toString();
        if (!HotelUtils.isEmptyObject(invoiceItems)) {
            if (invoiceItems.get(0).getProcessStatus() == 2) {
                if (TextUtils.isEmpty(invoiceRiseStr)) {
                    logisticsStateView.setVisibility(View.GONE);
                    invoiceRise.setText("已开具");
                } else {
                    logisticsStateView.setVisibility(View.VISIBLE);
                    logisticsStateView.setText("已开具");
                }
            } else {
                if (TextUtils.isEmpty(invoiceRiseStr)) {
                    logisticsStateView.setVisibility(View.GONE);
                    invoiceRise.setText("未开具");
                } else {
                    logisticsStateView.setVisibility(View.VISIBLE);
                    logisticsStateView.setText("未开具");
                }
            }
            invoiceDetailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the router of the first entry whose type matches; for example, with [{3, A}, {1,
     * B}], type 1 returns B. It returns an empty string when the list is missing or has no match,
     * and callers then skip navigation. orderDetails must already be bound.
     */
    private String getRouterPath(int type) {
        HotelInvoiceInfoList infoList = orderDetails.InvoiceInfoList;
        if (infoList != null && infoList.getRouterList() != null) {
            int size = infoList.getRouterList().size();
            for (int i = 0; i < size; i++) {
                if (type == infoList.getRouterList().get(i).type) {
                    return infoList.getRouterList().get(i).router;
                }
            }
        }
        return "";
    }

    /**
     * Sends nothing when the host has no client status; otherwise it attaches the status id and
     * name under "etinf" to the named click event.
     */
    private void trackInvoiceEvent(String eventId) {
        if (activity.getClientStatus() != null) {
            InfoEvent event = new InfoEvent();
            JSONObject jo = new JSONObject();
            jo.put("statusid", activity.getClientStatus().getStatusId());
            jo.put("statusname", activity.getClientStatus().getStatusName());
            event.put("etinf", jo);
            HotelProjecMarktTools.recordInfoEvent(activity, "orderDetailPage", eventId, event);
        }
    }
}
