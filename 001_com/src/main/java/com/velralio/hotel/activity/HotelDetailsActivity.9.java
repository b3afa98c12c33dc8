package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomTRecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderUser;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.dialogutil.HotelShareProgressWindow;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetHotelRechargePopupsResponse;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.qualerel.android.module.webapp.entity.HotelRankListInfo;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.hotelcommon.HotelOperationModule;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.preload.hoteldetail.HotelDetailNetOp;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.RedPacketInfoInHotel;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelDetailAnimatorHelper;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MD5;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
        IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback,
        ElongPermissions.PermissionCallbacks {
    HotelDetailsAdapterV6 adapter;
    DetailsFunctionBottomTRecommand bottomTRecommand;
    DetailsFunctionHeaderUser headerUser;
    DetailsFunctionHeaderRecRP headerRecRP;
    protected Object extraInfo;
    /** 是否传ifun参数 */
    private boolean useIfunFlag = false;
    private HotelInfoRequestParam requestParam;
    private HotelOrderSubmitParam orderSubmitParam;
    private String entranceId;
    private String activityId;
    private SharedPreferences preferences;
    private boolean fromListPage;

    private HotelRankListInfo rankListInfo;

    boolean hasRedPacket = false;

    private long endTimeMs = 0;

    private long lastSwitchTime = 0;

    private long createTime = 0;

    private String nonMemberContent = "";

    ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<>();

    private ShareRoomIdKeyMap shareRoomIdKeyMap;

    private String preLoadCacheKey;

    /** 是否已选区域筛选 */
    public boolean districtFilterSelected;

    private String abGroup = "Z";

    private NewRecallReason newRecallReason;

    private boolean abEnabled = false;

    MyAsyncTask asyncTask;
    private boolean isFirstLoad ;
    private boolean firstRequest = true;
    private boolean isGlobalOrGat = true;

    private String sceneId;

    public static boolean isLoginFlow;

    public ConstraintLayout constraintContainer;
    private HotelDetailAnimatorHelper animatorHelper;
    private TextView amountTextView;
    private TextView extraDataTextView;

    private boolean isSwiped;

    /**
     * 酒店详情页请求酒店主信息的请求类
     *
     * @param loading
     */
    public void loadHotelDetail(final boolean loading,  boolean isMainRequest) {
        // Drops any in-flight detail request first, so an older response cannot arrive after this
        // one and overwrite it.
        cancelPendingRequests(HotelAPI.getHotelDetailWithoutProduct);
        shareRoomIdKeyMap = HotelUtils.loadShareRoomMap(this);
        isFirstLoad = User.getInstance().isLogin();
        // extraInfo is built only once and then reused, so every key put below stays in it for
        // later calls unless it is put again. For example, controlTag and preLoadKey from a main
        // request are still present on the next call.
        if (extraInfo == null) {
            buildRequestJson();
        }
        orderSubmitParam.isClickNoShare=false;
        orderSubmitParam.rechargeTicketsData = "";
        ((JSONObject) extraInfo).put("isNewRoomSeq", true);
        // 是否传ifun参数
        if (useIfunFlag) {
            ((JSONObject) extraInfo).put("ifun", "12125");
        }
        if (!TextUtils.isEmpty(sceneId)) {
            ((JSONObject) extraInfo).put("sceneId", sceneId);
        }
        // 筛选条件
        if (!TextUtils.isEmpty(requestParam.hotelFilterFlag)) {
            ((JSONObject) extraInfo).put("HotelFilterFlag", requestParam.hotelFilterFlag);
            // Cleared after copying, so requestParam passes the filter flag on only once. The
            // HotelFilterFlag key itself stays in extraInfo.
            requestParam.hotelFilterFlag = "";
        }
        // 有图模式
        if (SharedPreferencesUtils.isImageModeEnabled() && HotelUtils.isWifiConnected(this)) {
            ((JSONObject) extraInfo).put("imageMode", 1);
        } else {
            ((JSONObject) extraInfo).put("imageMode", 0);
        }
        //榜单信息
        ((JSONObject) extraInfo).put("hotelRankListInfo", JSON.toJSON(rankListInfo));

        List<Map<String, String>> list = new ArrayList<>();
        // abConfig always holds exactly one experiment entry. The experiment number depends on the
        // A/B switch and on the environment.
        if (abEnabled) {
            Map<String, String> roomReDesign = new HashMap<>();
            if (HotelEnvironmentUtils.isTargetEnvironment(HotelDetailsActivity.this)) {
                roomReDesign.put("expNo", "20210602_Tandroidxinxiangqing");
            } else {
                roomReDesign.put("expNo", "20210602_Eandroidxinxiangqing");
            }
            roomReDesign.put("version", abGroup);
            list.add(roomReDesign);
        } else {
            Map<String, String> roomReDesign = new HashMap<>();
            if (HotelEnvironmentUtils.isTargetEnvironment(HotelDetailsActivity.this)) {
                roomReDesign.put("expNo", "20191127_RoomRedesinAndroidT925");
            } else {
                roomReDesign.put("expNo", "20191127_RoomRedesinAndroid961");
            }
            roomReDesign.put("version", ABTUtils.getRoomRedesignGroup(HotelDetailsActivity.this, this.isGlobalRequest()));
            list.add(roomReDesign);
        }
        ((JSONObject) extraInfo).put("abConfig", list);
        ((JSONObject) extraInfo).put("newRecallReason", newRecallReason);
        ((JSONObject) extraInfo).put("trafficInfo", getTrafficInfo());
        ((JSONObject) extraInfo).put("SessionId", HotelSearchUtils.cachedSearchString);
        ((JSONObject) extraInfo).put("GuestGPS", HotelSearchUtils.currentLocation);
        ((JSONObject) extraInfo).put("hotelFilterDatas", getFilterDataList());
        ((JSONObject) extraInfo).put("userPropertyCtripPromotion", (HotelUtils.getCustomerAttributeValue()
                | HotelUser.getInstance().getAttributeValue()));
        ((JSONObject) extraInfo).put("traceToken", requestParam.sugActInfo);
        ((JSONObject) extraInfo).put("bigOperatingTipCacheInfos", HotelOperationModule.getCacheInfos());
        if (this.isControlTagEnabled()) {
            ((JSONObject) extraInfo).put("controlTag", 2147516480L);
        }

        ((JSONObject) extraInfo).put("districtFilterSelected", districtFilterSelected);

        lastSwitchTime  = System.currentTimeMillis();
        RequestOption requestOption = new RequestOption();

        HotelBaseNetOp mPreloadNetOp =null;
        // Global and Gat requests never take the main/preload path, whatever the caller passed.
        if(isGlobalOrGat){
            isMainRequest=false;
        }
        if(isMainRequest) {

            mPreloadNetOp = new HotelDetailNetOp(this,preLoadCacheKey);
            long controlTag = ((JSONObject) extraInfo).getLongValue("controlTag");
            // Adds these bits to whatever controlTag already holds. If the key is missing,
            // fastjson's getLongValue returns 0, so param becomes 0x2000008040.
            long param = 0x2000008040L|controlTag;
            ((JSONObject) extraInfo).put("controlTag", param);

        }else{
            mPreloadNetOp = new HotelBaseNetOp();
        }
        JSONObject cloneJson = (JSONObject) ((JSONObject)extraInfo).clone();
        cloneJson.put("bigOperatingTipCacheInfos",null);
        cloneJson.put("SessionId","");
        cloneJson.put("GuestGPS","");
        // The preload key is the MD5 of the hotel id and is added only for main requests.
        if(isMainRequest) {
            ((JSONObject) extraInfo).put("preLoadKey", MD5.encode(this.orderSubmitParam.HotelId));
        }

        requestOption.setJsonParam((JSONObject) extraInfo);
        // Round-trips the JSON through a string so lastJsonParam is a separate copy. Later changes
        // to extraInfo do not reach it.
        HotelConstants.lastJsonParam = JSON.parseObject(requestOption.getJsonParam().toJSONString());


        requestOption.setTag(0);
        // The loading indicator appears only after the first request, only when the caller asks
        // for it, and not on a reload started by the red packet popup.
        if (!firstRequest && loading&&!isSwiped) {
            showLoading();
        }
        // isSwiped lasts for one call only. It is reset here so later reloads show loading again.
        if(isSwiped){
            isSwiped=false;
        }

        //请求酒店详情接口

        this.requestWithTraceIds(requestOption,isMainRequest,HotelAPIUtils.getHotelDetailWithoutProductApi(isGlobalRequest()),StringResponse.class,false, requestParam.getSearchTraceID(), entranceId, activityId, "HotelDetailsActivity", true,mPreloadNetOp);
        // Runs after the request has been sent. When the ids are empty, this request goes out with
        // the empty ids. Only later requests and the order parameters carry the fetched ones.
        if (StringUtils.isEmptyString(entranceId)) {
            entranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            activityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
            requestParam.setSearchEntranceId(entranceId);
            requestParam.setSearchActivityId(activityId);
            orderSubmitParam.setSearchEntranceId(entranceId);
            orderSubmitParam.setSearchActivityId(activityId);
        }
        JSONObject trackParams = new JSONObject();
        trackParams.put("abTestValue", ABTUtils.getRoomRedesignGroup(this, isGlobalRequest()));
        trackParams.put("hotelId", orderSubmitParam.HotelId);
        trackParams.put("checkInDate", orderSubmitParam.ArriveDate);
        trackParams.put("checkOutDate", orderSubmitParam.LeaveDate);
        trackParams.put("searchEntraceId", orderSubmitParam.getSearchEntranceId());
        UtilHotelDetailsAbout.trackDetailEvent(this, trackParams, "hotelDetail_search");
    }

    private void loadContentResource(JSONObject result) {
        try {
            // Responses with IsError set are ignored. Any exception in this method is logged and
            // swallowed.
            if (result != null && !isFinishing() && !result.getBooleanValue("IsError")) {
                ContentResourceResult mContentResult = JSON.toJavaObject(result,
                        ContentResourceResult.class);
                if (mContentResult != null) {
                    final List<ResourceContent> contentList = mContentResult.getContentList();
                    // Only the first content entry is looked at, and only when its position id is
                    // "nonmember".
                    if (contentList != null && contentList.size() > 0 && contentList.get(0).getPositionId().equals("nonmember")) {
                        nonMemberContent = contentList.get(0).getContent();

                        if (isFinishing()) {
                            return;
                        }
                        DialogUtils.showMessage(this, null, nonMemberContent);

                        // The text goes to each view part that exists; null parts are skipped.
                        if (adapter != null) {
                            adapter.setHotelTag(nonMemberContent);
                        }

                        if (headerRecRP != null) {
                            headerRecRP.setNonMemberContent(nonMemberContent);
                        }

                        if (bottomTRecommand != null) {
                            bottomTRecommand.setNonMemberContent(nonMemberContent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogWriter.logException("HotelDetailsActivity", "", e);
        }

    }

    private void saveHistoryHotel(HotelDetailsResponseNew detailsResponseNew) {
        // History is stored locally only for logged-out users.
        if (User.getInstance().isLogin()) {
            return;
        }
        String hotelId = detailsResponseNew.getId();
        String operate = "0";
        String cookie = HotelUtils.getDeviceId(this);

        String cityId = detailsResponseNew.getCityId();
        String baiDuLongitude = detailsResponseNew.getBaiduLongitude() + "";
        String baiDuLatitude = detailsResponseNew.getBaiduLatitude() + "";

        // With no key list, nothing is saved.
        if (keyList == null) {
            return;
        }
        // 更新本地存储的浏览历史
        for (int i = keyList.size() - 1; i >= 0; i--) {
            // Entries have the form "hotelId/time/operate/deviceId/cityId/longitude/latitude". The
            // scan starts from the oldest end, and the first entry whose first segment contains
            // the hotel id is removed. At most one entry goes per call.
            String[] historyInfo = keyList.get(i).split("/");
            if (historyInfo.length > 0 && HotelUtils.isNotBlankString(hotelId) && historyInfo[0].contains(hotelId)) {
                keyList.remove(i);
                break;
            }
        }
        // The newest visit goes to the front.
        keyList.add(0, hotelId + "/" + System.currentTimeMillis() + "/" + operate + "/" + cookie + "/" + cityId + "/" + baiDuLongitude + "/" + baiDuLatitude);
        // 最大纪录50条
        if (keyList.size() > 50) {
            // Removes only the oldest entry, so the list stays at 50 as long as it held no more
            // than 50 before this call.
            keyList.remove(keyList.size() - 1);
        }
        // Stored in the List.toString() form, e.g. "[a, b]". Whatever reads it back must parse
        // that form.
        String keyMD5 = keyList.toString();
        // commit writes synchronously on the calling thread.
        preferences.edit().putString("HistoryHotelIds", keyMD5).commit();
    }

    private static void trackSceneEvent(Context context, String sceneId) {
        JSONObject eventInfo = new JSONObject();
        // The raw scene id is parsed before it is tracked.
        String stringId = HotelSearchUtils.parseSceneId(sceneId);
        eventInfo.put("id", stringId);
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", eventInfo);
        HotelProjecMarktTools.recordInfoEvent(context, "hotelDetailPage", "changjingchufa", infoEvent);
    }

    private void trackHotelShow(HotelInfoRequestParam param) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject other = new JSONObject();
        other.put("hotelid", param.getHotelId());
        other.put("hotelcity", param.CityName);
        infoEvent.put("etinf", other);
        HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "show-hoteldetail", infoEvent);
    }

    /**
     * @param redPacketInfoInHotel
     * @Description: 红包loading结束，显示红包Popup
     */
    @Override
    public void onRedPacketReceived(RedPacketInfoInHotel redPacketInfoInHotel) {
        // A null packet is ignored and leaves hasRedPacket unchanged.
        if (redPacketInfoInHotel != null) {
            hasRedPacket = true;
            GetHotelRechargePopupsResponse response = new GetHotelRechargePopupsResponse();
            GetHotelRechargePopupsResponse.HotelRechargePopupsData data = new GetHotelRechargePopupsResponse
                    .HotelRechargePopupsData();
            data.extraData = redPacketInfoInHotel.getExtraData();
            data.amount = redPacketInfoInHotel.getAmount();
            data.isDiscount = redPacketInfoInHotel.isDiscount();
            List<GetHotelRechargePopupsResponse.HotelRechargePopupsData> list = new ArrayList<>();
            list.add(data);
            response.setPopupsDatas(list);
            if (response.popupsDatas != null) {
                showRedPacketPopup(response);
            }
        }
    }

    /**
     * 展示Popup界面
     *
     * @param response response
     */
    private void showRedPacketPopup(GetHotelRechargePopupsResponse response) {
        List<GetHotelRechargePopupsResponse.HotelRechargePopupsData> popupsDatas = response.popupsDatas;
        if (popupsDatas == null) {
            return;
        }
        // Discount packets win whenever any exist, and the smallest discount amount is kept. Ties
        // keep the earlier item. For example, discounts of 5 and 3 give 3.
        GetHotelRechargePopupsResponse.HotelRechargePopupsData popupsData = null;
        for (GetHotelRechargePopupsResponse.HotelRechargePopupsData item : popupsDatas) {
            if (item != null && item.isDiscount) {
                popupsData = selectMinOrMaxAmountData(popupsData, item, true);
            }
        }
        // 没有折扣红包时在全部红包中选择
        if (popupsData == null) {
            for (GetHotelRechargePopupsResponse.HotelRechargePopupsData item : popupsDatas) {
                popupsData = selectMinOrMaxAmountData(popupsData, item, false);
            }
        }
        if (popupsData == null) {
            return;
        }
        String passwordMessageTemp = popupsData.extraData;
        String randomAmount = popupsData.amount;
        String text = "";
        if (popupsData.isDiscount) {
            text = String.format(getResources().getString(R.string.ih_hotel_discount_red_package_title_text),
                    randomAmount);
        } else {
            text = String.format(getResources().getString(R.string.ih_hotel_cash_red_package_title_text),
                    randomAmount);
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Assumes the formatted title contains the amount text. The colour span covers the amount
        // plus the next two characters, the size span the amount plus one. For example, "8.8" at
        // index 4 gives colour 4..9 and size 4..8.
        int start = text.indexOf(randomAmount);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ih_color_e92124)),
                start, start + randomAmount.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 23 is in dip because the second argument is true.
        spannable.setSpan(new AbsoluteSizeSpan(23, true),
                start, start + randomAmount.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        amountTextView.setText(spannable);
        extraDataTextView.setText(passwordMessageTemp);
        animatorHelper.showMerchantRedPackage(HotelDetailsActivity.this, constraintContainer);
        // Clears the static login-flow flag once the popup has been shown.
        isLoginFlow = false;
        if (headerUser != null) {
            headerUser.setPopupShown(true);
        }
        // Set before the reload so the next loadHotelDetail call skips the loading indicator.
        isSwiped = true;
        loadHotelDetails(false);
    }

    /**
     * @param currData    当前数据
     * @param item        比较数据
     * @param keepSmaller true保留金额较小者，false保留金额较大者；金额相等时保留当前数据
     * @return
     * @Description:根据金额选择
     */
    private GetHotelRechargePopupsResponse.HotelRechargePopupsData selectMinOrMaxAmountData(
            GetHotelRechargePopupsResponse.HotelRechargePopupsData currData,
            GetHotelRechargePopupsResponse.HotelRechargePopupsData item, boolean keepSmaller) {
        // The first candidate is taken as is. Amounts are compared only from the second candidate
        // on.
        if (currData == null) {
            return item;
        }
        float currNum = parseNumber(currData.amount); // 当前数据值
        float itemNum = parseNumber(item.amount); // 被比较数据值
        boolean flag;
        // keepSmaller keeps currData when currNum <= itemNum. Otherwise currData is kept when
        // currNum >= itemNum, so equal amounts never replace the current data.
        if (keepSmaller) {
            flag = !(currNum > itemNum);
        } else {
            flag = !(currNum < itemNum);
        }
        // flag : true 返回当前数据，false返回被比较数据
        return flag ? currData : item;
    }

    private void bookRoom(final Room firstRoom) {
        // A value of 1 sends the booking through the direct recharge coupon request. The room is
        // stored first so that flow can use it.
        if (firstRoom.getTicketBehindPrice() == 1) {
            HotelProductHelper.setCurrentRoom(firstRoom);
            requestDirectRechargeCoupon(firstRoom.getCouponRechargeBatchNo());
        } else {
            // Without share window data the order page opens at once. Otherwise the user chooses
            // between sharing and booking directly.
            if (buildShareWindowParam() == null) {
                final HotelOrderSubmitParam nightlyParam = orderSubmitParam;
                final HotelDetailsResponse detailsResponse = getHotelDetailResponse();
                HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                HotelProductHelper.openOrderPage(HotelDetailsActivity.this, firstRoom,
                        nightlyParam, 1, 0, false, detailsResponse.getHotelDetailCommentInfo());
            } else {
                HotelShareProgressWindow shareProgressWindow = new HotelShareProgressWindow(HotelDetailsActivity.this, buildShareWindowParam());
                // The original price falls back to 0 when the room has no price info.
                String orginPrice = MathUtils.formatAmount(firstRoom.getPriceInfo() != null ? firstRoom.getPriceInfo().getOnlySubCtripTotalPrice().doubleValue() : 0.0d);
                shareProgressWindow.setButtonTexts("¥" + MathUtils.formatAmount(HotelProductHelper.getRoomPriceForDisplay(firstRoom, true)), "¥" + orginPrice);
                shareProgressWindow.setShareListener(new HotelShareProgressWindow.onShareButtonClick() {
                    @Override
                    public void onShareClick() {
                        // Sharing clears the no-share mark that the direct button sets.
                        orderSubmitParam.isClickNoShare=false;
                        if (buildShareWindowParam() != null) {
                            String url = buildShareWindowParam().jumpUrl;
                            Intent intent = new Intent(HotelDetailsActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("url", url);
                            // Request code 48 identifies the return from the share web page.
                            startActivityForResult(intent, 48);
                        }else {
                            final HotelOrderSubmitParam nightlyParam = orderSubmitParam;
                            final HotelDetailsResponse detailsResponse = getHotelDetailResponse();
                            HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                            HotelProductHelper.openOrderPage(HotelDetailsActivity.this, firstRoom,
                                    nightlyParam, 1, 0, false, detailsResponse.getHotelDetailCommentInfo());
                        }
                            shareProgressWindow.dismiss();


                    }
                });
                shareProgressWindow.setDirectListener(new HotelShareProgressWindow.onDirectButtonClick() {
                    @Override
                    public void onDirectClick() {
                        // Ignores taps while the window is locked, so the order page is not opened
                        // twice.
                        if(isWindowLocked()){
                            return;
                        }
                        // Records that the user booked without sharing before the order page
                        // opens.
                        orderSubmitParam.isClickNoShare=true;
                        final HotelOrderSubmitParam nightlyParam = orderSubmitParam;
                        final HotelDetailsResponse detailsResponse = getHotelDetailResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openOrderPage(HotelDetailsActivity.this, firstRoom,
                                nightlyParam, 1, 0, false, detailsResponse.getHotelDetailCommentInfo());
                        shareProgressWindow.dismiss();
                    }
                });
                View decorView = getWindow().getDecorView();
                // The window is shown, and its exposure tracked, only when a decor view exists.
                if (decorView != null) {
                    shareProgressWindow.showAt(decorView, Gravity.BOTTOM, 0, 0);
                    HotelDetailTrackModule.trackShareCouponExposure(this);
                }
            }
        }
    }

    /**
     * 将房型数据转为房间组合信息列表
     *
     * @param result
     * @param hotelLabelListInfos
     * @param innerLabelListInfos
     */
    public void updateRoomGroups(HotelDetailsResponse result, List<RoomTypeInfoV6> hotelLabelListInfos, List<RoomTypeInfoV6> innerLabelListInfos) {
        if (roomGroupInfos != null) {
            // The list is rebuilt from scratch on each call. It is never replaced, so existing
            // references to it stay valid.
            roomGroupInfos.clear();
            // With no room groups in the response, the list is built from the hotel-level label
            // list, then the inner one. Order matters because both are appended.
            if (result == null || (result != null && result.getRoomGroups() == null) || (result != null && result.getRoomGroups().size() <= 0)) {
                if (null != hotelLabelListInfos && hotelLabelListInfos.size() > 0) {
                    for (int i = 0; i < hotelLabelListInfos.size(); i++) {
                        RoomGroupInfo mRoomInfo = HotelUtilsDetailsTrans.toRoomGroupInfo(hotelLabelListInfos.get(i));
                        roomGroupInfos.add(mRoomInfo);
                    }

                }
                if (null != innerLabelListInfos && innerLabelListInfos.size() > 0) {
                    for (int i = 0; i < innerLabelListInfos.size(); i++) {
                        RoomTypeInfoV6 mRoomTypeInfoV6 = innerLabelListInfos.get(i);
                        if (mRoomTypeInfoV6 != null) {
                            RoomGroupInfo mRoomInfo = HotelUtilsDetailsTrans.toRoomGroupInfo(mRoomTypeInfoV6);
                            roomGroupInfos.add(mRoomInfo);
                        }
                    }
                }
            }
            //因为组合房型的存在，接口返回的遍历组合
            else {
                // Otherwise the room info of each response group is used, skipping null groups and
                // null infos, followed by the inner label list.
                for (int i = 0; i < result.getRoomGroups().size(); i++) {
                    RoomGroup mRoomGroup = result.getRoomGroups().get(i);
                    if (mRoomGroup != null) {
                        RoomGroupInfo mRoomInfo = mRoomGroup.getRoomInfo();
                        if (mRoomInfo != null) {
                            roomGroupInfos.add(mRoomInfo);
                        }
                    }
                }
                if (innerLabelListInfos != null && innerLabelListInfos.size() > 0) {
                    for (int i = 0; i < innerLabelListInfos.size(); i++) {
                        RoomTypeInfoV6 mRoomTypeInfoV6 = innerLabelListInfos.get(i);
                        if (mRoomTypeInfoV6 != null) {
                            RoomGroupInfo mRoomInfo = HotelUtilsDetailsTrans.toRoomGroupInfo(mRoomTypeInfoV6);
                            roomGroupInfos.add(mRoomInfo);
                        }
                    }
                }
            }

        }
    }

    public void onHotelDetailLoaded(Object result) {
        createTime  = System.currentTimeMillis();
        // Time in ms from sending the last detail request to receiving this result.
        endTimeMs = (System.currentTimeMillis() -lastSwitchTime);
        // A null result shows a no-results message and leaves the page once the button is pressed.
        if (result == null) {
            DialogUtils.showMessageByIdsWithListener(HotelDetailsActivity.this, -1, R.string.ih_hotelfaverite_no_results,
                    new TELongDialogInterface.OnClickListener() {

                        @Override
                        public void onButtonClick(int whichButton) {
                            back();
                        }
                    });
            return;
        }
        try {

            // Parsing happens in MyAsyncTask. If the result is not a JSONObject, the cast fails,
            // the error is logged and the page is left.
            JSONObject jsonObject = (JSONObject)result;
            asyncTask = new MyAsyncTask(HotelDetailsActivity.this,jsonObject);
            asyncTask.execute();
        } catch (Exception e) {
            LogWriter.logError(e.toString(), "HotelDetailsActivity", 0);
            back();
        }
    }
}
