package com.velralio.hotel.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderMergeUtil;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.CommonText;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.GiftPackageInfo;
import com.velralio.hotel.entity.HongBaoNotAvailableReason;
import com.velralio.hotel.entity.HongbaoRecordAllFields;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.NameDetectionResp;
import com.velralio.hotel.entity.NewOrderBeforeResp;
import com.velralio.hotel.entity.OrderBeforeResp;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.account.service.third.ThirdBindingService;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单页。
 */
@RouteNode(path = "/HotelOrderActivity" )
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge {

	public HotelOrderSubmitParam submitParam;
	public HotelFillinInfo fillinInfo;
	private GenerateHotelOrderResp generateOrderResp;
	private GenerateHotelOrderResp generateOrderResp2;
	public List<HongbaoRecordAllFields> hongbaoRecords;
	public List<HongBaoNotAvailableReason> hongBaoNotAvailableReasons;
	public GiftPackageInfo giftPackage;
	public IHotelOrderPresenter presenter;
	public List<CommonText> commonTexts;
	public String cityNotes;
	public PriceModelInfo priceModelInfo;
	private ThirdBindingService thirdBindingService;
	private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
	private HotelOrderFillinInitValidateFunction initValidateFunction;
	public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
	public String experienceMemberLevel;
	public HotelOrderMergeUtil orderMergeUtil;
	public HotelCostWindow costWindow;
	private int roomCount = 1;
	private String generateOrderTag = "";
	public String cityText = "";
	private String upProductTag = "";
	private String bindPartnerTag = "";
	private String dynamicCodeTag = "";
	public String couponText = "";
	private String extendStayTag = "";
	private String idText = "";
	public String additionTime = "";
	private String customerTime = "";
	private String orderBeforeTag = "";
	public boolean hasInstalment = false;
	public boolean hasSpecialText = false;
	public String authKey = "";
	public boolean fillinLocked = false;

	/**
	 * 处理请求返回的结果
	 *
	 * @param request 源请求类
	 * @param json    请求结果。
	 * @return true：已经被处理，false：暂未被处理
	 */
	private boolean handleResponse(ElongRequest request, JSONObject json) {
		String errorCode = json.getString("ErrorCode");
		String errorMessage = json.getString("ErrorMessage");
		// getBoolean yields a Boolean that is unboxed here, so every response routed to this
		// method must carry IsError.
		boolean isError = json.getBoolean("IsError");
		// 按接口在 HotelAPI 中的序号分发
		int api = ((HotelAPI) request.getOption().getHusky()).ordinal();
		// Case labels are ordinals of HotelAPI, so adding, removing or reordering constants in
		// that enum reroutes these branches; both switches depend on that order.
		switch (api) {
			case 39: {
				GenerateHotelOrderResp resp = JSON.toJavaObject(json, GenerateHotelOrderResp.class);
				generateOrderResp2 = resp;
				// flagR and isRefreshDetailProductInfo are always assigned together; keep them
				// equal wherever either changes.
				AppConstants.flagR = resp.isRefreshDetailProductInfo();
				HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
				boolean dealed = submitOrderFunction.handleGenerateOrderResp(errorCode, errorMessage, resp, this.submitParam);
				// The flow is recorded whenever the response was handled or failed; the error
				// dialog is recorded only for failures that handleGenerateOrderResp left
				// unhandled.
				if (dealed || isError) {
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_generateHotelOrder", errorCode,
							errorMessage, generateOrderTag);
				}
				if (!dealed && isError) {
					HotelOrderFillinMVTUtils.recordErrorDialog(this, errorCode, getString(R.string.ih_confirm));
				}
				return dealed;
			}
			case 40:
				if (isError) {
					dismissAllDialog();
					if (submitOrderFunction != null) {
						if (errorCode.equals("700")) {
							// authKey falls back to 0 when it does not parse; code 700 reports
							// failure kind 0, 10091 starts account binding instead, and any other
							// code reports kind 1.
							submitOrderFunction.onPayFailed(HotelUtils.parseLong((Object) authKey, 0L), 0);
						} else if (errorCode.equals("10091")) {
							HotelUtils.bindThirdAccount(this, thirdBindingService);
						} else {
							submitOrderFunction.onPayFailed(HotelUtils.parseLong((Object) authKey, 0L), 1);
						}
						return true;
					}
				}
				// Without submitOrderFunction an error is still consumed; a success returns false.
				return isError;
			case 100:
				return submitOrderFunction.handleCreatedOrder(errorCode, errorMessage, json.getString("orderId"), this.submitParam);
			// Breaks instead of returning, so an error response for this API still reaches the
			// second switch, where case 118 records the flow and updates the vouch state.
			case 118:
				if (json.getBoolean("isRefreshDetailProductInfo") != null) {
					AppConstants.flagR = json.getBoolean("isRefreshDetailProductInfo");
					HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
				}
				break;
			case 92: {
				// The comparisons below unbox the tag, so requests of this API must carry a
				// non-null Integer tag.
				Integer tag1 = (Integer) request.getOption().getTag();
				if (tag1 == 3) {//入住信息刷新请求
					if (json.getBoolean("isRefreshDetailProductInfo") != null) {
						AppConstants.flagR = json.getBoolean("isRefreshDetailProductInfo");
						HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
					}
					NewOrderBeforeResp resp = JSON.parseObject(json.toString(), NewOrderBeforeResp.class);
					if (initValidateFunction != null) {
						// The flow code is the server code when present, "-1" for an error without
						// a code, and "0" for success.
						if (!HotelUtils.isEmpty((Object) errorCode)) {
							HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
									errorCode, errorMessage, customerTime);
						} else if (isError) {
							HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
									"-1", "", customerTime);
						} else {
							HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
									"0", "", customerTime);
						}
						if (resp != null && resp.getProductInfo() != null) {
							// The old group info is read before RoomInfo is replaced and then put
							// back, because the refreshed product replaces the whole room object.
							RoomGroupInfo roomGroupInfo = submitParam.RoomInfo.getRoomGroupInfo();
							submitParam.RoomInfo = resp.getProductInfo();
							submitParam.RoomInfo.setRoomGroupInfo(roomGroupInfo);
							if (resp.getPassthroughInfo() != null) {
								updatePassthroughInfo(resp.getPassthroughInfo());
							}
							// Runs after the room swap so prices are rebuilt from the new product
							// before refreshAll redraws the page.
							priceModelInfo.resetRoom(submitParam.RoomInfo);
							submitParam.ctripTags = resp.getCtripTags();
							refreshAll(true);
						}
						return initValidateFunction.handleRefreshProductResp(resp);
					}
					// Without the validate function the refresh is recorded as failed yet still
					// consumed.
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_verifyProductBeforeCreateOrder",
							"-1", "", customerTime);
					return true;
				}
				if (tag1 == 25) {
					NewOrderBeforeResp travelCheckResp = JSON.parseObject(json.toString(),
							NewOrderBeforeResp.class);
					HotelOrderFillinInitValidateFunction betweenFun = initValidateFunction;
					if (betweenFun != null) {
						return betweenFun.handleTravelCheckResp(travelCheckResp);
					}
					// Only when no validate function exists does the travel check go straight to
					// submission; any other tag is consumed without action.
					prepareOrderSubmit(false);
				}
				return true;
			}
			case 154:
				orderMergeUtil.handleResponse(request, json);
				return true;
			case 153: {
				GetHotelProductsByRoomTypeResp getHotelProductsByRoomTypeResp = JSON.parseObject(json.toString(),
						GetHotelProductsByRoomTypeResp.class);
				Integer tag11 = (Integer) request.getOption().getTag();
				// The presenter is told before the null check, so it also receives a null
				// response.
				presenter.onUniqueProductResp(getHotelProductsByRoomTypeResp);
				if (getHotelProductsByRoomTypeResp != null) {
					// International stays always use the new vouch and cancel rule, whatever the
					// response says.
					HotelConstants.isUseNewVouchCancelRule = this.isInternational() || getHotelProductsByRoomTypeResp.isUseNewVouchCancelRule();
					cityNotes = getHotelProductsByRoomTypeResp.getCityNotes();
					handleUniqueProductResp(errorCode, errorMessage, getHotelProductsByRoomTypeResp, tag11, false);
					if (!HotelUtils.isEmpty((Object) errorCode)) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_uniqueProductReq",
								errorCode, errorMessage, additionTime);
					} else {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_uniqueProductReq",
								"0", "", additionTime);
					}
					experienceMemberLevel = getHotelProductsByRoomTypeResp.getExperienceMemberLevel();
					// Travel integral is copied from the first product only when the current rate
					// plan's value is zero or negative.
					if (submitParam.RoomInfo.getRatePlanInfo() != null &&
							submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral() <= 0 &&
							getHotelProductsByRoomTypeResp.getProducts() != null &&
							!getHotelProductsByRoomTypeResp.getProducts().isEmpty() &&
							getHotelProductsByRoomTypeResp.getProducts().get(0) != null &&
							((Room) getHotelProductsByRoomTypeResp.getProducts().get(0)).getRatePlanInfo() != null) {
						submitParam.RoomInfo.getRatePlanInfo().setTravelIntegral(((Room) getHotelProductsByRoomTypeResp
								.getProducts().get(0)).getRatePlanInfo().getTravelIntegral());
					}
					// With a null or empty product list the previous reasons, gift package and
					// texts are kept.
					if (getHotelProductsByRoomTypeResp.getProducts() != null && !getHotelProductsByRoomTypeResp.getProducts().isEmpty()) {
						hongBaoNotAvailableReasons = ((Room) getHotelProductsByRoomTypeResp.getProducts().get(0)).reasonForHongBaoNotAvailable;
						giftPackage = ((Room) getHotelProductsByRoomTypeResp.getProducts().get(0)).getGiftPackageInfo();
						commonTexts = ((Room) getHotelProductsByRoomTypeResp.getProducts().get(0)).getOtherText();
					}
					if (commonTexts != null && commonTexts.size() >= 1) {
						for (int i = 0; i < commonTexts.size(); i++) {
							// hasSpecialText only ever turns true here; a later response without
							// type 6 text does not clear it.
							if (commonTexts.get(i).type == 6) {
								hasSpecialText = true;
							}
						}
					}
					if (getHotelProductsByRoomTypeResp.recordList != null) {
						hongbaoRecords = getHotelProductsByRoomTypeResp.recordList;
					}
					ArrayList<MemberCouponInfoEntity> tcHongBaoList = getHotelProductsByRoomTypeResp.tcHongBaoList;
					if (tcHongBaoList != null && fillinInfo != null) {
						fillinInfo.tcHongBaoList = tcHongBaoList;
					}
				} else {
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_uniqueProductReq",
							"-1", "", additionTime);
					// Tag 8 with no parsed response restores the fill-in data and unlocks the
					// form.
					if (tag11 == 8) {
						refreshFillinData(false);
						fillinLocked = false;
					}
				}
				if (getHotelProductsByRoomTypeResp != null) {
					List<HuabeiInstalmentInfo> instalmentInfos = getHotelProductsByRoomTypeResp.instalmentInfos;
					// hasInstalment is only set to true, never back to false; the cast below
					// requires presenter to be a HotelOrderPresenter.
					if (instalmentInfos != null && instalmentInfos.size() > 0) {
						hasInstalment = true;
						((HotelOrderPresenter) presenter).setInstalmentInfos(getHotelProductsByRoomTypeResp.instalmentInfos);
					}
				}
				return true;
			}
			case 156: {
				Object tag2 = request.getOption().getTag();
				NameDetectionResp nameDetectionResp = JSON.parseObject(json.toString(),
						NameDetectionResp.class);
				customerInfoFunction.handleNameDetection(nameDetectionResp, (Integer) tag2);
				return true;
			}
			default:
				break;
		}
		if (isError) {
			int errorApi = ((HotelAPI) request.getOption().getHusky()).ordinal();
			switch (errorApi) {
				// Errors of these two APIs are consumed without recording or showing anything.
				case 0:
				case 37:
					return true;
				case 17:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_upProductReq", errorCode, errorMessage, upProductTag);
					HotelOrderFillinMVTUtils.recordPriceInfo(this, submitParam, null, priceModelInfo);
					return true;
				case 137:
					if (generateOrderResp != null) {
						submitOrderFunction.onOrderRequestFailed(generateOrderResp.getOrderNo());
					}
					return true;
				case 68:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_bindPartnerAndCheck", errorCode,
							errorMessage, bindPartnerTag);
					customerInfoFunction.onBindPartnerChecked(false);
					// break leads to the final return, so these errors are reported as not
					// handled.
					break;
				case 71:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_roomNightPromotionInfo", errorCode, errorMessage, couponText);
					shouldShowNetError(request);
					break;
				case 19: {
					int extendStayLoginTag = (Integer) request.getOption().getTag();
					if (extendStayLoginTag == 18) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_loginFetchProduct", errorCode, errorMessage, idText);
					} else if (extendStayLoginTag == 19) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_extenedStay", errorCode, errorMessage, extendStayTag);
					}
					// Any click on the dialog closes the page; the tag is read again inside the
					// listener to choose which click is recorded.
					DialogUtils.showMessageWithListener(this, null, errorMessage, new TELongDialogInterface.OnClickListener() {
						@Override
						public void onClick(int which) {
							int clickTag = (Integer) request.getOption().getTag();
							if (clickTag == 18) {
								HotelOrderFillinMVTUtils.recordDialogClick(HotelOrderActivity.this, 4, errorCode, errorMessage);
							} else if (clickTag == 19) {
								HotelOrderFillinMVTUtils.recordDialogClick(HotelOrderActivity.this, 5, errorCode, errorMessage);
							}
							HotelOrderActivity.this.finish();
						}
					});
					return true;
				}
				case 78:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_dynamicCode4BindPartner", errorCode,
							errorMessage, dynamicCodeTag);
					customerInfoFunction.onDynamicCodeFailed();
					break;
				case 118:
					HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_roomNightReq", errorCode, errorMessage, cityText);
					updateVouchState();
					return true;
				case 158: {
					if (!HotelUtils.isEmpty((Object) errorCode)) {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_orderBefore", errorCode,
								errorMessage, orderBeforeTag);
					} else {
						HotelOrderFillinMVTUtils.recordOperaFlow(this, submitParam, "fillOperaFlow_orderBefore", "-1",
								"", orderBeforeTag);
					}
					OrderBeforeResp orderBeforeResp = JSON.parseObject(json.toString(), OrderBeforeResp.class);
					if (orderBeforeResp != null) {
						//刷新
						AppConstants.flagR = orderBeforeResp.isRefreshDetailProductInfo();
						HotelConstants.isRefreshDetailProductInfo = AppConstants.flagR;
						if (initValidateFunction != null) {
							//转换数据
							VerifyProductBeforeCreateOrderResp verifyResp = convertToVerifyResp(orderBeforeResp);
							handleOrderBeforeResp(orderBeforeResp);
							return initValidateFunction.handleOrderBeforeResult(errorCode, errorMessage, verifyResp);
						}
					}
					// Returns false when the response did not parse or no validate function
					// exists.
					return false;
				}
				case 139:
					if (generateOrderResp != null) {
						submitOrderFunction.onOrderRequestFailed(generateOrderResp.getOrderNo());
					}
					return true;
				default:
					break;
			}
		}
		// Reached when no branch returned, including successful responses of unlisted APIs; only
		// newOrderBefore is then reported as handled, everything else as false.
		return (HotelAPI) request.getOption().getHusky() == HotelAPI.newOrderBefore;
	}


	/**
	 * Field-by-field copy; a field added to OrderBeforeResp reaches handleOrderBeforeResult only
	 * if it is also copied here.
	 */
	private VerifyProductBeforeCreateOrderResp convertToVerifyResp(OrderBeforeResp orderBeforeResp) {
		VerifyProductBeforeCreateOrderResp response = new VerifyProductBeforeCreateOrderResp();
		response.setIsError(orderBeforeResp.isIsError());
		response.setErrorCode(orderBeforeResp.getErrorCode());
		response.setErrorMessage(orderBeforeResp.getErrorMessage());
		response.setPriceList(orderBeforeResp.getPriceList());
		response.setPriceInfo(orderBeforeResp.getPriceInfo());
		response.setHoldingTimeOptions(orderBeforeResp.getHoldingTimeOptions());
		response.setVouchSet(orderBeforeResp.getVouchSet());
		response.setVouch(orderBeforeResp.isVouch());
		response.setShowHoldingTime(orderBeforeResp.isShowHoldingTime());
		response.setDefaultOptionsForToday(orderBeforeResp.getDefaultOptionsForToday());
		response.setPrepayRule(orderBeforeResp.getPrepayRule());
		response.setNewCancelType(orderBeforeResp.getNewCancelType());
		response.setNewCancelDesc(orderBeforeResp.getNewCancelDesc());
		response.setCancelRuleOptions(orderBeforeResp.getCancelRuleOptions());
		response.setRoomOptions(orderBeforeResp.getRoomOptions());
		response.setVouchResult(orderBeforeResp.getVouchResult());
		response.setVouchUnifyInfo(orderBeforeResp.getVouchUnifyInfo());
		response.setRefreshDetailProductInfo(orderBeforeResp.isRefreshDetailProductInfo());
		response.setPassthroughInfo(orderBeforeResp.getPassthroughInfo());
		response.setSpecialOptionList(orderBeforeResp.getSpecialOptionList());
		response.setMaxBookingNum(orderBeforeResp.getMaxBookingNum());
		return response;
	}
}
