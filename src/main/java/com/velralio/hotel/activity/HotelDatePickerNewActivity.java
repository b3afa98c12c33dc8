/*
 * Runs a hotel stay date picker. It reads the current check-in and check-out calendars from the
 * launching intent, shows them in a header, and hands them to a DatePickerRecyclerView bounded by
 * a minimum date and a maximum set a number of months later. A time-zone service, queried by
 * region id, supplies the local day used for the minimum date and for the "today" labels, and when
 * it answers the picker is built again. Picking a check-in clears the check-out. Picking a valid
 * range stores the result on the intent, logs tracking events and closes the screen after a
 * one-second delay. When the screen is opened from hotel details, a price-calendar request fills
 * per-day extras that are shown under the dates.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelDetailPriceDateEntity;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.calendar.CalendarHttpUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.DatePickerRecyclerView;
import com.velralio.lib.ui.view.calendar.GetStatutoryHoliday;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;
import com.velralio.lib.ui.view.calendar.WeekHeaderView;
import com.velralio.lib.ui.view.calendar.WeekViewExtra;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.HotelMergeUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description:日期选择
 */
@RouteNode(path = "/HotelDatePickerNewActivity")
@NBSInstrumented
public class HotelDatePickerNewActivity extends BaseVolleyActivity implements
		IHotelTimeZoneService.IAcquireLocalTime {

	/**
	 * 入住日期
	 */
	private Calendar mCheckInDate;
	/**
	 * 离店日期
	 */
	private Calendar mCheckOutDate;

	/**
	 * 最大住店晚数，默认最大为20晚
	 */
	private int mMaxStayNights = 20;
	/**
	 * 时区服务
	 */
	private IHotelTimeZoneService mTimeZoneService;
	/**
	 * 行政区ID，用于获取当地时间
	 */
	private String mRegionId;

	/**
	 * 入住日为今天凌晨时的标识
	 */
	private ImageView mCheckInTag;
	/**
	 * 入住日期
	 */
	private TextView mCheckInDateTv;
	/**
	 * 星期几
	 */
	private TextView mCheckInWeekdayTv;
	/**
	 * 总住店晚数
	 */
	private TextView mTotalNightTv;
	/**
	 * 离店日为今天中午时的标识
	 */
	private ImageView mCheckOutTag;
	/**
	 * 离店日期
	 */
	private TextView mCheckOutDateTv;
	/**
	 * 星期几
	 */
	private TextView mCheckOutWeekdayTv;
	/**
	 * 日历选择
	 */
	private DatePickerRecyclerView mDatePickerView;
	/**
	 * 顶部提示
	 */
	private TextView mTopHintTv;

	/**
	 * 包含日历的layout
	 */
	private LinearLayout mCalendarLayout;

	/**
	 * 最小日期
	 */
	private Calendar mMinDate;
	/**
	 * true: 设置入离店时间时从离店时间设置; false: 从入店时间设置
	 */
	private boolean mPickerFromCheckout;
	/**
	 * 星期表头
	 */
	private WeekHeaderView mWeekHeaderView;
	/**
	 * 外部传入的顶部提示
	 */
	private String mDateTip;
	/**
	 * 每个日期下面需要显示的价格等信息
	 */
	private List<WeekViewExtra> mWeekViewExtras;
	/**
	 * 是否从详情进入
	 */
	private boolean mIsFromHotelDetail;
	/**
	 * 酒店详情日历价请求参数
	 */
	private HotelDetailPriceDateEntity mPriceDateEntity;

	/**
	 * Closes the activity when it receives message 1001. It holds the activity through a weak
	 * reference, so a pending delayed message does not keep a finished activity reachable.
	 */
	public static class CountDownHandler extends Handler {
		final WeakReference<Context> activityRef;

		CountDownHandler(Context context) {
			this.activityRef = new WeakReference<Context>(context);
		}

		@Override
		public final void handleMessage(final Message message) {
			super.handleMessage(message);
			// The message code must be 1001 and the referent must still be a live Activity. If the
			// activity has already been collected, the message is ignored.
			if (message.what == 1001 && this.activityRef.get() != null
					&& this.activityRef.get() instanceof Activity) {
				((Activity) this.activityRef.get()).finish();
			}
		}
	}

	/**
	 * 最大可选天数
	 */
	private int mMaxDays = 365;

	/**
	 * 设置日历可选范围和选择回调
	 */
	private void setupCalendarRange() {
		// Builds the upper bound in three steps: start from the minimum date, add the site's month
		// count, then set the day to the last day that getDaysInMonth gives for the resulting year
		// and month. With a count of 6 and a minimum on the 10th of month M, the bound is the last
		// day of month M+6.
		int maxMonthCount = HotelMergeUtils.isGlobal ? HotelConstants.globalMaxCalendarMonths
				: HotelConstants.maxCalendarMonths;
		Calendar maxCalendar = (Calendar) mMinDate.clone();
		maxCalendar.add(Calendar.MONTH, maxMonthCount);
		int curYear = maxCalendar.get(Calendar.YEAR);
		int curMonth = maxCalendar.get(Calendar.MONTH);
		int dayForMaxMonth = CalendarUtils.getDaysInMonth(curYear,
				curMonth);
		maxCalendar.set(Calendar.DAY_OF_MONTH, dayForMaxMonth);

		// 当前的入住时间、离店时间
		Calendar checkInClone = (Calendar) mCheckInDate.clone();
		// Clones are handed over, so the picker view works on its own copies and not on the
		// activity's calendars.
		Calendar checkOutClone = (Calendar) mCheckOutDate.clone();
		setupPickerParams(mPickerFromCheckout, mMinDate, maxCalendar, checkInClone, checkOutClone, "入住", "离店",
				new OnDatePickerListener() {
					@Override
					public void onDatePicked(Calendar selectedCalendar) {

						// In the detail flow, a single picked day triggers a price refresh for a
						// one-night stay starting that day. For example, picking the 12th requests
						// prices for the 12th to the 13th.
						if (mIsFromHotelDetail) {
							Calendar mCheckOutDateClone = (Calendar) selectedCalendar
									.clone();
							mCheckOutDateClone.add(Calendar.DATE, 1);
							requestPriceCalendar(selectedCalendar,
									mCheckOutDateClone);

						}
						ToastUtil.showCenter(HotelDatePickerNewActivity.this,
								"请选择离店日期");
						// The half-picked state is check-in set and check-out null. For that
						// state, refreshCheckOutViews blanks the check-out fields and
						// refreshTotalNights clears the night count.
						mCheckInDate = selectedCalendar;
						// 选择入住日期后清空离店日期
						mCheckOutDate = null;
						refreshDateViews();
						HotelProjecMarktTools
								.recordClickEvent(
										HotelDatePickerNewActivity.this,
										"calenderPage", "checkin");

						showTopHint();
					}

					@Override
					public boolean canPickRange(final Calendar checkInDate,
							final Calendar checkOutDate) {
						HotelProjecMarktTools.recordClickEvent(
								HotelDatePickerNewActivity.this,
								"calenderPage", "checkout");
						// Ranges longer than mMaxStayNights are refused: a dialog is shown, false
						// is returned, and the stored dates stay as they were. With the default of
						// 20, a 21-night range is refused and a 20-night range passes this check.
						if (DateTimeUtils.daysBetween(checkInDate, checkOutDate) > mMaxStayNights) {
							String message = String
									.format(getString(R.string.ih_date_warning_days),
											mMaxStayNights, getString(R.string.ih_hotel_customer_service_telephone_show));
							DialogUtils.showMessage(
									HotelDatePickerNewActivity.this, null,
									message);
							return false;
						}

						Log.d("PluginBaseActivity",
								"onDateRangePicked 1: "
										+ checkInDate.toString());

						// The accepted range is stored before the result is built, so the header
						// and the returned result share the same calendars.
						mCheckInDate = checkInDate;
						mCheckOutDate = checkOutDate;
						refreshDateViews();
						// The result is carried back on the launching intent under
						// HotelDatepickerParam. Its form follows extra_indexfrom, the same flag
						// parseIntentParams used to read the input: a Gson JSON string when the
						// flag is set, the object itself otherwise.
						final HotelDatepickerParam result = new HotelDatepickerParam();
						result.checkInDate = mCheckInDate;
						result.checkOutDate = mCheckOutDate;
						Log.d("PluginBaseActivity",
								"onDateRangePicked: "
										+ result.checkInDate.toString());
						// 返回值
						if (!getIntent().getBooleanExtra("extra_indexfrom",
								false)) {
							setResult(RESULT_OK, getIntent().putExtra(
									"HotelDatepickerParam", result));
						} else {
							setResult(RESULT_OK, getIntent().putExtra(
									"HotelDatepickerParam",
									NBSGsonInstrumentation.toJson(new Gson(),result)));
						}
						// Closing is delayed one second through CountDownHandler, so the tracking
						// steps below still run and the chosen range stays on screen in the
						// meantime.
						finishAnim();
						HotelProjecMarktTools
								.recordClickEvent(
										HotelDatePickerNewActivity.this,
										"calenderPage", "confirm");

						// 入离日期交互埋点

						JSONObject object = new JSONObject();
						// Tracking payload: checkinDays is the night count, and checkinToday is 1
						// when check-in falls on the adjusted current day, 0 otherwise.
						object.put(
								"checkinDays",
								CalendarUtils.getDaysBetween(checkInDate,
										checkOutDate));
						object.put(
								"checkinToday",
								CalendarUtils.isSameDay(CalendarUtils
										.getAdjustedCalendar(true), mCheckInDate) ? 1 : 0);
						HotelTrackEntity entity = new HotelTrackEntity();
						entity.category = "国内酒店-列表页";
						entity.label = "离店日期";
						entity.leadlabel = "入离日期";
						entity.value = object.toJSONString();
						entity.ch = "hotel_home";
						HotelTCTrackTools.trackInfo(HotelDatePickerNewActivity.this, entity);
						showLongStayToast();
						// Tells the picker whether the range is accepted: true only when the span
						// is under mMaxDays, which is 365 by default.
						return CalendarUtils.getDaysBetween(checkInDate,
								checkOutDate) < mMaxDays;
					}
				});
	}

	/**
	 * 设置最大住店晚数。
	 */
	private void initMaxStayNights() {
		// A positive global setting wins; zero or a negative value falls back to 20 nights.
		if (AppConstants.maxStayDays > 0) {
			mMaxStayNights = AppConstants.maxStayDays;
		} else {
			mMaxStayNights = 20;
		}
	}

	/**
	 * 顶部提示
	 */
	private void showTopHint() {
		// A caller-supplied tip overrides every computed hint.
		if (!TextUtils.isEmpty(mDateTip)) {
			setTopHint(mDateTip);
			return;
		}

		// Before the time service has answered, or while no check-in is set, only the generic
		// local-time hint is shown. The detail variant adds the reference-price disclaimer.
		if (mTimeZoneService == null || mCheckInDate == null) {
			setTopHint(mIsFromHotelDetail ? "入住离店时间为当地时间，日历价格为参考价，实际以酒店详情页为准"
					: "入住离店时间为当地时间");
			return;
		}

		// 国际站
		if (HotelMergeUtils.isGlobal) {
			// Between midnight and 6 the text depends on how check-in compares with the service's
			// days: the previous day (the early-morning stay), the local day, or a later day. All
			// other hours get one fixed hint.
			if (mTimeZoneService.isCurrentEarlyMorning()) { // 0~6点
				if (DateTimeUtils.compareDays(mCheckInDate,
						mTimeZoneService.getPreviousDayCalendar()) == 0) { // 如果选择了"今天凌晨"
					setTopHint(mIsFromHotelDetail ? "当前已过0点，如需凌晨6点前入住，请选择今天凌晨入住<br>入离时间均为酒店当地时间，日历价格为参考价，实际以酒店详情页为准"
							: "当前已过0点，如需凌晨6点前入住，请选择今天凌晨入住<br>入离时间均为酒店当地时间");
				} else if (DateTimeUtils.compareDays(mCheckInDate,
						mTimeZoneService.getLocalCalendar()) == 0) { // 如果选择了"今天"——也即当前时间点
					setTopHint(mIsFromHotelDetail ? "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入离时间均为酒店当地时间，日历价格为参考价，实际以酒店详情页为准"
							: "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入离时间均为酒店当地时间");
				} else { // 选择是其它时间,一定不可能选择明天凌晨
					setTopHint(mIsFromHotelDetail ? "入离时间为酒店当地时间,今天凌晨6点前入住，入住日请选择今天凌晨，日历价格为参考价，实际以酒店详情页为准"
							: "入离时间为酒店当地时间,今天凌晨6点前入住，入住日请选择今天凌晨");
				}
			} else {// 6-12 12-24
				setTopHint(mIsFromHotelDetail ? "入离时间为酒店当地时间，日历价格为参考价，实际以酒店详情页为准" : "入离时间为酒店当地时间");
			}
		}
		// 国内
		else {
			// The domestic branch makes the same decision as the global branch, with Beijing-time
			// wording.
			if (mTimeZoneService.isCurrentEarlyMorning()) { // 0~6点
				if (DateTimeUtils.compareDays(mCheckInDate,
						mTimeZoneService.getPreviousDayCalendar()) == 0) { // 如果选择了"今天凌晨"
					setTopHint(mIsFromHotelDetail ? "当前已过0点，如需凌晨6点前入住，请选择“今天凌晨”入住<br>入住离店时间均为北京时间，日历价格为参考价，实际以酒店详情页为准"
							: "当前已过0点，如需凌晨6点前入住，请选择“今天凌晨”入住<br>入住离店时间均为北京时间");
				} else if (DateTimeUtils.compareDays(mCheckInDate,
						mTimeZoneService.getLocalCalendar()) == 0) { // 如果选择了"今天"——也即当前时间点
					setTopHint(mIsFromHotelDetail ? "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入住离店时间均为北京时间，日历价格为参考价，实际以酒店详情页为准"
							: "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入住离店时间均为北京时间");
				} else { // 选择是其它时间,一定不可能选择明天凌晨
					setTopHint(mIsFromHotelDetail ? "入住离店时间为北京时间,今天凌晨6点前入住，入住日请选择“今天凌晨”，日历价格为参考价，实际以酒店详情页为准"
							: "入住离店时间为北京时间,今天凌晨6点前入住，入住日请选择“今天凌晨”");
				}
			} else {// 6-12 12-24
				setTopHint(mIsFromHotelDetail ? "入住离店时间为北京时间，日历价格为参考价，实际以酒店详情页为准" : "入住离店时间为北京时间");
			}
		}
	}

	/**
	 * 更新入住时间的日期、星期、标志等
	 */
	private void refreshCheckInViews() {
		// The service is needed to tell today apart from other days, so nothing is drawn until it
		// exists.
		if (mCheckInDate == null || mTimeZoneService == null) {
			return;
		}
		String day = DateTimeUtils.formatMonthDay(mCheckInDate);
		mCheckInDateTv.setText(day);
		mCheckInTag.setVisibility(View.GONE);
		// A check-in on the service's previous day is the early-morning stay. The header then
		// shows the following day's date with the 今天凌晨 label and the tag; a check-in stored as the
		// 11th displays as the 12th.
		if (DateTimeUtils.compareDays(mCheckInDate, mTimeZoneService.getPreviousDayCalendar()) == 0) {
			Calendar mCheckInDateClone = (Calendar) mCheckInDate.clone();
			mCheckInDateClone.add(Calendar.DATE, 1);
			String checkInDay = DateTimeUtils
					.formatMonthDay(mCheckInDateClone);
			mCheckInDateTv.setText(checkInDay);
			mCheckInWeekdayTv.setText("今天凌晨");
			mCheckInTag.setVisibility(View.VISIBLE);
		} else if (DateTimeUtils.compareDays(mCheckInDate, mTimeZoneService.getLocalCalendar()) == 0) {
			String toDay = "今天";
			mCheckInWeekdayTv.setText(toDay);
			mCheckInTag.setVisibility(View.GONE);
		} else if (DateTimeUtils.compareDays(mCheckInDate, mTimeZoneService.getYesterdayCalendar()) == 0) {
			String toDay = "明天";
			mCheckInWeekdayTv.setText(toDay);
			mCheckInTag.setVisibility(View.GONE);
		} else {
			String toDay = CalendarUtils.getChineseWeekday(mCheckInDate);
			mCheckInWeekdayTv.setText(toDay);
			mCheckInTag.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新离店时间的日期、星期、标志等
	 */
	private void refreshCheckOutViews() {
		// A null check-out is the half-picked state left by onDatePicked, so all check-out fields
		// are cleared.
		if (mCheckOutDate == null) {
			mCheckOutDateTv.setText("");
			mCheckOutTag.setVisibility(View.GONE);
			mCheckOutWeekdayTv.setText("");
		} else {
			if (mTimeZoneService == null) {
				return;
			}
			String day = DateTimeUtils.formatMonthDay(mCheckOutDate);
			mCheckOutDateTv.setText(day);
			// A check-out on the service's local day shows 今天中午 with the check-out tag visible;
			// the other cases hide the tag.
			if (DateTimeUtils.compareDays(mCheckOutDate, mTimeZoneService.getLocalCalendar()) == 0) {
				String toDay = "今天中午";
				mCheckOutWeekdayTv.setText(toDay);
				mCheckOutTag.setVisibility(View.VISIBLE);

			} else if (DateTimeUtils.compareDays(mCheckOutDate,
					mTimeZoneService.getYesterdayCalendar()) == 0) {
				String toDay = "明天";
				mCheckOutWeekdayTv.setText(toDay);
				mCheckOutTag.setVisibility(View.GONE);

			} else {
				String toDay = CalendarUtils.getChineseWeekday(mCheckOutDate);
				mCheckOutWeekdayTv.setText(toDay);
				mCheckOutTag.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 更新总住几晚的文本
	 */
	private void refreshTotalNights() {
		if (mTotalNightTv == null) {
			return;
		}
		if (mCheckInDate != null && mCheckOutDate != null) {
			// The night count comes from CalendarUtils.getDaysBetween. A check-in followed by a
			// check-out two days later shows (共 2 晚).
			int days = CalendarUtils.getDaysBetween(mCheckInDate, mCheckOutDate);
			SpannableString string = new SpannableString("(共 " + days + " 晚)");
			mTotalNightTv.setText(string);
		} else {
			mTotalNightTv.setText("");
		}
	}

	/**
	 * 要求：住店5，6晚的提示
	 */
	private void showLongStayToast() {
		if (mCheckInDate != null && mCheckOutDate != null) {
			// The tip fires only for 5 or 6 nights. HotelConstants.longStayTipCount caps it at two
			// showings for as long as that shared counter is not reset.
			int days = DateTimeUtils.daysBetween(mCheckInDate, mCheckOutDate);
			if (days == 5 || days == 6) {
				if (HotelConstants.longStayTipCount < 2) {
					HotelConstants.longStayTipCount++;
					DialogUtils.showToast(getApplicationContext(),
							"连住7晚，享特惠酒店", true);
				}
			}
		}
	}

	/**
	 * 初始化顶部提示和日历的样式
	 */
	private void initTopHintStyle() {
		// The hint uses a rounded background with 12sp text, and the calendar container gets a
		// matching rounded background.
		mTopHintTv.setBackgroundResource(R.drawable.tophint_bg_12_radius);
		mTopHintTv.setTextColor(0xFFBC9668);
		mTopHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mCalendarLayout.setBackgroundResource(R.drawable.bg_12_radius);

		// 国内外均使用可参考价标志
		Drawable drawable = getResources().getDrawable(
				R.drawable.ih_hotel_fillin_half_tip_new);
		// setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
		// are set to its intrinsic size first. Without this step the icon would have empty bounds.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		mTopHintTv.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 刷新View上日期的显示
	 */
	private void refreshDateViews() {
		// Each part reads only the shared date fields and returns or clears on missing state, so
		// the order of the three calls does not matter.
		refreshCheckInViews();
		refreshCheckOutViews();
		refreshTotalNights();
	}

	/**
	 * 获取当地时间，结果通过onLocalTimeAcquired回调
	 */
	private void initTimeZoneService(String regionId) {
		// The service is created once and reused. fetchTimeZone reports back through
		// onLocalTimeAcquired on this activity.
		if (mTimeZoneService == null) {
			mTimeZoneService = new IHotelTimeZoneService(this);
		}
		mTimeZoneService.fetchTimeZone(this, regionId);
	}

	/**
	 * 显示顶部提示，支持html
	 */
	private void setTopHint(String hint) {
		if (mTopHintTv != null) {
			mTopHintTv.setVisibility(View.VISIBLE);
			// Html.fromHtml turns the <br> in the hints into line breaks. An empty hint makes the
			// view visible but keeps its previous text.
			if (!TextUtils.isEmpty(hint)) {
				mTopHintTv.setText(Html.fromHtml(hint));
			}
		}
	}

	/**
	 * 
	 * 方法描述：延时关闭当前界面
	 */
	public void finishAnim() {
		// Posts message 1001 with a 1000 ms delay; CountDownHandler then calls finish.
		CountDownHandler countDownHandler = new CountDownHandler(
				HotelDatePickerNewActivity.this);
		countDownHandler.sendEmptyMessageDelayed(1001, 1000);
	}

	/**
	 * 方法描述：返回键监听事件
	 */
	@Override
	public void back() {
		// The back action goes through the same one-second delayed close.
		finishAnim();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close plays the slide-down exit animation, whether it is the delayed close or the
		// tap on the root view.
		overridePendingTransition(0, R.anim.ih_activity_down_out);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_hotel_new_date_picker_civil);

		mTopHintTv = (TextView) findViewById(R.id.topHintTv);
		mCheckInDateTv = (TextView) findViewById(R.id.hotel_date_picker_checkin_date);
		mCheckInWeekdayTv = (TextView) findViewById(R.id.hotel_date_picker_checkin_weekday);
		mTotalNightTv = (TextView) findViewById(R.id.hotel_date_picker_total_night);
		mCheckOutDateTv = (TextView) findViewById(R.id.hotel_date_picker_checkout_date);
		mCheckOutWeekdayTv = (TextView) findViewById(R.id.hotel_date_picker_checkout_weekday);
		mCalendarLayout = (LinearLayout) findViewById(R.id.hotel_date_picker_calendar);
		mCheckInTag = (ImageView) findViewById(R.id.hotel_date_picker_checkin_tag);
		mCheckOutTag = (ImageView) findViewById(R.id.hotel_date_picker_checkout_tag);
		mWeekHeaderView = (WeekHeaderView) findViewById(R.id.weekheadView);
		mDatePickerView = (DatePickerRecyclerView) findViewById(R.id.datepickerview_hotel_civil);

		if (mWeekHeaderView != null) {
			mWeekHeaderView.invalidate();
		}
		// Order matters here. initTopHintStyle and playEnterAnimation need the views found above,
		// and parseIntentParams sets mRegionId, which initTimeZoneService reads.
		initTopHintStyle();
		parseIntentParams(this, "extra_indexfrom");
		playEnterAnimation();
		initMaxStayNights();
		initTimeZoneService(mRegionId);

		// A tap on the root view closes the screen at once, without the one-second delay.
		findViewById(R.id.hotel_date_picker_root).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Monitoring calls bracket the superclass call.
		NBSTraceEngine.startTracing(HotelDatePickerNewActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation
				.activityResumeBeginIns(HotelDatePickerNewActivity.class.getName());
		super.onResume();
		// Records a show event for the calendar page on each resume.
		HotelProjecMarktTools.recordShowEvent(this, "calenderPage");
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onTaskPost(final ElongRequest request,
			final IResponse response) {
		super.onTaskPost(request, response);
		// The response is read as a StringResponse and parsed with fastjson. A JSONException is
		// logged and the response is dropped; an absent response also ends processing here.
		JSONObject data = null;
		if (response != null) {
			try {
				data = (JSONObject) JSON
						.parse(((StringResponse) response).getContent());

			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
		}
		if (data == null) {
			return;
		}
		// Only the detail price-calendar API is handled. The list is cleared before parsing, so
		// each response replaces the earlier prices rather than adding to them.
		switch ((HotelAPI) request.getOption().getHusky()) {
		case getPriceCalendarInHotelDetail:// 获取酒店详情日历价
			JSONArray jsonArray = data.getJSONArray("priceByHotelList");
			if (mWeekViewExtras == null) {
				mWeekViewExtras = new ArrayList<WeekViewExtra>();
			}
			mWeekViewExtras.clear();
			parseWeekViewExtras(jsonArray);
			break;
		default:
			break;
		}

	}

	/**
	 * 更新休息日
	 * 
	 * @param holidays 法定节假日及调休列表
	 */
	private void updateRestWorkDays(List<GetStatutoryHoliday.StatutoryHoliday> holidays) {
		// Holiday and make-up workday data arrives asynchronously from loadCalendarInfo, so the
		// view is redrawn to show it.
		if (null != mDatePickerView) {
			mDatePickerView.setRestWorkDayList(holidays);
			mDatePickerView.invalidate();
		}

	}

	/**
	 * 解析intent参数，设置入离店日期等属性。
	 * 
	 * @param activity
	 * @param key
	 */
	public void parseIntentParams(final Activity activity, String key) {
		// dateTip is read first because showTopHint, which runs later through initDatePicker,
		// checks it.
		this.mDateTip = getIntent().getStringExtra("dateTip");
		// 酒店详情日历价入参
		String priceCanlendarParam = getIntent().getStringExtra(
				"hotelDetailPriceDateEntity");
		// A detail price-calendar parameter triggers an initial request with null dates, so the
		// dates already inside the stored search parameters are sent.
		if (!TextUtils.isEmpty(priceCanlendarParam)) {
			mPriceDateEntity = JSON.parseObject(priceCanlendarParam,
					HotelDetailPriceDateEntity.class);
			// 请求日历价格
			requestPriceCalendar(null, null);
		}

		mIsFromHotelDetail = getIntent().getBooleanExtra("isFromHotelDetail", false);

		HotelDatepickerParam hotelDatepickerParam = null;
		try {
			// key is extra_indexfrom. When it is set, the dates arrive as a JSON string; otherwise
			// they arrive as a serializable extra.
			if (activity.getIntent().getBooleanExtra(key, false)) {
				String hotelDatepickerParamString = activity
						.getIntent().getStringExtra("HotelDatepickerParam");
				if (!TextUtils.isEmpty(hotelDatepickerParamString)) {
					hotelDatepickerParam = NBSGsonInstrumentation.fromJson(
							new Gson(), hotelDatepickerParamString,
							HotelDatepickerParam.class);
					// After Gson builds the object, each calendar's year, month, day, hour, minute
					// and second are set again from the same-named keys in the raw JSON. A missing
					// key reads as 0; a missing date object throws, and the catch below handles
					// that.
					JSONObject jsonObj = JSON
							.parseObject(hotelDatepickerParamString);
					JSONObject tempObj = jsonObj.getJSONObject("checkOutDate");

					hotelDatepickerParam.checkOutDate.set(Calendar.YEAR,
							tempObj.getIntValue("year"));
					hotelDatepickerParam.checkOutDate.set(Calendar.MONTH,
							tempObj.getIntValue("month"));
					hotelDatepickerParam.checkOutDate.set(Calendar.DAY_OF_MONTH,
							tempObj.getIntValue("dayOfMonth"));
					hotelDatepickerParam.checkOutDate.set(Calendar.HOUR_OF_DAY,
							tempObj.getIntValue("hourOfDay"));
					hotelDatepickerParam.checkOutDate.set(Calendar.MINUTE,
							tempObj.getIntValue("minute"));
					hotelDatepickerParam.checkOutDate.set(Calendar.SECOND,
							tempObj.getIntValue("second"));

					JSONObject tempObj1 = jsonObj.getJSONObject("checkInDate");
					hotelDatepickerParam.checkInDate.set(Calendar.YEAR,
							tempObj1.getIntValue("year"));
					hotelDatepickerParam.checkInDate.set(Calendar.MONTH,
							tempObj1.getIntValue("month"));
					hotelDatepickerParam.checkInDate.set(Calendar.DAY_OF_MONTH,
							tempObj1.getIntValue("dayOfMonth"));
					hotelDatepickerParam.checkInDate.set(Calendar.HOUR_OF_DAY,
							tempObj1.getIntValue("hourOfDay"));
					hotelDatepickerParam.checkInDate.set(Calendar.MINUTE,
							tempObj1.getIntValue("minute"));
					hotelDatepickerParam.checkInDate.set(Calendar.SECOND,
							tempObj1.getIntValue("second"));
				}
			} else {
				hotelDatepickerParam = (HotelDatepickerParam) activity
						.getIntent().getSerializableExtra("HotelDatepickerParam");
			}
		} catch (Exception ex) {
			// A parse failure logs the error and closes the picker after the usual delay. A
			// missing parameter, handled just below, also closes it.
			LogWriter.logError("DatePickerLog", 0, ex);
			finishAnim();
			return;
		}
		if (hotelDatepickerParam == null) {
			finishAnim();
		} else {
			// The parameter seeds all picker state, including the region id used for the time-zone
			// lookup.
			mPickerFromCheckout = hotelDatepickerParam.pickerFromCheckout;
			mCheckInDate = hotelDatepickerParam.checkInDate;
			mCheckOutDate = hotelDatepickerParam.checkOutDate;
			mRegionId = hotelDatepickerParam.regionId;

			initDatePicker(mPickerFromCheckout, mCheckInDate, mCheckOutDate);
		}
	}

	/**
	 * 初始化日历选择器的参数和状态
	 * 
	 * @param checkOutDatePicked
	 *            为true是从离店时间选择，否从入店时间选择
	 * @param checkInDate
	 *            当前入店时间
	 * @param checkOutDate
	 *            当前离店时间
	 */
	public void initDatePicker(final boolean checkOutDatePicked,
			final Calendar checkInDate, final Calendar checkOutDate) {
		// Can run twice: first from parseIntentParams, and again from onLocalTimeAcquired once the
		// time service has set mMinDate.
		if (checkInDate == null || checkOutDate == null) {
			return;
		}
		// 最小日期默认为当天
		if (mMinDate == null) {
			// Until the service answers, the minimum is the start of the current device day.
			mMinDate = CalendarUtils.getDayStartNow();
		}
		// 如果传进来的时间无效，自动重置为当前日期
		if (checkInDate.get(Calendar.YEAR) <= 1000) {
			// A year of 1000 or less counts as unset, so that date becomes today. The reset writes
			// the fields, and setupCalendarRange reads the fields, not these parameters.
			mCheckInDate = CalendarUtils.getDayStartNow();
		}
		if (checkOutDate.get(Calendar.YEAR) <= 1000) {
			mCheckOutDate = CalendarUtils.getDayStartNow();
		}
		mPickerFromCheckout = checkOutDatePicked;
		setupCalendarRange();
		// Holiday data loads on every call. Errors are ignored, which leaves the calendar without
		// rest-day marks.
		CalendarHttpUtil.getInstance().loadCalendarInfo(this, new CalendarHttpUtil.ReponseCallBack() {
			@Override
			public void onSuccess2(List list) {
				updateRestWorkDays(list);
			}

			@Override
			public void onError(String result) {

			}
		});
		showTopHint();
	}

	/**
	 * 添加一个时间范围选择器
	 * 
	 * @param checkOutDatePicked
	 *            是按照离店时间选择，而非入店时间选择
	 * @param minDate
	 *            允许的最小日期
	 * @param maxDate
	 *            允许的最大日期
	 * @param maxInDate
	 *            当前入店时间
	 * @param maxOutDate
	 *            当前离店时间
	 * @param inDateTip
	 *            入店时间的显示提示，默认为“入住”
	 * @param outDateTip
	 *            离店时间的显示提示，默认为“离店”
	 * @param listener
	 *            从开始到结束的日期选择回调
	 */
	public void setupPickerParams(boolean checkOutDatePicked, Calendar minDate,
			Calendar maxDate, Calendar maxInDate, Calendar maxOutDate,
			String inDateTip, String outDateTip,
			OnDatePickerListener listener) {
		// Nothing is configured until the view exists. The alternate colours apply only when the
		// new-filter flag is on in the global environment.
		if (mDatePickerView != null) {
			if (ABTUtils.isNewFilterEnabled() && HotelUtils.isGlobalEnvironment(this)) {
				mDatePickerView.setColors(Color.parseColor("#665CE6"), Color.parseColor("#F3F2FD"), Color.TRANSPARENT);
			}
			// mWeekViewExtras may still be null or empty at this point; prices that arrive later
			// are pushed by parseWeekViewExtras.
			mDatePickerView.setRangePickerParams(checkOutDatePicked, minDate, maxDate,
					maxInDate, maxOutDate, inDateTip, outDateTip,
					mWeekViewExtras, listener);
		}
	}

	@Override
	public void onLocalTimeAcquired(long currentTime, String error) {
		// The error argument is not checked. The service's default start date becomes the minimum
		// and its offset is set to GMT+8. Then the picker and header are rebuilt with the
		// now-known local day.
		mMinDate = mTimeZoneService.getDefaultStartDate();
		CalendarUtils.setTimeZoneOffset(mMinDate, "GMT+8");
		initDatePicker(mPickerFromCheckout, mCheckInDate, mCheckOutDate);
		refreshDateViews();
		Log.e("dd-----", " HotelDatePickerNew  ===  acquireLocalTime " + DateTimeUtils.formatDateTime(mMinDate));
	}

	/**
	 * 请求日历价格
	 */
	private void requestPriceCalendar(Calendar inDate, Calendar outDate) {
		// Any pending price request is cancelled first, so only the latest pick's request stays in
		// flight.
		cancelPendingRequests(HotelAPI.getPriceCalendarInHotelDetail);
		if (mPriceDateEntity != null
				&& !TextUtils.isEmpty(mPriceDateEntity.hotelDetailSearchParam)) {
			com.alibaba.fastjson.JSONObject priceCanledarObject = com.alibaba.fastjson.JSON
					.parseObject(mPriceDateEntity.hotelDetailSearchParam);
			// Both dates must be present to override; if either is null, the dates already in the
			// search parameters are sent.
			if (inDate != null && outDate != null) {
				priceCanledarObject.put("CheckInDate", inDate);
				priceCanledarObject.put("CheckOutDate", outDate);
			}
			RequestOption requestOpt = new RequestOption();
			requestOpt.setJsonParam(priceCanledarObject);
			// The detail page's trace, entrance and activity ids are reused, so this request is
			// tagged like one from that page.
			requestWithTraceIdsDefault(requestOpt,
					HotelAPI.getPriceCalendarInHotelDetail, StringResponse.class, false,
					mPriceDateEntity.SearchTraceID,
					mPriceDateEntity.searchEntranceId,
					mPriceDateEntity.searchActivityId,
					"HotelDetailsActivity",
					true);
		}
	}

	/**
	 * 解析服务器返回的日历价格
	 * 
	 * */
	private void parseWeekViewExtras(final JSONArray jsonArray) {
		// An empty or missing list returns without calling setWeekViewExtras.
		if (jsonArray == null || jsonArray.size() <= 0) {
			return;
		}
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (jsonObject == null) {
				continue;
			}
			final WeekViewExtra extra = JSON.toJavaObject(jsonObject,
					WeekViewExtra.class);
			if (extra != null) {
				// Null array entries and null conversions are skipped; the rest are added in
				// server order.
				mWeekViewExtras.add(extra);
			}
		}
		mDatePickerView.setWeekViewExtras(mWeekViewExtras);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelDatePickerNewActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelDatePickerNewActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelDatePickerNewActivity.class.getName());
		super.onStop();
	}

	/**
	 * 日历从底部滑入的动画
	 */
	public void playEnterAnimation() {
		// Slides the calendar up from one full height below its place to its final position over
		// 300 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(300);
		mCalendarLayout.setAnimation(translateAnimation);
	}

}
