/*
 * Builds the combined fill-in-order request for the hotel booking page and applies the combined
 * reply back onto that page. requestFillInOrder assembles one JSON body from buildFillInOrderReq,
 * buildVouchPrepayRuleReq, buildPromotionReq and buildRoomParams, tags it 30 and sends it through
 * the activity. handleMergeResponse reads the product, room-count and promotion parts of a reply
 * in that order. All state lives on the HotelOrderActivity given to the constructor, mainly its
 * submitParam, so each builder reads values that earlier replies wrote there, such as the
 * passthrough info stored with setExtraParams. buildRoomParams writes into the shared
 * HotelConstants.uniqueProductParams object rather than a new one.
 */
package com.velralio.hotel.activity.hotelorder.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderPresenter;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.GetProductPromotionInRoomNightReq;
import com.velralio.hotel.entity.InterParam;
import com.velralio.hotel.entity.MileageOffsetDetails;
import com.velralio.hotel.entity.PartProductInfo;
import com.velralio.hotel.entity.PersonalizedDetainType;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.ProductVouchPrepayRuleResp;
import com.velralio.hotel.entity.RatePlanInfo;
import com.velralio.hotel.entity.order.req.FillInOrderReq;
import com.velralio.hotel.request.GetVouchPrepayRuleReq;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelBitUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no request state of its own apart from firstMerge; every read and write goes through the
 * activity field, so an instance acts only on the page it was built with.
 */
public class HotelOrderMergeUtil {

    /**
     * Source and target of all data: the builders read submitParam and page flags from it, and
     * handleMergeResponse writes parsed results back into it.
     */
    public HotelOrderActivity activity;
    /**
     * Passed to onRoomTypeProductsLoaded and then cleared, so only the first reply whose product
     * part parses passes true; replies whose product part is missing or null leave it unchanged.
     */
    private boolean firstMerge=true;
    public HotelOrderMergeUtil(HotelOrderActivity hotelOrderActivity) {
        this.activity=hotelOrderActivity;
    }

