package com.velralio.hotel.activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.HotelCostWindow;
import com.velralio.hotel.activity.hotelorder.HotelCustomerRoomUIEntity;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinInvoiceServiceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.BookedInvoiceDetail;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.InvoiceModeInfo;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.ProductInvoiceMainCustomer;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomDetailPopFlutterParams;
import com.velralio.hotel.entity.SpecialOption;
import com.velralio.hotel.entity.tInvoiceParam.HotelInvoiceRequest;
import com.velralio.hotel.entity.tInvoiceParam.InvSupportList;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.hotel.utils.EVerify;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
@RouteNode(path = "/HotelOrderActivity")
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		IHotelTimeZoneService.IAcquireLocalTime, IHContainerJsBridge 
{
	public HotelOrderSubmitParam submitParam;
	private GenerateHotelOrderResp generateOrderResp;
	public List<SpecialOption> specialOptions;

	public List<ProductInvoiceMainCustomer> productInvoiceCustomers;
	private MyElongInvoiceTitleEntity invoiceTitle;
	private MyElongInvoiceAddressEntity invoiceAddress;
	public PriceModelInfo priceModelInfo;
	private HotelOrderFillinSubmitOrderFunction submitOrderFunction;// 提交按钮的功能
	public boolean freeRoomChecked;
	public HotelOrderFillinCustomerInfoFunction customerInfoFunction;// 预订人信息的功能
	public HotelOrderFillinPriceFunction priceFunction;// 价格信息的功能
	public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;// 升级推荐房型
	public HotelOrderFillinAdditionFunction additionFunction;// 增值促销位
	private HotelOrderFillinInvoiceServiceFunction invoiceServiceFunction;
	public String experienceMemberLevel;
	public HotelOrderFillinMileageFunction mileageFunction;
	private InvoiceDelieverTypeSelectWindow invoiceDeliverWindow;// 选择快递方式
	public HotelCostWindow costWindow;
	private int currentStep = 1;
	public int roomCount = 1;// 预定房间数量
	private String confirmKeyword = "一定";
	public int holdingTimeIndex = -1;// 保留/担保时间的选中序号
	private int arriveTimeMode = 0;// 选择的房间数量与最小入住间数的差值
	private int specialOptionIndex = 0;// 选中的特殊要求(床型)序号
	/**
	 * Emptied after every validation pass, whether it succeeds or fails.
	 */
	private HashMap<Integer, Integer> indexCounts = new HashMap<Integer, Integer>();

	private boolean needInvoice = true;// 是否需要发票
	private boolean isDefaultState = true;// 预约开票时是否需要发票
	private BookedInvoiceDetail bookedInvoice = null;// 预约开票详情
	/**
	 * Number of stay nights as kept by increaseStayDays and decreaseStayDays, held between 1 and
	 * 20.
	 */
	private int currentTab = 1;
	/**** 以下为request tag ***** */
	private String generateOrderTag = "";
	public String cityText = "";
	private String dateText = "";
	private String bindPartnerTag = "";
	private String dynamicCodeTag = "";
	public String couponText = "";
	private String extendStayTag = "";
	private String idText = "";
	public String additionTime = "";
	private String orderBeforeTag = "";
	// 防止重复预定
	public boolean generatingOrder = false;
	public String authKey = "";

	HotelInvoiceRequest invoiceRequest = new HotelInvoiceRequest();

	// 锁定状态
	public boolean fillinLocked = false;

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// Branches key on the HotelAPI ordinal, so reordering or inserting enum constants changes
		// which branch handles a given request.
		int husky = ((HotelAPI) request.getOption().getHusky()).ordinal();
		switch (husky) {
		case 153:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_uniqueProductReq", "-1", "", additionTime);
			Integer status = (Integer) request.getOption().getTag();
			// Only a timed-out product request tagged 8 refreshes the page and releases
			// fillinLocked; other tags just record the flow event.
			if (status == 8) {
				refreshFillinData(false);
				fillinLocked = false;
			}
			break;
		case 154:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_fillInOrderReq", "-1", "", additionTime);
			DialogUtils.showConfirmDialog(this, -1, R.string.ih_neworderfillin_back_message, new TELongDialogInterface.OnClickListener() {
				@Override
				public void onClick(int which) {
					HotelOrderActivity.this.back();
				}
			});
			break;

		case 158:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_orderBefore", "-1", "", orderBeforeTag);

			break;
		case 118:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_roomNightReq", "-1", "", cityText);
			updateVouchState();
			break;
		case 155:
			showCashbackResult(null, new Exception("领取超时"));
			break;
		case 156:
			// Only this API returns before the base class's timeout handling; every other case,
			// including unmatched ones, falls through to super.
			return;
		case 92:
			Integer status92 = (Integer) request.getOption().getTag();
			if (status92 == 25) {
				prepareOrderSubmit(false);
			}
			break;
		case 17:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_upProductReq", "-1", "", dateText);
			break;
		case 68:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_bindPartnerAndCheck", "-1", "", bindPartnerTag);
			customerInfoFunction.onBindPartnerChecked(false);
			break;
		case 40:
			// On timeout the order result is queried again with authKey as a long, passing 0 as
			// the default for text that does not convert.
			submitOrderFunction.requestOrderResult(HotelUtils.toLong((Object) authKey, 0L), 0);
			break;
		case 39:
			// Clearing the flag lets the user submit again after the order-generation request
			// times out.
			generatingOrder = false;
			HotelOrderFillinMVTUtils.recordSubmitResult(this, "-1", getString(R.string.ih_confirm));
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_generateHotelOrder", "-1", "", generateOrderTag);
			break;
		case 78:
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_dynamicCode4BindPartner", "-1", "", dynamicCodeTag);
			customerInfoFunction.resetDynamicCode();
			break;
		case 71:
			dismissSkeleton();
			HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_roomNightPromotionInfo", "-1", "", couponText);
			shouldShowNetError(request);
			break;
		case 19:
			int tag1 = (Integer) request.getOption().getTag();
			switch (tag1) {
			case 18:
				HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_loginFetchProduct", "-1", "", idText);
				break;
			case 19:
				HotelOrderFillinMVTUtils.recordFlowEvent(this, submitParam, "fillOperaFlow_extenedStay", "-1", "", extendStayTag);
				break;
			}
			break;
		}
		super.onTaskTimeoutMessage(request);
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage", "backhome");
	}


	/** 处理各个部分的回调 */
	@Override
	public void onValueSelected(int valueType, Object... objs) {
		switch (valueType) {
		case 0:// 保留/担保时间
			int tempHoldingTime = HotelUtils.toInt(objs[0], 0);
			// Under the new cancel rule the page is disabled until the vouch/prepay rule comes
			// back; otherwise promotions reload only when night-promotion need flips, and a plain
			// refresh is enough.
			if (submitParam.RoomInfo.getRatePlanInfo().isUseNewCancelRuleDown()) {
				holdingTimeIndex = tempHoldingTime;
				requestVouchPrepayRule(true);
				setEnabled(false);
			} else {
				// Both checks must run before holdingTimeIndex is reassigned, because the first
				// one needs the previous selection to detect a change.
				boolean needNightLoad = HotelOrderFillinUtils.isNightPromotionNeeded(submitParam.RoomInfo, holdingTimeIndex);
				boolean needNightLoad2 = HotelOrderFillinUtils.isNightPromotionNeeded(submitParam.RoomInfo, tempHoldingTime);
				holdingTimeIndex = tempHoldingTime;
				if (needNightLoad != needNightLoad2) {
					// 状态发生了改变，重新加载营销信息
					loadRoomNightPromotion(false, 1, false);
				} else {
					refreshAll(false);
				}
			}

			// A negative index means no holding time is selected, so nothing is tracked.
			if (holdingTimeIndex >= 0) {
				List<HoldingTimeItem> holdingTimes = submitParam.RoomInfo.HoldingTimeOptions;
				if (holdingTimes != null && holdingTimes.size() > 0) {
					String time = submitParam.RoomInfo.HoldingTimeOptions.get(holdingTimeIndex).ShowTime;
					boolean matched = isHoldingTimeMatched();
					HotelOrderTrackTools.trackHoldingTime(this, submitParam, time);
					HotelOrderFillinMVTUtils.recordHoldingTime(this, matched, time);
				}
			}
			break;
		case 1:// 房间数量
			if (isTimeZoneVisible()) {
				setRoomOption(HotelUtils.toInt(objs[0], 0));
			} else {
				// The selector yields an offset from the minimum room count, e.g. offset 1 with
				// MinCheckInRooms 2 books 3 rooms.
				arriveTimeMode = HotelUtils.toInt(objs[0], 0);
				int hotelReserveCount = arriveTimeMode + submitParam.RoomInfo.MinCheckInRooms;
				setRoomCount(hotelReserveCount);
				ApposeApicultureEntity tracker = new ApposeApicultureEntity();
				tracker.setPt(HotelDotUtils.getPageTag(HotelOrderActivity.class.getSimpleName()));
				tracker.setTri("hotelFill_roomNum");
				tracker.setEventType(2);
				tracker.setSubEventType(1);
				ApposeApicultureEntitf etinf = new ApposeApicultureEntitf();
				etinf.setContent("" + hotelReserveCount);
				tracker.setEtinf(etinf);
				tracker.setBiz(isInternational() ? "Ghotel" : "hotel");
				HotelDotUtils.saveApicultureRecord(4L, tracker);

			}
			// Tracking reads roomCount after either branch has stored the new value.
			HotelOrderTrackTools.trackRoomCount(this, submitParam, roomCount);
			HotelOrderFillinMVTUtils.recordRoomCount(this, roomCount);
			break;
		case 2:// 床型
			specialOptionIndex = HotelUtils.toInt(objs[0], 0);
			// An index outside the option list is ignored and the shown bed type stays unchanged.
			if (specialOptions != null && specialOptions.size() > 0
					&& specialOptionIndex < specialOptions.size()) {
				SpecialOption option = specialOptions.get(specialOptionIndex);
				String bedType = option.getCodeContext();
				if (StringUtils.isNotEmpty(bedType)) {
					((TextView) findViewById(R.id.hotel_order_fillin_selectedbed))
							.setText(bedType);
					updateOnTimeConfirmTip();
					refreshArriveTimeView(false);
				}
			}
			break;
		case 3:// 选择的入住人数
			int guestCount = HotelUtils.toInt(objs[0], 0);
			customerInfoFunction.setGuestCount(guestCount);
			break;
		default:
			break;
		}
	}

	/********************* 预订人信息模块内容返回 *******************/
	/** 获取床型 */
	public ArrayList<HotelProductInfoV6.BedType> getBedTypes() {
		return customerInfoFunction.getBedTypes();
	}

	/*********************** 升级房 ***************************/
	/** 获取用户最终选择的房间 */
	public Room getUpgradeRoom() {
		return upgradeRecommendFunction.getSelectedRoom();
	}

	/** 打开房型详情弹层 */
	public void showRoomDetailPop() {
		HotelOrderSubmitParam param = submitParam;
		if (param != null) {
			Room room = param.RoomInfo;
			if (room != null) {
				RoomDetailPopFlutterParams entity = new RoomDetailPopFlutterParams();
				entity.type = "0";
				entity.room = room;

				Bundle bundle = new Bundle();
				// The room is handed to the Flutter room-detail pop as JSON under "dataJson";
				// nothing opens when the param or its room is null.
				bundle.putString("dataJson", NBSGsonInstrumentation.toJson(new Gson(), entity));
				bundle.putString("route", RouteConfig.FlutterHotelFillroomdetailpop.getRoutePath());
				URLBridge.get("flutter", "page").withBundle(bundle).start(this);
			}
		}
	}

	public View getBookingTitleView() {
		return findViewById(R.id.hotel_fillin_title_booking);
	}

	public int getUpgradeRecommendCount() {
		return upgradeRecommendFunction.getRemainingCount();
	}

	/** 刷新里程模块 */
	public void refreshMileage2() {
		HotelOrderFillinMileageFunction mileageFunction = this.mileageFunction;
		if (mileageFunction != null) {
			mileageFunction.refresh();
		}
	}

	public View getBottomLayout() {
		return findViewById(R.id.hotel_order_fillin_bottom_layout);
	}

	/** 获取当前的位置序号 */
	public int getUpgradeRecommendIndex() {
		return upgradeRecommendFunction.getCurrentIndex();
	}

	public String getAdditionContent() {
		return additionFunction.getAdditionContent();
	}

	/** 获取当前排在前面的Room */
	public Room getUpgradeRecommendRoom() {
		return upgradeRecommendFunction.getFirstRoom();
	}

	/****************** 用户卡部分 ************/
	public void requestCashBackCard() {
		JSONObject o = new JSONObject();
		o.put("type", 8);
		o.put("comeFrom", 1);
		o.put("phone", "" + User.getInstance().getPhoneNo());
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(o);
		// The phone is concatenated into text before being put in the request body.
		requestHttp(requestOption, HotelAPI.getCashBackCard, StringResponse.class, true);
	}

	/** 输入校验的回调 */
	public EVerify.IValidateCallback createValidateCallback() {
		// Both outcomes clear indexCounts; a valid form is submitted only when customer-info
		// validation has not been interrupted.
		return new EVerify.IValidateCallback() {
			@Override
			public void onValid() {
				if (!HotelOrderActivity.this.customerInfoFunction.isValidationInterrupted()) {
					HotelOrderActivity.this.prepareOrderSubmit(true);
				}
				HotelOrderActivity.this.indexCounts.clear();
			}

			@Override
			public void onInvalid(int type, int... invalidIds) {
				ArrayList<Object> invalidList = new ArrayList<>();
				// The ids are boxed into an object list for focusFirstEditText, while markInvalid
				// takes the raw array.
				for (int i = 0; i < invalidIds.length; i++) {
					invalidList.add(Integer.valueOf(invalidIds[i]));
				}
				EVerify.getInstance().markInvalid(type, invalidIds);
				HotelOrderActivity.this.focusFirstEditText(invalidList);
				HotelOrderActivity.this.indexCounts.clear();
			}
		};
	}

	public List<HotelCustomerRoomUIEntity> getCustomerRoomEntities() {
		HotelOrderFillinCustomerInfoFunction customerInfoFunction = this.customerInfoFunction;
		if (customerInfoFunction != null) {
			return customerInfoFunction.getCustomerRoomEntities();
		}
		return null;
	}

	public void openReissueInvoice() {
		final Bundle bundle = new Bundle();
		ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
		ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();
		/**入住时间*/
		reissueInvoiceEntity.setCheckInDate(HotelUtils.formatDate("yyyy-MM-dd", submitParam.getArriveDate()));
		/**离店时间*/
		reissueInvoiceEntity.setCheckOutDate(HotelUtils.formatDate("yyyy-MM-dd", submitParam.getLeaveDate()));
		/**酒店名*/
		reissueInvoiceEntity.setHotelName(submitParam.HotelName);
		/**房间数*/
		reissueInvoiceEntity.setRoomNum(submitParam.RoomCount);
		reissueInvoiceEntity.setCreditChannelId("");
		/**发票类型*/
		if (submitParam.RoomInfo.getRatePlanInfo() != null) {
			reissueInvoiceEntity.setInvoiceMode(submitParam.RoomInfo.getRatePlanInfo().getInvoiceType());
		}
		reissueInvoicesParams.addReissueInvoice(reissueInvoiceEntity);
		reissueInvoicesParams.setAvailableInvoiceType(submitParam.RoomInfo.getAvailableInvoiceType());
		reissueInvoicesParams.setAvailableInvoiceTypeDes(submitParam.RoomInfo.getAvailableInvoiceTypeDes());
		// The new invoice flow passes the full reissue list with the available types; the old flow
		// passes only the single entity.
		if (HotelUtils.isNewInvoiceFlow(this)) {
			bundle.putString("ReissueInvoicesParams", JSON.toJSONString(reissueInvoicesParams));
		} else {
			bundle.putString("invoicingParams", JSON.toJSONString(reissueInvoiceEntity));
		}

		bundle.putBoolean("isNeedInvoice", needInvoice);
		if (productInvoiceCustomers != null) {
			bundle.putString("invoiceSupportInfo", JSON.toJSONString(productInvoiceCustomers));
		}

		if (HotelUtils.isNewInvoiceFlow(this)) {
			if (com.velralio.hotel.entity.CustomerInvoice != null) {
				bundle.putString("customerInvoice", JSON.toJSONString(com.velralio.hotel.entity.CustomerInvoice));
			}
			if (invoiceTitle != null) {
				bundle.putString("InvoiceTitle", JSON.toJSONString(invoiceTitle));
			}
			if (invoiceAddress != null) {
				bundle.putString("InvoiceAddress", JSON.toJSONString(invoiceAddress));
			}
			bundle.putInt("FromLabel", 2);//选择快递地址
		} else {
			bundle.putString("selectInvoiceInfo", JSON.toJSONString(com.velralio.hotel.entity.CustomerInvoice));
		}

		// isNewPaymentFlow is added only after an order response exists.
		if (generateOrderResp != null) {
			bundle.putBoolean("isNewPaymentFlow", generateOrderResp.getIsNewPaymentFlow());
		}
		if (HotelUtils.isNewInvoiceFlow(this)) {
			openInvoiceProductAdd();
		} else {
			bundle.putString("route", RouteConfig.FlutterMyelongInvoicefillinforbooking.getRoutePath());
			URLBridge.get("flutter", "page").withBundle(bundle).requestCode(9).start(this);
		}
	}

	public void increaseStayDays() {
		// At the 20-night cap only the button and text are refreshed; the leave date and products
		// stay unchanged.
		if (currentTab >= 20) {
			currentTab = 20;
			customerInfoFunction.updateIncreaseButton();
			customerInfoFunction.updateStayDaysText();
			return;
		}

		customerInfoFunction.updateIncreaseButton();
		// The leave date moves before reloading and requesting products so the request uses the
		// new stay; Calendar.add rolls over months, e.g. Jan 31 plus one day is Feb 1.
		submitParam.LeaveDate.add(Calendar.DATE, 1);
		reloadFunctions(false);
		// Tag 19 marks this as a stay-length product request, matching the extended-stay branch of
		// the timeout handler.
		requestHotelProducts(19);
		currentTab++;
		customerInfoFunction.updateStayDaysText();
		customerInfoFunction.updateDecreaseButton();
		customerInfoFunction.updateIncreaseButton();

		// Changing the stay sets freeRoomChecked and re-enables the page.
		freeRoomChecked = true;
		setEnabled(true);
	}

	public void openInvoiceProductAdd() {
		ArrayList<HotelInvoiceRequest> requestList = new ArrayList<>();
		invoiceRequest.projectTag = "common";
		invoiceRequest.isShowEInvoicePhoneNum = "1";
		invoiceRequest.invSupportList = null;
		// invoiceRequest is a reused field, so the support list is rebuilt on each call to keep
		// entries from piling up across opens.
		invoiceRequest.invSupportList = new ArrayList<>();
		if (productInvoiceCustomers != null) {
			int size = productInvoiceCustomers.size();
			for (int i = 0; i < size; i++) {
				ProductInvoiceMainCustomer customer = productInvoiceCustomers.get(i);
				InvSupportList invSupportList = new InvSupportList();
				invSupportList.code = customer.getContentCode();
				invSupportList.content = customer.getContentName();
				invSupportList.companyId = customer.getCompanyId();
				if (customer.getInvoiceModeInfoList() != null) {
					for (int j = 0; j < customer.getInvoiceModeInfoList().size(); j++) {
						InvoiceModeInfo item = (InvoiceModeInfo) customer.getInvoiceModeInfoList().get(j);
						// Both lists are filled in step, so the same index pairs a mode name with
						// its mode number as text.
						invSupportList.invoiceType.add(item.getInvoiceModeName());
						invSupportList.invoiceTypeExtend.add("" + item.getInvoiceMode());
					}
				}
				invoiceRequest.invSupportList.add(invSupportList);
			}
		}
		requestList.add(invoiceRequest);
		String orderListAsString = JSON.toJSONString(requestList);
		String encodeString = "";
		// UTF-8 is a charset every Java platform must support, so encoding does not fail in
		// practice; on failure the list would be sent empty.
		try {
			encodeString = URLEncoder.encode(orderListAsString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder router = new StringBuilder();
		// The encoded JSON is appended last, so selectOrderList must stay the final query
		// parameter; the result returns under request code 29.
		router.append("tctclient://react/page?trnLogin=1&projectId=110010&immersive=1&pageName=ProAdd&selectOrderList=");
		router.append(encodeString);
		HotelUtils.openUrlForResult(HotelOrderActivity.this, router.toString(), 29);
	}

	public void decreaseStayDays() {
		// At one night only the text and decrease button are refreshed; the leave date is left
		// alone.
		if (currentTab <= 1) {
			currentTab = 1;
			customerInfoFunction.updateStayDaysText();
			customerInfoFunction.updateDecreaseButton();
			return;
		}
		customerInfoFunction.updateDecreaseButton();

		// Same order as increaseStayDays: move the date, reload, request with tag 19, then update
		// the counter.
		submitParam.LeaveDate.add(Calendar.DATE, -1);
		reloadFunctions(false);
		requestHotelProducts(19);
		currentTab--;
		customerInfoFunction.updateStayDaysText();
		customerInfoFunction.updateIncreaseButton();
		customerInfoFunction.updateDecreaseButton();

		freeRoomChecked = true;
		setEnabled(true);
	}

	/** 以未补全信息的方式登录 */
	public void openLoginForUnconfirmed() {
		// Request code 1 separates this login's result from the plain login page, which uses 2.
		URLBridge.get("account", "login")
				.requestCode(1)
				.start(this);

		HotelOrderFillinMVTUtils.recordClickEvent(this, submitParam, "uncreatconfirm");
	}

	public double getPriceAmount() {
		return priceFunction.getPriceAmount(submitParam);
	}

	/** 跳转登录页面 */
	public void openLoginPage() {
		URLBridge.get("account", "login")
		  		.requestCode(2)
		  		.start(this);
	}

	/********************* 获取补充说明标题 ********************/
	public String getAdditionTip() {
		return additionFunction.getAdditionTip();
	}

	/**
	 * The result comes back under request code 10 and is read by handleInvoiceResult2.
	 */
	public void openInvoiceReserveFillin() {
		try {
			Bundle bundle = new Bundle();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("needTakeInfoBack", true);
			// Sends the current booked-invoice choice so the page opens with it preselected.
			jsonObject.put("needInvoice", isDefaultState);
			jsonObject.put("invoiceContentList", submitParam.RoomInfo.getInvoiceContentList());
			jsonObject.put("invoiceTypeList", submitParam.RoomInfo.getInvoiceTypeList());
			jsonObject.put("bookedInvoiceDetail", bookedInvoice);
			bundle.putString("param", jsonObject.toJSONString());
			bundle.putString("route", RouteConfig.FlutterMyelongInvoicereservefillin.getRoutePath());
			URLBridge.get("flutter", "page")
					.withBundle(bundle)
					.requestCode(10)
					.start(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getExtraText() {
		return experienceMemberLevel;
	}

	public boolean isUpgradeFunctionReady() {
		return upgradeRecommendFunction != null;
	}

	/**
	 * Applies the booked-invoice page result from the "result" JSON string; a missing intent or
	 * unparsable result leaves the state unchanged.
	 */
	private void handleInvoiceResult2(Intent intent) {
		if (intent == null) {
			return ;
		}
		JSONObject jsonObject = JSON.parseObject(intent.getStringExtra("result"));
		if (jsonObject != null) {
			isDefaultState = jsonObject.getBooleanValue("needInvoice");
			// The invoice fee is reset whether or not an invoice is still wanted.
			priceModelInfo.setInvoiceFeeAmount(0.0);
			submitParam.isNeedPreInvoice = isDefaultState;
			if (submitParam.isNeedPreInvoice) {
				String invoiceString = jsonObject.getString("bookedInvoiceDetail");
				// Cleared first so an empty detail string does not leave the previous booking in
				// place.
				bookedInvoice = null;
				if (!HotelUtils.isEmpty((Object) invoiceString)) {
					bookedInvoice = JSON.toJavaObject(JSON.parseObject(invoiceString), BookedInvoiceDetail.class);
				}
				invoiceServiceFunction.showBookedInvoice(null, bookedInvoice);
				if (com.velralio.hotel.entity.CustomerInvoice == null) {
					com.velralio.hotel.entity.CustomerInvoice = new CustomerInvoice();
				}
				com.velralio.hotel.entity.CustomerInvoice.invoiceTitle = bookedInvoice.invoiceTitle;
				com.velralio.hotel.entity.CustomerInvoice.type = bookedInvoice.invoiceContent;
				com.velralio.hotel.entity.CustomerInvoice.setInvoiceType(bookedInvoice.invoiceType);
				com.velralio.hotel.entity.CustomerInvoice.ITIN = bookedInvoice.taxPayerNum;
				com.velralio.hotel.entity.CustomerInvoice.userType = bookedInvoice.userType;
				com.velralio.hotel.entity.CustomerInvoice.setDedicatedInvoiceInfo(bookedInvoice.dedicatedInvoiceInfo);
			} else {
				// Declining an invoice drops the shared customer invoice and clears the invoice
				// section.
				com.velralio.hotel.entity.CustomerInvoice = null;
				invoiceServiceFunction.clearInvoice();
			}
		}
	}
}
