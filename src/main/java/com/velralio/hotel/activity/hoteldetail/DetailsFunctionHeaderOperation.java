/*
 * Runs the check-in/check-out and guest-count header on a hotel details screen. initDateViews
 * inflates one of two header layouts into dateLayout and caches its child views, and
 * bindTriggerListeners then sends taps to onClick. onClick either opens the date picker activity
 * or shows the adult/children dialog. A picker result reaches onDatePickerResult, which checks the
 * stay length, writes the dates into the activity's request and order parameters through
 * applyDatePickerResult, refreshes the labels and, when the Flutter home is enabled, pushes a
 * label map to Flutter. updateSuspendHeader compares on-screen positions to move the single
 * dateInOutView between dateLayout and the floating suspendContainer, using lastSuspendY to slide
 * the floating copy.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDatePickerNewActivity;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.SelectAdultAndChildrenDialog;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelDetailPriceDateEntity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.flutterEntitiy.HotelSearchDateModel;
import com.velralio.hotel.plugins.handler.HotelNativeMethodCallHandler;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.PopupWindowCompat;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.FlutterBeanDataUtil;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsFunctionHeaderOperation extends HotelDetailsModel implements View.OnClickListener {

    private LinearLayout suspendContainer; // 浮动的日期布局容器
    private LinearLayout dateLayout; // 主页面日期容器布局
    private RelativeLayout checkInOutTrigger = null; // 整个入住离店区域本身的部分
    private TextView nightCountView; // 共几晚的时间
    private TextView checkInDateView; // 入住日期 MM月DD日
    private TextView checkOutDateView; // 离店日期 MM月DD日
    private TextView checkInWeekView; // 入住日期 星期
    private TextView checkOutWeekView; // 离店日期 星期
    /**
     * Starts at 2 and is the value the guest dialog opens with. Each confirmed selection in the
     * dialog replaces it.
     */
    private int adultCount = 2; // 成人数
    private View selectPersonView; // 成人和儿童的选择
    private TextView adultNumView; // 成人数量
    private TextView childrenNumView; // 儿童数量
    /**
     * Replaced as a whole, not edited, when the guest dialog confirms. Its size is what the
     * children label shows.
     */
    private List<Integer> childAges = new ArrayList<>(); // 存储儿童年龄的数组
    /**
     * Stays 0 until updateSuspendHeader first measures the header in the merged state, and is
     * cached after that. showSuspendHeader pins dateLayout to this height, so the emptied,
     * invisible dateLayout still keeps the header's space.
     */
    private int headerHeight; //头部的高度
    /**
     * Screen Y of suspendGoView at the previous update. The difference from the current Y is how
     * far the floating container's topMargin is shifted.
     */
    private int lastSuspendY; // 前一个浮动布局Y值

    /**
     * Null when no tip popup exists. It is set back to null after each dismiss.
     */
    private PopupWindowCompat datePopup; // 入住离店时间的提示框

    private View checkInTipView = null; //入住离店提示

    /**
     * There is only one instance, and it moves between dateLayout and suspendContainer. It must be
     * removed from its current parent before it is added anywhere else.
     */
    private View dateInOutView; //全量入住离店日期布局

    /**
     * Looked up once, lazily. Its screen Y is the reference point for sliding the floating header.
     */
    private View suspendGoView; // 浮动头场景-go 元素

    /**
     * Only stores the constructor arguments through the base class. No view fields are bound until
     * initDateViews runs.
     */
    public DetailsFunctionHeaderOperation(HotelDetailsActivity activity, View contentView, HotelDetailsResponseNew mResponse) {
        super(activity, contentView, mResponse);
    }

    /**
     * 重置入住时间样式
     */
    private void resetCheckInDateStyle(){
        // Needs checkInWeekView, which initDateViews sets. updateCheckInDisplay calls this to
        // clear a highlight left by an earlier refresh, because the same views are reused.
        checkInWeekView.setTextColor(activity.getResources().getColor(R.color.ih_color_888888));
        checkInWeekView.setBackground(null);
    }

    /**
     * 重置离店时间样式
     */
    private void resetCheckOutDateStyle(){
        checkOutWeekView.setTextColor(activity.getResources().getColor(R.color.ih_color_888888));
        checkOutWeekView.setBackground(null);
    }

    /**
     * 设置入店日期背景 and 样式
     */
    private void highlightCheckInDateStyle(){
        // Used only for the "凌晨" case, where the check-in date equals the time-zone service's
        // previous day.
        checkInWeekView.setTextColor(Color.parseColor("#ffffff"));
        checkInWeekView.setBackground(activity.getResources().getDrawable(R.drawable.ih_details_checkin_date_back));
    }

    /**
     * 设置离店日期背景 and 样式
     */
    private void highlightCheckOutDateStyle(){
        // Used only when the check-out date equals the local current day, which is labelled "中午".
        checkOutWeekView.setTextColor(Color.parseColor("#ffffff"));
        checkOutWeekView.setBackground(activity.getResources().getDrawable(R.drawable.ih_details_checkout_date_back));
    }

    /**
     * 将搜索数据同步到 flutter 侧
     */
    private void syncSearchDataToFlutter(){
        // Without a channel, the method returns before the local save on the last line as well, so
        // neither the Flutter sync nor the save happens.
        if (HotelNativeMethodCallHandler.methodChannel == null) {
            return;
        }
        // Sends the static shared destinationBean as JSON. The result callbacks only log, so a
        // Flutter-side error changes nothing here.
        HotelNativeMethodCallHandler.methodChannel.invokeMethod("homepage_searchDataSyncCallback", JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean),
                new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object o) {
                        Log.d("TAG", "onBackPriceAndStarSelect success: " + (o != null ? o.toString() : "success"));
                    }

                    @Override
                    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                        Log.d("TAG", "onBackPriceAndStarSelect errorMessage: " + errorMessage);
                        Log.d("TAG", "onBackPriceAndStarSelect errorDetails: " + errorDetails);
                    }

                    @Override
                    public void notImplemented() {

                    }
                });
        // Saves the same JSON string right after invoking the channel, without waiting for the
        // Flutter reply.
        FlutterBeanDataUtil.saveSearchData(JSON.toJSONString(HotelNativeMethodCallHandler.destinationBean));
    }

    /**
     * 刷新入住离店区域
     */
    private void refreshDateViews() {
        // Leaves every view untouched when the model's root view or the activity's request
        // parameter is missing. The two display updates rely on this check, because they do not
        // check the request themselves.
        if (view == null) {
            return;
        }
        HotelInfoRequestParam requestParam = activity.getRequestParam();
        if (requestParam == null) {
            return;
        }
        updateCheckInDisplay();
        updateCheckOutDisplay();

        // 共几晚设置
        int night = DateTimeUtils.daysBetween(requestParam.CheckInDate, requestParam.CheckOutDate);
        nightCountView.setText("共" + night + "晚");
    }

    /**
     * 重置入住日期
     */
    private void updateCheckInDisplay() {
        // Assumes the caller has already checked that the request parameter is non-null.
        HotelInfoRequestParam requestParam = activity.getRequestParam();
        String checkInDateStr = DateTimeUtils.formatMonthDay(requestParam.CheckInDate);
        // The plain month-day and weekday are written first, so they stay on screen when
        // timeZoneService is null and the method returns early.
        checkInDateView.setText(checkInDateStr);
        String weekDay = CalendarUtils.getChineseWeekday(requestParam.CheckInDate);
        checkInWeekView.setText(weekDay);
        if(this.activity.timeZoneService ==null) return;
        // The previous-day check comes first. When check-in equals the service's previous day, the
        // shown date moves forward one day. For example, a stored check-in of the 9th, with the
        // 9th as the previous day, is shown as the 10th and labelled "凌晨" with the highlight
        // style.
        if (DateTimeUtils.compareDays(requestParam.CheckInDate, this.activity.timeZoneService.getPreviousDayCalendar()) == 0) {
            // Works on a clone, so the request's own Calendar is not shifted by add().
            Calendar c = (Calendar)requestParam.CheckInDate.clone();
            c.add(Calendar.DAY_OF_MONTH, 1);
            String checkinDate = DateTimeUtils.formatMonthDay(c);
            checkInDateView.setText(checkinDate);
            checkInWeekView.setText("凌晨");
            highlightCheckInDateStyle();
        } else if (DateTimeUtils.compareDays(requestParam.CheckInDate, this.activity.timeZoneService.getLocalCalendar()) == 0) {
            checkInWeekView.setText("今天");
            resetCheckInDateStyle();
        } else if (DateTimeUtils.compareDays(requestParam.CheckInDate, this.activity.timeZoneService.getYesterdayCalendar()) == 0) {
            checkInWeekView.setText("明天");
            resetCheckInDateStyle();
        } else {
            String weak = CalendarUtils.getChineseWeekday(requestParam.CheckInDate);
            checkInWeekView.setText(weak);
            resetCheckInDateStyle();
        }
    }

    /**
     * 重置离店日期
     */
    private void updateCheckOutDisplay() {
        // Same precondition as the check-in display: the caller has already checked the request
        // parameter for null.
        HotelInfoRequestParam requestParam = activity.getRequestParam();
        String checkOutDateStr = DateTimeUtils.formatMonthDay(requestParam.CheckOutDate);
        checkOutDateView.setText(checkOutDateStr);
        String weekDay = CalendarUtils.getChineseWeekday(requestParam.CheckOutDate);
        checkOutWeekView.setText(weekDay);
        if(this.activity.timeZoneService ==null) return;
        // Check-out has no previous-day branch. A match with the local day shows "中午" and the
        // highlight background. Every other branch resets the style, so an old highlight does not
        // linger.
        if (DateTimeUtils.compareDays(requestParam.CheckOutDate, this.activity.timeZoneService.getLocalCalendar()) == 0) {
            checkOutWeekView.setText("中午");
            highlightCheckOutDateStyle();
        } else if (DateTimeUtils.compareDays(requestParam.CheckOutDate, this.activity.timeZoneService.getYesterdayCalendar()) == 0) {
            checkOutWeekView.setText("明天");
            resetCheckOutDateStyle();
        } else {
            String weak = CalendarUtils.getChineseWeekday(requestParam.CheckOutDate);
            checkOutWeekView.setText(weak);
            resetCheckOutDateStyle();
        }
    }

    /**
     * 展示浮动布局
     */
    public void showSuspendHeader(int topMargin) {
        // Does nothing until updateSuspendHeader has looked up suspendContainer.
        if (suspendContainer == null) {
            return;
        }
        int[] headerFilterLocation = new int[2];
        activity.getNavigationAbout().getBackLayout().getLocationOnScreen(headerFilterLocation);
        // topMar is the bottom edge of the navigation area on screen. For example, a back layout
        // at Y=60 with a navigation height of 120 gives 180.
        int topMar = headerFilterLocation[1] + activity.getNavigationAbout().getNavigationHeight();
        // dateInOutView can have only one parent, so it is detached from dateLayout, or wherever
        // it is, before it is added to the floating container.
        ViewGroup parent = (ViewGroup) dateInOutView.getParent();
        if (parent != null) {
            parent.removeView(dateInOutView);
        }
        suspendContainer.addView(dateInOutView);
        // Asks the header filter to attach its fast filter to the floating container (true). This
        // is the counterpart of the false call in restoreHeaderToDateLayout.
        activity.getHeaderFilter().attachFastFilterTo(true, suspendContainer);
        RelativeLayout.LayoutParams suspendLayoutParams = (RelativeLayout.LayoutParams) suspendContainer.getLayoutParams();
        // -9999 is the marker that showSuspendHeaderAtDefault passes to mean "use topMar". Any
        // other value, including the negative margins from updateSuspendHeader, is applied as
        // given. On the default path the layout params are set only when the margin actually
        // changes.
        if (topMargin != -9999) {
            suspendLayoutParams.topMargin = topMargin;
            suspendContainer.setLayoutParams(suspendLayoutParams);
        } else {
            if (suspendLayoutParams.topMargin != topMar) {
                suspendLayoutParams.topMargin = topMar;
                suspendContainer.setLayoutParams(suspendLayoutParams);
            }
        }
        suspendContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams dateLayoutParams = (LinearLayout.LayoutParams) dateLayout.getLayoutParams();
        // Skipped while headerHeight is still 0, meaning it has not been measured yet.
        if (headerHeight > 0 && dateLayoutParams.height != headerHeight) {
            dateLayoutParams.height = headerHeight;
            dateLayout.setLayoutParams(dateLayoutParams);
        }
        // INVISIBLE rather than GONE, so dateLayout keeps its pinned height while its content
        // floats.
        dateLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 恢复日期布局
     */
    public void restoreHeaderToDateLayout() {
        // Does nothing until initDateViews has created both views.
        if (dateInOutView != null && dateLayout != null) {
            ViewGroup parent = (ViewGroup) dateInOutView.getParent();
            if (parent != null) {
                parent.removeView(dateInOutView);
            }

            if (activity != null && activity.getHeaderFilter() != null) {
                activity.getHeaderFilter().attachFastFilterTo(false, suspendContainer);
            }

            if (suspendContainer != null) {
                suspendContainer.setVisibility(View.GONE);
            }
            // Re-adds dateInOutView only when dateLayout is empty, so repeated restores never add
            // it twice.
            if (dateLayout.getChildCount() <= 0) {
                dateLayout.addView(dateInOutView);
            }
            dateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示默认情况下的头部日期布局
     */
    public void showSuspendHeaderAtDefault() {
        // Passes the -9999 marker, so showSuspendHeader uses the computed navigation bottom as the
        // top margin.
        showSuspendHeader(-9999);
    }


    /**
     * 关闭日期提示浮窗
     */
    public void dismissDatePopup() {
        // The reference is cleared only when the popup is actually showing. A popup that is not
        // showing stays assigned until showCheckInDateTip replaces it.
        if (activity != null && !activity.isFinishing() && datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
            datePopup = null;
        }
    }

    /**
     * Returns pixels: 10dp of padding plus dateLayout's measured height, or 44dp in place of that
     * height before dateLayout has been measured. For example, an unmeasured layout gives 10dp +
     * 44dp = 54dp in pixels. The result is 0 when the activity, its resources, the trigger or
     * dateLayout is missing.
     */
    public float getHeaderHeight() {
        if (activity == null) {
            return 0;
        }
        if (activity.getResources() == null) {
            return 0;
        }
        float result = 0.0f;
        float paddingTop = activity.getResources().getDimension(
                R.dimen.ih_dimens_10_dp);
        if ((checkInOutTrigger != null) && (dateLayout != null)) {
            final float dateLayoutHeight = dateLayout.getMeasuredHeight();
            result = result + paddingTop
                    + (dateLayoutHeight <= 0 ? activity.getResources().getDimension(
                    R.dimen.ih_dimens_44_dp) : dateLayoutHeight);
        }
        return result;
    }


    public LinearLayout getSuspendContainer() {
        return suspendContainer;
    }

    /**
     * Must run after initDateViews, since it uses the views bound there. All three date ids lead
     * to the same date-picker branch in onClick.
     */
    public void bindTriggerListeners() {
        RelativeLayout trigger = checkInOutTrigger;
        if (trigger != null) {
            trigger.setOnClickListener(this);
        }
        if(view != null){
            view.findViewById(R.id.hotel_details_checkin_trigger).setOnClickListener(this);
            view.findViewById(R.id.hotel_details_checkout_trigger).setOnClickListener(this);
        }

        if (selectPersonView != null) {
            selectPersonView.setOnClickListener(this);
        }
    }

    /**
     * Refreshes the labels first, then tries to show the tip popup below the refreshed header.
     */
    public void refreshHeader() {
        refreshDateViews();
        showCheckInDateTip();
    }

    public void showCheckInDateTip() {
        // The tip is shown only while the activity's counting-down flag is set.
        if(activity==null|| activity.isFinishing()) return;
        if(!activity.isCountingDownFlag()) return;

        // The tip view is inflated once and reused by every later popup.
        if(checkInTipView==null){
            checkInTipView = LayoutInflater.from(activity).inflate(R.layout.ih_hotel_details_header_date_tip,null);
        }
        // Dismisses any earlier popup first, so at most one tip popup is held.
        if (datePopup != null) {
            datePopup.dismiss();
            datePopup = null;
        }
        try {
            datePopup = new PopupWindowCompat(checkInTipView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);

            // ColorDrawable(0) is a fully transparent background. With touchable false, the popup
            // takes no touches, and animation style 0 disables the window animation.
            datePopup.setBackgroundDrawable(new ColorDrawable(0));
            datePopup.setOutsideTouchable(false);
            datePopup.setTouchable(false);
            datePopup.setAnimationStyle(0);

            // Anchored below checkInOutTrigger, shifted 38dp right and 13dp up. The offsets are
            // converted to pixels for the current display.
            PopupWindowUtilsFor7.showAsDropDown(datePopup, checkInOutTrigger,
                    HotelUtils.dpToPxWithContext(activity, 38),
                    -HotelUtils.dpToPxWithContext(activity, 13));

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(checkInTipView, "alpha", 0, 1);//从0到1透明度渐变
            ObjectAnimator disMissAnim = ObjectAnimator.ofFloat(checkInTipView, "alpha", 1, 0);//从1到0透明度渐变

            showAnim.setDuration(25);//动画持续时间25毫秒
            disMissAnim.setDuration(25).setStartDelay(2950);//动画持续时间25毫秒，2.95秒后动画开始

            // Both animators start together. The fade-in takes 25 ms. The fade-out waits 2950 ms
            // and then runs 25 ms, so the set ends at about 2975 ms.
            animatorSet.play(showAnim).with(disMissAnim);
            animatorSet.start();
            // onAnimationEnd dismisses and clears the popup once the fade-out finishes. The other
            // callbacks are empty.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissDatePopup();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } catch (Exception e) {
            // Exceptions from building or showing the popup are logged under "setCheckInDateTip"
            // and not rethrown.
            LogWriter.logException("setCheckInDateTip", "", e);
        }
    }

    /**
     * Hides only the trigger area and the floating container. dateLayout keeps its current
     * visibility.
     */
    public void hideDateHeaderViews() {
        if (checkInOutTrigger != null) {
            checkInOutTrigger.setVisibility(View.GONE);
        }
        if (suspendContainer != null) {
            suspendContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between docking the header in dateLayout and floating it in suspendContainer, based
     * on the screen Y of the navigation area, dateLayout and suspendGoView. It returns early when
     * the response, activity, navigation, header filter or dateLayout is missing.
     */
    public void updateSuspendHeader() {
        if (response == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.getNavigationAbout() == null || activity.getHeaderFilter() == null) {
            return;
        }
        if (dateLayout == null) {
            return;
        }
        // When the navigation should not be shown, the header goes back to dateLayout and nothing
        // else is computed.
        if (!activity.getNavigationAbout().shouldShowNavigation() && suspendContainer != null) {
            restoreHeaderToDateLayout();
            return;
        }
        int[] headerFilterLocation = new int[2];
        activity.getNavigationAbout().getBackLayout().getLocationOnScreen(headerFilterLocation);
        int[] dateLayoutLocation = new int[2];
        dateLayout.getLocationOnScreen(dateLayoutLocation);
        View contentView = activity.getContentView();
        int[] suspendLayoutLocation = new int[2];
        // Both suspendContainer and suspendGoView are looked up lazily on the first call and
        // reused afterwards.
        if (suspendContainer == null) {
            suspendContainer = (LinearLayout) activity.findViewById(R.id.hotel_details_suspend_placeholder);
        }
        if (contentView != null && suspendGoView == null) {
            suspendGoView = contentView.findViewById(R.id.hotel_details_suspend_go);
        }
        suspendGoView.getLocationOnScreen(suspendLayoutLocation);
        int topMar = headerFilterLocation[1] + activity.getNavigationAbout().getNavigationHeight();
        // Merged state: the top of dateLayout has reached or passed the bottom edge of the
        // navigation.
        if (dateLayoutLocation[1] <= topMar) { // 顶部日期区域和筛选融合
            if (headerHeight == 0) {
                // measure(0, 0) uses UNSPECIFIED specs. dateLayout's vertical padding is added to
                // the result, and the height is computed only once.
                dateInOutView.measure(0, 0);
                headerHeight = dateInOutView.getMeasuredHeight() + dateLayout.getPaddingTop() + dateLayout.getPaddingBottom();
            }
            if (suspendContainer.getVisibility() == View.VISIBLE) { // 浮动框显示
                // Here totalHeight includes topMar. While the go view's Y is in (0, totalHeight],
                // the margin follows the go view's movement. For example, with lastSuspendY 500
                // and a new Y of 480, topMargin drops by 20. Below that range the margin snaps
                // back to topMar, and at Y <= 0 it is left unchanged.
                int totalHeight = (int) (headerHeight + topMar + activity.getHeaderFilter().getFastFilterHeight());
                RelativeLayout.LayoutParams suspendLayoutParams = (RelativeLayout.LayoutParams) suspendContainer.getLayoutParams();
                if (suspendLayoutLocation[1] > 0 && suspendLayoutLocation[1] <= totalHeight) {
                    suspendLayoutParams.topMargin = suspendLayoutParams.topMargin + (suspendLayoutLocation[1] - lastSuspendY);
                    suspendContainer.setLayoutParams(suspendLayoutParams);
                } else if (suspendLayoutLocation[1] > 0 && suspendLayoutLocation[1] > totalHeight) {
                    if (suspendLayoutParams.topMargin != topMar) {
                        suspendLayoutParams.topMargin = topMar;
                        suspendContainer.setLayoutParams(suspendLayoutParams);
                    }
                }
                lastSuspendY = suspendLayoutLocation[1];
            } else {
                // Here totalHeight leaves out topMar. It is the header height plus the fast filter
                // height.
                int totalHeight = (int) (headerHeight + activity.getHeaderFilter().getFastFilterHeight());
                if (dateLayoutLocation[1] <= 0) { // 顶部日期布局完全不可见
                    // When the go view has reached the top of the screen or gone past it, the
                    // header is docked again and lastSuspendY is not updated.
                    if (suspendLayoutLocation[1] <= 0) { // go 收起重置并显示
                        restoreHeaderToDateLayout();
                        return;
                    } else {
                        // A go view within [topMar, topMar + totalHeight) shows the container with
                        // margin topMar - totalHeight. For example, topMar 180 and totalHeight 300
                        // give -120, which places the container partly above the navigation
                        // bottom.
                        if (suspendLayoutLocation[1] >= topMar && suspendLayoutLocation[1] < topMar + totalHeight) {
                            showSuspendHeader(topMar - totalHeight);
                            lastSuspendY = suspendLayoutLocation[1];
                        } else if (suspendLayoutLocation[1] < topMar) {
                            restoreHeaderToDateLayout();
                        }
                    }
                } else {
                    // dateLayout is still partly on screen (0 < Y <= topMar), so the container is
                    // shown directly at the navigation bottom.
                    showSuspendHeader(topMar);
                }
                // Records the go view's Y, so the next call can compute how far it moved.
                lastSuspendY = suspendLayoutLocation[1];
            }
        } else {
            // header do't show;
            if (suspendContainer.getVisibility() == View.GONE) {
                return;
            }
            restoreHeaderToDateLayout();
        }
    }

    /**
     * Acts only while the tip popup is showing. It hides the tip view when the trigger's screen Y
     * is at or above 78dp plus the status bar height, and shows it again otherwise. The popup
     * itself stays open.
     */
    public void updateCheckInTipVisibility() {
        try {
            if(response ==null) return;
            if (checkInOutTrigger!= null) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (checkInTipView != null && datePopup != null && datePopup.isShowing()) {
                    int[] checkInCheckOutLocationRaw = new int[2];
                   checkInOutTrigger.getLocationOnScreen(checkInCheckOutLocationRaw);
                    // For example, with 78dp at 234 px and a 72 px status bar, a trigger at Y=300
                    // hides the tip, while one at Y=400 shows it.
                    if (checkInCheckOutLocationRaw[1] <= HotelUtils.dpToPxWithContext(activity, 78) + HotelUtils.getStatusBarHeight(activity)) {
                        checkInTipView.setVisibility(View.GONE);
                    } else {
                        if (checkInTipView.getVisibility() != View.VISIBLE) {
                            checkInTipView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged under "showHideCheckInTip" and swallowed.
            LogWriter.logException("showHideCheckInTip", "", e);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored before the activity or root view exists, and while the activity reports
        // a locked window.
        if(activity==null|| view==null) {
            return;
        }
        if (activity.isWindowLocked()) {
            return;
        }
        if (v.getId() == R.id.hotel_details_checkin_checkout_trigger || v.getId() == R.id.hotel_details_checkin_trigger ||
                v.getId() == R.id.hotel_details_checkout_trigger) {
            HotelInfoRequestParam requestParam = activity.getRequestParam();
            if(requestParam==null) {
                return;
            }
            Bundle bundle = new Bundle();
            HotelDatepickerParam param = new HotelDatepickerParam();
            param.checkInDate = requestParam.CheckInDate;
            param.checkOutDate = requestParam.CheckOutDate;
            // The picker starts at the current calendar with a 90-day range and the city id as its
            // region.
            param.startDate = DateTimeUtils.currentCalendar();
            param.dateRange = 90;
            param.regionId = requestParam.CityID;
            bundle.putSerializable("HotelDatepickerParam", param);

            HotelDetailPriceDateEntity mHotelDetailPriceDateEntity = activity.getPriceDateEntity();
            // Only hotels that are neither global nor overseas get the isFromHotelDetail flag.
            // They also get the price-date entity, if one exists, with the current request
            // embedded as JSON.
            if (!activity.isGlobalHotel()&&!activity.isOverseas()) {
                if (mHotelDetailPriceDateEntity != null) {
                    // This changes the activity's own entity object, not a copy made here.
                    mHotelDetailPriceDateEntity.hotelDetailSearchParam= JSON.toJSONString(requestParam);
                    bundle.putString("hotelDetailPriceDateEntity", JSON.toJSONString(mHotelDetailPriceDateEntity));
                }
                bundle.putSerializable("isFromHotelDetail", true);
            }

            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, HotelDatePickerNewActivity.class);
            // Request code 3 identifies this picker in the activity's result callback.
            activity.startActivityForResult(intent, 3);
            activity.overridePendingTransition(R.anim.ih_activity_down_in, 0);

            // Records a click event and an info event, both carrying the hotel id.
            HotelProjecMarktTools.recordClickEventExtended(activity, "hotelDetailPage", "checkindate", "hid", requestParam.HotelId);
            InfoEvent mInfoEvent = new InfoEvent();
            mInfoEvent.put("hid", requestParam.HotelId);
            HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "time", mInfoEvent);
        } else if (v.getId() == R.id.select_person) {
            // 设置成人儿童人数
            HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage", "number-of-guest");
            // The dialog opens with the current adultCount and childAges. On confirm, the labels
            // and fields are updated, the guest numbers are written into the request and order
            // parameters, and the page reloads.
            SelectAdultAndChildrenDialog dialog = new SelectAdultAndChildrenDialog(v.getContext(), adultCount, childAges, new SelectAdultAndChildrenDialog.SelectAdultCallBack() {
                @Override
                public void onSelectionConfirmed(int adultCount1, List<Integer> childAges1) {
                    adultNumView.setText(adultCount1 + " 成人");
                    adultCount = adultCount1;
                    childAges = childAges1;
                    childrenNumView.setText(childAges.size() + " 儿童");

                    // 参数更新
                    updateGuestParams(adultCount, childAges);
                    // Reloads with false only after updateGuestParams has written the new guest
                    // numbers.
                    activity.refreshWithParams(false);
                }
            });
            dialog.show();
        }
    }

    /**
     * 筛选时间范围
     */
    private boolean isDateRangeExceeded(HotelDatepickerParam param) {
        // clearTime is applied to the param's own Calendar objects, so the caller's dates lose
        // their time of day here. The limit is AppConstants.maxStayDays nights, or 20 if that
        // is not positive. With the fallback, 21 nights counts as exceeded.
        Calendar inDate = null;
        if (param.checkInDate != null) {
            inDate = param.checkInDate;
            HotelUtils.clearTime(inDate);
        }
        if (param.checkOutDate != null) {
            Calendar outDate = param.checkOutDate;
            HotelUtils.clearTime(outDate);
            int night = CalendarUtils.getDaysBetween(inDate,
                    outDate);
            // The comparison is strictly greater. With maxStayDays at 30, a 30-night stay passes
            // and 31 nights is rejected.
            if (night > (AppConstants.maxStayDays > 0 ? AppConstants.maxStayDays : 20)) {

                return true;
            }
        }
        return false;
    }

    /**
     * The layout comes from activity.isGlobalHotel(). Each call replaces the previous header and
     * rebinds every view field to the new inflation.
     */
    public void initDateViews(boolean isGlobal) {
        if (view == null) {
            return;
        }
        dateLayout = (LinearLayout) view.findViewById(R.id.date_layout);
        // Clearing dateLayout first means repeated calls leave exactly one header inside it.
        dateLayout.removeAllViews();
        if (activity.isGlobalHotel()) {
            dateInOutView = LayoutInflater.from(activity).inflate(R.layout.ih_ht_details_header_inout_global, null);
            dateLayout.addView(dateInOutView);
        } else {
            dateInOutView = LayoutInflater.from(activity).inflate(R.layout.ih_ht_details_header_inout, null);
            dateLayout.addView(dateInOutView);
        }
        checkInOutTrigger = dateInOutView.findViewById(R.id.hotel_details_checkin_checkout_trigger);
        nightCountView = dateInOutView.findViewById(R.id.hotel_detail_date_count);
        checkInDateView = dateInOutView.findViewById(R.id.hotel_details_checkin_date);
        checkOutDateView = dateInOutView.findViewById(R.id.hotel_details_checkout_date);
        checkInWeekView = dateInOutView.findViewById(R.id.hotel_details_checkin_date_weekname);
        checkOutWeekView = dateInOutView.findViewById(R.id.hotel_details_checkout_date_weekname);
        selectPersonView = dateInOutView.findViewById(R.id.select_person);
        adultNumView = dateInOutView.findViewById(R.id.adult_num);
        childrenNumView = dateInOutView.findViewById(R.id.children_num);
    }


    /**
     * 更新成人儿童信息
     */
    private void updateGuestParams(int adultCount, List<Integer> childrenAges) {
        if (activity == null) {
            return;
        }
        HotelInfoRequestParam requestParam = activity.getRequestParam();
        if (requestParam != null && requestParam.getInterParams() != null) {
            requestParam.getInterParams().setAdultsNumber(adultCount);
            requestParam.getInterParams().setChildrenAges(childrenAges);
        }
        HotelOrderSubmitParam orderSubmitParam = activity.getOrderSubmitParam();
        if (orderSubmitParam != null) {
            // An adult count of 0 is stored as 1 in the order, so 0 gives 1 and 2 stays 2. The
            // request's inter params receive the raw value.
            orderSubmitParam.getHotelFillinInfo().adultNum = adultCount == 0 ? 1 : adultCount;
            orderSubmitParam.getHotelFillinInfo().childAge = childrenAges;
        }
    }

    /**
     * 将日期选择结果应用到当前请求
     */
    public void applyDatePickerResult(HotelDatepickerParam param) {
        if (activity == null) {
            return;
        }
        HotelInfoRequestParam requestParam = activity.getRequestParam();
        if (requestParam != null && param != null) {
            requestParam.CheckInDate = param.checkInDate;
            requestParam.CheckOutDate = param.checkOutDate;
        }
        HotelOrderSubmitParam orderSubmitParam = activity.getOrderSubmitParam();
        if (orderSubmitParam != null && param != null) {
            orderSubmitParam.ArriveDate = param.checkInDate;
            orderSubmitParam.LeaveDate = param.checkOutDate;
        }
        refreshDateViews();
    }


    /**
     * 更新最新的详情的响应
     */
    public void setDetailsResponse(HotelDetailsResponseNew response){
        this.response = response;
        if(response!=null){
            if(checkInOutTrigger!=null){
                checkInOutTrigger.setVisibility(View.VISIBLE);
            }
            refreshHeader();
        }else {
            if(checkInOutTrigger!=null){
                checkInOutTrigger.setVisibility(View.GONE);
            }
        }
    }

    /**
     *  日历选择后的回调
     */
    public void onDatePickerResult(Intent intent, IHotelTimeZoneService timeZoneService) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (view == null) {
            return;
        }
        HotelDatepickerParam param = (HotelDatepickerParam) intent
                .getSerializableExtra("HotelDatepickerParam");
        if (param == null) {
            return;
        }
        // An over-long stay shows a toast with the night limit and the service-phone text, and
        // returns before the request or the Flutter data is touched.
        if (isDateRangeExceeded(param)) {
            int mMaxStayDays = (AppConstants.maxStayDays > 0 ? AppConstants.maxStayDays : 20);
            DialogUtils.showToast(activity, String.format(activity.getResources().getString(R.string.ih_date_warning_days), mMaxStayDays, activity.getResources().getString(R.string.ih_hotel_customer_service_telephone_show)), true);
            return;
        }
        // The request parameter is used below without a null check.
        HotelInfoRequestParam requestParam = activity.getRequestParam();


        // The update block runs only when getDaysBetween from the old to the new check-in, or from
        // the old to the new check-out, is positive. Any other result skips the filter clearing,
        // the save and the reload.
        int result = CalendarUtils.getDaysBetween(requestParam.CheckInDate,
                param.checkInDate);
        if (result > 0 || CalendarUtils.getDaysBetween(requestParam.CheckOutDate, param.checkOutDate) > 0) {
            // 切换日期的时候清空过滤条件
            List<FilterItemResult> list = activity.removeInvalidFilters();
            if (list != null) {
                list.clear();
            }
            // The time of day is cleared on check-in only when getDaysBetween from the start of
            // today to the new check-in is positive. Check-out is always cleared.
            int diff = CalendarUtils.getDaysBetween(CalendarUtils.getDayStartNow(),
                    param.checkInDate);
            if (diff > 0) {
                HotelUtils.clearTime(param.checkInDate);
            }
            HotelUtils.clearTime(param.checkOutDate);

            applyDatePickerResult(param);
            // Saves the dates read back from requestParam, which now holds param's Calendar
            // objects.
            HotelSearchUtils.saveCheckInOutDates(requestParam.CheckInDate, requestParam.CheckOutDate);
            activity.refreshWithParams(false);
        }

        // The Flutter path runs whether or not the update block above ran.
        HotelSearchParam searchParam = null;
        if (ABTUtils.isFlutterHomeEnabled()) {
            searchParam =
                    HotelNativeMethodCallHandler.searchParam;
            if (searchParam != null) {

                searchParam.CheckInDate = param.checkInDate;
                searchParam.CheckOutDate = param.checkOutDate;
                HotelSearchUtils.saveCheckInOutDates(searchParam.CheckInDate, searchParam.CheckOutDate);
            }
            // Sends labels built from requestParam, which holds the newly picked dates only if the
            // update block ran.
            sendDateInfoToFlutter(timeZoneService, requestParam);
        }
        // The date selection is tracked on every result that gets past the range check.
        HotelDetailTrackModule.trackDateSelect(activity, param, response);
    }

    /**
     *  发送时间到 flutter 层
     */
    public void sendDateInfoToFlutter(IHotelTimeZoneService timeZoneService, HotelInfoRequestParam requestParam) {
        if (timeZoneService == null)
            return;
        Map<String, String> map = new HashMap<>();

        String checkinDate = DateTimeUtils.formatMonthDay(requestParam.CheckInDate);
        String checkinLabel = CalendarUtils.getChineseWeekday(requestParam.CheckInDate);
        // As on screen, a check-in on the previous day is shown one day later and labelled "凌晨".
        // The clone keeps the request's date unchanged.
        if (DateTimeUtils.compareDays(requestParam.CheckInDate, timeZoneService.getPreviousDayCalendar()) == 0) {
            Calendar c = (Calendar)requestParam.CheckInDate.clone();
            c.add(Calendar.DAY_OF_MONTH, 1);
            checkinDate = DateTimeUtils.formatMonthDay(c);
            checkinLabel = "凌晨";
        } else {
            if (DateTimeUtils.compareDays(requestParam.CheckInDate, timeZoneService.getLocalCalendar()) == 0) {
                checkinLabel = "今天";
            } else if (DateTimeUtils.compareDays(requestParam.CheckInDate, timeZoneService.getYesterdayCalendar()) == 0) {
                checkinLabel = "明天";
            } else {
                checkinLabel = CalendarUtils.getChineseWeekday(requestParam.CheckInDate);
            }
        }
        map.put("checkinDateStr", checkinDate);
        map.put("checkinDateLabel", checkinLabel);
        String checkOutDate = DateTimeUtils.formatMonthDay(requestParam.CheckOutDate);
        String checkOutLabel = CalendarUtils.getChineseWeekday(requestParam.CheckOutDate);
        if (DateTimeUtils.compareDays(requestParam.CheckOutDate, timeZoneService.getLocalCalendar()) == 0) {
            checkOutLabel = "中午";
        } else if (DateTimeUtils.compareDays(requestParam.CheckOutDate, timeZoneService.getYesterdayCalendar()) == 0) {
            checkOutLabel = "明天";
        } else {
            checkOutLabel = CalendarUtils.getChineseWeekday(requestParam.CheckOutDate);
        }

        map.put("checkOutDateStr", checkOutDate);
        map.put("checkOutDateLabel", checkOutLabel);


        //是否是凌晨
        boolean isEarlyMorning = timeZoneService.isEarlyMorning(timeZoneService.currentTime, timeZoneService.timeZoneId)
                && DateTimeUtils.compareDays(requestParam.CheckInDate, timeZoneService.getPreviousDayCalendar()) == 0;
        map.put("isEarlyMorning", isEarlyMorning ? "1" : "0");


        Calendar ct = timeZoneService.getLocalCalendar();
        Calendar yt = timeZoneService.getPreviousDayCalendar();

        // Calendar.MONTH is zero-based. The two ints are added before the string, so MONTH 0 with
        // day 5 gives "1月5日".
        String today =
                ct.get(Calendar.MONTH) + 1 + "月" + ct.get(Calendar.DAY_OF_MONTH) + "日";
        String yestoday = yt.get(Calendar.MONTH) + 1 + "月" + yt.get(Calendar.DAY_OF_MONTH) + "日";

        map.put("todayStr", today);
        map.put("yesterdayStr", yestoday);

        // Without a destinationBean, the map is dropped and nothing is synced.
        if (HotelNativeMethodCallHandler.destinationBean != null) {
            HotelSearchDateModel dt = new HotelSearchDateModel();

            // Uses the com.velralio.utils DateTimeUtils, not the hotel one imported above, for the
            // full date strings.
            dt.checkInDate = com.velralio.utils.DateTimeUtils.formatDate(requestParam.CheckInDate);

            dt.checkOutDate = com.velralio.utils.DateTimeUtils.formatDate(requestParam.CheckOutDate);

            dt.dateLabelMap = map;
            HotelNativeMethodCallHandler.destinationBean.date = dt;

            syncSearchDataToFlutter();
        }
    }



    /**
     * Returns whatever response was last passed to setDetailsResponse, or the one given to the
     * constructor.
     */
    public HotelDetailsResponseNew getOperationData() {
        return response;
    }

    /**
     * Same pixel value as getHeaderHeight.
     */
    public float getOperationHeight() {
        return getHeaderHeight();
    }

    /**
     * Returns the same container as getSuspendContainer. It is null until updateSuspendHeader has
     * looked it up.
     */
    public LinearLayout getFilterView() {
        return getSuspendContainer();
    }
}
