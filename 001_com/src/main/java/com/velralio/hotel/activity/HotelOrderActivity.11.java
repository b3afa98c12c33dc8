package com.velralio.hotel.activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.HotelBookInfoWindow;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelIDCardChooseWindow;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInvoiceServiceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.CertificateType;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.GetProductPromotionInRoomNightReq;
import com.velralio.hotel.entity.HongBaoNotAvailableReason;
import com.velralio.hotel.entity.HongbaoRecordAllFields;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.InterParam;
import com.velralio.hotel.entity.InvoiceCustomerInfo;
import com.velralio.hotel.entity.MileageOffsetDetails;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.OrderBeforeResp;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductInvoiceMainCustomer;
import com.velralio.hotel.entity.ProductVouchPrepayRuleResp;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.interfaces.onCertificateWindowDismissListener;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements
		IValueSelectorListener, IHotelTimeZoneService.IAcquireLocalTime,
		IHContainerJsBridge {
	public HotelOrderSubmitParam submitParam; // 客户订单提交数据容器

	private HotelIDCardChooseWindow idCardChooseWindow;
	public HotelFillinInfo fillinInfo;
	public List<HongbaoRecordAllFields> hongbaoRecords;
	public List<HongBaoNotAvailableReason> hongBaoNotAvailableReasons;
	public List<EntitlementCloudInfo> entitlementCloudInfos;
	public List<ProductInvoiceMainCustomer> productInvoiceCustomers;
	// 发票信息
	private MyElongInvoiceTitleEntity invoiceTitle;
	private MyElongInvoiceAddressEntity invoiceAddress;
	private CustomerInvoice customerInvoice;
	private boolean entitlementCloudFlag;

	public PriceModelInfo priceModelInfo;
	public boolean freeRoomChecked;

	private HotelOrderFillinInitValidateFunction initValidateFunction;
	public HotelOrderFillinTitleFunction titleFunction;
	public HotelOrderFillinPriceFunction priceFunction;
	public HotelOrderFillinAdditionFunction additionFunction;
	private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;
	public HotelOrderFillinMileageFunction mileageFunction;

	public HotelCostWindow costWindow;
	private HotelBookInfoWindow bookInfoWindow;
	public int roomCount = 1;
	public int holdingTimeIndex = -1;
	private boolean needInvoice = true;
	private long lastActionTime = 0;
	String contentCode = "";
	String companyId = "";
	private boolean firstRequest = true;
	public boolean canCreditLive = false;
	public boolean creditCardBarShown = false;
	public boolean hasFlag14 = false;

	public boolean isRebookable = true;
	public boolean hasInstalment = false;

	private boolean isFirstMileageOffset = true;

	private void handleOrderBeforeResp(OrderBeforeResp response) {
		VerifyProductBeforeCreateOrderResp productBeforeCreateOrderResp = convertToVerifyResp(response);
		if (initValidateFunction != null) {
			initValidateFunction.handleVerifyResult(productBeforeCreateOrderResp);
		}

		// Each field is overwritten only when the response carries it. A null or empty value keeps
		// what the fill-in page already had.
		if (response.getPriceInfo() != null) {
			submitParam.RoomInfo.setPriceInfo(response.getPriceInfo());
		}

		if (!TextUtils.isEmpty(response.getExtraFeeDesc())) {
			submitParam.RoomInfo.setExtraFeeDesc(response.getExtraFeeDesc());
			if (titleFunction != null) {
				titleFunction.updateRoomInfo(submitParam.RoomInfo);
			}
		}

		updateLookingMoreText();

		ProductVouchPrepayRuleResp vouchPrepayRuleResp = convertToPrepayRuleResp(response);
		if (vouchPrepayRuleResp != null) {
			if (vouchPrepayRuleResp.getVouchResult() != null) {
				submitParam.RoomInfo
						.setVouchResult(vouchPrepayRuleResp.getVouchResult());// 担保
			}

			if (vouchPrepayRuleResp.getCancelRuleOptions() != null) {
				submitParam.RoomInfo.setCancelRuleOptions(vouchPrepayRuleResp
						.getCancelRuleOptions());
			}

			if (vouchPrepayRuleResp.getHoldingTimeOptions() != null) {
				submitParam.RoomInfo.setHoldingTimeOptions(vouchPrepayRuleResp
						.getHoldingTimeOptions());
			}

			if (vouchPrepayRuleResp.getPassthroughInfo() != null
					&& !vouchPrepayRuleResp.getPassthroughInfo().isEmpty()) {
				focusFirstEditText(vouchPrepayRuleResp.getPassthroughInfo());
			}

			// 新取消规则
			if (HotelUtils.isNotEmpty(vouchPrepayRuleResp
					.getNewCancelDesc())) {// 新取消规则描述
				submitParam.newCancelRuleDesc = vouchPrepayRuleResp.getNewCancelDesc();
			}

			if (HotelUtils.isNotEmpty(vouchPrepayRuleResp
					.getCancelRuleDesc())) {// 取消规则描述
				submitParam.RoomInfo.setCancelRuleDesc(vouchPrepayRuleResp
						.getCancelRuleDesc());
			}

			if (vouchPrepayRuleResp.getCancelRuleVisualization() != null) {
				submitParam.RoomInfo.getRatePlanInfo().setCancelRuleVisualization(
						vouchPrepayRuleResp.getCancelRuleVisualization()); // 新取消规则
			}

			// Unlike the fields above, the cancel type and promotions are always replaced, even
			// with null.
			submitParam.RoomInfo.setCancelType(
					vouchPrepayRuleResp.getNewCancelType()); // 新取消规则类型
			submitParam.RoomInfo.setCtripPromotions(vouchPrepayRuleResp
					.getCtripPromotions());
			showRoomCountTip(vouchPrepayRuleResp.getCtripChangeDesc());

			if (mileageFunction != null) { // 权益部分处理

				if (isAllowFreeRoom()) {
					// The user is warned only when equity items and a mileage offset would change
					// and the free-room option was not just checked by hand.
					if (hasEquityItems()
							&& mileageFunction.hasMileageOffset() && !freeRoomChecked) {

						ToastUtil.showToast(this, getString(hasFlag14 ? R.string
								.ih_hotel_fillin_mileage_cloud_change_high_user :
								R.string.ih_hotel_fillin_mileage_cloud_change));
					}
					if (vouchPrepayRuleResp.getEntitlementCloudRes() != null) {
						entitlementCloudInfos = vouchPrepayRuleResp
								.getEntitlementCloudRes()
								.getEntitlementCloudInfo();

						priceFunction
								.updateEntitlementCloud(entitlementCloudInfos, vouchPrepayRuleResp
										.getEntitlementCloudRes().getContent(),
										isInitialized(), vouchPrepayRuleResp
										.getEntitlementCloudRes()
										.getLeftUpTips());
						titleFunction.refreshTitle();
						if (costWindow != null) {
							costWindow.setEntitlementCloudInfos(entitlementCloudInfos);
						}

						// MVT
						HotelOrderFillinMVTUtils.recordEntitlementCloudResult(this, 0);
					} else {
						// The existing list is emptied in place, so anything still holding this
						// reference also sees no entitlement items.
						if (entitlementCloudInfos != null) {
							entitlementCloudInfos.clear();
						} else {
							entitlementCloudInfos = new ArrayList<>();
						}
						priceFunction.updateEntitlementCloud(entitlementCloudInfos, "",
								entitlementCloudFlag, "");
						titleFunction.refreshTitle();
						if (costWindow != null) {
							costWindow.setEntitlementCloudInfos(entitlementCloudInfos);
						}

						// MVT
						HotelOrderFillinMVTUtils.recordEntitlementCloudResult(this, 1);
					}
				}
				// This is reset after each response, so the next response can warn again unless
				// the user checks free room again.
				freeRoomChecked = false;
				mileageFunction.updateMileageView(true);

			}
			freeRoomChecked = false;

			setEnabled(true);

		} else {
			showRoomCountTip("");
		}
	}

	/**
	 * 证件选择列表展示
	 *
	 * @param mCerList 可选证件类型
	 * @param listener 窗口关闭回调
	 */
	public void showIdCardChooseWindow(final List<CertificateType> mCerList,
									   final onCertificateWindowDismissListener listener) {
		// A window cannot be shown on a finishing activity.
		if (isFinishing()) {
			return;
		}

		// Any failure while building or showing the window is logged and not rethrown, so the page
		// keeps working without the chooser.
		try {

			idCardChooseWindow = new HotelIDCardChooseWindow(this, isInternational());
			idCardChooseWindow.setCertificateDismissListener(listener);
			idCardChooseWindow.setClippingEnabled(false);
			idCardChooseWindow.setCertificateTypes(mCerList);
			idCardChooseWindow.showWindow();
		} catch (Exception e) {
			LogWriter.logException("HotelOrderActivity", "", e);
		}
	}

	/**
	 * 依次关闭正在显示的附加服务、费用明细、预定信息窗口
	 *
	 * @param excludeAdditionWindow 关闭附加服务窗口后即返回
	 * @param excludeSpareWindow    未使用
	 * @param excludeCostWindow     关闭费用明细窗口后即返回
	 * @param excludeBookInfoWindow 关闭预定信息窗口后即返回
	 * @return 是否因上述参数提前返回
	 */
	private boolean dismissPopupWindows(boolean excludeAdditionWindow,
										boolean excludeSpareWindow, boolean excludeCostWindow,
										boolean excludeBookInfoWindow) {
		// Windows close in a fixed order: addition, then cost, then book info. An exclude flag
		// stops the walk only if its own window was actually showing. When the activity is
		// finishing, nothing is closed and false is returned.
		if (!isFinishing()) {
			if (null != additionFunction
					&& additionFunction.additionPopupWindow != null) {
				if (additionFunction.additionPopupWindow.isShowing()) {
					additionFunction.additionPopupWindow.dismiss();
					if (excludeAdditionWindow) {
						return true;
					}
				}
			}
			if (costWindow != null && costWindow.isShowing()) {
				costWindow.dismissWindow();
				if (excludeCostWindow) {
					return true;
				}
			}
			if (bookInfoWindow != null && bookInfoWindow.isShowing()) {
				bookInfoWindow.dismissWindow();
				if (excludeBookInfoWindow) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 查询间夜促销
	 *
	 * @param showCouponDialog 非首次请求时是否显示加载框
	 * @param requestType      请求标记
	 * @param vouchSuccess     是否置控制标记位 8
	 * @param onlySearch       为空时携带砍价信息
	 */
	public void loadRoomNightPromotion(boolean showCouponDialog, int requestType, boolean vouchSuccess, boolean... onlySearch) {
		// This method reads submitParam.RoomInfo, its price info, its rate plan info and
		// priceModelInfo without null checks, so all of them must be set before it is called.
		GetProductPromotionInRoomNightReq request = new GetProductPromotionInRoomNightReq();
		request.setUserCityId(CityUtils.getUserCityId());
		request.setHotelCityName(submitParam.CityName);
		request.setHotelCityId(submitParam.cityId);
		request.setRoomNum(roomCount);
		request.setProductSelectRelationInfo(submitParam.RoomInfo.getSelectRelationInfo());
		request.hongBaoNotAvailableReason = hongBaoNotAvailableReasons;
		request.setCanCreditLive(canCreditLive);
		// 是否信用住
		request.setCreditProduct(creditCardBarShown);

		// 砍价信息
		if (onlySearch.length == 0) {
			GetProductPromotionInRoomNightReq.BargainInfoInPromotion bargainInfoInPromotion = new GetProductPromotionInRoomNightReq.BargainInfoInPromotion(
					submitParam.RoomInfo.getPriceInfo().getUpperLimitAmount(),
					submitParam.RoomInfo.getPriceInfo().getBargainingDiscount());
			request.setBargainInfo(bargainInfoInPromotion);
		}
		// 保险
		boolean isNeedInsurance = false;
		boolean isAccidentInsurance = false;
		// Both insurance flags stay false for hour rooms or when extended fill-in is off.
		// Otherwise they need a prepaid room or a matching holding time.
		if (HotelOrderFillinUtils.isExtendedFillinEnabled()
				&& !isHourRoom()) {
			if (submitParam.RoomInfo
					.isCanCancelInsurance()) {
				isNeedInsurance = submitParam.RoomInfo.isPrepayRoom() || isHoldingTimeMatched();
			}
			if (submitParam.RoomInfo.getRatePlanInfo() != null
					&& submitParam.RoomInfo.getRatePlanInfo()
					.isAccidentInsurance()) {
				isAccidentInsurance = (submitParam.RoomInfo.isPrepayRoom()
						|| isHoldingTimeMatched());
			}
		}
		request.setNeedInsurance(isNeedInsurance);
		request.setAccidentInsurance(isAccidentInsurance);
		request.setDayPrices(submitParam.RoomInfo.getDayPrices());
		request.setNewCancelType(submitParam.RoomInfo.getNewCancelType());
		request.setCancelRuleType(submitParam.RoomInfo.getCancelType());
		request.setVouchMoneyType(HotelOrderFillinUtils.getVouchMoneyType(
				submitParam.RoomInfo, holdingTimeIndex));
		double vouchMoneyRMB = priceModelInfo.getVouchMoneyRMB(
				holdingTimeIndex, roomCount);
		// The guarantee amount is sent only when it is positive. new BigDecimal(double) keeps the
		// full binary value, so 0.1 is sent as
		// 0.1000000000000000055511151231257827021181583404541015625.
		if (vouchMoneyRMB > 0) {
			BigDecimal vouchMoneyRMBDecimal = new BigDecimal(vouchMoneyRMB);
			request.setVouchMoneyRMB(vouchMoneyRMBDecimal);
		}
		request.setAdditionInfo(buildAdditionInfo());

		request.setCtripPromotions(submitParam.RoomInfo
				.getCtripPromotions());
		request.setExpandForRoomNight(submitParam.RoomInfo
				.expandForRoomNight);

		request.setPayType(submitParam.RoomInfo.PayType);
		Map<String, Object> passthroughInfo = getExtraParams();
		// recordList is added only when extra params exist. With null, no red packet records are
		// passed through.
		if (null != passthroughInfo) {
			passthroughInfo.put("recordList", hongbaoRecords);
		}
		request.setPassthroughInfo(passthroughInfo);

		if (mileageFunction != null
				&& submitParam.RoomInfo.getRatePlanInfo() != null
				&& submitParam.RoomInfo.getRatePlanInfo()
				.getTravelIntegral() > 0) {
			long travelIntegral = submitParam.RoomInfo.getRatePlanInfo().getTravelIntegral();

			long offsetUse = 0;
			if (priceFunction != null) {
				offsetUse = priceFunction.getEntitleCloudUseAmount();
			}

			MileageOffsetDetails details = new MileageOffsetDetails();
			// 首次请求时，产品带标记 34 则默认选中里程抵现
			if (isFirstMileageOffset) {
				if (HotelUtilsDetailsTrans.hasFlag(
						submitParam.RoomInfo.getFlags(), 34)) {
					details.setSelectStatus(true);
				} else {
					details.setSelectStatus((priceModelInfo.isCheckMileangeToCash()));
				}
			} else {
				details.setSelectStatus((priceModelInfo.isCheckMileangeToCash()));
			}
			// This is cleared after the first request with travel points, so reselecting the room
			// never turns mileage offset back on against the user's choice.
			isFirstMileageOffset = false;

			details.setMileageSumAmount(travelIntegral);
			details.setEntitleCloudUseAmount(offsetUse);
			details.setSelectFreeRoom(isCheckFreeRoom());
			details.setType(submitParam.RoomInfo.getRatePlanInfo()
					.getPersonalizedType());

			if (priceModelInfo.isCheckMileangeToCash()) {
				details.setOffsetPayMaxAmount(priceModelInfo.getMileangeToCashPrice());
			}
			request.setMileageOffsetDetails(details);

		}
		request.setSelectFreeRoom(isCheckFreeRoom());
		request.setCheckInDate(submitParam.ArriveDate.getTime());
		if (priceFunction != null && priceFunction.getSelectedRoomTicket() != null) {
			request.setRoomTicketRightId(priceFunction
					.getSelectedRoomTicket().getRightId());
		}
		// The tag is a bit set: 16 means the mileage and price parts are ready and 8 means the
		// guarantee succeeded, so both together give 16 + 8 = 24.
		long controlTag = 0;
		if (mileageFunction != null
				&& isPriceFunctionReady() && vouchSuccess) {
			controlTag = 24;
		} else if (mileageFunction != null
				&& isPriceFunctionReady()) {
			controlTag = 16;
		} else if (vouchSuccess) {
			controlTag = 8;
		}
		request.setControlTag(controlTag);
		request.setProductPromotions(submitParam.RoomInfo
				.getRatePlanInfo().getProductPromotions());
		request.setShowPromotionTypeList(priceModelInfo
				.getShowPromotionTypeList());
		if (submitParam.RoomInfo.getRatePlanInfo() != null) {
			request.setElongIntegralType(submitParam.RoomInfo
					.getRatePlanInfo().getElongIntegralType());
		}
		// The member grade is sent as a string.
		request.setMemberGradeId(User.getInstance().getNewMemelevel() + "");
		if (fillinInfo != null) {
			request.setTcHotelGiftBagList(fillinInfo.tcHongBaoList);
			request.setCommonPromotion(fillinInfo.commonPromotion);
		}

		// 国际新增
		InterParam interParam = new InterParam();

		if (submitParam.RoomInfo.getRatePlanInfo() != null) {
			interParam.setGoodsUniqId(submitParam.RoomInfo.getRatePlanInfo()
					.getGoodsUniqId());
		}
		if (fillinInfo != null && fillinInfo.interHotelInfo != null) {
			interParam.setProductFeatures(fillinInfo.interHotelInfo.productFeatures);
			if (fillinInfo.interHotelInfo.countryInfo != null) {
				interParam.setCountryCode(fillinInfo.interHotelInfo.countryInfo.countryCode);
			}
		}
		// interParam is always built but is only sent for international hotels.
		if (isInternational()) {
			request.setInterParam(interParam);
		}

		// selectInstallment is not a field of the request object, so it is put into the converted
		// JSON. It is sent only when instalment is offered.
		JSONObject param = (JSONObject) JSON.toJSON(request);
		if (hasInstalment) {
			param.put("selectInstallment", isRebookable);
		}
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(param);
		requestOption.setTag(requestType);
		boolean isShowCouponDialog = false;
		// On the first request the loading dialog stays hidden whatever the caller asks.
		if (!firstRequest) {
			isShowCouponDialog = showCouponDialog;
		}
		sendRequest(requestOption, HotelAPI.getRoomNightPromotionInfo,
				StringResponse.class, isShowCouponDialog, true);
		recordCouponTime();
	}

	/**
	 * The response fields are copied one to one. The cancel type, cancel description and crv fill
	 * the new cancel rule fields. This always returns a new object.
	 */
	private ProductVouchPrepayRuleResp convertToPrepayRuleResp(OrderBeforeResp response) {
		ProductVouchPrepayRuleResp vouchPrepayRuleResp = new ProductVouchPrepayRuleResp();
		vouchPrepayRuleResp.setError(response.isIsError());
		vouchPrepayRuleResp.setErrorCode(response.getErrorCode());
		vouchPrepayRuleResp.setErrorMessage(response.getErrorMessage());
		vouchPrepayRuleResp.setVouchResult(response.getVouchResult());
		vouchPrepayRuleResp.setHoldingTimeOptions(response.getHoldingTimeOptions());
		vouchPrepayRuleResp.setCancelRuleOptions(response.getCancelRuleOptions());
		vouchPrepayRuleResp.setCtripPromotions(response.getCtripPromotions());
		vouchPrepayRuleResp.setCtripChangeDesc(response.getCtripChangeDesc());
		vouchPrepayRuleResp.setRefreshDetailProductInfo(response.isRefreshDetailProductInfo());
		vouchPrepayRuleResp.setPassthroughInfo(response.getPassthroughInfo());
		vouchPrepayRuleResp.setCancelRuleDesc(response.getCancelRuleDesc());
		// 新取消规则类型
		vouchPrepayRuleResp.setNewCancelType(response.getCancelType());
		// 新取消描述
		vouchPrepayRuleResp.setNewCancelDesc(response.getCancelDesc());
		//新取消规则
		vouchPrepayRuleResp.setCancelRuleVisualization(response.getCrv());
		vouchPrepayRuleResp.setEntitlementCloudRes(response.getEntitlementCloudRes());
		return vouchPrepayRuleResp;
	}

	/**
	 * 显示预定/到店时间提示框
	 */
	private void showDatetimeWarning(String strHint1, String strHint2) {
		HotelOrderFillinMVTUtils.recordStayDates(this, submitParam.getArriveDate(), submitParam.getLeaveDate());
		HotelOrderFillinMVTUtils.recordOperationFlow(this, submitParam, "fillOperaFlow_beforeDownBook_native", "90003", "", "");
		// 构建PopupWindow
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.ih_hotel_fillin_datetime_warning, null);
		// 生成PopupWindow
		final PopupWindow hotelMessagePopupWindow = new PopupWindow(
				contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		hotelMessagePopupWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
		// The popup gets a transparent background so that its focusable, full-screen window
		// handles outside touches and the back key.
		hotelMessagePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		hotelMessagePopupWindow.showAtLocation(
				getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		TextView hourTip1 = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_tip1);
		if (null != hourTip1) {
			hourTip1.setText(strHint1);
		}
		TextView hourTip2 = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_tip2);
		if (null != hourTip2) {
			hourTip2.setText(strHint2);
		}
		TextView confirm = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_confirm);
		if (null != confirm) {
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "insurancecancelinstruction");

					// The dialog is dismissed before submitting, so checkAndSubmit runs with the
					// warning gone.
					PopupWindowUtils.dismissPopupWindow(HotelOrderActivity.this, hotelMessagePopupWindow);
					checkAndSubmit();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		TextView cancel = (TextView) contentView
				.findViewById(R.id.hotel_fillin_datetime_warning_cancel);
		if (null != cancel) {
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					HotelProjecMarktTools.recordClickEvent(HotelOrderActivity.this, "hotelFillingOrderPage", "insurancecancelinstruction");

					// Cancel only closes the dialog. It records the same click event as confirm.
					PopupWindowUtils.dismissPopupWindow(HotelOrderActivity.this, hotelMessagePopupWindow);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * Two result formats exist. Without bundle mode everything arrives as JSON in "result". In
	 * bundle mode it arrives as separate extras.
	 */
	private void handleInvoiceResult(Intent data) {
		if (data == null) {
			return;
		}
		JSONObject params = null;
		if (!HotelUtils.isBundleResultMode(this)) {
			String result = data.getStringExtra("result");
			params = JSON.parseObject(result);
			// If the JSON cannot be parsed, nothing changes, not even the invoice flag.
			if (params == null) {
				return;
			}
			needInvoice = params.getBoolean("isNeedInvoice");
		} else {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				// A missing key reads as false here, which turns the invoice off.
				needInvoice = bundle.getBoolean("isNeedInvoice");
			}
		}
		submitParam.IsNeedInvoice = needInvoice;
		if (submitParam.IsNeedInvoice) {
			String customerInvoiceStr;
			if (!HotelUtils.isBundleResultMode(this)) {
				customerInvoiceStr = params.getString("customerInvoice");
			} else {
				customerInvoiceStr = data.getStringExtra("customerInvoice");
			}
			// This is reset before parsing, so an empty or missing string clears any earlier
			// invoice.
			customerInvoice = null;
			if (!HotelUtils.isEmpty(customerInvoiceStr)) {
				customerInvoice = JSON
						.toJavaObject(JSON.parseObject(customerInvoiceStr),
								CustomerInvoice.class);
			}
			// The delivery fee is recomputed from the new invoice, including when it is null.
			double invoiceFeeAmount = getDeliveryFee(customerInvoice);
			priceModelInfo.setInvoiceFeeAmount(invoiceFeeAmount);
			if (customerInvoice != null) {
				// The content code and company id are taken only in JSON mode. In bundle mode the
				// earlier values are kept.
				if (!HotelUtils.isBundleResultMode(this)) {
					contentCode = customerInvoice.contentCode;
					companyId = customerInvoice.companyId;
					InvoiceCustomerInfo invoiceCustomerInfo = new InvoiceCustomerInfo();
					invoiceCustomerInfo.setContentCode(contentCode);
					invoiceCustomerInfo.setCompanyId(companyId);
					invoiceCustomerInfo
							.setProductInvoiceMainCustomers(productInvoiceCustomers);
					submitParam.invoiceCustomerInfo = invoiceCustomerInfo;
				}
				if (customerInvoice.getDelieverTypeInfos() != null) {
					customerInvoice.getDelieverTypeInfos();
				}
				com.velralio.hotel.entity.CustomerInvoice = customerInvoice;
				invoiceServiceFunction
						.showInvoice(customerInvoice, null);
			} else {
				invoiceServiceFunction.clearInvoice();
			}
			// Title and address come only in bundle mode with extended fill-in. An empty extra
			// clears the stored entity.
			if (HotelOrderFillinUtils.isExtendedFillinEnabled()
					&& HotelUtils.isBundleResultMode(this)) {
				String entityString = data.getStringExtra("InvoiceTitle");
				if (!HotelUtils.isEmpty(entityString)) {
					invoiceTitle = JSON.toJavaObject(
							JSON.parseObject(entityString),
							MyElongInvoiceTitleEntity.class);
				} else {
					invoiceTitle = null;
				}
				String addressString = data.getStringExtra("InvoiceAddress");
				if (!HotelUtils.isEmpty(addressString)) {
					invoiceAddress = JSON.toJavaObject(
							JSON.parseObject(addressString),
							MyElongInvoiceAddressEntity.class);
				} else {
					invoiceAddress = null;
				}
			}
		} else {
			com.velralio.hotel.entity.CustomerInvoice = null;
			invoiceTitle = null;
			invoiceAddress = null;
			priceModelInfo.setInvoiceFeeAmount(0);
			invoiceServiceFunction.clearInvoice();
		}
		// The price is refreshed in both branches, after all invoice fields are settled.
		priceFunction.refreshPrice(false);
	}

}
