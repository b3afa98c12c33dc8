package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomTRecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionTitleAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetHotelDetailsRecommendResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.InterParams;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.request.DirectRechargeCoupon;
import com.velralio.hotel.ui.BottomRefreshProgressBarItemView;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
		IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback,
		ElongPermissions.PermissionCallbacks {

	private HotelDetailsResponseNew detailsResponse;
	public List<FilterItemResult> filterItemResults = new ArrayList<FilterItemResult>();
	private HotelInfoRequestParam requestParam;
	private HotelOrderSubmitParam orderSubmitParam;
	private String entranceId;
	private String activityId;
	private String hotelIdText;
	private String hotelNameText;
	private String hotelCodeText;
	protected Object extraInfo;
	private int listOffset = 0;
	private boolean expanded = false;
	private boolean isRefreshNeeded = false;
	private boolean isPriceLoaded;
	private boolean isFavorited;
	private boolean isAboutShown = false;
	public boolean isBackPressed = false;
	private int roomIndex = -1;
	
	boolean isPendingAction = false;
	private int pendingActionType = 0;
	public static boolean isLoginFlow;
	private RoomTypeInfoV6 selectedRoomType;
	
	DetailsFunctionHeaderRecRP headerRecRP;
	DetailsFunctionTitleAbout titleAbout;
	DetailsFunctionBottomTRecommand bottomTRecommand;
	DetailsFunctionNavigationAbout navigationAbout;
	HotelDetailsAdapterV6 adapter;
	BottomRefreshProgressBarItemView bottomProgressBar;
	
	/**
	 * When requestParam is still null, this call only parses the intent. orderSubmitParam is built
	 * only on a call made after requestParam is set.
	 */
	private void initOrderParams(Intent intent) {
		if (requestParam == null) {
			parseRequestParamFromIntent(intent);
			if (requestParam == null) {
				finish();
			}
		} else {
			orderSubmitParam = new HotelOrderSubmitParam();
			orderSubmitParam.pageOpenEvent = requestParam.pageOpenEvent;
			orderSubmitParam.CityName = requestParam.CityName;
			orderSubmitParam.ArriveDate = requestParam.CheckInDate;
			orderSubmitParam.LeaveDate = requestParam.CheckOutDate;
			orderSubmitParam.HotelId = requestParam.HotelId;
			orderSubmitParam.IsAroundSale = requestParam.IsAroundSale;
			orderSubmitParam.setSearchEntranceId(requestParam.getSearchEntranceId());
			orderSubmitParam.setSearchActivityId(requestParam.getSearchActivityId());

			// A trace id passed in the intent overrides the one already on requestParam. An empty
			// id is regenerated, so the request and the order always carry the same non-empty id.
			if (!StringUtils.isEmpty(hotelIdText)) {
				requestParam.setSearchTraceID(hotelIdText);
			}

			if (StringUtils.isEmpty(requestParam.SearchTraceID)) {
				requestParam.refreshSearchTraceID();

			}
			orderSubmitParam.setSearchTraceID(requestParam.SearchTraceID);

			if (titleAbout != null) {
				titleAbout.setDetails(detailsResponse);
			}
		}
	}

	private void locateRoomFromIntent(Intent intent) {
		if (intent.hasExtra("roomTypeInfo")) {
			RoomGroup roomGroup = (RoomGroup) intent.getSerializableExtra("roomTypeInfo");
			RoomGroupInfo roomInfo = roomGroup.getRoomInfo();
			if (roomInfo != null) {
				if (adapter != null && adapter.c() != null
						&& adapter.c().size() > 0) {
					for (int i = 0; i < adapter.c().size(); i++) {
						if (adapter.c().get(i) instanceof RoomTypeInfoV6) {
							RoomTypeInfoV6 roomTypeInfoV6 = (RoomTypeInfoV6) adapter.c()
									.get(i);
							if (StringUtils.isNotEmpty(roomTypeInfoV6.getmId())
									&& roomTypeInfoV6.getmId().equals(roomInfo.getMroomId())) {
								selectedRoomType = roomTypeInfoV6;
								// The stored index is one more than the list position. There is no
								// break, so when several rooms share the id, the last match wins.
								roomIndex = i + 1;
								if (navigationAbout != null) {
									navigationAbout.selectRoomPosition(roomIndex);
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void trackRpPackShow(int isShow) {
		
		// Once isAboutShown is set, no show event is recorded.
		if (isAboutShown) {
			return;
		}
		
		InfoEvent event = new InfoEvent();
		JSONObject extObjprice = new JSONObject();
		extObjprice.put("rppackisshow", isShow);
		event.put("etinf", extObjprice);
		HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "rppackshow", event);
	}

	private void sendRpHighlightMessage(final String goodsUniqId) {

		if (adapter == null || adapter.c() == null
				|| adapter.c().isEmpty()) {
			return;
		}

		if (HotelUtils.isEmptyObject(goodsUniqId)) {
			return;
		}

		for (int i = 0; i < adapter.c().size(); i++) {
			MultiItemEntity entity = (MultiItemEntity) adapter.c().get(i);
			if (entity instanceof RoomTypeInfoV6) {
				RoomTypeInfoV6 room = (RoomTypeInfoV6) entity;
				List<HotelProductInfoV6Rp> allProducts = room
						.getSubItems();
				if (allProducts != null && !allProducts.isEmpty()) {
				
					int rpPosition = -1;
					HotelProductInfoV6Rp rpProduct = null;
					for (int p = 0; p < allProducts.size(); p++) {
						
						if (allProducts.get(p) != null 
								&& allProducts.get(p).getRpInfo() != null
								&& TextUtils.equals(allProducts.get(p).getRpInfo().getGoodsUniqId(), goodsUniqId)) {
							rpPosition = p;
							rpProduct = allProducts.get(p);
							
							break;
						}
					}
					
					if (rpPosition != -1 && uiHandler != null) {
							
						Message message = Message.obtain();
						message.arg1 = adapter.g() + i;
						// Both positions are offset by adapter.g() and the room's index i, and
						// arg2 is one past arg1 plus rpPosition. For example, with g() = 2, i = 3
						// and rpPosition = 0, arg1 = 5 and arg2 = 6.
						message.arg2 = rpPosition + i + 1 + adapter.g();
						
						message.obj = rpProduct;	
						
						// 按房型是否展开区分消息类型
						if (room.isExpanded()) {
							message.what = 98;
						} else {
							message.what = 97;
						}

						uiHandler.sendMessageDelayed(message, 20L);
						// Only the first room holding a product with a matching goodsUniqId sends
						// a message. Later rooms are never searched.
						return;
					}
				}
			}
		}
	}
	
	private void trackZhongdianClick(String hotelId) {
		if (HotelUtils.isNotEmpty(hotelId)) {
			InfoEvent event = new InfoEvent();
			JSONObject extObjprice = new JSONObject();
			extObjprice.put("mhotelid", hotelId);
			event.put("etinf", extObjprice);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "zhongdian-xiangqing", event);
		}
	}
	
	/**
	 * Text containing '.' is parsed as a float and other text as an int. For example, "12.5" gives
	 * 12.5 and "12" gives 12.0. Null or non-numeric input throws.
	 */
	private float parseNumber(String source) {
		float result = 0.0F;
		if (source.contains(".")) {
			result = Float.parseFloat(source);
		} else {
			result = Integer.parseInt(source);
		}
		
		return result;
	}
	
	public void setScrollLocked(boolean flag) {
		isRefreshNeeded = flag;
	}

	public void setRoomPriceLoaded(boolean flag) {
		isFavorited = flag;
	}

	public void setHeaderExpanded(boolean flag) {
		isBackPressed = flag;
	}

	public void setRefreshing(boolean flag) {
		expanded = flag;
	}

	public void setListOffset(int offset) {
		listOffset = offset;
	}

	/**
	 * Guests see only the first character, and every later character up to the first '.' becomes
	 * '?'. For example, "123.45" becomes "1??". Logged-in users get the input back unchanged, and
	 * empty input returns "".
	 */
	public String maskForGuest(String realPhone) {
		String newPhone = "";

		if (TextUtils.isEmpty(realPhone)) {
			return newPhone;
		}

		if (!User.getInstance().isLogin()) {
			char[] chars = realPhone.toCharArray();
			StringBuffer sb = new StringBuffer();

			sb.append(chars[0]);

			for (int i = 1; i < chars.length; i++) {
				if (".".equals("" + chars[i])) {
					break;
				} else {
					sb.append("?");
				}
			}
			newPhone = sb.toString();
		} else {
			newPhone = realPhone;
		}

		return newPhone;
	}

	/**
	 * 设置进入activity Id
	 */
	public void setActivityId(String id) {
		activityId = id;
	}

	/**
	 * 设置入口Id
	 */
	public void setEntranceId(String id) {
		entranceId = id;
	}

	/**
	 * @param hotelCodeText
	 *            the hotelCodeText to set
	 */
	public void setSelectedDate(String hotelCodeText) {
		this.hotelCodeText = hotelCodeText;
	}
	
	public static void setNetworkChecked(boolean flag) {
		isLoginFlow = flag;
	}
	
	public void refreshWithParams(boolean realtime) {
		// extraInfo keeps its previous value if requestParam cannot be converted to JSON.
		JSONObject evt = (JSONObject) JSON.toJSON(this.requestParam);
		if (evt != null) {
			extraInfo = evt;
		}
		
		loadHotelDetails(realtime);
	}
	
	public void sendRefreshMessage(int delayMillis) {
		if (uiHandler != null) {
			uiHandler.sendEmptyMessageAtTime(87, delayMillis);
		}
	}
	
	public void setPriceRangeVisible(boolean visible) {
		isPendingAction = visible;
	}
	
	/**
	 * 解析筛选条件
	 */
	private void parseFilterFromIntent(Intent intent) {
		String filterId = "";
		String typeId = "";
		String req = "";
		Bundle extras = intent.getExtras();
		// Native launches read the ids straight from the extras. Other launches read them from the
		// JSON text in "req".
		if (HotelUtils.isNativeLaunch(this))
		{
			filterId = extras.getString("filterId");
			typeId = intent.getExtras().getString("typeId");
		} else {
			req = extras.getString("req");
			if (!TextUtils.isEmpty(req)) {
				JSONObject jsonObj = new JSONObject();
				jsonObj = JSON.parseObject(req);
				if (jsonObj != null) {
					filterId = jsonObj.getString("filterId");
					typeId = jsonObj.getString("typeId");
				}
			}
		}
		// Both ids must be present. Non-numeric ids throw NumberFormatException, and each call
		// appends a new entry without checking for duplicates.
		if (!TextUtils.isEmpty(filterId) && !TextUtils.isEmpty(typeId)) {
			FilterItemResult filterItemResult = new FilterItemResult();
			filterItemResult.filterId = Integer.parseInt(filterId);
			filterItemResult.typeId = Integer.parseInt(typeId);
			filterItemResults.add(filterItemResult);
		}
	}
	
	private void parseRequestParamFromIntent(Intent intent) {
		Serializable serializableExtra = intent.getSerializableExtra("HotelInfoRequestParam");
		// The extra may arrive either as the object itself or as its JSON text. If parsing fails,
		// back() is called and the method falls through to a param carrying only the hotel id.
		try {
			if (serializableExtra instanceof HotelInfoRequestParam) {
				requestParam = (HotelInfoRequestParam) serializableExtra;
			} else if(serializableExtra instanceof String) {
				requestParam = JSON.parseObject((String)serializableExtra, HotelInfoRequestParam.class);
			}
		} catch (Exception e) {
			back();
			LogWriter.logException("HotelDetailsActivity", "", e);
		}

		if (requestParam == null) {
			requestParam = new HotelInfoRequestParam();
			// The key "hotelId" is tried before "HotelId". If neither key is set, HotelId stays
			// unset.
			String hotelId = intent.getStringExtra("hotelId");
			if (StringUtils.isNotEmpty(hotelId)) {
				requestParam.HotelId = hotelId;
			} else {
				hotelId = intent.getStringExtra("HotelId");
				if (StringUtils.isNotEmpty(hotelId)) {
					requestParam.HotelId = hotelId;
				}
			}
		} else {
			if (requestParam.CheckInDate == null || requestParam.CheckOutDate == null) {
				requestParam.initCheckInDateAndOutDate();
			}

			// Both dates are pinned to GMT+08:00. This runs after the null check above, because
			// setTimeZone on a missing date would throw.
			requestParam.CheckInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			requestParam.CheckOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		}

		entranceId = getIntent().getStringExtra(AppConstants.searchEntranceIdKey);
		activityId = getIntent().getStringExtra(AppConstants.searchActivityIdKey);
		hotelIdText = getIntent().getStringExtra(AppConstants.searchTraceIdKey);
		hotelNameText = Utils.getSearchTraceID();

		if (requestParam != null) {
			// An id from the intent overwrites the param's own id. Otherwise, the param's id
			// back-fills the field, so both end up holding the same value.
			if (StringUtils.isNotEmpty(entranceId)) {
				requestParam.setSearchEntranceId(entranceId);
			} else if (StringUtils.isNotEmpty(requestParam.getSearchEntranceId())) {
				entranceId = requestParam.getSearchEntranceId();
			}

			if (StringUtils.isNotEmpty(activityId)) {
				requestParam.setSearchActivityId(activityId);
			} else if (StringUtils.isNotEmpty(requestParam.getSearchActivityId())) {
				activityId = requestParam.getSearchActivityId();
			}

			if (requestParam.CheckInDate == null || requestParam.CheckOutDate == null) {
				requestParam.initCheckInDateAndOutDate();
			}
			// A zero-night range is widened to one night by moving check-out a day later.
			if (HotelUtils.getDaysBetween(requestParam.CheckInDate, requestParam.CheckOutDate) == 0) {
				requestParam.CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
			}

			// 国际酒店增加的字段
			if (isInternationalHotel()) {
				// International hotels default to 2 adults. All other hotels have their
				// InterParams cleared.
				InterParams inter = new InterParams();
				inter.setAdultsNumber(2);
				requestParam.setInterParams(inter);
			} else {
				requestParam.setInterParams(null);
			}
			trackHotelShow(requestParam);
		}
	}
	
	public void requestDirectRechargeCoupon(String activityId) {
		DirectRechargeCoupon request = new DirectRechargeCoupon();
		request.activityId = activityId;
		request.setTag(50);
		requestWithParams(request, HotelAPI.directRechargeCoupon4T, StringResponse.class, false, Utils.getSearchTraceID(), HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                .getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                .getStrActivityId(), "HotelDetailsActivity");
	}

	public String joinFilterNames(ArrayList<FilterItemResult> filterResults) {
		StringBuilder sb = new StringBuilder();
		List<String> xcListType11Items = new ArrayList<String>();
		List<String> xcListType12Items = new ArrayList<String>();
		List<String> xcListType13Items = new ArrayList<String>();
		List<String> xcListType14Items = new ArrayList<String>();
		List<String> xcListType15Items = new ArrayList<String>();

		if (filterResults != null)
			for (FilterItemResult filterItemResult : filterResults) {
				// Names are grouped by typeId in the fixed order 1031, 1041, 1040, 1015, 1011, and
				// other typeIds are dropped. For example, a 1011 item "A" and a 1031 item "B" give
				// "B,A". A null list gives "".
				if (filterItemResult.typeId == 1031) {
					xcListType11Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1041) {
					xcListType12Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1040) {
					xcListType13Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1015) {
					xcListType14Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1011) {
					xcListType15Items.add(filterItemResult.filterName);
				}
			}

		List<String> xcTotalItems = new ArrayList<String>();
		xcTotalItems.addAll(xcListType11Items);
		xcTotalItems.addAll(xcListType12Items);
		xcTotalItems.addAll(xcListType13Items);
		xcTotalItems.addAll(xcListType14Items);
		xcTotalItems.addAll(xcListType15Items);

		if (xcTotalItems.size() > 0) {
			for (int i = 0; i < xcTotalItems.size(); i++) {
				if (i == xcTotalItems.size() - 1) {
					sb.append(xcTotalItems.get(i));
				} else {
					sb.append(xcTotalItems.get(i)).append(",");
				}
			}
		}

		return sb.toString();

	}
	
	public void setShowRecommend(boolean flag) {
		isPriceLoaded = flag;
		if (headerRecRP != null) {
			headerRecRP.refreshDetails(detailsResponse);
		}
		// The adapter must already exist, because only headerRecRP is null-checked.
		adapter.setShouldShowYouHui(flag);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * When stop is true, the bar is finished and hidden at once. Otherwise, a bar that is still
	 * loading is finished and left for endListener to hide.
	 */
	private void updateBottomProgress(final boolean stop) {
		if (stop) {
			bottomProgressBar.finishLoading(endListener);
			bottomProgressBar.setVisibility(View.GONE);
		} else {
			if (bottomProgressBar.isLoading()) {
				bottomProgressBar.finishLoading(endListener);
			} else {
				bottomProgressBar.setVisibility(View.GONE);
			}
		}
	}
	
	public void setSelectedRoomIndex(int roomIndex) {
		pendingActionType = roomIndex;
	}
	
	public void loadHotelDetails(boolean needUpdatePrice) {	
		if (detailsResponse != null && detailsResponse.isPrePosition()) {
			loadHotelDetail(true, needUpdatePrice);
		} else {
			loadHotelDetail(true, needUpdatePrice);
		}
	}
	
	public void requestContentResource(boolean forHeader) {
		JSONObject evt = JSONInterfaceManager.getLoginRequestParams();
		evt.put("productLine", "Android");
		evt.put("channel", "Hotel");
		evt.put("page", "HotelListPage");
		evt.put("positionId", "nonmember");
		RequestOption option =  new RequestOption();
		option.setJsonParam(evt);
		option.setTag(37);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class,forHeader);
	}
	
	@Override
	public void showLoading2(ElongRequest request) {
		// Only the hotel-detail-without-product request uses the page's own loading view, and only
		// when its flag is set. Clicks on that view go to this activity's onClick.
		if (request != null && request.getRequestOption().getHusky() == HotelAPI.getHotelDetailWithoutProduct) {
			if (request.getFlag()) {
				View loadingView = findViewById(R.id.hotel_netloading_view);
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setOnClickListener(this);
			}
		} else {
			super.showLoading2(request);
		}
	}
	
	private void handleRecommendResponse(JSONObject resp) {
		try {
			// Only responses with IsError false are used. Any parsing failure is logged and
			// dropped, and the recommend module is shown only after its data has been set.
			if (resp != null && !resp.getBooleanValue("IsError")) {
				GetHotelDetailsRecommendResponse response = JSON.toJavaObject(resp, GetHotelDetailsRecommendResponse.class);
				if (response != null) {
					if (bottomTRecommand != null) {
						bottomTRecommand.setRecommendData(response);
					}
					if (navigationAbout != null) {
						navigationAbout.setRecommendModuleVisible(true);
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsActivity", "", e);
		}
	}
	
	BottomRefreshProgressBarItemView.EndListenerCallBack endListener = new BottomRefreshProgressBarItemView.EndListenerCallBack() {
		@Override
		public void onEnd(BottomRefreshProgressBarItemView v) {
			bottomProgressBar.setVisibility(View.GONE);
		}
	};
	
	private void trackRoomTypeEvents(HotelDetailsResponseNew response) {
		if (response != null && response.getRoomTypes() != null) {
			int count = response.getRoomTypes().size();
			// This needs detailsResponse and orderSubmitParam to be set whenever the room list is
			// non-empty, because both are dereferenced below.
			if (count >= 1) {
				InfoEvent event = new InfoEvent();
				String hotelId = detailsResponse.getId();
				event.put("hid", hotelId);
				event.put("ocit", orderSubmitParam.ArriveDate);
				event.put("ocot", orderSubmitParam.LeaveDate);
				List<RoomTypeInfoV6> roomTypes = response.getRoomTypes();
				if (roomTypes == null) {
		            return;
		        }
				JSONArray extArr = new JSONArray();
				for (int i = 0, size = roomTypes.size(); i < size; i++) {
					RoomTypeInfoV6 roomType = roomTypes.get(i);
					JSONObject ext = new JSONObject();
					ext.put("rid", roomType.getId());
					ext.put("rnm", roomType.getName());
					// rpri carries the sub-coupon price when that flag is on, and rpriceqianhou
					// records which price was used ("1" or "0"). rnumber is 1-based.
					ext.put("rpri", detailsResponse.isShowSubCouponPrice() ? roomType.getSubPriceToDouble()+"" : roomType.getPriceDouble()+"");
					ext.put("rpriceqianhou", detailsResponse.isShowSubCouponPrice() ? "1" : "0");
					ext.put("rpriceqian", roomType.getPriceDouble()+"");
					ext.put("rnumber", i+1);
					ext.put("rdescribe", HotelUtils.joinRoomInfos(roomType.getNeedShowRoomInfos()));//此处获取本房型所有可展示的房型描述
					extArr.add(ext);
				}
				event.put("ext", extArr.toJSONString());
				HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "hotelDetailPage", event);
			}
		}
	}
	
}
