/*
 * Builds and fills the check-in card on the order details screen, and handles taps on it.
 * initViews inflates the card into the screen's module container, looks up every child view and
 * sets the hourly-room collapsed state. It must run before bindClickListeners and
 * bindOrderDetails, because both use the view fields it assigns. bindOrderDetails stores the order
 * response, which the click handlers later read. It then fills names, dates, notes, guest and
 * booking lists, meal, bed, preference and facility rows. The phone dialing path shares the
 * dialCount and selectedPhone fields between onClick, countOccurrences, the dial dialog callbacks
 * and callHotel.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.OrderDetailsAskRoadActivity;
import com.velralio.hotel.adapter.HotelOrderBookInfoAdapterGlobal;
import com.velralio.hotel.adapter.HotelOrderRoomNameAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.CheckInModuleInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.OrderDirectionCard;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

/**
 * A single instance listens to all five clickable views, and onClick tells them apart by view id.
 */
@NBSInstrumented
public class OrderDetailsFunctionCheckInInformationGlobal extends HotelOrderDetailsModel implements View.OnClickListener {

    private TextView hotelName, hotelNameEn,roomTypeName, roomNum, arriveDate, leaveDate, location,
            facilitiesText, mealsText, bedText, likeText,dateLine,dateSum,arriveDateGlobal,leaveDateGlobal;
    private LinearLayout userDetailLayout;
    private SpecialListView roomNameList, bookInfoList;
    /**
     * Parsed from the order in bindOrderDetails and reused by openHotelDetail. Both stay null when
     * parsing fails or before binding.
     */
    private Calendar checkInDate, checkOutDate;
    /**
     * Keeps its previous value, initially 0, when either date fails to parse.
     */
    private int nightCount;
    private LinearLayout mealsLayout, bedLayout, userLikeLayout, connectHotelLayout, hotelAddressLayout,
            roomTypeLayout;
    private TextView checkInTitle;

    private LinearLayout checkinTipLayout;
    private HotelOrderDetailCheckinTipPop checkinTipPop;

    /**
     * Null until bindOrderDetails runs. The click handlers dereference it.
     */
    private HotelOrderDetailsTEResp orderDetailsResp;

    private TextView moreButton;

    public OrderDetailsFunctionCheckInInformationGlobal(HotelOrderDetailsTEActivity activity, String orderId) {
        super(activity, orderId);
    }

