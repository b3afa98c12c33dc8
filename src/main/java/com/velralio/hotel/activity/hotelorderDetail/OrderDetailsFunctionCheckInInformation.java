/*
 * Builds and fills the check-in information block of the hotel order detail screen, and handles
 * its clicks. initViews inflates the block into the activity's function module container and
 * caches its views. bindData stores the order response in detailResp and fills hotel, room, date,
 * guest, meal and subtitle views from it. bindClickListeners routes taps on the hotel name,
 * contact, address and "more" views to onClick, which opens hotel details, offers a dial dialog,
 * requests hotel detail or expands the guest list, and records an info event. initViews must run
 * before bindData and bindClickListeners, and the contact, address and domestic hotel-name
 * branches expect bindData to have run.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelBookMealRvAdapter;
import com.velralio.hotel.adapter.HotelOrderBookInfoAdapterTE;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.DayMeal;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.Meals;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.List;

/**
 * 订单详情 万能框 预订详情模块  入住信息
 */
@NBSInstrumented
public class OrderDetailsFunctionCheckInInformation extends HotelOrderDetailsModel implements View.OnClickListener {
	/**
	 * Order response set by bindData; the click handlers, openHotelInfo and bindBookInfo read
	 * hotel id, phone, city and guest data from it.
	 */
	private HotelOrderDetailsTEResp detailResp;
	private TextView titleView;
	private TextView hotelNameView;
	private TextView locationView;
	private LinearLayout connectHotelLayout, hotelAddressLayout;
	private TextView roomTypeView;
	private LinearLayout roomTypeLayout;
	private TextView roomNumView; //房间数
	private TextView arriveDateView; // 入住日期
	private TextView leaveDateView; // 离店日期
	private TextView dateSumView; //共几晚
	private TextView dateLineView;//日期右边竖线
	
	private TextView nameView; // 入住人
	private TextView subtitleView;
	
	private TextView moreButton; // 更多入住信息显示按钮
	
	private SpecialListView  bookInfoList;

	private RecyclerView mealRecyclerView;
	private TextView mealContentView;
	private LinearLayout  mealLayout;
	private View tableCoverView;

    /**
     * Running total that countDashes adds to across its recursive calls; onClick sets it back to
     * zero after each count so the next count starts fresh.
     */
    private int dashCount = 0;//记录分隔符个数
	/**
	 * Written by the dial dialog callback just before callPhone reads it, so it always holds the
	 * number from the most recent confirmed dialog.
	 */
	private String phoneToDial="";

	/**
	 * Nights between the parsed check-in and check-out dates; if either date fails to parse,
	 * bindData leaves the earlier value in place.
	 */
	private int nightCount;
	/**
	 * Parsed from the order's arrival and leave dates in bindData; openHotelInfo reuses them as
	 * the stay dates for the hotel detail page.
	 */
	private Calendar checkInDate;
	private Calendar checkOutDate;

