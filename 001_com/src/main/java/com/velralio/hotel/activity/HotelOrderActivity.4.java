package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinMileageFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTaskFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderSkeleton2;
import com.velralio.hotel.adapter.HotelOrderBedAdapter;
import com.velralio.hotel.adapter.HotelOrderPhoneTypeAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.BindGroup;
import com.velralio.hotel.entity.BookedInvoiceDetail;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.EquityItem;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GiftPackageInfo;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelFillinInfo;
import com.velralio.hotel.entity.HotelInfoNewDetailBean;
import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ImportantInfo;
import com.velralio.hotel.entity.InterParams;
import com.velralio.hotel.entity.InternationalBookInfo;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PriceModelInfo;
import com.velralio.hotel.entity.SpecialOption;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.track.HotelOrderFillInTrackModule;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

@RouteNode(path = "/HotelOrderActivity")
@NBSInstrumented
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, IHotelTimeZoneService.IAcquireLocalTime,
		IHContainerJsBridge {
	public IHotelOrderPresenter presenter;

	public HotelOrderSubmitParam submitParam;
	public HotelFillinInfo fillinInfo;
	public PriceModelInfo priceModelInfo;
	public GiftPackageInfo giftPackage;
	public List<SpecialOption> specialOptions;

	private Map<String, Object> extraInfoMap;
	private boolean entitlementCloudFlag;
	private GenerateHotelOrderResp generateOrderResp2;
	private MyElongInvoiceAddressEntity invoiceAddress;
	public String mileageConversionUrl;
	public String additionTime = "";
	public int firstGroupCount;
	public int onlinePaymentCount;
	public int errorCount;

	private int previousScrollY;

	private Handler uiHandler = new Handler();

	public View getPromotionView() {
		return findViewById(R.id.hotel_order_fillin_promotion);
	}

	public View getFunctionModuleLayout() {
		return findViewById(R.id.hotel_fillin_function_module_layout);
	}

	public void showBedTypePopup() {
		HotelUtils.hideKeyboard(this);
		// The bed-type popup opens only when there is at least one special option, preselecting
		// specialOptionIndex. Selections come back through this activity as the value selector
		// listener.
		if (specialOptions != null && specialOptions.size() > 0) {
			HotelOrderBedAdapter bedAdapter = new HotelOrderBedAdapter(this,
					specialOptions);
			PopupWindowUtils.showBottomListPopup(
					this,
					2,
					getString(R.string.ih_bed_type_require),
					bedAdapter,
					specialOptionIndex,
					this,
					getString(R.string.ih_select_bedtype_tips),
					null);
		}
	}

	/**
	 * Two fixed choices, customer history and contacts, with the first preselected and an empty
	 * tip.
	 */
	public void showPhoneTypePopup() {
		HotelUtils.hideKeyboard(this);
		ArrayList<String> typeList = new ArrayList<>();
		typeList.add(getString(R.string.ih_hotel_fillin_phone_history_customer));
		typeList.add(getString(R.string.ih_hotel_fillin_phone_history_contacts));

		final HotelOrderPhoneTypeAdapter adapter = new HotelOrderPhoneTypeAdapter(
				this, typeList);
		PopupWindowUtils.showBottomListPopup(this, 3,
				getString(R.string.ih_hotel_fillin_phone_history_type),
				adapter, 0, this, "", null);
	}

	public GenerateHotelOrderResp getGenerateOrderResp() {
		if (generateOrderResp2 != null) {
			return generateOrderResp2;
		}
		return null;
	}

	public void updateLookingMoreText() {
		TextView txtLooking = ((TextView) findViewById(R.id.hotel_fillin_bookinfo_title_more));
		// The count shown is the sum of the first-group, online-payment and error counters.
		txtLooking.setText(String.format(getString(R.string.ih_hotel_fillin_looking_more_new), firstGroupCount + onlinePaymentCount + errorCount));
	}

	public AdditionProductItem getPromotionProduct() {
		return priceFunction.getSeasonCardProduct();
	}

	public void refreshCustomerTitle() {
		titleFunction.refreshTitle(submitParam, holdingTimeIndex, roomCount, arriveTimeMode);
	}

	public void refreshAdditionFunction() {
		additionFunction.refreshAll();
	}

	public void updateMileageView() {
		if (mileageFunction != null) {
			mileageFunction.updateView();
		}
	}

	public void refreshMileageFunction() {
		if (mileageFunction != null) {
			mileageFunction.refresh();
		}
	}

	public void updateMileageState() {
		if (mileageFunction != null) {
			mileageFunction.updateState();
		}
	}

	/**
	 * Mileage accessors return null, "", 0 or false when the mileage module was never created.
	 */
	public HotelOrderFee getMileageFee() {
		return mileageFunction != null ? mileageFunction.getFee() : null;
	}

	public HotelOrderFee getMileageCancelFee() {
		return mileageFunction != null ? mileageFunction.getCancelFee() : null;
	}

	public List<HotelOrderFee> getMileageFees() {
		return mileageFunction != null ? mileageFunction.getFees() : null;
	}

	public String getMileageText() {
		return mileageFunction != null ? mileageFunction.getText() : "";
	}

	public List<HotelOrderFee> getMileageList() {
		return mileageFunction != null ? mileageFunction.getDetailFees() : null;
	}

	public int getMileageCount() {
		return mileageFunction != null ? mileageFunction.getCount() : 0;
	}

	public boolean isMileageDone() {
		return mileageFunction != null ? mileageFunction.isDone() : false;
	}

	private int currentTab = 1;

	public int getPageIndex() {
		return currentTab;
	}

	private long lastActionTime = 0L;

	/**
	 * Stay time is reported only when a start time was set, and it is then reset to 0 so the same
	 * interval is not reported twice. Long division truncates before floor, so 4500 ms gives 4
	 * seconds.
	 */
	public void trackStayDuration() {
		long now = System.currentTimeMillis();
		double timeStay = 0;
		if (lastActionTime > 0) {
			timeStay = Math.floor((now - lastActionTime) / 1000);
			lastActionTime = 0;
			HotelOrderFillinMVTUtils.trackStayTime(this, timeStay);
		}

		// This cancels and clears the refresh timer, so every stay-time report also stops that
		// timer.
		initLoadingDialog();
	}

	public ArrayList<String> phoneHistoryList = new ArrayList<>();

	public ArrayList<String> getPhoneHistoryList() {
		return phoneHistoryList;
	}

	private MyElongInvoiceTitleEntity invoiceTitle;
	private CustomerInvoice customerInvoice;
	private HotelOrderFillinTaskFunction taskFunction;
	private InvoiceDelieverTypeSelectWindow invoiceDeliverWindow;

	public HotelOrderFillinAdditionFunction additionFunction;
	public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;
	public HotelOrderFillinPriceFunction priceFunction;
	public HotelOrderFillinTitleFunction titleFunction;
	public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
	public HotelOrderFillinMileageFunction mileageFunction;
	private BookedInvoiceDetail bookedInvoice = null;
	private boolean allowFreeRoom = true;
	private boolean hasSelectedRoom = false;
	private HotelOrderSkeleton2 skeleton;
	private boolean autoFillEnabled = false;

	int minRoomCount = 1;
	public int roomCount = 1;
	private int arriveTimeIndex = 1;
	public int holdingTimeIndex = -1;
	private int arriveTimeMode = 0;
	private int specialOptionIndex = 0;
	private int arriveTimeMode2 = -1;
	private boolean isDefaultState = true;

	/**
	 * Important info is exposed only for booking products; otherwise the result is null.
	 */
	public ImportantInfo getImportantInfo() {
		ImportantInfo info = null;
		if (isBookingProduct() && fillinInfo != null) {
			info = fillinInfo.importantInfo;
		}
		return info;
	}

	public String getOrderDate() {
		return DateTimeUtils.formatLeaveDate(submitParam);
	}

	/**
	 * Returns the night count computed in prepareOrderSubmit, at least 1 once that has run.
	 */
	public int getNightCount() {
		return minRoomCount;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public int getArriveTimeIndex() {
		return arriveTimeIndex;
	}

	public int getAdditionCount() {
		return additionFunction != null ? additionFunction.getClaimMultiple2() : 0;
	}

	public boolean isSubmitting() {
		return hasSelectedRoom;
	}

	public boolean isHoldingTimeMatched() {
		return HotelOrderFillinUtils.isVouchRequired(submitParam.RoomInfo,
				holdingTimeIndex,
				roomCount,
				arriveTimeMode);
	}

	public int getUpgradeCount() {
		return upgradeRecommendFunction.getCheckedState();
	}

	public String getOrderNo() {
		return mileageConversionUrl;
	}

	public Map<String, Object> getExtraInfoMap() {
		return extraInfoMap;
	}

	public PriceModelInfo getPriceModelInfo() {
		return priceModelInfo;
	}

	public HotelOrderFee getAdditionMoney() {
		return additionFunction.getPriceClaimFee();
	}

	public HotelOrderFee getInsuranceFee() {
		return additionFunction.getInsuranceFee();
	}

	public String getAdditionDesc() {
		return additionFunction.getAccidentInsuranceName();
	}

	public void initLoadingDialog() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	private Timer refreshTimer;

	public GiftPackageInfo getGiftPackageInfo() {
		return giftPackage;
	}

	private int lastTipValue = -1;

	/**
	 * The method returns early when the rate plan has a non-empty ceiling tip, or when fillinInfo
	 * is absent or orderNewOld is not 1.
	 */
	public void checkCeilingTip() {
		if (submitParam != null
				&& submitParam.RoomInfo != null
				&& submitParam.RoomInfo.getRatePlanInfo() != null
				&& StringUtils.isNotEmpty(submitParam.RoomInfo.getRatePlanInfo().getCeilingTipDesc()))
			return;
		if (fillinInfo == null || fillinInfo.orderNewOld != 1) {
			return;
		}
	}

	public void initCtripPromotion() {
		if (backupTimer != null) {
			backupTimer.cancel();
			backupTimer = null;
		}
	}

	private Timer backupTimer;

	private Set<String> reportedAnchorKeys = new HashSet<>();

	/**
	 * Content is built as "cityId:<id>,hotelId:<id>,roomTypeId:<id>,starCode:<code>". lastTipValue
	 * of -1 means unset, and then submitParam.star is used. When submitParam is null, the entity
	 * is returned with no content.
	 */
	@Override
	protected ApposeApicultureEntitf getExtraEntity() {
		ApposeApicultureEntitf apposeApicultureEntitf = new ApposeApicultureEntitf();
		StringBuffer stringBuffer = new StringBuffer();
		if (submitParam != null) {
			stringBuffer.append("cityId:");
			stringBuffer.append(submitParam.CityID);
			stringBuffer.append(",");
			stringBuffer.append("hotelId:");
			stringBuffer.append(submitParam.HotelId);
			stringBuffer.append(",");
			stringBuffer.append("roomTypeId:");
			stringBuffer.append(submitParam.RoomTypeId);
			stringBuffer.append(",");
			if (lastTipValue != -1) {
				stringBuffer.append("starCode:");
				stringBuffer.append(lastTipValue);
			} else {
				stringBuffer.append("starCode:");
				stringBuffer.append(submitParam.star);
			}
			apposeApicultureEntitf.setContent(stringBuffer.toString());
		}
		return apposeApicultureEntitf;
	}

	/**
	 * Every record*Time method stores the current calendar as "yyyy-MM-dd HH:mm:ss", a
	 * 19-character string, in its own field.
	 */
	public void recordPayTime() {
		orderBeforeTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordRoomTime() {
		bindPartnerTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordCouponTime() {
		couponText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordInsuranceTime() {
		dateText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordSubmitTime() {
		idText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordPromotionTime() {
		cityText = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordAdditionTime() {
		additionTime = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordInvoiceTime() {
		dynamicCodeTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordContactTime() {
		extendStayTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordCustomerTime() {
		customerTime = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	public void recordBookTime() {
		generateOrderTag = HotelUtils.formatCalendarWithPattern(DateTimeUtils
						.currentCalendar(),
				"yyyy-MM-dd HH:mm:ss");
	}

	private String orderBeforeTag = "";
	private String bindPartnerTag = "";
	private String couponText = "";
	private String dateText = "";
	private String idText = "";
	private String cityText = "";
	private String dynamicCodeTag = "";
	public String customerTime = "";
	public String extendStayTag = "";
	String guestNameText = "";
	private String generateOrderTag = "";

	private boolean firstRequest = true;

	/**
	 * The trace id lives in guestNameText and is replaced on each call.
	 */
	public void generateTraceId() {
		guestNameText = UUID.randomUUID().toString();
	}

	public String getTraceId() {
		return guestNameText;
	}

	public boolean isFirstRequest() {
		return firstRequest;
	}

	/**
	 * Only the first call with a live skeleton reveals content and schedules the performance
	 * report after PerformanceManager.sampleInterval. If back() has already cleared the skeleton,
	 * this does nothing and firstRequest stays true.
	 */
	public void dismissSkeleton() {
		if (firstRequest) {
			if (skeleton != null) {
				firstRequest = false;
				skeleton.showContent();
				skeleton = null;
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						HotelOrderActivity.this.reportPagePerformance();
					}
				}, PerformanceManager.sampleInterval);
			}
		}
	}

	public boolean isInitialized() {
		return entitlementCloudFlag;
	}

	public boolean isPriceFunctionReady() {
		return priceFunction != null ? priceFunction.hasFreeRoomEntitlementItem() : false;
	}

	public boolean isAllowFreeRoom() {
		return allowFreeRoom;
	}

	public boolean isBoTao121Product() {
		return (submitParam.RoomInfo.getBoTao121Product() != null && submitParam.RoomInfo
				.getBoTao121Product().isBoTao121Product);
	}

	/**
	 * holdingTimeIndex is -1 when nothing is selected. The bounds check keeps get() inside
	 * HoldingTimeOptions. An option counts as "right now" only if it also has a non-empty
	 * ShowTime.
	 */
	public boolean isRightNowHoldingTime() {
		boolean rightNow = false;
		if (HotelOrderFillinUtils.hasHoldingTimeOptions(submitParam.RoomInfo)
				&& holdingTimeIndex >= 0
				&& holdingTimeIndex < submitParam.RoomInfo.HoldingTimeOptions.size()) {
			HoldingTimeItem timeItem = submitParam.RoomInfo.HoldingTimeOptions
					.get(holdingTimeIndex);
			if (StringUtils.isNotEmpty(timeItem.ShowTime) && timeItem
					.isIsrightNowArray()) {
				rightNow = true;
			}
		}
		return rightNow;
	}

	private boolean isSpecialProductOrder() {
		return priceModelInfo.isSpecialProduct();
	}

	@Override
	protected void initContentView() {
		setContentView(presenter.getBottomBarView());

		presenter.refreshOrderInfo();

		FrameLayout tipsLayout = (FrameLayout) findViewById(R.id.new_tips_layout);

		initFullScreen();
	}

	/**
	 * The click is recorded under two event names before navigation, and the book and details
	 * pages are marked visited after super.back().
	 */
	public void performBack() {
		HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage", "back");
		HotelProjecMarktTools.recordClickEvent(this, "hotelFillingOrderPage", "fanhui");

		HotelOrderFillinMVTUtils.trackBackClick(this, submitParam.RoomInfo);

		super.back();

		HotelUtils.markBookActivityVisited();
		HotelUtils.markDetailsActivityVisited();
	}

	/**
	 * Back is swallowed while the invoice delivery window is showing. If any popup was dismissed,
	 * that press only closes popups. The task window is closed but does not stop navigation.
	 */
	@Override
	public void back() {
		if (invoiceDeliverWindow != null && invoiceDeliverWindow.isShowing()) {
			return;
		}

		if (dismissPopupWindows(true, true, true, true)) {
			return;
		}

		if (taskFunction != null && taskFunction.taskWindow != null && taskFunction.taskWindow
				.isShowing()) {
			taskFunction.taskWindow.dismiss();
		}
		// Clearing the skeleton here stops a later dismissSkeleton from revealing content or
		// reporting performance.
		if (skeleton != null) {
			skeleton = null;
		}
		if (priceFunction != null) {
			priceFunction.refreshAdapters();
		}

		performBack();
	}

	public boolean needEnglishName() {
		return submitParam.RoomInfo.NeedEnName;
	}

	public boolean isAdditionCancelProduct() {
		return additionFunction.isElongInsuranceShown();
	}

	public boolean isAdditionProductChecked() {
		return additionFunction.isProductChecked();
	}

	public boolean canRecommendProduct() {
		return submitParam.RoomInfo.isCanRecommendProduct();
	}

	public boolean isAutoFillEnabled() {
		return autoFillEnabled;
	}

	/**
	 * Both page-type checks require a logged-in user; logged-out users match neither.
	 */
	public boolean isNormalFillinPage() {
		return HotelOrderFillinUtils.isUserLoggedIn() && submitParam.pageType == 1;
	}

	public boolean isPageTypeTwo() {
		return HotelOrderFillinUtils.isUserLoggedIn() && submitParam.pageType == 2;
	}

	public boolean isHuaZhuBoTaoNewMember() {
		return submitParam.RoomInfo.isHuaZhuBoTaoNewMember();
	}

	public boolean isCheckFreeRoom() {
		return submitParam != null ? submitParam.isCheckFreeRoom : false;
	}

	private InternationalBookInfo buildInterBookInfo() {
		InternationalBookInfo interBookInfo = new InternationalBookInfo();

		// With the new detail page on an international hotel, the person and timezone data come
		// from the shared detail JSON. It is round-tripped through a string into a bean. Otherwise
		// they come from fillinInfo when present.
		if (ABTUtils.isNewDetailPageEnabled() && isInternational()) {
			HotelInfoNewDetailBean detailBean = JSON.parseObject(HotelConstants.hotelDetailJson
					.toJSONString(), HotelInfoNewDetailBean.class);
			if (detailBean != null) {
				InterParams interParams = detailBean.getInterParams();
				if (interParams != null) {
					interBookInfo.setChildAge(interParams.getChildrenAges());
					interBookInfo.setAdultNum(interParams.getAdultsNumber());
					interBookInfo.setTimezone(interParams.getHotelTimeZone());
				}
			}
		} else if (fillinInfo != null) {
			interBookInfo.setChildAge(fillinInfo.childAge);
			interBookInfo.setAdultNum(fillinInfo.adultNum);
			interBookInfo.setTimezone(fillinInfo.timezone);
		}
		// The selected bed type is added in either branch whenever one is chosen.
		if (customerInfoFunction.getSelectedBedType() != null) {
			interBookInfo.setBedTypeId(customerInfoFunction.getSelectedBedType().bedTypeId);
		}
		return interBookInfo;
	}

	/**
	 * A fresh UUID trace id and request id are generated on every preparation, and forced
	 * repeat-order creation is reset to false.
	 */
	private void prepareOrderSubmit() {
		generateTraceId();
		submitParam.setTraceIdForOrder(HotelOrderFillinUtils.generateRequestId());

		submitParam.setIsNeedForceCreateRepeatOrder(false);

		if (fillinInfo != null) {
			// A missing or non-positive adult count defaults to 2 before the international persons
			// are initialised.
			if (fillinInfo.adultNum <= 0) {
				fillinInfo.adultNum = 2;
			}
		}

		// MinCheckInRooms above 10 stops preparation here, after the trace ids are set but before
		// roomCount and the night count are recomputed. The flow step is tracked as "90001" on
		// this path and "0" on the other.
		int roomMaxCount = submitParam.RoomInfo.MinCheckInRooms;
		if (roomMaxCount > 10) {
			HotelOrderFillinMVTUtils.trackFlowStep(this, submitParam, "fillOperaFlow_bookingMaxRoomCountCheck_native", "90001", "", "");
			HotelOrderFillinUtils.showCustomerServiceDialog(this, R.string.ih_hotel_fillin_minCheckin_over, true);
			HotelOrderFillinMVTUtils.trackFlowResult(this, 2, "", "");
			return;
		} else {
			HotelOrderFillinMVTUtils.trackFlowStep(this, submitParam, "fillOperaFlow_bookingMaxRoomCountCheck_native", "0", "", "");
		}

		// A minimum of zero or less falls back to one room. Logged-in users on page type 1 or 2
		// keep the room count already in submitParam; every other case writes the minimum back
		// into submitParam.
		roomCount = roomMaxCount > 0 ? roomMaxCount : 1;
		if (isNormalFillinPage()) {
			roomCount = submitParam.RoomCount;
		} else if (isPageTypeTwo()) {
			roomCount = submitParam.RoomCount;
		} else {
			submitParam.RoomCount = roomCount;
		}

		// Night count is the day difference between leave and arrive dates, so arriving on the 1st
		// and leaving on the 3rd gives 2. A same-day result of 0 is raised to 1 so the count is
		// never zero.
		minRoomCount = DateTimeUtils.daysBetween(submitParam.LeaveDate, submitParam.ArriveDate);
		if (minRoomCount == 0) {
			minRoomCount = 1;
		}

		initInternationalPersons();
	}

	/**
	 * Adult, child and timezone values are filled only when fillinInfo exists. The price, sequence
	 * and group fields are copied only when submitParam has inter info.
	 */
	public InterParams buildInterParams() {
		InterParams result = new InterParams();
		if (fillinInfo != null) {
			result.setAdultsNumber(fillinInfo.adultNum);
			result.setChildrenAges(fillinInfo.childAge);
			result.setHotelTimeZone(fillinInfo.timezone);
		}
		if (submitParam.getInterInfo() != null) {
			result.setPrePagePriceInv(submitParam.getInterInfo()
					.getPrePagePriceInv());
			result.setReqSequence(submitParam.getInterInfo().getReqSequence());
			result.setRequestGroupId(submitParam.getInterInfo()
					.getRequestGroupId());
		}
		return result;
	}

	public HotelFillinInfo getFillinInfo() {
		return fillinInfo;
	}

	public HotelOrderSubmitParam getSubmitParam() {
		return submitParam;
	}

	/**
	 * Both timers are cancelled and the stay time and browse record are tracked before the
	 * activity finishes, so nothing fires against a finished page.
	 */
	@Override
	public void finish() {
		trackStayDuration();
		initCtripPromotion();

		HotelOrderFillInTrackModule.trackBrowseRecord(this, "返回", reportedAnchorKeys, previousScrollY);

		super.finish();
	}

	public boolean hasAdditionPromo() {
		return additionFunction.isCancelInsuranceShown();
	}

	public boolean isCheckAccidentInsurance() {
		return priceModelInfo.isCheckAccidentInsurance();
	}

	public boolean isCheckCancelInsurance() {
		return priceModelInfo.isCheckCancelInsurance();
	}

	/**
	 * Reads the price model only when the cancel insurance product is shown; otherwise it is
	 * always false.
	 */
	public boolean isCheckElongCancelInsurance() {
		if (isAdditionCancelProduct()) {
			return priceModelInfo.isCheckElongCancelInsurance();
		} else {
			return false;
		}
	}

	public double getPriceFunctionValue() {
		return priceFunction != null ? priceFunction.getPayAmount() : 0;
	}

	public boolean isAdditionFree() {

		return additionFunction != null ? additionFunction.isPriceClaimShown() : false;
	}

	public boolean isInternational() {
		return HotelProjecMarktTools.isGlobalActivity(this);
	}

	/**
	 * International pages always show the timezone; domestic ones follow the global hotel flag.
	 */
	public boolean isTimeZoneVisible() {
		return isInternational() ? true : HotelConstants.globalHotelFlag;
	}

	public boolean isBookingProduct() {
		return submitParam.RoomInfo.isBookingProduct();
	}

	public boolean isHourRoom() {
		return submitParam.RoomInfo.isHourRoom()
				&& submitParam.RoomInfo.getHourRoomInfo() != null;
	}

	/**
	 * True only for a non-null, non-empty equity list.
	 */
	public boolean hasEquityItems() {
		boolean result = false;
		List<EquityItem> equityitems = priceFunction.buildEquityItems();
		if (equityitems != null && equityitems.size() > 0) {
			result = true;
		}
		return result;
	}

	public boolean isQuxiaobaoSelected() {
		if (additionFunction != null && additionFunction.cancelInsuranceItem != null) {
			return additionFunction.cancelInsuranceItem.isQuxiaobao();
		}
		return false;
	}

	/**
	 * 0 means the room has no group.
	 */
	public int getBindGroupId() {
		return submitParam.RoomInfo.getGroup() != null ? submitParam.RoomInfo.getGroup().getGroupID() : 0;
	}

	/**
	 * Requires a logged-in user, a positive group id and a bound group.
	 */
	public boolean isBindGroupEnabled() {
		boolean flag = false;
		if (HotelOrderFillinUtils.isUserLoggedIn() && submitParam.RoomInfo.getGroup() != null) {
			BindGroup group = submitParam.RoomInfo.getGroup();
			if (group.getGroupID() > 0 && group.isIsBind()) {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
		return new IHContainerJsBridgeCallMethod() {
			@Override public String execute(Context context, String s) {
				// The context is cast to Activity and finished before the payload is read, so the
				// page closes even when parsing fails. The payload must carry arguments.hasConfirm
				// as a boolean; it is unboxed without a null check.
				Activity activity = (Activity) context;
				activity.finish();
				JSONObject jsonObject = JSON.parseObject(s);
				Boolean isChecked = jsonObject.getJSONObject("arguments").getBoolean("hasConfirm");

				// The compliance flag is applied only when the addition module exists; otherwise
				// the confirmed value is dropped.
				if (additionFunction != null) {
					additionFunction.setComplianceChecked(isChecked.booleanValue());
				}
				return null;
			}
		};
	}
}