    /**
     * Uses views found by initViews, so it must be called after it.
     */
    public void bindClickListeners() {
        hotelName.setOnClickListener(this);
        connectHotelLayout.setOnClickListener(this);
        hotelAddressLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        checkinTipLayout.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Every early return below calls onClickEventExit first, so each enter is paired with an
        // exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
		if (activity == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
        // While the activity reports its window as locked, taps are ignored.
        if (activity.isWindowLocked()){

            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.hotel_order_detail_hotel_name) {
            // Orders flagged for the international flow open the global hotel detail with
            // HotelUtils' global dates rather than the order's own dates.
            if (orderDetailsResp != null && orderDetailsResp.turnToInternational) {
                //跳转国际详情
                HotelUtils.openGlobalHotelDetail(activity, orderDetailsResp.HotelId, HotelUtils.getGlobalCheckInDate(), HotelUtils.getGlobalCheckOutDate());
            } else {
                openHotelDetail(HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails.getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails.getStrActivityId());
            }
        } else if (R.id.hotel_order_detail_connect_hotel == v.getId()) {
                String mulPhone = orderDetailsResp.HotelPhone;
                // Full-width commas become ASCII commas, so a single split handles both
                // separators.
                if (mulPhone.contains("，")) {
                    mulPhone = mulPhone.replaceAll("，", ",");
                }
                if (mulPhone.split(",").length > 0) {
                    // Only the first number in the list is offered.
                    String phone = mulPhone.split(",")[0];
                    // Exactly two dashes are read as area code, number and extension. For
                    // "010-1234-88", countOccurrences returns 2, lastIndexOf gives 8, and the
                    // dialog gets "010-1234" plus extension "88". dialCount is reset after each
                    // check because countOccurrences adds to it rather than starting from zero.
                    if (countOccurrences(phone, "-") == 2) {
                        dialCount = 0;
                        int sub = phone.lastIndexOf("-");
                        String sub2 = phone.substring(sub + 1, phone.length());
                        showPhoneDialog(phone.substring(0, sub), sub2);
                    } else {
                        dialCount = 0;
                        showPhoneDialog(phone, "");
                    }
                }
        } else if (R.id.hotel_order_detail_hotel_address == v.getId()) {
            // The direction card carries the hotel's names and English address. The whole response
            // is also attached under the response class name.
            Intent intent = new Intent(activity, OrderDetailsAskRoadActivity.class);
            OrderDirectionCard orderDetailHotelInfo = new OrderDirectionCard();
            orderDetailHotelInfo.hotelNameCn = orderDetailsResp.HotelName;
            orderDetailHotelInfo.hotelNameEn = orderDetailsResp.hotelNameEn;
            orderDetailHotelInfo.hotelAddress = orderDetailsResp.hotelAddressEn;
            intent.putExtra("directionCard", orderDetailHotelInfo);
            intent.putExtra(HotelOrderDetailsTEResp.class.getName(), orderDetailsResp);
            activity.startActivity(intent);
        } else if (R.id.hotel_order_detail_checkin_tip== v.getId()) {
            showCheckinTipPop(orderDetailsResp.checkInModuleInfo);
        }else if (R.id.hotel_order_more_button == v.getId()) {
            // Reverses the collapsed state that initViews sets for hourly-room orders.
            moreButton.setVisibility(View.GONE);
            userDetailLayout.setVisibility(View.VISIBLE);
            bookInfoList.setVisibility(View.VISIBLE);
        }

        NBSActionInstrumentation.onClickEventExit();
		
    }
    private String selectedPhone = "";

    /**
     * The module is inflated with no parent and then added, so it appears after any modules
     * already in the container.
     */
    public void initViews(boolean onlyHourlyRoom) {
        LinearLayout moduleLayout1 = (LinearLayout) activity.findViewById(R.id
                .hotel_order_detail_function_module_layout);
        LinearLayout checkInModuleLayout = (LinearLayout) activity.getLayoutInflater().inflate
                (R.layout.ih_hotel_order_detail_check_in_global, null);
        moduleLayout1.addView(checkInModuleLayout);

        checkInTitle = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_checkin_title);
        hotelName = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_name);
        hotelNameEn = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_name_en);
        roomTypeName = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_room_type_name);
        roomNum = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_room_num);
        arriveDate = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_arrivedate);
        arriveDateGlobal = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_arrivedate_global);
        dateLine = (TextView) checkInModuleLayout.findViewById(R.id.tv_date_line);
        dateSum = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_date_sum);
        leaveDate = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_leavedate);
        leaveDateGlobal = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_leavedate_global);
        location = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_location);

        facilitiesText = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_facilities_text);
        moreButton = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_more_button);
        connectHotelLayout = (LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_detail_connect_hotel);
        hotelAddressLayout = (LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_detail_hotel_address);
        roomTypeLayout = (LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_detail_room_type_layout);
        checkinTipLayout=(LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_detail_checkin_tip);
        userDetailLayout = (LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_user_detail_layout);
        roomNameList = (SpecialListView) checkInModuleLayout.findViewById(R.id.hotel_room_name_list);

        mealsText = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_meals_text);
        mealsLayout = (LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_detail_meals_layout);
        bedText = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_bed_text);
        bedLayout = (LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_detail_bed_layout);
        likeText = (TextView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_like_text);
        userLikeLayout = (LinearLayout) checkInModuleLayout.findViewById(R.id.hotel_order_detail_user_like_layout);
        bookInfoList = (SpecialListView) checkInModuleLayout.findViewById(R.id.hotel_order_detail_book_info_list);
        // Hourly-room orders start with guest details and booking info hidden behind the More
        // button.
        if (onlyHourlyRoom) {
            moreButton.setVisibility(View.VISIBLE);
            userDetailLayout.setVisibility(View.GONE);
            bookInfoList.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            userDetailLayout.setVisibility(View.VISIBLE);
            bookInfoList.setVisibility(View.VISIBLE);
        }
    }

    public void bindOrderDetails(HotelOrderDetailsTEResp orderDetailsResp) {
        this.orderDetailsResp = orderDetailsResp;
        // The title is set before the null check, so the order id shows even when the check-in
        // module is missing.
        checkInTitle.setText(orderId);
        CheckInModuleInfo checkInModuleInfo = orderDetailsResp.checkInModuleInfo;

        // Without a check-in module, every other view keeps its layout defaults and no adapters
        // are set.
        if (checkInModuleInfo == null) {
            return;
        }
        hotelName.setText(orderDetailsResp.HotelName);
        hotelNameEn.setText(orderDetailsResp.hotelNameEn);
        location.setText(orderDetailsResp.hotelAddressEn);
        roomTypeName.setText(orderDetailsResp.MRoomTypeName);
        HotelUtils.adjustLayoutWeight(activity, roomTypeName, roomTypeLayout, 68);
        roomNum.setText(String.format(activity.getString(R.string.ih_hotel_order_detail_room_count), orderDetailsResp.RoomCount));

        // nightCount is only recomputed when both dates parse. Otherwise the text below shows the
        // last computed value.
        checkInDate = HotelUtils.parseCalendar(orderDetailsResp.ArriveDate);
        checkOutDate = HotelUtils.parseCalendar(orderDetailsResp.LeaveDate);
        if (checkInDate != null && checkOutDate != null) {
            nightCount = DateTimeUtils.daysBetween(checkInDate, checkOutDate);
        }
        String arriveDateString = "";
        // Both branches end in the same weekday computation. Either way ArriveDate must be a
        // numeric millisecond string, or Long.parseLong throws.
        if (orderDetailsResp.IsHourRoomOrder) {
            arriveDateString = HotelUtils.formatDate("M月d日", orderDetailsResp.ArriveDate) + getWeekdayTagFromMillis(orderDetailsResp.ArriveDate);
        } else {
            arriveDateString = HotelUtils.formatDate("M月d日", orderDetailsResp.ArriveDate) + getWeekdayTag(orderDetailsResp.ArriveDate);
        }
        arriveDate.setText(arriveDateString);
        if(TextUtils.isEmpty(checkInModuleInfo.checkInNote)){
            arriveDateGlobal.setVisibility(View.GONE);
        }else{
            arriveDateGlobal.setVisibility(View.VISIBLE);
            arriveDateGlobal.setText(checkInModuleInfo.checkInNote);
        }
        // Hourly orders have no stay length, so the leave date and night count are cleared and the
        // separator hidden. Non-hourly orders show "M月d日" plus the weekday tag.
        if (!orderDetailsResp.IsHourRoomOrder) {
            String leaveDateString = HotelUtils.formatDate("M月d日", orderDetailsResp.LeaveDate) + getWeekdayTagFromMillis(orderDetailsResp.LeaveDate);
            leaveDate.setText(leaveDateString);
            dateSum.setText((String.format(activity.getString(R.string.ih_hotel_order_detail_night_count), nightCount)));
            dateLine.setVisibility(View.VISIBLE);
        }else {
            leaveDate.setText("");
            dateSum.setText("");
            dateLine.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(checkInModuleInfo.checkOutNote)){
            leaveDateGlobal.setVisibility(View.GONE);
        }else{
            leaveDateGlobal.setVisibility(View.VISIBLE);
            leaveDateGlobal.setText(checkInModuleInfo.checkOutNote);
        }



        // Adapters are set after the text fields. Each adapter method reads orderDetailsResp,
        // which is assigned at the top of this method.
        setupRoomNameAdapter();
        showMealBedLike(checkInModuleInfo);

        setupBookInfoAdapter();

        showRoomFacilities(checkInModuleInfo);
    }

    private void setupBookInfoAdapter() {
        // If orderDetailsResp is null, no adapter is built and the list keeps whatever adapter it
        // had.
        HotelOrderBookInfoAdapterGlobal hotelOrderBookInfoAdapter = null;
        if (orderDetailsResp != null) {
            // The contact mobile is reached through contactorNew, getMobileNumber() and
            // getNumber(). The email comes from the check-in module.
            hotelOrderBookInfoAdapter = new HotelOrderBookInfoAdapterGlobal(activity, orderDetailsResp.contactorNew.getMobileNumber().getNumber(), orderDetailsResp.CreateTime, orderDetailsResp.OrderNo,orderDetailsResp.checkInModuleInfo.hotelEmail);
        }
        
        if (hotelOrderBookInfoAdapter != null) {
            bookInfoList.setAdapter(hotelOrderBookInfoAdapter);
        } 
    }

    private void setupRoomNameAdapter() {
        // The check runs on Guests, but the adapter is fed the check-in module's roomGuests list.
        if (orderDetailsResp != null && orderDetailsResp.Guests != null) {
            HotelOrderRoomNameAdapter hotelOrderRoomNameAdapter = new HotelOrderRoomNameAdapter
                (activity, orderDetailsResp.checkInModuleInfo.roomGuests);
            roomNameList.setAdapter(hotelOrderRoomNameAdapter);
        }

    }

    private void showRoomFacilities(CheckInModuleInfo checkInModuleInfo) {
        // Joins the non-empty window, smoke and bath texts with " | ", adding a separator only
        // when something already precedes it. Window "A", empty smoke and bath "B" give "A | B".
        // An all-empty result hides the row.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(checkInModuleInfo.windowInfo)) {
            stringBuilder.append(checkInModuleInfo.windowInfo);
        }
        if (!TextUtils.isEmpty(checkInModuleInfo.smokeInfo)) {
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(checkInModuleInfo.smokeInfo);
        }
        if (!TextUtils.isEmpty(checkInModuleInfo.bathInfo)) {
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(checkInModuleInfo.bathInfo);
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            facilitiesText.setVisibility(View.GONE);
        } else {
            facilitiesText.setVisibility(View.VISIBLE);
            facilitiesText.setText(stringBuilder.toString());
        }
    }

    private void showMealBedLike(CheckInModuleInfo checkInModuleInfo) {
        // Each row is hidden when its text is null or empty. Otherwise it is shown with that text.
        if (!StringUtils.isNullOrEmpty(checkInModuleInfo.orderBreakfastInfo)) {
            mealsLayout.setVisibility(View.VISIBLE);
            mealsText.setText(checkInModuleInfo.orderBreakfastInfo);
        } else {
            mealsLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(checkInModuleInfo.bedInfo)) {
            bedLayout.setVisibility(View.VISIBLE);
            bedText.setText(checkInModuleInfo.bedInfo);
        } else {
            bedLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(checkInModuleInfo.hotelPreference)) {
            userLikeLayout.setVisibility(View.VISIBLE);
            likeText.setText(checkInModuleInfo.hotelPreference);
        } else {
            userLikeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取订单入住日期是星期几
     */

    public String getWeekdayTag(String ArriveDate) {
        // Treats the string as epoch milliseconds in the default time zone and wraps the weekday
        // name in parentheses, to be appended directly after the date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(ArriveDate));
        String weekDayNum = HotelUtils.getWeekdayName(calendar);
        return "(" + weekDayNum + ")";
    }

    //根据毫秒数获取星期标签
    public String getWeekdayTagFromMillis(String ArriveDate) {
        // Computes the same tag as getWeekdayTag, from a millisecond string.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(ArriveDate));
        String weekDayNum = HotelUtils.getWeekdayName(calendar);
        return "(" + weekDayNum + ")";

    }

    private void openHotelDetail(String orderCode, String orderDetailSubClickName) {
        Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(this.activity);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        // Order dates are passed only when compareDate of the current calendar against check-in is
        // not positive. Otherwise the param's dates are left unset.
        if (checkInDate != null && checkOutDate != null && HotelUtils.compareDate(CalendarUtils.getCurrentCalendar(), checkInDate) <= 0) {
            param.CheckInDate = checkInDate;
            param.CheckOutDate = checkOutDate;
            // param holds the same Calendar objects as the fields, so truncating to the day also
            // changes checkInDate and checkOutDate.
            DateTimeUtils.truncateToDay(param.CheckInDate);
            DateTimeUtils.truncateToDay(param.CheckOutDate);
        }
        param.HotelId = orderDetailsResp.HotelId;
        param.CityID = CityUtils.getCityIdByName(activity, HotelMergeUtils.isGlobal, orderDetailsResp.CityName);
        param.CityName = orderDetailsResp.CityName;
        
        // orderOrigin 1 sets isGlobal and 2 sets isGat. Any other value leaves both false.
        intent.putExtra("isGlobal",orderDetailsResp.orderOrigin == 1);
        intent.putExtra("isGat",orderDetailsResp.orderOrigin == 2);
        intent.putExtra("HotelInfoRequestParam", param);
        intent.putExtra("orderEntrance", 1008);
        intent.putExtra(AppConstants.EXTRA_ENTRANCE_ID, orderCode);
        intent.putExtra(AppConstants.EXTRA_ACTIVITY_ID, orderDetailSubClickName);
        activity.startActivity(intent);
    }

    /**
     * 展示酒店入住提醒
     * @param checkInModuleInfo
     */
    public void showCheckinTipPop(CheckInModuleInfo checkInModuleInfo){
        if (activity == null || activity.isFinishing()||checkInModuleInfo==null){
            return;
        }

        // The old popup reference is dropped, not dismissed, before a new popup replaces it.
        if (checkinTipPop != null) {
            checkinTipPop = null;
        }
        // Construction and display failures are logged, so a failed popup does not crash the
        // click.
        try {
            checkinTipPop = new HotelOrderDetailCheckinTipPop(activity, -1);
            checkinTipPop.showWithTip(checkInModuleInfo.checkInNote,checkInModuleInfo.checkOutNote, checkInModuleInfo.hotelPolicies);
            // The popup is anchored to the decor view at the bottom edge with no offset.
            View pickView = activity.getWindow().getDecorView();
            checkinTipPop.show(pickView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            LogWriter.logException("OrderDetailsFunctionCostCancelRule", "", (Throwable) e);
        }
    }

    private void showPhoneDialog(final String phone, String phoneNumber) {
        // Without an extension, the number is shown and dialed as is.
        if (TextUtils.isEmpty(phoneNumber)) {
            DialogUtils.showDialDialog(activity, phone, new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int id) {
                    selectedPhone = phone;
                    callHotel();
                }
            });
        } else {
            // The number is shown with a dash before the extension. The string dialed uses a comma
            // in that position instead.
            final String phoneNumberAll = phone + "-" + phoneNumber;
            DialogUtils.showDialDialog(activity, phoneNumberAll, new TELongDialogInterface.OnClickListener() {
                @Override
                public void onButtonClick(int id) {
                    // Stored in the field because callHotel takes no argument and reads
                    // selectedPhone.
                    selectedPhone = phone + "," + phoneNumber;
                    callHotel();
                }
            });
        }
    }
    private void callHotel() {
        HotelUtils.callPhone((Context) activity, selectedPhone);
    }
    /**
     * The accumulator for countOccurrences. It is correct only if it is zero on entry, which the
     * phone click handler ensures by resetting it after each use.
     */
    private int dialCount = 0;

    // 递归统计 target 在 str 中出现的次数，结果累加在 dialCount 中
    public int countOccurrences(String str, String target) {
        // Each level that finds target adds one to dialCount and recurses on the text after the
        // first match. For "a-b-c" with "-", this gives 1, then 2 on "b-c", then 0 on "c". The
        // outer call returns 2. A string with no match returns 0 without touching dialCount.
        if (str.indexOf(target) == -1) {
            return 0;
        }
        if (str.indexOf(target) != -1) {
            dialCount += 1;
            this.countOccurrences(str.substring(str.indexOf(target) + target.length()), target);
            return dialCount;
        }
        return 0;
    }
    public boolean dismissTipPopup() {
        // Returns true only when a showing popup was closed, so the caller knows whether the tap
        // was used.
        if (checkinTipPop != null && checkinTipPop.isShowing()) {
            checkinTipPop.dismiss();
            return true;
        }
        return false;
    }
}