    /**
     * The request tag comes back here as handleType, and requestFillInOrder sets it to 30. With a
     * product part present, that part is applied first, then the room-count part, then the
     * promotion part, and last a one-time vouch/prepay re-request. Error code 6715 or a missing
     * product part applies nothing and only shows a dialog whose button calls activity.back().
     */
    public void handleMergeResponse(ElongRequest elongRequest, JSONObject mergeRes) {
        Integer handleType = (Integer) elongRequest.getOption().getTag();
        JSONObject mergeJsonRes = mergeRes;
        String errorCode = mergeJsonRes.getString("ErrorCode");
        String errorMsg = mergeJsonRes.getString("ErrorMessage");
        // Checked before any part is parsed, so on 6715 none of the reply reaches the activity.
        if (!TextUtils.isEmpty(errorCode) && TextUtils.equals("6715", errorCode)) {
            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.ih_neworderfillin_back_message), new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int i) {
                    activity.back();
                }
            });
            return;
        }

        if (mergeJsonRes != null) {
            JSONObject unionProductRes = mergeJsonRes.getJSONObject("getUniqueProductMergeResp");
            JSONObject promotionRes = mergeJsonRes.getJSONObject("promotionMergeResp");
            if (unionProductRes != null) {
                // Each sub-object is round-tripped through its string form to get a typed bean;
                // the promotion and room-count parts below are parsed the same way.
                GetHotelProductsByRoomTypeResp roomTypeResp = JSON.parseObject(unionProductRes.toString(),
                        GetHotelProductsByRoomTypeResp.class);
                if (roomTypeResp != null) {
                    Log.e("sub", "uniqueResp !=null");
                    activity.presenter.showRoomTypeProducts(roomTypeResp);
                    activity.cityNotes = roomTypeResp.getCityNotes();
                    // Written to a static field, so the value is global: international pages
                    // always use the new vouch/cancel rule, and domestic ones follow the reply's
                    // flag.
                    HotelConstants.useNewVouchCancelRule = activity.isInternational() || roomTypeResp.isUseNewVouchCancelRule();
                    // The operation flow is tracked with the reply's error code and message when a
                    // code is present, otherwise with "0" and an empty message; a product part
                    // that parses to null is tracked as "-1" in the else branch below.
                    if (!HotelUtils.isEmpty((Object) errorCode)) {
                        HotelOrderFillinMVTUtils.trackOperaFlow(activity, activity.submitParam, "fillOperaFlow_fillInOrderReq", errorCode, errorMsg, activity.additionTime);
                    } else {
                        HotelOrderFillinMVTUtils.trackOperaFlow(activity, activity.submitParam, "fillOperaFlow_fillInOrderReq", "0", "", activity.additionTime);
                    }
                    // The promotion part is parsed already here so its passthrough info reaches
                    // the activity before onRoomTypeProductsLoaded runs; it is parsed again
                    // further down when the promotion views are filled.
                    if (promotionRes != null) {
                        activity.productPromotion = JSON.parseObject(promotionRes.toString(), ProductPromotionInRoomNightResp.class);
                        if (activity.productPromotion != null) {
                            if (activity.productPromotion.getPassthroughInfo() != null) {
                                activity.setExtraParams(activity.productPromotion.getPassthroughInfo());
                                activity.extraParams = activity.productPromotion.getPassthroughInfo();
                            }
                        }
                    }
                    activity.experienceMemberLevel = roomTypeResp.getExperienceMemberLevel();
                    // firstMerge is passed before it is cleared, so only the first applied product
                    // part sees true.
                    activity.onRoomTypeProductsLoaded(errorCode, errorMsg, roomTypeResp, handleType,firstMerge);
                    firstMerge=false;
                    // Only a rate plan with 0 or fewer travel points takes the value and
                    // passthrough info of the first returned product. For example, a current value
                    // of 0 and a first product with 500 leave the plan at 500. With no products, a
                    // null first product or a null first rate plan, nothing changes.
                    if (activity.submitParam.RoomInfo.getRatePlanInfo() != null && activity.submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral() <= 0) {
                        //当前没有积分时，取第一个产品中的积分
                        if (roomTypeResp.getProducts() == null || roomTypeResp.getProducts().isEmpty() || roomTypeResp.getProducts().get(0) == null) {
                        } else {
                            RatePlanInfo ratePlanInfo = roomTypeResp.getProducts().get(0).getRatePlanInfo();
                            if (ratePlanInfo != null) {
                                activity.submitParam.RoomInfo.getRatePlanInfo().setTravelIntegral(ratePlanInfo.getTravelIntegral());
                                activity.setExtraParams(ratePlanInfo.getPassthroughInfo());
                            }
                        }
                    }
                    // The hongbao reasons, gift package and other texts all come from the first
                    // product only; with an empty or null product list, the previous values on the
                    // activity are kept.
                    if (roomTypeResp.getProducts() == null || roomTypeResp.getProducts().isEmpty()) {
                    } else {
                        //填单页面，红包不可用的时候，提示文案
                        activity.hongBaoNotAvailableReasons = roomTypeResp.getProducts().get(0).reasonForHongBaoNotAvailable;
                        //获取礼包内容
                        activity.giftPackage = roomTypeResp.getProducts().get(0).getGiftPackageInfo();
                        //其他文本
                        activity.commonTexts = roomTypeResp.getProducts().get(0).getOtherText();
                    }
                    //红包列表
                    if (roomTypeResp.recordList != null) {
                        // Only reached for a non-null list, so a reply without records keeps the
                        // earlier hongbao records instead of clearing them.
                        activity.hongbaoRecords = roomTypeResp.recordList;
                    }
                    //礼包列表
                    if (roomTypeResp.tcHongBaoList != null) {
                        // Stored on fillinInfo, which buildPromotionReq sends back as the gift bag
                        // list; the list is dropped when fillinInfo is null.
                        if (activity.fillinInfo != null) {
                            activity.fillinInfo.tcHongBaoList = roomTypeResp.tcHongBaoList;
                        }
                    }
                    // hasSpecialText is only set to true here and never reset, so once a text of
                    // type 6 has arrived the flag stays set even if a later reply lacks it.
                    if(activity.commonTexts!=null&&activity.commonTexts.size()>=1){
                        for(int i = 0; i< activity.commonTexts.size(); i++){
                            if(activity.commonTexts.get(i).type==6){
                                activity.hasSpecialText=true;
                            }
                        }
                    }
                    //缓存分期

                    if (roomTypeResp != null && roomTypeResp.instalmentInfos != null && roomTypeResp.instalmentInfos.size() > 0) {
                        // Instalment support is turned on only when the reply has at least one
                        // instalment entry; an empty or null list does not turn it off.
                        activity.hasInstalment = true;
                        ((HotelOrderPresenter) activity.presenter).setInstalmentInfos(roomTypeResp.instalmentInfos);
                    }

                } else {
                    // Reached when the product part exists but parses to null.
                    HotelOrderFillinMVTUtils.trackOperaFlow(activity, activity.submitParam, "fillOperaFlow_fillInOrderReq", "-1", "", activity.additionTime);
                    // For the fill-in request (tag 30), a null product part ends handling with the
                    // back dialog, so the room-count and promotion parts are skipped; other tags
                    // fall through and still apply them.
                    if (handleType == 30) {
                        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.ih_neworderfillin_back_message), new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int i) {
                                activity.back();
                            }
                        });
                        return;
                    }
                }

                // When this part parses to null, only the room-count tip is cleared and the room's
                // vouch and cancel state stays as it was.
                JSONObject vouchRes = mergeJsonRes.getJSONObject("roomCountMergeResp");
                if (vouchRes != null) {
                    ProductVouchPrepayRuleResp rsp = JSON.parseObject(vouchRes.toString(),
                            ProductVouchPrepayRuleResp.class);
                    HotelOrderFillinMVTUtils.trackOperaFlow(activity, activity.submitParam, "fillOperaFlow_roomNightReq", "0", "", activity.cityText);

                    if (rsp != null) {
                        if (rsp != null && rsp.getVouchResult() != null) {
                            // Both vouch flags get the same value from the reply, and a room that
                            // needs vouch is forced to pay type 0.
                            activity.submitParam.RoomInfo.setVouch(rsp.getVouchResult().isNeedVouch());
                            activity.submitParam.RoomInfo.setNeedVouch(rsp.getVouchResult().isNeedVouch());
                            if (activity.submitParam.RoomInfo.isVouch()) {
                                activity.submitParam.RoomInfo.setPayType(0);
                            }
                            activity.submitParam.RoomInfo.setVouchResult(rsp.getVouchResult());
                        }
                        if (rsp.getCancelRuleOptions() != null)
                            activity.submitParam.RoomInfo.setCancelRuleOptions(rsp.getCancelRuleOptions());
                        if (rsp.getHoldingTimeOptions() != null)
                            activity.submitParam.RoomInfo.setHoldingTimeOptions(rsp.getHoldingTimeOptions());

                        if (rsp.getPassthroughInfo() != null) {
                            activity.setExtraParams(rsp.getPassthroughInfo());
                        }
                        activity.submitParam.ctripTags = rsp.getCtripTags();
                        activity.submitParam.newCancelRuleDesc = rsp.getNewCancelDesc();

                        activity.submitParam.RoomInfo.setCtripPromotions(rsp.getCtripPromotions());
                        activity.submitParam.RoomInfo.setCancelRuleDesc(rsp.getCancelRuleDesc());
                        activity.submitParam.RoomInfo.setCancelType(rsp.getNewCancelType());
                        if (activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
                            activity.submitParam.RoomInfo.getRatePlanInfo().setCancelRuleVisualization(rsp.getCancelRuleVisualization());
                        }
                        // The single new cancel type from the reply is wrapped as a one-element
                        // list that replaces whatever list was stored.
                        List<Integer> canceltypelist = new ArrayList<>();
                        canceltypelist.add(rsp.getNewCancelType());
                        activity.submitParam.RoomInfo.setNewCancelType(canceltypelist);
                        activity.showRoomCountTip(rsp.getCtripChangeDesc());
                        // hasFlag14 OR the reply's zero-mileage-exchange flag drives both the tip
                        // and freeMileageEntitlement, so either one alone turns both on.
                        activity.setTipShown(activity.hasFlag14 || rsp.isZeroMileageExchange());
                        activity.submitParam.freeMileageEntitlement = activity.hasFlag14 || rsp.isZeroMileageExchange();
                        activity.couponCode = rsp.getEntitlementCloudTotalAmount();
                        // The entitlement block runs only when a mileage function exists and
                        // isAllowFreeRoom is true; whenever the mileage function exists,
                        // freeRoomChecked is reset and the mileage view refreshed, whether free
                        // rooms are allowed or not.
                        if (activity.mileageFunction != null) {
                            if (activity.isAllowFreeRoom()) {

                                // The toast appears only when equity items exist, mileage is
                                // selected, and freeRoomChecked is false.
                                if (activity.hasEquityItems() && activity.mileageFunction.isMileageSelected()) {
                                    if (!activity.freeRoomChecked) {
                                        ToastUtil.showText(activity, activity.getString(R.string.ih_hotel_fillin_mileage_cloud_change));
                                    }
                                }
                                if (rsp.getEntitlementCloudRes() != null) {
                                    activity.entitlementCloudInfos = rsp.getEntitlementCloudRes().getEntitlementCloudInfo();
                                    // On an initialized page every returned entitlement is marked
                                    // as user-selected and a display event is logged; before
                                    // initialization the items keep the values from the reply.
                                    if (activity.isInitialized()) {
                                        InfoEvent infoEvent1 = new InfoEvent();
                                        HotelProjecMarktTools.recordInfoEvent(activity, "hotelFillingOrderPage", "kexiangmianfeiquanyi", infoEvent1);
                                        for (int j = 0; j < activity.entitlementCloudInfos.size(); j++) {
                                            activity.entitlementCloudInfos.get(j).setUserSelectClick(true);
                                        }
                                    }
                                    String leftUpTips = rsp.getEntitlementCloudRes().getContent();
                                    String leftUpTipTv = rsp.getEntitlementCloudRes().getLeftUpTips();
                                    activity.priceFunction.setEntitlementData(activity.entitlementCloudInfos, leftUpTips, activity.isInitialized(), leftUpTipTv);
                                    activity.cloudEntitlementList = activity.entitlementCloudInfos;
                                    if (activity.titleFunction != null) {
                                        activity.titleFunction.refreshTitle();
                                    }
                                    HotelOrderFillinMVTUtils.trackEntitlementCloud(activity, 0);
                                } else {
                                    // With no entitlement data the existing list is emptied in
                                    // place, or a new empty one is created, so in this branch
                                    // entitlementCloudInfos and cloudEntitlementList end up as the
                                    // same non-null list.
                                    if (activity.entitlementCloudInfos != null) {
                                        activity.entitlementCloudInfos.clear();
                                    } else {
                                        activity.entitlementCloudInfos = new ArrayList<>();
                                    }
                                    activity.priceFunction.setEntitlementData(activity.entitlementCloudInfos, "", activity.isInitialized(), "");
                                    if (activity.titleFunction != null) {
                                        activity.titleFunction.refreshTitle();
                                    }
                                    activity.cloudEntitlementList = activity.entitlementCloudInfos;
                                    HotelOrderFillinMVTUtils.trackEntitlementCloud(activity, 1);
                                }
                            }

                            activity.freeRoomChecked = false;
                            activity.mileageFunction.refresh(true);
                        }

                        // Reset again here because this line also runs when there is no mileage
                        // function; refreshViews(true) then redraws the page from the new
                        // room-count data.
                        activity.freeRoomChecked = false;
                        activity.refreshViews(true);
                    } else {
                        activity.showRoomCountTip("");
                    }

                }
                // The skeleton is dismissed and the step tracked before parsing, so even a
                // promotion part that parses to null removes the skeleton.
                if (promotionRes != null) {
                    activity.dismissSkeleton();
                    HotelOrderFillinMVTUtils.trackOperaFlow(activity, activity.submitParam, "fillOperaFlow_roomNightPromotionInfo", "0", "", activity.couponText);
                    activity.productPromotion = JSON
                            .parseObject(promotionRes.toString(), ProductPromotionInRoomNightResp.class);

                    if (activity.productPromotion != null) {
                        activity.presenter.showPromotions(activity.productPromotion);
                        // A detain type of 3 already on the room is kept; otherwise the reply's
                        // detain type is adopted only when it equals 4, and any other value leaves
                        // the room's setting unchanged.
                        PersonalizedDetainType prePaydetainType = activity.submitParam.RoomInfo.getPersonalizedDetainType();
                        if (prePaydetainType != null && prePaydetainType.getDetainType() == 3) {
                        } else {
                            PersonalizedDetainType detainType = activity.productPromotion.getPersonalizedDetainType();
                            if (detainType != null && detainType.getDetainType() == 4) {
                                activity.submitParam.RoomInfo.setPersonalizedDetainType(detainType);
                            }
                        }
                        if (activity.productPromotion != null) {
                            activity.submitParam.RoomInfo.advantageReminder = activity.productPromotion.advantageReminders;
                            if (activity.productPromotion.getPassthroughInfo() != null) {
                                activity.setExtraParams(activity.productPromotion.getPassthroughInfo());
                            }
                            // expectAddMileage is updated only when the reply carries give-mileage
                            // data, so a missing entry keeps the earlier amount.
                            if (activity.productPromotion.getGiveMileage() != null) {
                                activity.submitParam.expectAddMileage = activity.productPromotion.getGiveMileage()
                                        .getAmount();
                            }
                            activity.weChatDiscountCardFunction.setDiscountCard(activity.productPromotion
                                    .getWeChatDiscountCard());
                            activity.additionFunction.updateAdditionProducts(activity.productPromotion);
                            activity.priceFunction.setPromotionResp(activity.productPromotion);
                            activity.priceFunction.setAutoApplyCashback(activity.productPromotion.isAutoApplyCashback());
                        }
                        if (activity.productPromotion != null && activity.mileageFunction != null) {
                            activity.mileageFunction.setMileagePromotionDetail(activity.productPromotion
                                    .getMileagePromotionDetail());
                            activity.mileageFunction.setGiveMileage(activity.productPromotion
                                    .getGiveMileage());
                            if (activity.mileageFunction != null
                                    && activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
                                // The mileage exchange display event carries the rate plan's
                                // travel integral and is logged only when that value is above
                                // zero.
                                if (activity.submitParam.RoomInfo.getRatePlanInfo()
                                        .getTravelIntegral() > 0) {
                                    long useIntegral = activity.submitParam.RoomInfo.getRatePlanInfo()
                                            .getTravelIntegral();
                                    InfoEvent infoEvent = new InfoEvent();
                                    JSONObject etinf = new JSONObject();
                                    etinf.put("mileage", useIntegral);
                                    infoEvent.put("etinf", etinf);
                                    HotelProjecMarktTools.recordInfoEvent(activity, "hotelFillingOrderPage", "mileageExchange_show",
                                            infoEvent);
                                }
                            }
                        }

                        if (activity.productPromotion != null) {
                            activity.handleAdditionProducts(activity.productPromotion);
                        }
                        // Runs for every parsed promotion reply, after the addition products have
                        // been handled.
                        activity.setEnabled(false);

                        if (activity.creditPayCardFunction != null && activity.productPromotion != null) {
                            activity.creditPayCardFunction.setPromotionInfo(activity.productPromotion);
                        }
                        HotelOrderFillinMVTUtils.trackPromotion(activity, activity.productPromotion);
                        HotelOrderFillinMVTUtils.trackPromotionParams(activity, activity.productPromotion, activity.submitParam);
                        // Prices are redrawn only after all the promotion-dependent setters above
                        // have run, so the views read the new promotion data.
                        activity.priceFunction.refreshPriceViews();
                        activity.customerInfoFunction.setCheckinTip(activity.productPromotion.getCheckinTipOfPromotion());
                    }

                }

                // firstPromotionLoad is cleared right after the call, so the extra vouch/prepay
                // request is sent only once while free-room checking is on, unless the flag is set
                // true again elsewhere.
                if (activity.isCheckFreeRoom() && activity.firstPromotionLoad) {
                    activity.requestVouchPrepayRule(false);
                    activity.firstPromotionLoad = false;
                }

            } else {
                // No product part at all: nothing from the reply is applied and the user is
                // offered the way back.
                DialogUtils.showConfirmDialog(activity, activity.getString(R.string.ih_neworderfillin_back_message), new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        activity.back();
                    }
                });
            }
        }
    }

    /**
     * 房间数信息
     */
    public GetVouchPrepayRuleReq buildVouchPrepayRuleReq() {

        // Copies the dates, day prices, room count and hotel/room/rate/supplier/product ids from
        // submitParam into a fresh request; passthroughInfo is whatever the last reply stored
        // through setExtraParams, so each request echoes it back.
        GetVouchPrepayRuleReq getVouchPrepayRuleReq = new GetVouchPrepayRuleReq();
        getVouchPrepayRuleReq.setJsonParam(new JSONObject());
        getVouchPrepayRuleReq.checkInDate = activity.submitParam.ArriveDate;
        getVouchPrepayRuleReq.checkOutDate = activity.submitParam.LeaveDate;
        getVouchPrepayRuleReq.DayPrices = activity.submitParam.RoomInfo.DayPrices;
        getVouchPrepayRuleReq.roomCount = activity.roomCount;
        getVouchPrepayRuleReq.shotelId = activity.submitParam.RoomInfo.SHotelId;
        getVouchPrepayRuleReq.roomId = activity.submitParam.RoomInfo.RoomId;
        getVouchPrepayRuleReq.ratePlanId = activity.submitParam.RoomInfo.RatePlanId;
        getVouchPrepayRuleReq.supplierId = activity.submitParam.RoomInfo.SupplierId;
        getVouchPrepayRuleReq.productId = activity.submitParam.RoomInfo.ProductId;

        getVouchPrepayRuleReq.passthroughInfo = activity.getExtraParams();
        getVouchPrepayRuleReq.payType = activity.submitParam.RoomInfo.PayType;
        // Fixed at 1 on every call.
        getVouchPrepayRuleReq.verifyVersion = 1;
        getVouchPrepayRuleReq.HoldingTimeOptions = activity.submitParam.RoomInfo.getHoldingTimeOptions();
        getVouchPrepayRuleReq.isBookingProduct = activity.submitParam.RoomInfo.isBookingProduct();
        getVouchPrepayRuleReq.vouchUnifyInfo = activity.submitParam.RoomInfo.getVouchUnifyInfo();
        getVouchPrepayRuleReq.maJiaID = activity.submitParam.RoomInfo.getMaJiaID();
        getVouchPrepayRuleReq.mHotelId = activity.submitParam.HotelId;
        getVouchPrepayRuleReq.ctripPromotionList = activity.submitParam.RoomInfo.getCtripPromotions();
        getVouchPrepayRuleReq.SearchTraceID = activity.submitParam.getSearchTraceID();
        //用积分兑换免费间需要传的参数
        if (activity.mileageFunction != null
                && activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
            // Travel integral is put on the entitlementCloud object only when a mileage function
            // exists and the value is above zero; otherwise that object keeps its defaults.
            if (activity.submitParam.RoomInfo.getRatePlanInfo()
                    .getTravelIntegral() > 0) {
                long useIntegral = activity.submitParam.RoomInfo.getRatePlanInfo()
                        .getTravelIntegral();
                getVouchPrepayRuleReq.entitlementCloud.setTravelIntegral(useIntegral);
            }
        }
        // Bit 35 of submitParam.flags is read the same way in requestFillInOrder,
        // buildPromotionReq and buildRoomParams, so every part of one request carries the same
        // selectFreeRoom value.
        getVouchPrepayRuleReq.selectFreeRoom = HotelBitUtils.getBit(activity.submitParam.flags, 35) == 1;
        getVouchPrepayRuleReq.orderTraceId = activity.getTraceId();

        return getVouchPrepayRuleReq;
    }

    /**
     * Sends one fill-in request that bundles the room-count, promotion and unique-product
     * sub-requests; the tag set below is the handleType value that handleMergeResponse tests
     * against 30.
     */
    public void requestFillInOrder() {
        FillInOrderReq req = buildFillInOrderReq();

        req.setRoomCountMergeReq(buildVouchPrepayRuleReq());


        // Passing true sets the WeChat discount bit, so controlTag becomes 24 or 8 depending on
        // whether the mileage and price functions are ready.
        req.setPromotionMergeReq(buildPromotionReq(true));


        RequestOption requestOption = new RequestOption();
        // Converted to a JSONObject so the unique-product params, which are already JSON, can be
        // attached under getUniqueProductReq and keys can be edited below.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(req);
        JSONObject roomJson = buildRoomParams(30);
        jsonObject.put("getUniqueProductReq", roomJson);

        // cardNo is removed from the serialized promotion sub-request; if that key or the
        // sub-object is absent, nothing changes.
        JSONObject jsonPromotion = jsonObject.getJSONObject("promotionMergeReq");

        if (jsonPromotion != null) {
            jsonPromotion.remove("cardNo");
        }

        // selectFreeRoom and selectInstallment are written at the top level of the body, in
        // addition to the free-room value inside the sub-requests.
        jsonObject.put("selectFreeRoom", HotelBitUtils.getBit(activity.submitParam.flags, 35) == 1);
        jsonObject.put("selectInstallment", activity.installmentSelected);
        requestOption.setJsonParam(jsonObject);
        requestOption.setTag(30);

        activity.requestWithTraceIdsDefault(requestOption, HotelAPI.fillInOrder, StringResponse.class, false, activity.submitParam.getSearchTraceID(),
                activity.submitParam.getSearchEntranceId(), activity.submitParam.getSearchActivityId(),
                "HotelOrderActivity", true);
    }

    /**
     * 填单
     */
    public FillInOrderReq buildFillInOrderReq() {
        // Carries only the hotel id and the check-in and check-out dates formatted by
        // DateTimeUtils; the rest of the data travels in the sub-requests set by
        // requestFillInOrder.
        FillInOrderReq req = new FillInOrderReq();

        req.setHotelId(activity.submitParam.getHotelId());
        req.setCheckInDate(DateTimeUtils.formatDate(activity.submitParam.ArriveDate));
        req.setCheckOutDate(DateTimeUtils.formatDate(activity.submitParam.LeaveDate));
        return req;

    }

    //营销促销信息
    public GetProductPromotionInRoomNightReq buildPromotionReq(boolean hasWeChatDis) {
        // Collects the current price, insurance, cancel, mileage, coupon and gift state;
        // hasWeChatDis only affects controlTag. The first call that has travel integral above zero
        // also clears activity.isFirstMileageOffset as a side effect.
        GetProductPromotionInRoomNightReq request = new GetProductPromotionInRoomNightReq();
        // The user's location city comes from CityUtils while the hotel city comes from
        // submitParam, so the two can differ.
        String cityId = CityUtils.getLocationCityId();
        request.setUserCityId(cityId);
        String cityName = CityUtils.getLocationCityName();
        request.setUserCityName(cityName);
        request.setHotelCityName(activity.submitParam.CityName);
        request.setHotelCityId(activity.submitParam.cityId);
        request.setRoomNum(activity.roomCount);
        request.setProductSelectRelationInfo(activity.submitParam.RoomInfo.getSelectRelationInfo());
        //红包不可用场景下
        request.hongBaoNotAvailableReason = activity.hongBaoNotAvailableReasons;
        request.setCanCreditLive(activity.canCreditLive);
        request.setCreditProduct(activity.creditCardBarShown);
        request.setBargainInfo(new GetProductPromotionInRoomNightReq.BargainInfoInPromotion(activity.submitParam.RoomInfo.getPriceInfo().getUpperLimitAmount(), activity.submitParam.RoomInfo.getPriceInfo().getBargainingDiscount()));
        boolean needInsurance = false;
        boolean accidentInsurance = false;
        // Insurance is requested only when it is enabled and the room is not an hourly room, and
        // each kind also needs a prepay room or a matched holding time. For example, a cancellable
        // pay-at-hotel room whose holding time is not matched gets needInsurance false.
        if (HotelOrderFillinUtils.isInsuranceEnabled() && !activity.isHourRoom()) {
            if (activity.submitParam.RoomInfo.isCanCancelInsurance() && (activity.submitParam.RoomInfo.isPrepayRoom() || activity.isHoldingTimeMatched())) {
                needInsurance = true;
            }
            if (activity.submitParam.RoomInfo.getRatePlanInfo() != null && activity.submitParam.RoomInfo.getRatePlanInfo().isAccidentInsurance()
                    && (activity.submitParam.RoomInfo.isPrepayRoom() || activity.isHoldingTimeMatched())) {
                accidentInsurance = true;
            }
        }

        request.setNeedInsurance(needInsurance);
        request.setAccidentInsurance(accidentInsurance);
        request.setDayPrices(activity.submitParam.RoomInfo.getDayPrices());
        request.setNewCancelType(activity.submitParam.RoomInfo.getNewCancelType());
        request.setCancelRuleType(activity.submitParam.RoomInfo.getCancelType());
        request.setVouchMoneyType(HotelOrderFillinUtils.getVouchMoneyType2(activity.submitParam.RoomInfo, activity.holdingTimeIndex));
        // The vouch amount for the chosen holding time and room count is sent only when it is
        // positive; 0 leaves vouchMoneyRMB unset.
        double alreadyPay = activity.priceModelInfo.getVouchMoneyRMB(activity.holdingTimeIndex, activity.roomCount);
        if (alreadyPay > 0) {
            request.setVouchMoneyRMB(BigDecimal.valueOf(alreadyPay));
        }
        request.setAdditionInfo(JSON.toJSONString(activity.buildAdditionInfo()));
        request.setCtripPromotions(activity.submitParam.RoomInfo.getCtripPromotions());
        request.setExpandForRoomNight(activity.submitParam.RoomInfo.expandForRoomNight);
        request.setPayType(activity.submitParam.RoomInfo.PayType);
        if (activity.mileageFunction != null
                && activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
            if (activity.submitParam.RoomInfo.getRatePlanInfo()
                    .getTravelIntegral() > 0) {
                long useIntegral = activity.submitParam.RoomInfo.getRatePlanInfo()
                        .getTravelIntegral();
                long cloudUseAmount = activity.priceFunction.getEntitleCloudUseAmount();

                MileageOffsetDetails details = new MileageOffsetDetails();
                // On the first mileage offset, flag 34 on the room forces the offset to selected;
                // on later calls, and on a first call without the flag, the user's mileage-to-cash
                // choice decides.
                if (activity.isFirstMileageOffset) {
                    if (HotelUtilsDetailsTrans.hasFlag(activity.submitParam.RoomInfo.getFlags(), 34)) {
                        details.setSelectStatus(true);
                    } else {
                        details.setSelectStatus(activity.priceModelInfo.isCheckMileangeToCash());
                    }
                } else {
                    details.setSelectStatus(activity.priceModelInfo.isCheckMileangeToCash());
                }

                // Cleared only inside this branch, so calls made while the integral is 0 do not
                // use up the first-offset case.
                activity.isFirstMileageOffset = false;
                details.setMileageSumAmount(useIntegral);
                details.setEntitleCloudUseAmount(cloudUseAmount);
                details.setSelectFreeRoom(HotelBitUtils.getBit(activity.submitParam.flags, 35) == 1);
                details.setType(activity.submitParam.RoomInfo.getRatePlanInfo().getPersonalizedType());
                // A maximum offset amount is sent only when mileage-to-cash is checked.
                if (activity.priceModelInfo.isCheckMileangeToCash()) {
                    details.setOffsetPayMaxAmount(activity.priceModelInfo.getMileangeToCashPrice());
                }
                request.setMileageOffsetDetails(details);
            }
        }
        request.setSelectFreeRoom(HotelBitUtils.getBit(activity.submitParam.flags, 35) == 1);
        request.setCheckInDate(activity.submitParam.ArriveDate.getTime());
        if (activity.priceFunction != null && activity.priceFunction.getSelectedRoomCoupon() != null) {
            request.setRoomTicketRightId(activity.priceFunction.getSelectedRoomCoupon().getRightId());
        }

        // The value is the sum of two bits: 16 when a mileage function exists and the price
        // function is ready, and 8 when hasWeChatDis is true. Both together give 24, only the
        // first gives 16, only the second gives 8, and neither gives 0.
        long controlTag = 0;
        if (activity.mileageFunction != null && activity.isPriceFunctionReady() && hasWeChatDis) {
            controlTag = 24;
        } else if (activity.mileageFunction != null && activity.isPriceFunctionReady()) {
            controlTag = 16;
        } else if (hasWeChatDis) {
            controlTag = 8;
        }
        request.setControlTag(controlTag);
        // The rate plan is read here with a null check, like the guarded reads above and
        // below.
        if (activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
            request.setProductPromotions(activity.submitParam.RoomInfo.getRatePlanInfo().getProductPromotions());
        }
        request.setShowPromotionTypeList(activity.priceModelInfo.getShowPromotionTypeList());

        if (activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
            request.setElongIntegralType(activity.submitParam.RoomInfo.getRatePlanInfo().getElongIntegralType());
        }
        // The member grade is sent as a string built by concatenation with an empty string.
        request.setMemberGradeId(User.getInstance().getNewMemelevel() + "");
        if (activity.fillinInfo != null) {
            request.setTcHotelGiftBagList(activity.fillinInfo.tcHongBaoList);
            request.setCommonPromotion(activity.fillinInfo.commonPromotion);
        }
        // InterParam is always filled from the rate plan and the international hotel info, but it
        // is attached only for international orders.
        InterParam interParam = new InterParam();
        if (activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
            interParam.setGoodsUniqId(activity.submitParam.RoomInfo.getRatePlanInfo().getGoodsUniqId());
        }

        if (activity.fillinInfo != null && activity.fillinInfo.interHotelInfo != null) {
            interParam.setProductFeatures(activity.fillinInfo.interHotelInfo.productFeatures);
            if (activity.fillinInfo.interHotelInfo.countryInfo != null) {
                interParam.setCountryCode(activity.fillinInfo.interHotelInfo.countryInfo.countryCode);
            }
        }
        if (activity.isInternational()) {
            request.setInterParam(interParam);
        }
        return request;
    }

    /**
     * Writes into the HotelConstants.uniqueProductParams object itself rather than a copy, so keys
     * from earlier calls stay unless they are overwritten, and null is returned when that object
     * is null. A handleType of 9 is sent as 1; any other value is sent as 0 and clears
     * activity.authKey.
     */
    public JSONObject buildRoomParams(int handleType) {
        JSONObject jsonObject = HotelConstants.uniqueProductParams;
        if (jsonObject != null) {

            // mRoomId and roomType are written only when room group info exists; otherwise the
            // values already in the shared object are kept.
            if (activity.submitParam.RoomInfo.getRoomGroupInfo() != null) {
                jsonObject.put("mRoomId", activity.submitParam.RoomInfo.getRoomGroupInfo().getMroomId());
                jsonObject.put("roomType", activity.submitParam.RoomInfo.getRoomGroupInfo().getRoomType());
            }
            jsonObject.put("productId", activity.submitParam.RoomInfo.ProductId);
            jsonObject.put("maJiaId", activity.submitParam.RoomInfo.getMaJiaID());
            // The ctrip promotion property and the user property are combined with a bitwise OR.
            jsonObject.put("userPropertyCtripPromotion",
                    HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getUserProperty());


            if (jsonObject.containsKey("controlTag")) {
                // Bit 0x8000 is ORed into any existing controlTag rather than replacing it. For
                // example, a stored 0x10 becomes 0x8010, and a second call leaves it at 0x8010
                // because the bit is already set.
                jsonObject.put("controlTag", jsonObject.getIntValue("controlTag") | 0x8000);
            } else {
                jsonObject.put("controlTag", 0x8000);
            }

            if (activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
                jsonObject.put("goodsUniqId", activity.submitParam.RoomInfo.getRatePlanInfo().getGoodsUniqId());
            }

            // Captures the chosen product's price, cancel, pay, vouch, breakfast and promotion
            // state; passthrough info is serialized to a JSON string here, while
            // buildVouchPrepayRuleReq passes it as an object.
            PartProductInfo partProductInfo = new PartProductInfo();
            partProductInfo.setPriceInfo(activity.submitParam.RoomInfo.getPriceInfo());
            partProductInfo.setNewCancelType(activity.submitParam.RoomInfo.getNewCancelType());
            partProductInfo.setNewCancelDesc(activity.submitParam.RoomInfo.getNewCancelDesc());
            partProductInfo.setPayType(activity.submitParam.RoomInfo.getPayType());
            partProductInfo.setVouchResult(activity.submitParam.RoomInfo.getVouchResult());
            partProductInfo.setVouchSet(activity.submitParam.RoomInfo.getVouchSet());
            partProductInfo.setPassthroughInfo(JSON.toJSONString(activity.getExtraParams()));
            partProductInfo.setBreakfastNum(activity.submitParam.RoomInfo.getBreakfastNum());
            partProductInfo.setCtripPromotions(activity.submitParam.RoomInfo.getCtripPromotions());
            if (activity.submitParam.RoomInfo.getRatePlanInfo() != null) {
                partProductInfo.setProductPromotions(activity.submitParam.RoomInfo.getRatePlanInfo().getProductPromotions());
            }
            partProductInfo.setRoomTypeName(activity.submitParam.RoomInfo.getRoomTypeName());
            partProductInfo.setAdditionInfoList(activity.submitParam.RoomInfo.getAdditionInfoList());
            // When isClickNoShare is set, the ticket-behind price is forced to 0.
            if (activity.submitParam.isClickNoShare) {
                partProductInfo.setTicketBehindPrice(0);
            } else {
                partProductInfo.setTicketBehindPrice(activity.submitParam.RoomInfo.getTicketBehindPrice());
            }


            partProductInfo.setCouponRechargeBatchNo(activity.submitParam.RoomInfo.getCouponRechargeBatchNo());
            partProductInfo.setRechargeTicketsData(activity.submitParam.rechargeTicketsData);


            // When fillinLocked is set, partProductInfo is sent as an empty string instead of the
            // object.
            if (!activity.fillinLocked) {
                jsonObject.put("partProductInfo", JSON.toJSON(partProductInfo));
            } else {
                jsonObject.put("partProductInfo", "");
            }

            // 9 is the only value that becomes 1; requestFillInOrder passes 30, so the fill-in
            // request sends 0 and clears authKey.
            if (handleType == 9) {

                jsonObject.put("handleType", 1);

            } else {
                jsonObject.put("handleType", 0);
                activity.authKey = "";
            }
            jsonObject.put("sHotelId", activity.submitParam.RoomInfo.getSHotelID());
            jsonObject.put("sRoomId", activity.submitParam.RoomInfo.getRoomId());
            jsonObject.put("rateplanId", activity.submitParam.RoomInfo.getRatePlanId());
            // The same id is also written under maJiaId above; the two keys differ only in letter
            // case.
            jsonObject.put("majiaId", activity.submitParam.RoomInfo
                    .getMaJiaID());
            jsonObject.put("phone", User.getInstance().getPhoneNo() + "");
            jsonObject.put("appId", HotelUtils.getAppId(activity));
            // Fixed at 2 on every call.
            jsonObject.put("RoomHoldingRule", 2);
            jsonObject.put("CityName", activity.submitParam.CityName);

            // interParams is added only for international orders.
            if (activity.isInternational())
                jsonObject.put("interParams", activity.buildInterParams());
            jsonObject.put("selectFreeRoom", HotelBitUtils.getBit(activity.submitParam.flags, 35) == 1);
            return jsonObject;
        } else {
            // Only reached when the shared params are null, so null is returned.
            return jsonObject;
        }
    }
}
