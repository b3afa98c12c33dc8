/*
 * Static helpers for the hotel order fill-in flow: they decide whether a booking needs a guarantee
 * (vouch), build promotion fee lists, convert and format GPS coordinates, and handle small UI and
 * lookup tasks. The vouch checks branch on the global HotelConstants.useNewVouchLogic flag. When
 * it is set, they read per-item flags from the room's holding-time options, room options and
 * VouchResult; otherwise they read the room's VouchSet. In old mode, isVouchRequired combines the
 * holding-time and room-count checks with the room's unconditional flag, and getArriveVouchMode
 * reuses the room-count check in both modes. Public static feature flags hold process-wide
 * switches that any caller can change and that the getters read back.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.payment.BookingHotelPaymentCounter;
import com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl;
import com.velralio.hotel.activity.payment.VouchHotelPaymengCounterImpl;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.FeePromotionDetails;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.PromotionTypeInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.ShowPromotionType;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.entity.hotel.VouchSet;
import com.velralio.android.hotelcontainer.utils.LbsUtils;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class HotelOrderFillinUtils {

    /**
     * Returns the absolute value of the next long from a freshly created java.util.Random as a
     * decimal string, so two calls differ only by chance.
     */
    public static String generateRequestId() {
        long curTime = System.currentTimeMillis();
        Random random = new Random();
        return Long.toString(Math.abs(random.nextLong()));
    }

    /**
     * Returns true only for a non-null, non-prepay room that shows holding times and whose chosen
     * holding-time item is flagged NeedVouch; every other path leaves false. holdIdx is the
     * selected index into HoldingTimeOptions.
     */
    public static boolean isHoldingTimeVouchRequired(Room room, int holdIdx) {
        boolean isNeedVouch = false;
        if (room != null) {
            if (!room.isPrepayRoom()) {
                if (room.isShowHoldingTime()) {
                    if (HotelConstants.useNewVouchLogic) {
                        List<HoldingTimeItem> listTimeItem = room.HoldingTimeOptions;
                        if (hasHoldingTimeOptions(room)) {
                            // When the list holds a single item marked as the right-now-only
                            // option, that item decides regardless of holdIdx, so even an index of
                            // -1 still yields its flag.
                            if (listTimeItem.size() == 1
                                    && listTimeItem.get(0) != null
                                    && listTimeItem.get(0).isOnlyRightNowArray()) {
                                HoldingTimeItem item = listTimeItem.get(0);
                                if (item != null) {
                                    isNeedVouch = item.NeedVouch;
                                }
                            } else {
                                // Out-of-range indexes, such as 3 for a three-item list, fall
                                // through and leave false rather than throwing.
                                if (holdIdx >= 0 && (holdIdx <= listTimeItem.size() - 1)) {
                                    HoldingTimeItem item = listTimeItem
                                            .get(holdIdx);
                                    if (item != null) {
                                        isNeedVouch = item.NeedVouch;
                                    }
                                }
                            }
                        }
                    } else {

                        // Old logic: the room's VouchSet must flag arrival-time vouching before
                        // the selected holding-time item is consulted.
                        VouchSet vouchSet = room.VouchSet;
                        if (vouchSet != null && vouchSet.IsArriveTimeVouch) {
                            List<HoldingTimeItem> listTimeItem = room.HoldingTimeOptions;
                            if (listTimeItem != null && listTimeItem.size() > 0 && (holdIdx >= 0 && (holdIdx <= listTimeItem.size() - 1))) {
                                HoldingTimeItem item = listTimeItem.get(holdIdx);
                                if (item != null) {
                                    isNeedVouch = item.NeedVouch;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isNeedVouch;
    }

    /**
     * msgType is a string resource id shown as the dialog message; the two buttons are the cancel
     * label and the customer-service hotline label.
     */
    public static void showCustomerServiceDialog(final HotelOrderActivity activity, int msgType, final boolean needFinish) {
        DialogUtils.showConfirmDialogByIds(activity, null, activity.getString(msgType), R.string.ih_cancel_button, R.string.ih_hotel_customer_service_telephone_show, new TELongDialogInterface.OnClickListener() {
            @Override
            public void onButtonClick(int which) {
                // Button code -2 dials the hotline number taken from resources. When needFinish is
                // true, any button then exits the order form.
                if (which == -2) {
                    HotelUtils.dialPhoneNumber(activity, activity.getString(R.string.ih_hotel_customer_service_telephone_cal));
                }
                if (needFinish) {
                    activity.exitOrderFillin();
                }
            }
        });
    }

    public static void adjustViewHeightToGroup(ViewGroup group, View contentView, Context context) {
        if (group != null && contentView != null) {
            // measure(0, 0) passes zero measure specs, i.e. UNSPECIFIED mode, so the group reports
            // its natural content height.
            group.measure(0, 0);
            // Subtracts 16dp; for example, 400px measured on a density-2 screen gives 400 - 32 =
            // 368px. A non-positive result leaves the layout params untouched.
            int h = group.getMeasuredHeight() - HotelUtils.dpToPxWithContext(context, 16.0F);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            if (layoutParams != null && h > 0) {
                layoutParams.height = h;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns whether the number of rooms booked triggers a guarantee; null rooms and prepay rooms
     * give false.
     */
    public static boolean isRoomCountVouchRequired(Room room, int roomCount, int optionIdx) {
        boolean isNeedVouch = false;
        if (room != null) {
            if (!room.isPrepayRoom()) {
                if (HotelConstants.useNewVouchLogic) {
                    if (room.getVouchResult() != null) {
                        // New logic: bit 3 of the VouchResult must be 1, and then the room option
                        // at optionIdx decides; roomCount is not read on this path.
                        if (room.getVouchResult().getVouchTypeBit(3) == 1) {
                            List<RoomOption> options = room.getRoomOptions();
                            if (options != null && options.size() > 0) {
                                if (optionIdx >= 0 && optionIdx < options.size()) {
                                    RoomOption roomOption = room.getRoomOptions().get(optionIdx);
                                    if (roomOption != null) {
                                        isNeedVouch = roomOption.isNeedVouch();
                                    }
                                }
                            }
                        }
                    }

                } else {
                    VouchSet vouchSet = room.VouchSet;
                    // Old logic: the threshold is inclusive. For example, with VouchSet.RoomCount
                    // 3, booking 3 rooms needs a guarantee and booking 2 does not. optionIdx is
                    // not read here.
                    if (vouchSet != null && vouchSet.IsRoomCountVouch) {
                        if (roomCount >= 0 && roomCount >= vouchSet.RoomCount) {
                            isNeedVouch = true;
                        }
                    }
                }
            }
        }
        return isNeedVouch;
    }

    public static boolean isHoldingTimeListEmpty(List<HoldingTimeItem> itemList) {
        return itemList == null || itemList.size() == 0;
    }

    public static boolean isUserLoggedIn() {
        return User.getInstance().isLogin();
    }

    public static boolean isVouchRequired(Room room, int holdingIdx, int roomCount, int optionIdx) {
        // New mode: a valid holding-time selection on a room that shows holding times decides
        // through the item's vouch state; otherwise the room's VouchResult decides, and with
        // neither the method falls through to false.
        if (HotelConstants.useNewVouchLogic) {
            List<HoldingTimeItem> listTimeItem = room.HoldingTimeOptions;
            if (room.isShowHoldingTime() && listTimeItem != null && listTimeItem.size() > 0 && (holdingIdx >= 0 && (holdingIdx <= listTimeItem.size() - 1))) {
                HoldingTimeItem item = listTimeItem.get(holdingIdx);
                return item != null ? item.isVouchState() : false;
            } else if (room.getVouchResult() != null) {
                return room.getVouchResult().isNeedVouch();
            }
        } else {
            // Old mode: null rooms, prepay rooms and rooms without a VouchSet return false before
            // any sub-check runs.
            if (room == null) {
                return false;
            }
            if (room.isPrepayRoom()) {
                return false;
            }

            VouchSet vouchSet = room.VouchSet;
            if (vouchSet == null) {
                return false;
            }

            //这三个变量求得是否是担保单
            boolean isArriveTimeVouch = isHoldingTimeVouchRequired(room, holdingIdx);//是否到店时间担保
            boolean isRoomCountVouch = isRoomCountVouchRequired(room, roomCount, optionIdx);//是否数量担保
            boolean isNoConditionVouch = room.isNoContidionVouch();//是否无条件担保

            // True if any of the unconditional, room-count or arrival-time guarantees applies.
            return isNoConditionVouch || isRoomCountVouch || isArriveTimeVouch;
        }
        return false;
    }

    /**
     * Unlike isHoldingTimeListEmpty, this also requires the room to show holding times; room
     * itself must not be null.
     */
    public static boolean hasHoldingTimeOptions(Room room) {
        if (room.isShowHoldingTime()
                && room.HoldingTimeOptions != null
                && !room.HoldingTimeOptions.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first non-null item flagged IsDefault. With a null, empty or unflagged list it
     * returns a new blank item, so callers never receive null.
     */
    public static HoldingTimeItem getDefaultHoldingTimeItem(List<HoldingTimeItem> holdingTimeOptions) {
        HoldingTimeItem defaultItem = new HoldingTimeItem();
        if (!isHoldingTimeListEmpty(holdingTimeOptions)) {
            for (int i = 0; i < holdingTimeOptions.size(); i++) {
                HoldingTimeItem item = holdingTimeOptions.get(i);
                if (item != null && item.IsDefault) {
                    return item;
                }
            }
        }
        return defaultItem;
    }

    /**
     * Returns 0, 1 or 2. The result is nonzero only when the room enables today's time options,
     * arrival is today, isNeedVouch is true, and the room is prepay, unconditionally vouched or
     * room-count vouched.
     */
    public static int getArriveVouchMode(HotelOrderSubmitParam orderSubmitEntity, boolean isNeedVouch, int roomCount, int optionIdx) {
        // compareCalendarDays against the start of the current day yields 0 for a same-day
        // arrival.
        int today = HotelUtils.compareCalendarDays(orderSubmitEntity.ArriveDate, CalendarUtils.getDayStartNow());
        boolean isBookToday = today == 0;
        boolean isRule;
        boolean isNoConditionVouch;
        boolean isRoomCountVouch;
        if (HotelConstants.useNewVouchLogic) {
            VouchResult vouchResult = orderSubmitEntity.RoomInfo.getVouchResult();
            isNoConditionVouch = false;
            isRoomCountVouch = false;
            if (vouchResult != null) {
                // New logic reads the unconditional flag from bit 4 of the VouchResult; without a
                // VouchResult both flags stay false.
                isNoConditionVouch = vouchResult.getVouchTypeBit(4) == 1;
                isRoomCountVouch = isRoomCountVouchRequired(orderSubmitEntity.RoomInfo, roomCount, optionIdx);//是否数量担保
            }
        } else {
            isNoConditionVouch = orderSubmitEntity.RoomInfo.isNoContidionVouch();
            isRoomCountVouch = isRoomCountVouchRequired(orderSubmitEntity.RoomInfo, roomCount, optionIdx);//是否数量担保
        }
        isRule = orderSubmitEntity.RoomInfo.isPrepayRoom() || isNoConditionVouch
                || isRoomCountVouch;
        // Example: all conditions hold and getTimeLimit() is non-blank gives 2; the same with a
        // blank time limit gives 1; an arrival date of tomorrow gives 0.
        return orderSubmitEntity.RoomInfo.TimeOptionsSwitchForBookToday
                && isBookToday && isRule && isNeedVouch ? (HotelUtils
                .isNotBlankString(orderSubmitEntity.RoomInfo.getTimeLimit()) ? 2
                : 1) : 0;
    }

    /**
     * Returns the guarantee money type. In new mode it prefers the selected holding-time item,
     * then the VouchResult; old mode reads the VouchSet. It gives 0 for a null room or when
     * nothing applies.
     */
    public static int getVouchMoneyType2(Room room, int currentIdx) {
        int result = 0;
        if (room != null) {
            if (HotelConstants.useNewVouchLogic) {
                List<HoldingTimeItem> listTimeItem = room.HoldingTimeOptions;
                if (room.isShowHoldingTime() && listTimeItem != null && listTimeItem.size() > 0 && (currentIdx >= 0 && (currentIdx <= listTimeItem.size() - 1))) {
                    HoldingTimeItem item = listTimeItem.get(currentIdx);
                    result = item != null ? item.getVouchMoneyType() : 0;
                } else if (room.getVouchResult() != null) {
                    result = room.getVouchResult().getVouchMoneyType();
                }
            } else {
                VouchSet vouchSet = room.VouchSet;
                if (vouchSet != null) {
                    result = vouchSet.VouchMoneyType;
                }
            }
        }
        return result;
    }

    public static Intent createPaymentCounterIntent(Activity context, boolean flag, boolean isBookingHotelFree) {
        // isBookingHotelFree takes precedence over flag; otherwise flag true picks the prepay
        // counter and false the vouch counter.
        if (isBookingHotelFree) {
            return new Intent(context, BookingHotelPaymentCounter.class);
        } else {
            return new Intent(context, flag ? PreHotelPaymengCounterImpl.class : VouchHotelPaymengCounterImpl.class);
        }
    }

    public static GPSPoint getGpsPointForLocation(String cityName) {
        boolean inMainCity = false;
        // The city counts as a main city when its name contains any entry of mainCityNames as a
        // substring; that boolean chooses which current GPS point HotelUtils returns.
        if (!TextUtils.isEmpty(cityName)) {
            String[] citys = HotelConstants.mainCityNames;
            for (String str : citys) {
                if (cityName.contains(str)) {
                    inMainCity = true;
                    break;
                }
            }
        }
        return HotelUtils.getCurrentGpsPoint(inMainCity);
    }

    public static String getDistanceText(GPSPoint myGPSPoint, String searchName, String cityName, double hotelLongtitude, double hotelLatitude) {
        String tmpDistance = "0";
        // A missing point, or one at exactly (0, 0), counts as no location and yields "0".
        if (myGPSPoint != null
                && (myGPSPoint.getLongitude() != 0 || myGPSPoint
                .getLatitude() != 0)) {
            // The LbsUtils result is multiplied by 1000 and rounded to a whole number; for
            // example, 1.2345 becomes 1234.5 and then "1235".
            double tmpd = LbsUtils.getDistance(hotelLongtitude, hotelLatitude,
                    myGPSPoint.getLongitude(), myGPSPoint.getLatitude()) * 1000;
            tmpDistance = String.valueOf(Math.round(tmpd));
        }
        return tmpDistance;
    }

    public static LatAndLonInfo toLatAndLonInfo(GPSPoint gps2Point) {
        LatAndLonInfo addGPS = new LatAndLonInfo();
        // Location type is set to 2 even when gps2Point is null, in which case the coordinates
        // keep their defaults.
        addGPS.setLocationType(2);
        if (gps2Point != null) {
            double lat = gps2Point.getLatitude();
            // Latitudes at or beyond ±100 are replaced by 0 before formatting; the longitude check
            // below uses ±1000 instead.
            if (lat <= -100 || lat >= 100)
                lat = 0;
            // Round-tripping through formatCoordinate rounds the value to six decimals; for
            // example, 39.9123456 becomes 39.912346.
            String saddr = formatCoordinate(lat);
            // If parsing the formatted text back throws, the setter is skipped.
            try {
                addGPS.setLatitude(Double.valueOf(saddr).doubleValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            double lon = gps2Point.getLongitude();
            if (lon <= -1000 || lon >= 1000)
                lon = 0;
            saddr = formatCoordinate(lon);
            try {
                addGPS.setLongtitude(Double.valueOf(saddr).doubleValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addGPS;
    }

    /**
     * Unlike toLatAndLonInfo, this copies the values exactly as given, with no range check and no
     * rounding.
     */
    public static LatAndLonInfo createLatAndLonInfo(double hotelLongtitude, double hotelLatitude) {
        LatAndLonInfo addGPS = new LatAndLonInfo();
        addGPS.setLocationType(2);
        addGPS.setLatitude(hotelLatitude);
        addGPS.setLongtitude(hotelLongtitude);
        return addGPS;
    }

    public static String formatCoordinate(double coordinate) {
        // Locale.US fixes '.' as the decimal separator, so Double.valueOf can parse the output
        // whatever the device locale is. Grouping is off, so large values get no separators.
        DecimalFormat df = new DecimalFormat("#0.000000", DecimalFormatSymbols.getInstance(Locale.US));
        df.setGroupingUsed(false);
        String coord = df.format(coordinate);
        // Whole numbers are shortened: 12.0 formats as "12.000000" and becomes "12.0", while 12.5
        // stays "12.500000".
        if (coord.endsWith(".000000")) {
            coord = coord.replace(".000000", ".0");
        }
        return coord;
    }

    /**
     * Returns an empty string when isShowUniformTag is true. The source text comes from sourceTag
     * when the new detail page is enabled, and from HotelUtils.sourceTag otherwise.
     */
    public static String getCheckInNotice(Context context, boolean isShowUniformTag, String uniformTag, String sourceTag) {
        String sourceText = ABTUtils.isNewDetailPageEnabled() ? sourceTag : HotelUtils.sourceTag;
        String checkInNotice = "";
        if (!isShowUniformTag) {
            if (HotelUtils.isNotBlankString(sourceText)) {
                String[] uniformTagSplit = sourceText.split("\n");
                // Example: "A\nB\nC" with uniformTag "A" returns "C"; fewer than three lines, or a
                // different first line, returns empty.
                if (uniformTagSplit != null && uniformTagSplit.length >= 3) {
                    //第一行为标识，第三行为提示内容
                    if (uniformTagSplit[0].equals(uniformTag)) {
                        checkInNotice = uniformTagSplit[2];
                    }
                }
            } else {
                // Only blank source text falls back to the default notice resource; non-matching
                // text still gives an empty string.
                checkInNotice = context.getString(R.string.ih_hotel_fillin_check_in_notice_default_content);
            }
        }
        return checkInNotice;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns details with two lists: cutList
     * for deductions shown with a leading minus, and returnList for returns. Only promotions with
     * getSelectedDiscount() == 1 become fees.
     */
    public static FeePromotionDetails buildPromotionDetails(List<ShowPromotionType> promotionList, Context context) {
        FeePromotionDetails promotionDetails = null;
        if (promotionList != null && promotionList.size() > 0) {
            promotionDetails = new FeePromotionDetails();

            promotionDetails.returnList = new ArrayList<HotelOrderFee>();
            promotionDetails.cutList = new ArrayList<HotelOrderFee>();
            for (int i = 0; i < promotionList.size(); i++) {
                ShowPromotionType promotionType = promotionList.get(i);
                if (promotionType == null)
                    continue;
                if (promotionType.getSelectedDiscount() == 1) {
                    HotelOrderFee fee = new HotelOrderFee();
                    // For red-packet promotions, the first selected record supplies the amount and
                    // label and the loop stops. If no record is selected, the fee keeps its
                    // default fields but is still classified below.
                    if (promotionType.getHongBaoInfoList() != null && !promotionType.getHongBaoInfoList().isEmpty()) {//红包
                        ArrayList<HongbaoRecord> HongBaoInfoList = promotionType.getHongBaoInfoList();
                        for (int j = 0; j < HongBaoInfoList.size(); j++) {
                            if (promotionType.getHongBaoInfoList().get(j)
                                    .getSelectedDiscount() == 1) {
                                fee.title = promotionType
                                        .getPromotionName();
                                fee.desc = MathUtils.formatPrice(
                                        HongBaoInfoList.get(j)
                                                .getTrueUseAmount());
                                fee.amountOnly = promotionType
                                        .getHongBaoInfoList().get(j)
                                        .getTrueUseAmount();
                                if (promotionType.getHongBaoInfoList().get(j).getPromotionTag() != null) {
                                    fee.setHongbaoLabel(promotionType.getHongBaoInfoList().get(j).getPromotionTag().getTag().getContent());
                                }
                                break;
                            }
                        }
                    } else {
                        fee.title = promotionType.getPromotionName();
                        fee.desc = MathUtils.formatPrice(promotionType.getMoney());
                        fee.amountOnly = promotionType.getMoney();
                    }

                    PromotionTypeInfo promotionTypeInfo = promotionType
                            .getPromotionTypeInfo();
                    // With type info, the action is the only supported method when exactly one
                    // exists, and otherwise the user's selected method. Action 1 goes to cutList,
                    // 2 goes to returnList, and anything else is dropped.
                    if (promotionTypeInfo != null) {
                        int promotionAtion = 0;
                        ArrayList<Integer> supportMethods = promotionTypeInfo.getMethods();
                        if (supportMethods != null && supportMethods.size() > 0) {
                            if (supportMethods.size() == 1) { //只有一项
                                if (supportMethods.get(0) != null) {
                                    promotionAtion = supportMethods.get(0);
                                }
                            } else {
                                promotionAtion = promotionType.getSelectMethod();
                            }
                        }

                        if (promotionAtion == 1) {
                            // An empty desc keeps the fee out of cutList, so no bare "-" entry
                            // appears.
                            if (StringUtils.isNotEmpty(fee.desc)) {
                                fee.desc = "-" + fee.desc;
                                promotionDetails.cutList.add(fee);
                            }
                        } else if (promotionAtion == 2) {
                            promotionDetails.returnList.add(fee);
                        }
                    } else {
                        // Without type info, the promotion type code picks the list, and codes not
                        // listed are dropped. Here the minus is prefixed without an empty check.
                        switch (promotionType.getPromotionType()) {
                            case 1:
                            case 18:
                            case 27:
                            case 62:
                                promotionDetails.returnList.add(fee);
                                break;
                            case 10:
                                promotionDetails.returnList.add(fee);
                                break;
                            case 9:
                            case 11:
                            case 20:
                            case 26:
                            case 63:
                                fee.desc = "-" + fee.desc;
                                promotionDetails.cutList.add(fee);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return promotionDetails;
    }

    /**
     * Maps codes 1 to 5 to identity-document labels, for example 2 to the passport label; any
     * other code gives the label for other.
     */
    public static String getIdCardTypeName(int type) {
        switch (type) {
            case 5:
                return "军官证";
            case 4:
                return "台胞证";
            case 3:
                return "港澳通行证";
            case 2:
                return "护照";
            case 1:
                return "身份证";
            default:
                return "其他";
        }
    }

    /**
     * 0 and 1 map to the two gender labels; any other value gives the label for other.
     */
    public static String getGenderName(int gender) {
        switch (gender) {
            case 0:
                return "男";
            case 1:
                return "女";
            default:
                return "其他";
        }
    }


    /**
     * Process-wide switches that are public and mutable, so any code can change them; the getters
     * below only read the current value. loginSkipped starts false and the others start true.
     */
    public static boolean promotionEnabled = true;
    public static boolean insuranceEnabled = true;
    public static boolean extendedFillinEnabled = true;
    public static boolean loginSkipped;

    public static boolean isPromotionEnabled() {
        return promotionEnabled;
    }

    public static boolean isInsuranceEnabled() {
        return insuranceEnabled;
    }

    public static boolean isExtendedFillinEnabled() {
        return extendedFillinEnabled;
    }

    public static boolean isLoginSkipped() {
        return loginSkipped;
    }

    public static boolean exclusiveDeductEnabled = true;

    public static boolean isExclusiveDeductEnabled() {
        return exclusiveDeductEnabled;
    }

    /**
     * resId is a string resource resolved against the activity before the toast is shown; isLong
     * selects the long display duration.
     */
    public static void showTip(Activity activity, int resId, boolean isLong) {
        HotelUtils.showToast(activity, activity.getString(resId), isLong);
    }
}