	public OrderDetailsFunctionCheckInInformation(HotelOrderDetailsTEActivity activity, String orderNo) {
		super(activity, orderNo);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Each early return also calls onClickEventExit so that every onClickEventEnter is matched
		// by an exit.
		if (activity == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (activity.isWindowLocked())
		{
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == R.id.hotel_order_detail_hotel_name) {
			// Orders flagged turnToInternational open the global hotel page with default dates
			// instead of the order's own dates.
			if(detailResp!=null&&detailResp.turnToInternational){  //国际入口跳转国际
				HotelUtils.openGlobalHotelDetail(activity, detailResp.HotelId, HotelUtils.getDefaultCheckInDate(), HotelUtils.getDefaultCheckOutDate());
			}else{
				openHotelInfo(HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails.getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails.getStrActivityId());
			}			
			trackEvent("chakanjiudian");
		}else if (R.id.hotel_order_detail_connect_hotel == v.getId()) {
			String mobile = detailResp.HotelPhone;
			if(!StringUtils.isNullOrEmpty(mobile)){
				// Full-width commas become ASCII commas so that one split on "," separates several
				// listed numbers; only the first number is offered for dialing.
				if (mobile.contains("\uFF0C")) { // 中文逗号替换为英文逗号
					mobile = mobile.replaceAll("\uFF0C", ",");
				}
				// A non-empty string made only of commas splits to an empty array, and this check
				// skips dialing in that case.
				if (mobile.split(",").length > 0) {
					String numStr = mobile.split(",")[0];
					// Exactly two dashes are read as area-number-extension: "010-1234-567" splits
					// at the last dash into num "010-1234" and ext "567". Any other dash count
					// dials the whole string.
					if (countDashes(numStr, "-") == 2) {
						dashCount=0;//置零
						int index = numStr.lastIndexOf("-");
						final String ext = numStr.substring(index + 1, numStr.length());
						final String num = numStr.substring(0, index);
						showCallDialog(num, ext);
					} else {
						dashCount=0;//置零
						final String num = numStr;
						showCallDialog(num, "");
					}
				}
			}
			trackEvent("lianxijiudian");
		} else if (R.id.hotel_order_detail_hotel_address == v.getId()) {
			// Sends a hotel detail request for map navigation, using today and tomorrow as the
			// dates rather than the order's dates.
			requestHotelDetail(detailResp.HotelId);
			trackEvent("ditudaohang");
		}else if(R.id.hotel_order_more_button==v.getId()){
			// Expanding shows the same views that initViews hides when it starts collapsed, and
			// hides the button.
			moreButton.setVisibility(View.GONE);
			nameView.setVisibility(View.VISIBLE);
			bookInfoList.setVisibility(View.VISIBLE);
			trackEvent("gengduoruzhuxinxi");
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void bindMeals(HotelOrderDetailsTEResp  orderDetailObj) {
		// The meal copy line and the per-day table are shown independently; the table needs a
		// non-empty day list in which at least one day has a description.
		if(orderDetailObj.meals!=null && !TextUtils.isEmpty(orderDetailObj.meals.mealCopyWriting)){
			mealContentView.setText(orderDetailObj.meals.mealCopyWriting);
			mealLayout.setVisibility(View.VISIBLE);
		} else {
			mealLayout.setVisibility(View.GONE);
		}
		if(orderDetailObj.meals==null
				|| orderDetailObj.meals.dayMealTable==null
				|| orderDetailObj.meals.dayMealTable.isEmpty()
				|| !hasMealDescription(orderDetailObj.meals.dayMealTable)){
			mealRecyclerView.setVisibility(View.GONE);
			return;
		}
		mealRecyclerView.setVisibility(View.VISIBLE);
		RecyclerView.LayoutManager layoutManager;
		RelativeLayout.LayoutParams rvParams = (RelativeLayout.LayoutParams) mealRecyclerView.getLayoutParams();

		// With at most four days the row fits, so scrolling is turned off and a 12dp right margin
		// is kept. With more days the list scrolls and the margin drops to zero.
		if(orderDetailObj.meals.dayMealTable.size()<=4){
			layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false){
				@Override
				public boolean canScrollHorizontally() {
					return false;
				}
			};
			rvParams.rightMargin= HotelUtils.dpToPx(activity,12);
		} else {
			layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
			rvParams.rightMargin=HotelUtils.dpToPx(activity,0);
		}
		mealRecyclerView.setLayoutParams(rvParams);
		mealRecyclerView.setLayoutManager(layoutManager);
		HotelBookMealRvAdapter mBreakfastRvAdapter = new HotelBookMealRvAdapter(activity,orderDetailObj.meals.dayMealTable);
		mealRecyclerView.setAdapter(mBreakfastRvAdapter);
		// measure(0,0) passes UNSPECIFIED specs, so the list reports its natural height, which is
		// then copied to the cover view so both have the same height.
		if(orderDetailObj.meals.dayMealTable.size()>4){ //遮盖视图高度与列表高度一致
			mealRecyclerView.measure(0,0);
			int measuredHeight = mealRecyclerView.getMeasuredHeight();
			RelativeLayout.LayoutParams coverViewParams = (RelativeLayout.LayoutParams)tableCoverView.getLayoutParams();
			coverViewParams.height = measuredHeight;
			tableCoverView.setLayoutParams(coverViewParams);
			Log.e("dd-----"," RvBreakfastTable  measuredHeight:"+measuredHeight);
		}
	}

	/**
	 * 是否有餐食描述
	 */
	private boolean hasMealDescription(List<DayMeal> dayMealTable) {
		// Returns true at the first day that has a dynamic description with useDynamicMeal set, or
		// any breakfast, lunch or dinner text. A dynamic description is ignored while its flag is
		// false.
		for (DayMeal meals : dayMealTable) {
			if (meals.useDynamicMeal && !TextUtils.isEmpty(meals.dynamicMealDesc)) {
				return true;
			}
			if (!TextUtils.isEmpty(meals.breakfastDesc) || !TextUtils.isEmpty(meals.lunchDesc) || !TextUtils.isEmpty(meals.dinnerDesc)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 请求酒店详情
	 * @param hotelId
	 */
	private void requestHotelDetail(String hotelId){
		// Any exception while building or sending is logged with LogWriter and swallowed, so no
		// request goes out and the click has no visible effect.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("HotelId", hotelId);
			Calendar checkInDate = CalendarUtils.getDayStartNow();
			// The checkout date is cloned so that adding one day does not also move the check-in
			// date.
			Calendar checkOutDate = (Calendar) checkInDate.clone();
			checkOutDate.add(Calendar.DATE, 1);
			jsonObject.put("CheckInDate", HotelUtils.toMsDateString(checkInDate));
			jsonObject.put("CheckOutDate", HotelUtils.toMsDateString(checkOutDate));
			jsonObject.put("controlTag", 32768);
			 jsonObject.put("userPropertyCtripPromotion", HotelUtils.getCustomerAttributeValue());
			RequestOption requestOption = new RequestOption();
			requestOption.setJsonParam(jsonObject);
			activity.requestWithParams(requestOption, HotelAPI.getHotelDetailWithoutProduct,
					StringResponse.class, true, "",
					HotelSearchTraceIDConnected.getIdWithOrderDetailCheckHotelDetails.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithOrderDetailCheckHotelDetails.getStrActivityId(), 
					"HotelOrderDetailsTEActivity");
		} catch (Exception e) {
				LogWriter.logException(e, 0);
		}
	}

	private void trackEvent(String label) {
		// Events are recorded only while the activity has a client status. The hotel id comes from
		// activity.orderDetail, not from the detailResp field, and is left out when that is null.
		if(activity.getClientStatus()!=null){
			InfoEvent event = new InfoEvent();
			HotelOrderDetailsTEResp detailResp = activity.orderDetail;
			if (detailResp != null) {
				event.put("hid", detailResp.HotelId);
			}
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("statusid", activity.getClientStatus().getStatusId());
			jsonObject.put("statusname", activity.getClientStatus().getStatusName());
			event.put("etinf", jsonObject);
			MVTTools.recordInfoEvent("orderDetailPage", label, event);
		}
	}

	/**
	 * isCollaps chooses the starting state: collapsed shows only the "more" button, and expanded
	 * shows the guest names and booking info list.
	 */
	public void initViews(boolean isCollaps) {
		LinearLayout functionModuleLayout = (LinearLayout) activity
				.findViewById(R.id.hotel_order_detail_function_module_layout);
		// Inflated with a null parent and then added to the module container by hand, so the block
		// is appended after any existing children.
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.ih_hotel_order_detail_check_in, null);
		functionModuleLayout.addView(view);
		
		titleView = (TextView) view.findViewById(R.id.hotel_order_detail_checkin_title);
		hotelNameView = (TextView) view.findViewById(R.id.hotel_order_detail_hotel_name);
		roomTypeView = (TextView) view.findViewById(R.id.hotel_order_detail_room_type_name);
		roomNumView = (TextView) view.findViewById(R.id.hotel_order_detail_room_num);
		arriveDateView = (TextView) view.findViewById(R.id.hotel_order_detail_hotel_arrivedate);
		dateLineView= (TextView) view.findViewById(R.id.tv_date_line);
		dateSumView= (TextView) view.findViewById(R.id.hotel_order_detail_hotel_date_sum);
		leaveDateView = (TextView) view.findViewById(R.id.hotel_order_detail_hotel_leavedate);
		locationView = (TextView) view.findViewById(R.id.hotel_order_detail_hotel_location);
		
		nameView = (TextView) view.findViewById(R.id.hotel_order_detail_name);
		subtitleView = (TextView) view.findViewById(R.id.hotel_order_detail_subtitle_text);
		moreButton= (TextView) view.findViewById(R.id.hotel_order_more_button);
		
		connectHotelLayout = (LinearLayout) view.findViewById(R.id.hotel_order_detail_connect_hotel);
		hotelAddressLayout = (LinearLayout) view.findViewById(R.id.hotel_order_detail_hotel_address);
		roomTypeLayout= (LinearLayout) view.findViewById(R.id.hotel_order_detail_room_type_layout);
		mealRecyclerView = (RecyclerView)view.findViewById(R.id.ih_hotel_order_detail_rv_meal_table);
		tableCoverView   = view.findViewById(R.id.ih_hotel_order_detail_rv_table_cover);
		mealContentView = (TextView)view.findViewById(R.id.ih_hotel_order_detail_meal_content); //餐食内容
		mealLayout = (LinearLayout)view.findViewById(R.id.ih_hotel_order_detail_meal_ll);
		bookInfoList=(SpecialListView) view.findViewById(R.id.hotel_order_detail_book_info_list);
		if(isCollaps){
			moreButton.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			bookInfoList.setVisibility(View.GONE);
		}else{
			moreButton.setVisibility(View.GONE);
			nameView.setVisibility(View.VISIBLE);
			bookInfoList.setVisibility(View.VISIBLE);
		}
	}
	
	private void openHotelInfo(String entranceId, String activityId) {

		Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(activity);

		HotelInfoRequestParam hotelInfoRequestParam = new HotelInfoRequestParam();

		// The order's dates are passed on only when both parsed and the day comparison of today
		// against check-in is zero or negative. Otherwise the request param keeps its own
		// defaults.
		if (null != checkInDate
				&& null != checkOutDate
				&& HotelUtils
						.compareCalendarDays(CalendarUtils.getDayStartCalendar(), checkInDate) <= 0) {
			// These are the same Calendar objects held in the fields, not copies.
			hotelInfoRequestParam.CheckInDate = checkInDate;
			hotelInfoRequestParam.CheckOutDate = checkOutDate;
			DateTimeUtils.truncateToDay(hotelInfoRequestParam.CheckInDate);
			DateTimeUtils.truncateToDay(hotelInfoRequestParam.CheckOutDate);
		}
		hotelInfoRequestParam.HotelId = detailResp.HotelId;
		hotelInfoRequestParam.CityID = CityUtils.getCityIdByName(activity,
				HotelMergeUtils.isGlobal, detailResp.CityName);
		hotelInfoRequestParam.CityName = detailResp.CityName;
		// orderOrigin 1 sets isGlobal and 2 sets isGat; any other value leaves both false.
		intent.putExtra("isGlobal", detailResp.orderOrigin == 1);
		intent.putExtra("isGat", detailResp.orderOrigin == 2);
		intent.putExtra("HotelInfoRequestParam", hotelInfoRequestParam);
		// orderEntrance 1008 and the trace ids travel with the intent to the hotel details screen.
		intent.putExtra("orderEntrance", 1008);
		intent.putExtra("isGlobal", detailResp.orderOrigin == 1);
		intent.putExtra("isGat", detailResp.orderOrigin == 2);
		intent.putExtra(AppConstants.searchEntranceIdKey, entranceId);
		intent.putExtra(AppConstants.searchActivityIdKey, activityId);
		activity.startActivity(intent);
	}

	/**
	 * The dialog shows num-ext, but the dialed string joins them with a comma, e.g. "010-1234" and
	 * "567" dial "010-1234,567".
	 */
	private void showCallDialog(final String num, final String ext) {
		if (TextUtils.isEmpty(ext)) {
			DialogUtils.showDialDialog(activity, num, new TELongDialogInterface.OnClickListener() {

				@Override
				public void onButtonClick(int buttonId) {
					phoneToDial = num;
					callPhone();
				}
			});
		} else {
			DialogUtils.showDialDialog(activity, num + "-" + ext, new TELongDialogInterface.OnClickListener() {

				@Override
				public void onButtonClick(int buttonId) {
					phoneToDial = num + "," + ext;
					callPhone();
				}
			});
		}

	}
	
	private void callPhone() {
		HotelUtils.dialPhoneNumber(activity, phoneToDial);
	}

	/**
	 * Takes epoch milliseconds as a decimal string; a non-numeric value makes Long.parseLong throw
	 * NumberFormatException. The date is compared with today, then tomorrow, then the day after.
	 * The matching tag is returned, or the weekday in parentheses if none matches.
	 */
	public String getDayTagWithDate(String date) {

		String dayTag = "";

		long startDateSpanMillis = Long.parseLong(date);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTimeInMillis(startDateSpanMillis);

		int compareResult = 0;

		Calendar nowCalendar = CalendarUtils.getDayStartNow();
		compareResult = DateTimeUtils
				.compareDays(startCalendar, nowCalendar);
		if (compareResult == 0) {
			dayTag = "(今天)";
		} else {
			// nowCalendar is advanced in place, so the second step compares with tomorrow and the
			// third with the day after tomorrow.
			nowCalendar.add(Calendar.DAY_OF_MONTH, 1);
			compareResult = DateTimeUtils.compareDays(startCalendar,
					nowCalendar);
			if (compareResult == 0) {
				dayTag = "(明天)";
			} else {
				nowCalendar.add(Calendar.DAY_OF_MONTH, 1);
				compareResult = DateTimeUtils.compareDays(startCalendar,
						nowCalendar);
				if (compareResult == 0) {
					dayTag = "(后天)";
				}else{
					dayTag = "";
				}
			}
		}

		// An empty tag means none of the three days matched, and only then is the weekday used.
		boolean showTime = HotelUtils.isEmpty((Object) dayTag);

		if (showTime) {
			String weekdayTag = HotelUtils
			.getChineseWeekday(startCalendar);
			dayTag = "(" + weekdayTag + ")";
		}

		return dayTag;
	}
	
	/**
	 * Every listener target is a field set by initViews, so this must run after it. All four views
	 * share this object's onClick.
	 */
	public void bindClickListeners() {
		hotelNameView.setOnClickListener(this);
		connectHotelLayout.setOnClickListener(this);
		hotelAddressLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}
	
	private void bindBookInfo(){
		// Guest names are joined with commas. The adapter receives the contact mobile, creation
		// time, order number and bed type notes.
		nameView.setText(detailResp.getGuestString(","));
		HotelOrderBookInfoAdapterTE adapter=null;
		if(detailResp!=null){
			 adapter=new HotelOrderBookInfoAdapterTE(activity,detailResp.contactorNew.getMobileNumber().getNumber(), detailResp.CreateTime,
						detailResp.OrderNo,detailResp.BedTypeNotes);
		}
		if(adapter!=null){
			bookInfoList.setAdapter(adapter);
		}
	}

	/**
	 * orderId, not a field of the response, becomes the title. Hour-room orders show only the
	 * arrival date, while other orders also get the leave date, night count and divider line.
	 */
	public void bindData(HotelOrderDetailsTEResp detailResp) {
		this.detailResp = detailResp;
		titleView.setText(orderId);
		hotelNameView.setText(detailResp.HotelName);
		locationView.setText(detailResp.HotelAddress);
		roomTypeView.setText(detailResp.MRoomTypeName);
		HotelUtils.adjustLayoutWeight(activity, roomTypeView, roomTypeLayout,68);
		roomNumView.setText(String.format(activity.getString(R.string.ih_hotel_order_detail_room_count), detailResp.RoomCount));
		checkInDate = HotelUtils.parseAnyDateToCalendar(detailResp.ArriveDate);
		checkOutDate = HotelUtils.parseAnyDateToCalendar(detailResp.LeaveDate);
		if (null != checkInDate && null != checkOutDate) {
			nightCount = DateTimeUtils.daysBetween(checkInDate, checkOutDate);
		}
		String arriveDate="";
		if (!detailResp.IsHourRoomOrder) {
			// Normal orders tag the arrival date with today or tomorrow through getDayTag.
			// Hour-room orders use getDayTagWithDate, which also recognises the day after
			// tomorrow.
			arriveDate=HotelUtils.formatDate("M月d日", detailResp.ArriveDate)+getDayTag(detailResp.ArriveDate);
		} else {
			arriveDate=HotelUtils.formatDate("M月d日", detailResp.ArriveDate)+getDayTagWithDate(detailResp.ArriveDate);
		}
		arriveDateView.setText(arriveDate);
		if(!detailResp.IsHourRoomOrder){
			String LeaveDate=HotelUtils.formatDate("M月d日", detailResp.LeaveDate)+getDayTagWithDate(detailResp.LeaveDate);
			leaveDateView.setText(LeaveDate);
			dateSumView.setText(String.format(activity.getString(R.string.ih_hotel_order_detail_night_count), nightCount));
			dateLineView.setVisibility(View.VISIBLE);
		}else{
			leaveDateView.setText("");
			dateSumView.setText("");
			dateLineView.setVisibility(View.GONE);
		}
		// bindMeals must run before the subtitle is built, because breakfastNotes is appended only
		// while the meal copy layout is hidden. This keeps breakfast text from appearing twice.
		bindBookInfo();
		bindMeals(detailResp) ;
		StringBuilder sb=new StringBuilder();
		if(!StringUtils.isNullOrEmpty(detailResp.ratePlanSubtitle)){
			sb.append(detailResp.ratePlanSubtitle);
		}
		if(!StringUtils.isNullOrEmpty(detailResp.breakfastNotes)&& mealLayout.getVisibility()==View.GONE){
			// Two spaces separate the rate plan subtitle from the breakfast notes; if the subtitle
			// is empty, the text starts with those spaces.
			sb.append("  ");
			sb.append(detailResp.breakfastNotes);
		}

		// An empty builder hides the subtitle view instead of showing a blank line.
		if(!StringUtils.isNullOrEmpty(sb.toString())){
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(sb.toString());
		}else{
			subtitleView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 统计字符串中分隔符的个数
	 *
	 * @param destStr
	 *            目标字符串
	 * @param splitStr
	 *            分隔符
	 * @return 分隔符个数
	 */
	public int countDashes(String destStr, String splitStr) {
		// Each call that finds the separator adds one to dashCount and recurses on the text after
		// the first occurrence. For "010-1234-567" there are three calls, the count reaches 2, and
		// the field's total is returned. Because the total lives in a field, a caller that does
		// not reset it gets the sum of all earlier counts.
		if (destStr.indexOf(splitStr) == -1) {
			return 0;
		}
		if (destStr.indexOf(splitStr) != -1) {
			dashCount++;
			countDashes(
					destStr.substring(destStr.indexOf(splitStr)
							+ splitStr.length()), splitStr);
		}
		return dashCount;
	}
	
	/**
	 * Two-day version of getDayTagWithDate: today or tomorrow get a tag, and every other date
	 * falls back to its weekday in parentheses. The input must also be an epoch-millisecond
	 * string.
	 */
	public String getDayTag(String date) {

		String dayTag = "";

		long startDateSpanMillis = Long.parseLong(date);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTimeInMillis(startDateSpanMillis);

		int compareResult = 0;

		compareResult = DateTimeUtils.compareDays(startCalendar,
				CalendarUtils.getDayStartNow());
		if (compareResult == 0) {
			dayTag = "(今天)";
		} else {
			Calendar nowCalendar = CalendarUtils.getDayStartNow();
			nowCalendar.add(Calendar.DAY_OF_MONTH, 1);
			compareResult = DateTimeUtils.compareDays(startCalendar,
					nowCalendar);
			if (compareResult == 0) {
				dayTag = "(明天)";
			}
		}

		boolean showTime = HotelUtils.isEmpty((Object) dayTag);

		if (showTime) {
			String weekdayTag = HotelUtils
					.getChineseWeekday(startCalendar);
			dayTag = "(" + weekdayTag + ")";
		}

		return dayTag;
	}
}
