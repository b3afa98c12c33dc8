package com.velralio.hotel.activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.HotelCustomerRoomUIEntity;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInvoiceServiceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTaskFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderMergeUtil;
import com.velralio.hotel.adapter.HotelRoomCountGridAdapter;
import com.velralio.hotel.adapter.PopupBottomSingleTextAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PartProductInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.SpecialOption;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.ui.HotelOrderFillinRoomDetailPopUpWindow;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelBitUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.OsUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.BDLocationManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
        IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

    public List<SpecialOption> specialOptions;

    public String cityNotes;
    public HotelOrderSubmitParam submitParam;

    /**
     * Guards the one-time DMP upload in updateFillinState.
     */
    private boolean initialized;

    private String pendingText;

    private boolean entitlementCloudFlag;

    private int arriveTimeMode = 0;

    private ArrayList<View> focusViews = new ArrayList<>();

    /**
     * Maps a container view id to the id of its associated view, read by focusFirstEditText.
     */
    private HashMap<Integer, Integer> indexCounts = new HashMap<Integer, Integer>();

    // 预定类型
    private int arriveTimeMode2 = -1;

    private boolean hasSelectedRoom = false;

    private boolean autoFillEnabled = false;

    public String authKey = "";

    public boolean fillinLocked = false;

    public IHotelTimeZoneService timeZoneService;

    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;// 提交订单执行类

    private HotelOrderFillinInitValidateFunction initValidateFunction;// 初始化校验执行类

    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;// 入住人信息执行类

    private HotelOrderFillinTicketFunction ticketFunction;// 券执行类

    public HotelOrderFillinTitleFunction titleFunction;// 标题信息设置执行类

    private HotelOrderFillinTaskFunction taskFunction;// 任务执行类

    public HotelOrderFillinPriceFunction priceFunction;// 价格执行类

    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;// 升级推荐执行类

    public HotelOrderFillinAdditionFunction additionFunction;// 增值服务设置执行类

    private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;// 发票服务执行类

    public HotelOrderFillinMileageFunction mileageFunction;// 里程执行类

    public HotelOrderMergeUtil mergeUtil;// 下单信息请求合并工具


    private void requestHotelProducts(int handleType) {
        RequestOption requestOption = new RequestOption();
        JSONObject params = new JSONObject();
        params.put("hotelId", submitParam.HotelId);
        params.put("mRoomId", submitParam.RoomInfo.getMroomId());
        params.put("productId", submitParam.productId);
        ArrayList<String> list = new ArrayList<>();
        list.add(submitParam.RoomInfo.getProductUniqueId());
        params.put("productUniqueIds", list);
        params.put("roomType", submitParam.RoomInfo.getRoomGroupInfo().getRoomType());
        params.put("checkInDate", submitParam.getArriveDate());
        params.put("checkOutDate", submitParam.getLeaveDate());
        if (HotelOrderFillinUtils.isLogin()) {
            params.put("memberLevel", User.getInstance().getNewMemelevel());
        }
        params.put("SessionId", HotelSearchUtils.sessionId);
        // The two promotion property sets are combined with a bitwise OR, so a flag set in either
        // is sent.
        params.put("userPropertyCtripPromotion",
                HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getPromotionProperty());

        JSONObject guestGPS = new JSONObject();
        guestGPS.put("Latitude", BDLocationManager.getInstance().getCachedLatitude());
        guestGPS.put("Longtitude", BDLocationManager.getInstance().getCachedLongitude());
        guestGPS.put("LocationType", 2);
        params.put("GuestGPS", guestGPS);
        params.put("HasOneByOneProduct", false);
        params.put("SearchTraceID", submitParam.SearchTraceID);

        params.put("IsShieldSupplementProduct", HotelUtils.isShieldSupplementProduct());
        params.put("isAroundSale", submitParam.IsAroundSale);
        //浏览标识
        params.put("ehActivityId", "1110");
        // Hour rooms send controlTag 0. All other rooms send the 0x8000 bit (32768).
        if (isHourRoom()) {
            params.put("controlTag", 0);
        } else {
            params.put("controlTag", 32768);
        }
        requestOption.setJsonParam(params);
        requestOption.setTag(handleType);
        requestWithParams(requestOption, HotelAPI.getHotelProductsByRoomType,
                StringResponse.class, true, submitParam.getSearchTraceID(), HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrEntraceId(),
                HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrActivityId(),
                "HotelOrderActivity");
        // The tag carries handleType, so the response can be matched to it. Only types 18 and 19
        // also record a timing.
        if (handleType == 18) {
            this.recordSubmitTime();
        } else if (handleType == 19) {
            this.recordContactTime();
        }
    }


    public String getDateTimeText(boolean isShowDay) {
        return DateTimeUtils.formatDateTime(submitParam, isShowDay, timeZoneService);
    }

    /**
     * A delivery fee counts only when the fee type is 1, an amount is present and the invoice type
     * is 0 or 2. A null invoice and every other case give 0.
     */
    private double getDeliveryFee(CustomerInvoice customerInvoice) {
        if (customerInvoice == null) {
            return 0;
        } else if (customerInvoice.delieverFeeType == 1 && customerInvoice.delieverFeeAmount != null
                && (customerInvoice.getInvoiceType() == 0 || customerInvoice.
                getInvoiceType() == 2)) {
            return customerInvoice.delieverFeeAmount.doubleValue();
        } else {
            return 0;
        }
    }

    /**
     * Contact input and room-customer entries are captured before the reset and the rebuild of the
     * functions, and written back last. The list is copied into a new list, so later changes to
     * the function's own list do not change the saved entries.
     */
    public void refreshFillin(int refreshType) {
        List<HotelCustomerRoomUIEntity> entityList = new ArrayList<>();
        entityList.addAll(customerInfoFunction.getCustomerRoomList());
        String phoneNum = customerInfoFunction.getPhoneNumber();
        int timeMode = customerInfoFunction.getTimeMode();
        String arrivalTime = customerInfoFunction.getArrivalTime();
        ArrayList<AreaCodeEntity> areaCodeList = customerInfoFunction.getAreaCodeList();
        resetOrderState();
        resetRoomCount();
        initInternationalPersons();
        createFunctions(true);
        reloadFunctions(true);
        setupViews(true);
        if (upgradeRecommendFunction != null) {
            // The cancel-insurance choice is carried over only when the room does not already
            // include cancel insurance. A state of 1 or 2 also clears the "first" flag.
            if (!submitParam.RoomInfo.isPackageCancelInsurance()) {
                int cancelInsuranceState = upgradeRecommendFunction.getInsuranceState();
                if (cancelInsuranceState == 1 || cancelInsuranceState == 2) {
                    additionFunction.setCancelInsuranceFirst(false);
                }
                additionFunction.setCancelInsuranceChecked(cancelInsuranceState);
            }
            int insuranceState = upgradeRecommendFunction.getExtraServiceState();
            additionFunction.setElongInsuranceChecked(insuranceState);
            int seaconState = upgradeRecommendFunction.getSeaconState();
            additionFunction.setSeasonCardChecked(seaconState);
        }
        updateFillinState(refreshType);
        customerInfoFunction.setCustomerRoomList(entityList);
        customerInfoFunction.restoreContactInfo(phoneNum, areaCodeList, timeMode, arrivalTime);
    }

    public void showRoomCountTip(String info) {
        LinearLayout tipLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_roomcount_tip_layout);
        if (HotelUtils.isNotEmpty(info)) {
            tipLayout.setVisibility(View.VISIBLE);
            TextView tipInfo = (TextView) findViewById(R.id.hotel_order_fillin_roomcount_tip);
            tipInfo.setText(info);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The popup gets a separate param object holding only the room, hotel details and stay dates,
     * so submitParam is not changed by it.
     */
    public void showRoomDetailPopup(Room room, String hotelName, int star, BigDecimal commentScore, int prdcode) {
        HotelOrderSubmitParam tempParamObj = new HotelOrderSubmitParam();
        tempParamObj.RoomInfo = room;
        tempParamObj.HotelName = hotelName;
        tempParamObj.commentScore = commentScore;
        tempParamObj.star = star;
        tempParamObj.ArriveDate = submitParam.ArriveDate;
        tempParamObj.LeaveDate = submitParam.LeaveDate;
        JSON extraParamObj = buildSubmitExtras();
        HotelOrderFillinRoomDetailPopUpWindow detailPopUpWindow = new HotelOrderFillinRoomDetailPopUpWindow(this, -1, prdcode);
        detailPopUpWindow.setClippingEnabled(false);
        detailPopUpWindow.setData(tempParamObj, extraParamObj.toJSONString(), prdcode, timeZoneService);
        detailPopUpWindow.setSelectUpdateListener(new HotelOrderFillinRoomDetailPopUpWindow.SelectUpdateListener() {
            @Override
            public void onSelected() {
                if (upgradeRecommendFunction != null) {
                    Message msg = new Message();
                    msg.what = 5;
                    // Message 5 is sent 500 ms after a selection, and only while the upgrade
                    // recommendation function exists at that moment.
                    uiHandler.sendMessageDelayed(msg, 500L);
                }
            }
        });
        detailPopUpWindow.show(getWindow().getDecorView(),
                Gravity.BOTTOM, -1, OsUtils.getNavigationBarHeight(this));
    }

    /**
     * Entries are either a View or an Integer view id. Any other type ends the whole scan, so
     * nothing after it is collected and no field gets focus.
     */
    private void focusFirstEditText(ArrayList<Object> viewList) {
        EditText firstLine = null;// 记录第一个EditText
        for (int i = 0; i < viewList.size(); i++) {
            View tempView;
            View fakeEdit = null;
            if (viewList.get(i) instanceof View) {
                tempView = (View) viewList.get(i);
            } else if (viewList.get(i) instanceof Integer) {
                Integer integer = (Integer) viewList.get(i);
                tempView = findViewById(integer);
                // Every Integer entry must have a key in indexCounts. Otherwise the null result
                // cannot be unboxed for findViewById.
                fakeEdit = findViewById(indexCounts.get(integer));
            } else {
                return;
            }
            if (tempView == null)
                continue;
            View editView = tempView;
            // 找到输入框时，没有关联视图则把容器本身一并加入
            View extraView = fakeEdit;
            // The associated view from indexCounts wins as the extra view. Without one, the
            // container itself is added next to its input field.
            if (tempView instanceof CustomRelativeLayout) {
                editView = ((CustomRelativeLayout) tempView).getEditText();
                extraView = fakeEdit != null ? fakeEdit : tempView;
            } else if (tempView instanceof LinearLayout || tempView instanceof RelativeLayout) {
                ViewGroup parent = (ViewGroup) tempView;
                int count = parent.getChildCount();
                for (int j = 0; j < count; j++) {
                    View child = parent.getChildAt(j);
                    if (child instanceof CustomRelativeLayout) {
                        editView = ((CustomRelativeLayout) child).getEditText();
                        extraView = fakeEdit != null ? fakeEdit : tempView;
                        break;
                    }
                    if (child instanceof EditText) {
                        editView = child;
                        extraView = fakeEdit != null ? fakeEdit : tempView;
                        break;
                    }
                }
            }
            if (editView != null) {
                focusViews.add(editView);
                if (editView instanceof EditText) {
                    if (firstLine == null) {
                        firstLine = (EditText) editView;
                    }
                }
            }
            if (extraView != null)
                focusViews.add(extraView);
        }

        // Only the first EditText found takes focus and opens the soft keyboard.
        if (firstLine != null) {
            // 获取焦点并弹出软键盘
            firstLine.setFocusable(true);
            firstLine.setFocusableInTouchMode(true);
            firstLine.requestFocus();
            InputMethodManager imm = (InputMethodManager) firstLine.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(firstLine, 0);
        }
    }

    public void showShareDescription(String content) {
        if (!StringUtils.isEmpty(content)) {
            PopupWindowUtils.showCenterPopup(HotelOrderActivity.this, R.layout.ih_hotel_rp_share_des,
                    "分享说明", content, R.id.hotel_popup_center_close);
        }
    }

    /**
     * Gives an empty string for a null or empty list or an index past the end. The index must not
     * be negative.
     */
    private String getCancelRuleOption(int ruleIndex) {
        List<String> options = submitParam.RoomInfo.getCancelRuleOptions();
        if (options != null && options.size() > 0 && ruleIndex < options.size()) {
            return options.get(ruleIndex);
        } else {
            return "";
        }
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public void setTipShown(boolean flag) {
        entitlementCloudFlag = flag;
    }

    public void setHasSelectedRoom(boolean selectedRoom) {
        hasSelectedRoom = selectedRoom;
    }

    /**
     * Sets autoFillEnabled.
     */
    public void setDirtyFlag(boolean selectedRoom) {
        autoFillEnabled = selectedRoom;
    }

    private void applyRoomTag(int arriveTimeMode, String additionalInfo) {
        // Off the normal fill-in page, a repeat of the last applied mode does nothing. The last
        // mode starts at -1, so the first call always runs.
        if (!isNormalFillinPage() && arriveTimeMode == arriveTimeMode2) {
            return;
        }
        Room room = submitParam.RoomInfo;
        switch (arriveTimeMode) {
            case 0: // 预定
                arriveTimeMode2 = 0;
                List<ProductTagInfo> tagInfos = room.getTags();
                // Uses the first available tag with id 7 and a non-empty name. If none matches,
                // the current title tag is left unchanged.
                for (ProductTagInfo tagInfo : tagInfos) {
                    if (tagInfo.isAvailable() && tagInfo.getId() == 7
                            && !StringUtils.isEmpty(tagInfo.getName())) {
                        titleFunction.setProductTag(tagInfo);
                        break;
                    }
                }
                break;
            case 1: // 不可预定
                arriveTimeMode2 = 1;
                titleFunction.setProductTag((ProductTagInfo) null);
                HotelUtils.showToast(this, additionalInfo, true);
                break;
            case 2:
                arriveTimeMode2 = 2;
                titleFunction.setProductTag((ProductTagInfo) null);
                break;
        }
    }


    private void showRoomCountPopup(int currentRoom, int limitQuantity) {
        HotelUtils.hideSoftInput(this);
        String text = getString(R.string.ih_hotel_fillin_select_roomnum_over);
        // The over-limit hint is cleared when the room has a maximum booking number from 1 to 10.
        // A maximum of 0, a negative one or one above 10 keeps the hint.
        if (submitParam.RoomInfo.getMaxBookingNum() > 0 && submitParam
                .RoomInfo.getMaxBookingNum() <= 10) {
            text = "";
        }

        PopupBottomSingleTextAdapter selectAdapter = null;
        HotelRoomCountGridAdapter gridAdapter = null;
        List<RoomOption> options = submitParam.RoomInfo.getRoomOptions();
        if (isRoomOptionGridEnabled()
                && options != null && options.size() > 0) {
            gridAdapter = new HotelRoomCountGridAdapter(
                    HotelOrderActivity.this, options);
            PopupWindowUtils.showSingleCheckPopup(HotelOrderActivity.this, 1,
                    R.layout.ih_popup_roomcount_singlecheck_grid,
                    getString(R.string.ih_select_roomnum), gridAdapter,
                    arriveTimeMode, this, text, this);
        } else {
            // Worked example of the option count. limitQuantity 5 with currentRoom 2 gives 5 - 2 +
            // 1 = 4 choices (rooms 2 to 5). A limitQuantity of 0, a limit below currentRoom, or a
            // HuaZhu new member gives exactly one choice. A negative limit or one above 10 caps
            // the list at 10, so currentRoom 3 gives 8 choices. With currentRoom above 10 the
            // count is zero or less and the list stays empty.
            int roomCount = isHuaZhuBoTaoNewMember() || limitQuantity == 0
                    || (limitQuantity > 0 && limitQuantity < currentRoom) ? 1 :
                    (limitQuantity > 0 && limitQuantity <= 10 ?
                            limitQuantity - currentRoom + 1 : 10 - currentRoom + 1);
            String[] currentRoomArray = getResources().getStringArray(
                    R.array.ih_hotel_room_num);
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < roomCount; i++) {
                // Indexes the string array from currentRoom - 1, so currentRoom must be at least
                // 1. The array needs an entry for every room number up to the largest one listed,
                // 10 at most.
                list.add(currentRoomArray[currentRoom + i - 1].trim());
            }
            selectAdapter = new PopupBottomSingleTextAdapter(
                    HotelOrderActivity.this, list, submitParam.RoomInfo.VouchSet, submitParam.RoomInfo.MinCheckInRooms);
            PopupWindowUtils.showSingleCheckPopup(HotelOrderActivity.this, 1,
                    R.layout.ih_popup_roomcount_singlecheck_grid,
                    getString(R.string.ih_select_roomnum), selectAdapter,
                    arriveTimeMode, this, text, this);
        }
    }

    public void logMvtEvent(String event) {
        if (specialOptions != null) {
            HotelOrderFillinMVTUtils.recordMvt(HotelOrderActivity.this, submitParam, event);
        }
    }

    public void requestUniqueProduct(int uniqueProductType) {
        cityNotes = "";
        // This is the same object held in HotelConstants, and it is changed in place. A key put
        // here stays for later calls unless it is overwritten, for example mRoomId and roomType
        // when there is no room group, or interParams after a domestic room.
        JSONObject postData = HotelConstants.uniqueProductParams;
        if (postData != null) {
            if (submitParam.RoomInfo.getRoomGroupInfo() != null) {
                postData.put("mRoomId",
                        submitParam.RoomInfo.getRoomGroupInfo().getMroomId());
                postData.put("roomType",
                        submitParam.RoomInfo.getRoomGroupInfo().getRoomType());
            }
            postData.put("productId", submitParam.RoomInfo.ProductId);
            postData.put("maJiaId", submitParam.RoomInfo.getMaJiaID());
            postData.put("userPropertyCtripPromotion",
                    HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getPromotionProperty());
            if (postData.containsKey("controlTag")) {
                // The OR sets the 0x8000 bit (32768) and keeps any bits an earlier request already
                // set. Without an existing value, the same 32768 is written below.
                postData.put("controlTag", (postData.getIntValue("controlTag") | 0x8000));
            } else {
                postData.put("controlTag", 32768);
            }

            if (submitParam.RoomInfo.getRatePlanInfo() != null) {
                postData.put("goodsUniqId", submitParam.RoomInfo.getRatePlanInfo()
                        .getGoodsUniqId());
            }
            PartProductInfo partProductInfo = new PartProductInfo();
            partProductInfo.setPriceInfo(submitParam.RoomInfo.getPriceInfo());
            partProductInfo.setNewCancelType(submitParam.RoomInfo.getNewCancelType());
            partProductInfo.setNewCancelDesc(submitParam.RoomInfo.getNewCancelDesc());
            partProductInfo.setPayType(submitParam.RoomInfo.getPayType());
            partProductInfo.setVouchResult(submitParam.RoomInfo.getVouchResult());
            partProductInfo.setVouchSet(submitParam.RoomInfo.getVouchSet());
            partProductInfo.setPassthroughInfo(getExtraParams());
            partProductInfo.setBreakfastNum(submitParam.RoomInfo.getBreakfastNum());
            partProductInfo.setCtripPromotions(submitParam.RoomInfo.getCtripPromotions());
            if (submitParam.RoomInfo.getRatePlanInfo() != null) {
                partProductInfo.setProductPromotions(submitParam.RoomInfo.getRatePlanInfo()
                        .getProductPromotions());
            }
            partProductInfo.setRoomTypeName(submitParam.RoomInfo.getRoomTypeName());
            partProductInfo.setAdditionInfoList(submitParam.RoomInfo.getAdditionInfoList());
            // When isClickNoShare is set, the ticket-behind price is sent as 0.
            if (submitParam.isClickNoShare) {
                partProductInfo.setTicketBehindPrice(0);
            } else {
                partProductInfo.setTicketBehindPrice(submitParam.RoomInfo.getTicketBehindPrice());
            }
            partProductInfo.setCouponRechargeBatchNo(submitParam.RoomInfo.getCouponRechargeBatchNo());
            partProductInfo.setRechargeTicketsData(submitParam.rechargeTicketsData);
            // While the fill-in is locked, an empty string is sent in place of the product
            // snapshot.
            if (!fillinLocked) {
                postData.put("partProductInfo", JSON.toJSON(partProductInfo));
            } else {
                postData.put("partProductInfo", "");
            }
            // Type 9 sends handleType 1. Every other type sends 0 and also clears authKey.
            if (uniqueProductType == 9) {
                postData.put("handleType", 1);
            } else {
                postData.put("handleType", 0);
                authKey = "";
            }
            postData.put("sHotelId", submitParam.RoomInfo.getSHotelID());
            postData.put("sRoomId", submitParam.RoomInfo.getRoomId());
            postData.put("rateplanId", submitParam.RoomInfo.getRatePlanId());
            postData.put("majiaId", submitParam.RoomInfo.getMaJiaID());
            // Concatenation sends the phone number as a string.
            postData.put("phone", "" + User.getInstance().getPhoneNo());
            postData.put("appId", HotelUtils.getAppId(HotelOrderActivity.this));
            postData.put("RoomHoldingRule", 2);
            postData.put("CityName", submitParam.CityName);
            if (isInternational()) {
                postData.put("interParams", buildInterParams());
            }
            //用户是否勾选合住规则
            postData.put("selectFreeRoom", submitParam.isCheckFreeRoom);
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(postData);
            requestOption.setTag(uniqueProductType);
            // Timeout of 10 seconds, given in milliseconds.
            requestOption.setCustomTimeOut(10 * 1000l);
            requestWithTraceIdsDefault(requestOption, HotelAPI.getUniqueProduct,
                    StringResponse.class, false, submitParam.getSearchTraceID(),
                    submitParam.getSearchEntranceId(), submitParam.getSearchActivityId(),
                    "HotelOrderActivity", true);
            recordAdditionTime();
        }
    }

    /**
     * handleType 0 is the first load. Any other value counts as coming from a retry.
     */
    private void updateFillinState(int handleType) {
        boolean isFromRetryButton = (handleType != 0);
        submitOrderFunction.refresh();
        customerInfoFunction.refreshContacts(isFromRetryButton);
        titleFunction.refreshTitle();
        taskFunction.startTasks(isFromRetryButton);
        priceFunction.onPause();
        additionFunction.clearState();
        invoiceServiceFunction.refreshInvoice();

        JSONObject jsonObj = HotelConstants.uniqueProductParams;
        // Types 0 and 1 fetch the unique product (tag 8) only while the shared params exist. Only
        // type 0 may use the merged fill-in request instead. When the params are null, types 0, 1
        // and 5 fall through to the validation branch.
        if ((handleType == 0 && jsonObj != null)
                || (handleType == 1 && jsonObj != null)) {
            HotelOrderSubmitParam orderParam = submitParam;
            // Bit 35 of flags decides the free-room (shared room) choice before the request reads
            // isCheckFreeRoom.
            orderParam.isCheckFreeRoom = (HotelBitUtils.getBit(orderParam.flags, 35) == 1);
            if (handleType == 0 && ABTUtils.isOrderMergeEnabled()
                    && !isInternational() && !isNormalFillinPage()) {
                mergeUtil.requestFillInOrder();
            } else {
                requestUniqueProduct(8);
            }

        } else if (handleType == 5 && jsonObj != null) {
            requestUniqueProduct(14);
        } else {
            boolean isVaild = true;
            // Only types 0, 2, 3 and 10 run product validation. Every other type is treated as
            // valid.
            if (handleType != 0
                    && handleType != 2
                    && handleType != 3
                    && handleType != 10) {
                isVaild = true;
            } else {
                isVaild = initValidateFunction.validateProduct();
            }

            if (HotelOrderFillinUtils.isLogin()) {
                ticketFunction.requestTickets();
                if (handleType == 0 || handleType == 3
                        || handleType == 4
                        || handleType == 10) {
                    if (upgradeRecommendFunction != null) {
                        upgradeRecommendFunction.onSubmitClick();
                    }
                }
                mileageFunction.requestMileage();
            }
            // The vouch/prepay rule is skipped only for type 10 when the merged request is enabled
            // on a domestic page that is not the normal fill-in page.
            if (handleType != 10 || !ABTUtils.isOrderMergeEnabled() ||
                    isInternational() || isNormalFillinPage()) {
                requestVouchPrepayRule(isVaild);
            }
        }
        if (submitParam.RoomInfo.isPrepayRoom()) {
            requestRoomConfirmType();
        }

        // The DMP log is uploaded once for each activity instance, however often this is
        // refreshed.
        if (!initialized) {
            uploadDmpLog(submitParam);
            initialized = true;
        }
    }

}
