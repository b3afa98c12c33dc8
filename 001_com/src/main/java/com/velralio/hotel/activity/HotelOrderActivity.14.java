package com.velralio.hotel.activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.AdditionProductPopUpInfo;
import com.velralio.hotel.entity.FlutterNonHouse;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.RecommendProductInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.SpecialOption;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends
        BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
        IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

    /**
     * A value above 1 marks the displayed price as an average.
     */
    int minRoomCount = 1;

    private GenerateHotelOrderResp generateOrderResp2;
    public int onlyOneRoomForCredit;
    private HashMap<Integer, Integer> indexCounts = new HashMap<Integer, Integer>();

    public ArrayList<String> phoneHistoryList = new ArrayList<String>();

    /**
     * A later result for the same requestCode overwrites the earlier one.
     */
    public void putIndexCount(int requestCode, int resultCode) {
        indexCounts.put(requestCode, resultCode);
    }

    @Override
    public String getMethodName() {
        return "androidCloseH5Page";
    }

    /**
     * Does nothing when resp is null. The room is taken only from the first product, and only when
     * that product and the room group info are both present.
     */
    public void onRoomTypeProductsLoaded(String errorCode, String errorMessage,
                                         GetHotelProductsByRoomTypeResp resp, int dataType, boolean showError) {

        if (resp != null) {
            if (fillinInfo != null) {
                fillinInfo.orderNewOld = resp.getOrderNewOld();
                // New-user tips are scheduled only when orderNewOld is 1 and clickCount is below
                // 2.
                if (fillinInfo != null && fillinInfo.orderNewOld == 1) {
                    if (clickCount < 2) {
                        scheduleNewUserTips();
                    }
                }
            }
            if (resp.getProducts() != null && resp.getProducts().size() > 0
                    && resp.getProducts().get(0) != null && resp.getRoomInfo() != null) {
                Room product = resp.getProducts().get(0);
                RoomGroupInfo groupInfo = resp.getRoomInfo();
                product.setRoomGroupInfo(groupInfo);
                // Bits 11 to 14 of resp.flag set the four credit-related flags.
                canCreditLive = HotelUtilsDetailsTrans.hasFlag(resp.flag, 11);
                creditAuthorized = HotelUtilsDetailsTrans.hasFlag(resp.flag, 12);
                creditCardBarShown = HotelUtilsDetailsTrans.hasFlag(resp.flag, 13);
                hasFlag14 = HotelUtilsDetailsTrans.hasFlag(resp.flag, 14);
                openId = resp.openId;
                onlyOneRoomForCredit = resp.getOnlyOneRoomForCredit();
                // The hour-room flag is read from the old RoomInfo before line 107 replaces it
                // with the loaded product, and line 119 copies it onto the new product. Without
                // this, the loaded product's own flag would take its place.
                boolean tmpIsHourRoom = submitParam.RoomInfo.isHourRoom();

                // If the response has no cover image, the previous room group's cover is kept.
                if (TextUtils.isEmpty(groupInfo.getCoverImageUrl()) && submitParam.RoomInfo != null
                        && submitParam.RoomInfo.getRoomGroupInfo() != null) {
                    groupInfo.setCoverImageUrl(submitParam.RoomInfo.getRoomGroupInfo().getCoverImageUrl());
                }
                // The image list always comes from the previous room group. RoomInfo is replaced
                // only when that previous group exists.
                if (submitParam != null && submitParam.RoomInfo != null && submitParam.RoomInfo.getRoomGroupInfo() != null) {
                    groupInfo.setImageList(submitParam.RoomInfo.getRoomGroupInfo().getImageList());
                    submitParam.RoomInfo = product;
                }

                if (submitParam != null && submitParam.RoomInfo != null
                        && submitParam.RoomInfo.getRatePlanInfo() != null) {
                    if (submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo() != null) {
                        submitParam.setPassthroughInfo(submitParam.RoomInfo.getRatePlanInfo()
                                .getPassthroughInfo());
                        applyPassthroughInfo(submitParam.RoomInfo.getRatePlanInfo()
                                .getPassthroughInfo());

                    }
                    submitParam.RoomInfo.setHourRoom(tmpIsHourRoom);
                }

                priceModelInfo.resetRoom(product);

                // Map the request type to the refresh type used when reloading the fill-in page
                int refreshDataType = 4;

                if (dataType == 8) {
                    refreshDataType = 3;
                } else if (dataType == 30) {
                    refreshDataType = 10;
                } else if (dataType == 14) {
                    refreshDataType = 9;
                }

                // The refresh is skipped for error codes 6716, 6723 and 6725 because those get a
                // dialog below; 6725 refreshes only when its dialog is clicked. A null or empty
                // errorCode always refreshes. While fillinLocked is set, the refresh type is 8
                // instead of the mapped value.
                if (TextUtils.isEmpty(errorCode)
                        || (!"6716".equals(errorCode.trim())
                        && !"6723".equals(errorCode.trim()) && !"6725"
                        .equals(errorCode.trim()))) {
                    refreshFillin(fillinLocked ? 8
                            : refreshDataType);
                }

                // fillinLocked is set by selectRecommendProduct, so this popup shows only after a
                // recommended product has loaded. The Flutter page is opened with request code 25,
                // and the lock is cleared only after refreshFillin has already used it.
                if (fillinLocked == true) {
                    JSONObject jsonObject = new JSONObject();
                    Bundle ext = new Bundle();

                    if (submitParam.RoomInfo != null && submitParam.RoomInfo.getRoomGroupInfo() != null) {
                        jsonObject.put("imageUrl", submitParam.RoomInfo.getRoomGroupInfo().getCoverImageUrl());
                        jsonObject.put("roomName", submitParam.RoomInfo.getRoomGroupInfo().getName());
                    }
                    if (submitParam.RoomInfo != null && submitParam.RoomInfo.getRatePlanInfo() != null) {
                        jsonObject.put("meal", submitParam.RoomInfo.getRatePlanInfo().getRatePlanBreakFastName());
                    }
                    jsonObject.put("window", submitParam.RoomInfo.getWindow());
                    jsonObject.put("smoke", submitParam.RoomInfo.smokeInfo);
                    jsonObject.put("bed", submitParam.RoomInfo.getRoomBedType());
                    jsonObject.put("area", submitParam.RoomInfo.getRoomArea());
                    if (submitParam.RoomInfo != null) {
                        List<Integer> newCancelType = submitParam.RoomInfo.getNewCancelType();
                        List<String> newCancelDesc = submitParam.RoomInfo.getNewCancelDesc();
                        if (newCancelType != null && newCancelType.size() > 0 && newCancelDesc != null && newCancelDesc.size() > 0) {
                            // With two or more cancel entries, vouch products use entry 1 and
                            // others use entry 0. A single entry always uses entry 0. If either
                            // list is empty, the policy is an empty string.
                            if (newCancelType.size() > 1 && newCancelDesc.size() > 1) {
                                jsonObject.put("cancelPolicy", product.isVouch() ? newCancelDesc.get(1) : newCancelDesc.get(0));
                            } else {
                                jsonObject.put("cancelPolicy", newCancelDesc.get(0));
                            }
                        } else {
                            jsonObject.put("cancelPolicy", "");
                        }
                        // A prepay room takes precedence over a vouch room. Any other room is
                        // labelled as paid at the hotel.
                        jsonObject.put("payType", submitParam.RoomInfo.isPrepayRoom() ? "在线付款" : submitParam.RoomInfo.isNeedVouch() ? "在线担保" : "到店付款");
                    }
                    jsonObject.put("price", MathUtils.formatDecimal(HotelProductHelper.getRoomPriceForDisplay(product, true)) + "");
                    // The displayed price is flagged as an average only when more than one room is
                    // booked, for example minRoomCount 2 gives "1".
                    jsonObject.put("isAveragePrice", minRoomCount > 1 ? "1" : "0");

                    ext.putString("dataJson", jsonObject.toJSONString());
                    ext.putString("route", RouteConfig.FlutterHotelOrderfillrecommendalert.getRoutePath());
                    URLBridge.obtain("flutter", "page").withBundle(ext).requestCode(25).start(HotelOrderActivity.this);
                    fillinLocked = false;
                }
            } else {
                // 提交方案或者选择房间 ，如果没获取到房间/接口有异常重新刷新方案
                if (dataType == 8) {
                    // This is always false here, because this branch only runs for dataType 8.
                    boolean isRefreshTimer = dataType == 30;
                    refreshFillinData(isRefreshTimer);
                    fillinLocked = false;
                } else if (dataType == 30) {
                    fillinLocked = false;
                    // For dataType 30 with no usable product, the page alerts and goes back. The
                    // return skips the error-code handling below.
                    DialogUtils.showAlertDialog(HotelOrderActivity.this, -1,
                            R.string.ih_neworderfillin_back_message,
                            new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(int which) {
                                    back();
                                }
                            });
                    return;
                }
            }

            // dataType 14 never shows any error dialog or toast.
            if (dataType == 14) {
                return;
            }

            // Error handling runs whether or not a product was found.
            if (!HotelUtils.isEmpty((Object) errorCode)) {
                dismissSkeleton();

                // For these codes, the no-room dialog hands the clicked button to onSelectResult.
                // The return stops the toast and alert branches below.
                if ("6716".equals(errorCode.trim())
                        || "6723".equals(errorCode.trim())) {
                    initLoadingDialog();
                    DialogUtils.showMessageDialog(HotelOrderActivity.this,
                            getString(R.string.ih_hotel_fillin_no_room),
                            errorMessage, new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(int which) {
                                    onSelectResult(which);
                                }
                            });
                    return;

                }

                if ("6717".equals(errorCode.trim())
                        || "6718".equals(errorCode.trim())
                        || "6719".equals(errorCode.trim())
                        || "6720".equals(errorCode.trim())
                        || "6721".equals(errorCode.trim())
                        || "6722".equals(errorCode.trim())
                        || "6724".equals(errorCode.trim()) || "6732".equals(errorCode.trim())
                        || "6733".equals(errorCode.trim()) || "6734".equals(errorCode.trim())
                        || "6735".equals(errorCode.trim())) {
                    HotelUtils.showToast(HotelOrderActivity.this,
                            errorMessage, false);
                }

                else if ("6725".equals(errorCode.trim())) {
                    // dialogShowing stays true until the 6725 dialog is clicked. The click
                    // restarts the refresh timer and refreshes with type 3 for dataType 8,
                    // otherwise 4. Unlike the mapping above, dataType 30 also gets 4 here.
                    dialogShowing = true;
                    initLoadingDialog();
                    DialogUtils.showMessageDialog(HotelOrderActivity.this, "", errorMessage,
                            new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(int which) {
                                    startRefreshTimer(true);
                                    dialogShowing = false;
                                    if (resp != null) {
                                        int refreshType = 4;
                                        if (dataType == 8) {
                                            refreshType = 3;
                                        }
                                        refreshFillin(refreshType);
                                    }
                                }
                            });

                } else if ("6726".equals(errorCode.trim())) {
                    HotelUtils.showToast(HotelOrderActivity.this,
                                    errorMessage, false);
                } else if (dataType == 30) {
                    DialogUtils.showAlertDialog(HotelOrderActivity.this, -1,
                                    R.string.ih_neworderfillin_back_message,
                                    new TELongDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            back();
                                        }
                                    });
                    return;
                }

            }
        }
    }

    /**
     * A negative delay is clamped to 0, so the message is posted immediately.
     */
    public void sendMessage(Message message, long delay) {

        if (delay < 0) {
            delay = 0;
        }
        uiHandler.sendMessageDelayed(message, delay);
    }

    int clickCount = 0;

    private boolean allowFreeRoom = true;

    public void setAllowFreeRoom(Boolean allow) {
        allowFreeRoom = allow;
    }

    @Override
    public void onLocalTimeAcquired(long localTimeMillis, String traceID) {
        titleFunction.refreshLocalTime();
    }

    public HotelOrderSubmitParam submitParam;
    public HotelFillinInfo fillinInfo;
    private MyElongInvoiceTitleEntity invoiceTitle;
    public List<SpecialOption> specialOptions;
    public PriceModelInfo priceModelInfo;
    private boolean dialogShowing = false;
    public boolean canCreditLive = false;

    public boolean creditAuthorized = false;
    public boolean creditCardBarShown = false;
    public boolean hasFlag14 = false;

    public String openId = "";

    /**
     * A placeholder option "无" is put at index 0 only when the list is non-empty. A null response
     * leaves the previous specialOptions in place, and they are still passed on.
     */
    public void handleVerifyProductResp(VerifyProductBeforeCreateOrderResp response) {
        if (response != null) {
            specialOptions = response.getSpecialOptionList();
            if (specialOptions != null && specialOptions.size() > 0) {
                SpecialOption spetialOption = new SpecialOption();
                spetialOption.setCodeContext("无");
                specialOptions.add(0, spetialOption);
            }
        }
        if (customerInfoFunction != null) {
            customerInfoFunction.setSpecialOptions(specialOptions);
        }
    }

    /**
     * Adds the app channel ID header before sending the request.
     */
    public void requestWithChannelId(RequestOption option, HotelAPI api, boolean showDialog) {
        option.addHeader("channelId", AppInfoUtil.getChannelId());
        requestHttp(option, api, StringResponse.class, showDialog);
    }

    public void setGenerateOrderResp(GenerateHotelOrderResp orderResp) {
        generateOrderResp2 = orderResp;
    }

    public void setPhoneHistoryList(ArrayList<String> phoneHistoryList) {
        this.phoneHistoryList = phoneHistoryList;

    }

    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    public HotelOrderFillinTitleFunction titleFunction;
    public HotelOrderFillinPriceFunction priceFunction;

    public void updatePriceSubmitParam(HotelOrderSubmitParam param) {
        if (priceFunction != null) {
            priceFunction.updateSubmitParam(param);
        }
    }

    public void onFlagChanged(boolean oversea) {

    }

    /**
     * Set while a recommended product is loading, and cleared once its response has been handled.
     */
    public boolean fillinLocked = false;

    /**
     * The dynamic ID is sent as productCode.
     */
    private void requestAdditionProductInfo(String dynamicId, String prodKindCode) {
        JSONObject jsonParam = JSONInterfaceManager
                .getPostRequestParams();
        jsonParam.put("productCode", dynamicId);
        jsonParam.put("productKindCode", prodKindCode);
        RequestOption option = new RequestOption();
        option.setJsonParam(jsonParam);

        requestHttp(option,
                HotelAPI.getAdditionProductStaticInfo, StringResponse.class,
                false);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelOrderActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lock is set before the request so the response handler shows the recommend popup.
     * Request type 8 maps to refresh type 3 on success. If no product loads, it reloads the
     * fill-in data and clears the lock.
     */
    public void selectRecommendProduct(RecommendProductInfo productInfo) {
        fillinLocked = true;

        submitParam.ArriveDate = HotelUtils.parseDate(productInfo.getCheckInDate());
        submitParam.LeaveDate = HotelUtils.parseDate(productInfo.getCheckoutDate());
        submitParam.RoomInfo.setMaJiaID(productInfo.getDynamicId());
        submitParam.RoomTypeId = productInfo.getsRoomTypeId();
        submitParam.RoomInfo.RatePlanId = productInfo.getRatePlanId();
        submitParam.RoomInfo.getRatePlanInfo().setGoodsUniqId(productInfo.getGoodsUnionId());
        submitParam.RoomInfo.setRoomId(productInfo.getsRoomId());
        submitParam.RoomInfo.setMroomId(productInfo.getmRoomId());
        submitParam.SearchTraceID = productInfo.getSearchTraceID();
        // The hotel ID is replaced only when the recommended product supplies one.
        if (!TextUtils.isEmpty(productInfo.getHotelId())) {
            submitParam.HotelId = productInfo.getHotelId();
        }
        submitParam.RoomInfo.SHotelId = productInfo.getsHotelId();
        // The previous product ID and promotion list are cleared so they don't carry over to the
        // new product.
        submitParam.productId = "";
        if (priceModelInfo != null) {
            priceModelInfo.showPromotionTypeList = null;
        }
        requestUniqueProduct(8);

    }

    /**
     * A null item opens nothing. Otherwise the popup opens with request code 27.
     */
    public void showAdditionProductPopup(AdditionProductItem selectedItem) {
        if (selectedItem == null) {
            return;
        }
        Bundle ext = new Bundle();
        FlutterNonHouse nonHouse = new FlutterNonHouse();
        AdditionProductPopUpInfo info = selectedItem.getPopUpInfo();
        nonHouse.picUrl = info.picUrl;
        nonHouse.leftButtonName = info.leftButtonName;
        nonHouse.rightButtonName = info.rightButtonName;
        nonHouse.needBox = info.needBox;
        nonHouse.promotionText = info.promotionText;
        nonHouse.productCode = selectedItem.getProductCode();
        ext.putSerializable("dataJson", JSON.toJSONString(nonHouse));
        ext.putString("route", RouteConfig.FlutterHotelOrderfillfeifangAlert.getRoutePath());
        URLBridge.obtain("flutter", "page").withBundle(ext).requestCode(27).start(HotelOrderActivity.this);
    }
}
