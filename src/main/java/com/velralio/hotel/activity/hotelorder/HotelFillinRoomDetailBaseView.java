/*
 * Shows the room summary on the order-fill page: hotel name, star, score, cancel rule, stay dates,
 * room name, image, facility or upgrade-reason grid and a filtered tag list. The constructor only
 * inflates the layout. Nothing is bound until setRoomDetailBaseData stores the order, extra JSON,
 * room type and time-zone service, then runs bindViews and bindData in that order. bindData reads
 * extraJson first because the on-time-confirm flag it sets is what getTags later uses to filter
 * tags. Hour rooms and normal stays take different paths for the date texts.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelFillinRoomTagAdapter;
import com.velralio.hotel.adapter.HotelUpdateRecommendAdditionInfoAdapter;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HourRoomInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomUpgradeReason;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.myelong.usermanager.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 填写订单时，房型详情展示类
 */
public class HotelFillinRoomDetailBaseView extends FrameLayout implements
		HotelFillinRoomTagAdapter.OnItemClickShowHaonBaoListener {
	/** 父类activity */
	private Activity activity;
	/** root view */
	protected View rootView;
	/** 订单实体 */
	protected HotelOrderSubmitParam orderParam;
	/** 额外数据（json） */
	protected String extraJson;
	/** 房型展示类型 */
	protected int roomType;
	/** 取消规则 */
	protected String cancelRule;
	/** 酒店名 */
	private TextView hotelNameView;
	/** 酒店星级 */
	private TextView hotelStarView;
	/** 酒店分数 */
	private TextView hotelScoreView;
	/** 房型名称 */
	private TextView roomTypeView;
	/** 退订时间规则 */
	private TextView cancelRuleView;
	/** 入住时间 */
	private TextView checkinTimeView;
	/** 离店时间 */
	private TextView checkoutTimeView;
	/** 夜间数量 */
	private TextView nightsView;
	/** 离店标题 */
	private TextView checkoutTitleView;
	/** 酒店设施信息 */
	private NoScrollGridView facilitiesGrid;
	/** 房型标签 */
	private MaxHeightListView tagListView;
	/** 房型图片 */
	private ImageView roomImageView;
	/** 第一行view */
	private LinearLayout topLayout;
	/** 房型布局 */
	private LinearLayout bedCancelRuleLayout;

	/**
	 * roomGroupInfo
	 */
	private RoomGroupInfo roomGroupInfo;

	/** 是否显示现时确认 */
	private boolean onTimeConfirm;

	/**
	 * May be null; the hour-room branch then falls back to the device's current calendar, and the
	 * normal branch passes it on to DateTimeUtils as it is.
	 */
	public IHotelTimeZoneService timeZoneService;

	public HotelFillinRoomDetailBaseView(Context context) {
		this(context, null, 0);
	}

	public HotelFillinRoomDetailBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotelFillinRoomDetailBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity, or this cast throws ClassCastException; the activity is
		// later used for strings, adapters and dp conversion.
		this.activity = (Activity) context;
		// Inflated with no parent and then added as the only child, so every view field is found
		// under rootView.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.ih_hotel_order_fillin_room, null);
		addView(rootView);
	}

	/**
	 * 绑定View
	 * 
	 * @param v
	 */
	private void bindViews(View v) {
		// Fills all view fields; until this runs they are null, so bindData must never run before
		// it.
		hotelNameView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_hotel_name);
		hotelStarView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_hotel_star);
		hotelScoreView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_hotel_score);
		cancelRuleView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_hotel_cancelrule);
		roomTypeView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_hotel_hotelRoomType);
		checkinTimeView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_checkin_time);
		checkoutTimeView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_checkout_time);
		nightsView = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_nights);
		checkoutTitleView = (TextView) v
				.findViewById(R.id.hotel_order_fiilin_room_checkout_time_title);
		facilitiesGrid = (NoScrollGridView) v
				.findViewById(R.id.hotel_order_fiilin_room_facilities);
		tagListView = (MaxHeightListView) v
				.findViewById(R.id.hotel_order_fiilin_room_tag);
		roomImageView = (ImageView) v
				.findViewById(R.id.hotel_order_fiilin_room_img);
		topLayout = (LinearLayout) v
				.findViewById(R.id.hotel_order_fillin_room_toplayout);
		bedCancelRuleLayout = (LinearLayout) v
				.findViewById(R.id.hotel_order_fiilin_room_bed_cancel_rule);
	}

	/**
	 * 获取tag数据
	 * 
	 * @return
	 */
	private List<ProductTagInfo> getTags() {
		// Returns an empty list, never null, when the room has no tags.
		List<ProductTagInfo> productTags = new ArrayList<ProductTagInfo>();
		if (orderParam.RoomInfo.getTags() == null) {
			return productTags;
		}
		for (ProductTagInfo productTag : orderParam.RoomInfo.getTags()) {
			if (productTag == null)
				continue;
			// The ID sets tested in this loop do not overlap, so each tag is added at most once,
			// in the order RoomInfo lists it; any roomType other than 0, 1 or 2 keeps only these
			// fixed IDs and the login-only ones.
			if (24 == productTag.getId() || 20 == productTag.getId()
					|| 21 == productTag.getId() || 14 == productTag.getId()
					|| 28 == productTag.getId() || 15 == productTag.getId()) {
				productTags.add(productTag);
			}
			if (User.getInstance().isLogin() && (58 == productTag.getId() || 59 == productTag.getId())) {
				productTags.add(productTag);
			}
			// Tag 7 depends on onTimeConfirm for types 0 and 1 but is always kept for type 2.
			if (roomType == 0 || roomType == 1) {
				if (7 == productTag.getId() && onTimeConfirm) {
					productTags.add(productTag);
				}
			} else if(roomType == 2){
				if (32 == productTag.getId()) {
					productTags.add(productTag);
				}
				if (7 == productTag.getId()) {
					productTags.add(productTag);
				}
			}
		}
		return productTags;
	}

	/**
	 * 初始化view
	 */
	public void setRoomDetailBaseData(HotelOrderSubmitParam param, String extraJson, int roomType,
			IHotelTimeZoneService timeZoneService) {
		// Can be called again to rebind new data; views are looked up again and every text is
		// rewritten.
		this.orderParam = param;
		this.extraJson = extraJson;
		this.roomType = roomType;
		this.timeZoneService = timeZoneService;
		bindViews(rootView);
		bindData();
	}

	private void bindData() {
		// When extraJson is empty, cancelRule keeps whatever it held before (null on the first
		// call) and the on-time-confirm tag is suppressed.
		if (HotelUtils.isNotEmpty(extraJson)) {
			JSONObject extraJs = JSON.parseObject(extraJson);
			cancelRule = extraJs.getString("cancelRule");
			// fastjson's getIntValue yields 0 for a missing key, so JSON without
			// isShowOnTimeConfirm also turns the flag on.
			onTimeConfirm = extraJs.getIntValue("isShowOnTimeConfirm") == 0;// 0 显示，非 0 不显示
		} else {
			onTimeConfirm = false;
		}

		hotelNameView.setText(orderParam.HotelName);
		hotelStarView.setText(HotelUtils.getStarDesc(orderParam.star));
		// compareTo is used so that 0 and 0.0 are both hidden; e.g. 4.25 is shown as "4.3分" after
		// half-up rounding to one decimal.
		if (orderParam.commentScore != null
				&& orderParam.commentScore.compareTo(BigDecimal.ZERO) != 0) {
			hotelScoreView.setText(orderParam.commentScore.setScale(1,
					BigDecimal.ROUND_HALF_UP) + "分");
			hotelScoreView.setVisibility(View.VISIBLE);
		} else {
			hotelScoreView.setVisibility(View.GONE);
		}

		cancelRuleView.setText(cancelRule);
		// The hour-room layout is used only when the flag is set and the detail object exists;
		// otherwise the nightly layout is shown, even for an hour room without details.
		if (orderParam.RoomInfo.isHourRoom()
				&& orderParam.RoomInfo.getHourRoomInfo() != null) {
			HourRoomInfo hourRoomInfo = orderParam.RoomInfo.getHourRoomInfo();
			checkoutTitleView.setVisibility(View.GONE);
			nightsView.setVisibility(View.GONE);
			String checkinTime = HotelUtils.formatCalendarWithPattern(orderParam.ArriveDate, "M月d日");
			Calendar calFirstArriveDate;
			boolean sameDate;
			// Both branches compare "now" with the arrival date by calendar day; they differ only
			// in whether "now" comes from the hotel time zone or from the device.
			if (timeZoneService == null) {
				calFirstArriveDate = CalendarUtils.getCurrentCalendar();
				sameDate = HotelUtils.compareCalendarDays(calFirstArriveDate,
						orderParam.ArriveDate) == 0;
			} else {
				calFirstArriveDate = timeZoneService.getLocalCalendar();
				sameDate = HotelUtils.compareCalendarDays(calFirstArriveDate, orderParam.ArriveDate) == 0;
			}
			// When the arrival date is today, the label is rebuilt from the "now" calendar instead
			// of ArriveDate.
			if (sameDate) {
				String newDateTime = HotelUtils.formatCalendar(calFirstArriveDate);
				checkinTime = HotelUtils.formatDateString("M月d日", newDateTime);
			}
			// Shows a time range of early arrival and late check-in, followed by the stay length
			// put into the hourlive string resource.
			String checkoutTime = hourRoomInfo.getEarlyArriveDate() + "-"
					+ hourRoomInfo.getLateCheckInTime();
			String stayTime = hourRoomInfo.getStayTime();
			checkinTimeView.setText(checkinTime);
			checkoutTimeView.setText(checkoutTime
					+ activity.getString(R.string.ih_hotel_fillin_roomdetail_hourlive, stayTime));
		} else {
			checkoutTitleView.setVisibility(View.VISIBLE);
			nightsView.setVisibility(View.VISIBLE);
			String checkinTime = DateTimeUtils.formatDateLabelByZone("M月d日", orderParam.ArriveDate,
					timeZoneService);
			String checkinWeek = DateTimeUtils.getTimeOfDayLabelByZone(2, orderParam.ArriveDate, true,
					timeZoneService);
			// Check-in text is built with the time zone but check-out date text from the order
			// alone; only the check-out weekday label uses the zone.
			String checkoutTime = DateTimeUtils.formatLeaveDate(orderParam);
			String checkoutWeek = DateTimeUtils.getLeaveTimeLabelByZone(orderParam, true,
					timeZoneService);

			checkinTimeView.setText(checkinTime + "  " + checkinWeek);
			checkoutTimeView.setText(checkoutTime + "  " + checkoutWeek);
			// The night count is whatever compareCalendarDays returns for LeaveDate against
			// ArriveDate, shown between "共" and "晚".
			nightsView.setText("共"
					+ HotelUtils.compareCalendarDays(orderParam.LeaveDate,
					orderParam.ArriveDate) + "晚");
		}
		// 房型名字
		roomGroupInfo = orderParam.RoomInfo.getRoomGroupInfo();
		// For upgrade rooms a non-empty product name replaces the group name; with no group info
		// the room name is cleared.
		if (roomGroupInfo != null) {
			String roomName = roomGroupInfo.getName();
			// 判断是否是升级房型
			String productName = orderParam.RoomInfo.getProductName();
			if (orderParam.RoomInfo.isIsUpgradeRoom()
					&& !HotelUtils.isEmpty((Object) productName)) {
				roomName = productName;
			}

			roomTypeView
					.setText(roomName);
		} else {
			roomTypeView.setText("");
		}

		/* 房型图片 */
		if (roomGroupInfo != null) {
			// With no cover URL the image view is left untouched, so it keeps its layout default
			// or an earlier image.
			String imageData = roomGroupInfo.getCoverImageUrl();
			if (HotelUtils.isNotEmpty(imageData)) {
				ImageLoader.display(imageData, roomImageView);
			}
		}

		// Upgrade reasons take the grid only for room types 1 and 2 with a non-empty reason list;
		// everything else falls back to the room's addition info.
		if ((roomType == 1 || roomType == 2)
				&& orderParam != null 
				&& orderParam.RoomInfo != null 
				&& orderParam.RoomInfo.getRoomUpgradeRecInfo() != null
				&& orderParam.RoomInfo.getRoomUpgradeRecInfo().getRoomUpgradeReasonList() != null
				&& orderParam.RoomInfo.getRoomUpgradeRecInfo().getRoomUpgradeReasonList().size() > 0
				) {
			List<RoomUpgradeReason> datas = orderParam.RoomInfo.getRoomUpgradeRecInfo().getRoomUpgradeReasonList();
			HotelUpdateRecommendAdditionInfoAdapter adapter = new HotelUpdateRecommendAdditionInfoAdapter(
					activity, datas);
			// Two columns with 24dp between rows and 8/20/8/4dp padding, converted to pixels for
			// the current density; requestLayout makes the grid measure again with these values.
			facilitiesGrid.setNumColumns(2);
			int horSpace = HotelUtils.dpToPxWithContext(activity, 24);
			facilitiesGrid.setVerticalSpacing(horSpace);
			int left = HotelUtils.dpToPxWithContext(activity, 8);
			int top = HotelUtils.dpToPxWithContext(activity, 20);
			int bottom = HotelUtils.dpToPxWithContext(activity, 4);
			facilitiesGrid.setPadding(left, top, left, bottom);
			facilitiesGrid.setAdapter(adapter);
			facilitiesGrid.requestLayout();
		} else {
			List<RoomAdditionInfo> datas = roomGroupInfo != null ? roomGroupInfo.getAdditionInfoList() : null;
			// An empty or missing list sets no adapter, so on a rebind the grid keeps its previous
			// adapter.
			if (!HotelUtils.isEmpty((Object) datas)) {
				HotelAdditionInfoAdapter adapter = new HotelAdditionInfoAdapter(
						activity, datas);
				adapter.setTextColor("#333333");
				facilitiesGrid.setAdapter(adapter);
			}
		}

		/* tag动态加载 */
		HotelFillinRoomTagAdapter tagAdapter = new HotelFillinRoomTagAdapter(
				getTags(), activity);
		// Tag clicks are routed to this view's onItemClickShowHaonBao.
		tagAdapter.setOnItemClickShowHaonBaoListener(this);
		tagListView.setAdapter(tagAdapter);
		
		// Runs last, after the hotel and room name texts are set, with each text view paired with
		// its own row layout.
		HotelUtils.adjustLayoutWeight(activity, hotelNameView, topLayout, 24);
		HotelUtils.adjustLayoutWeight(activity, roomTypeView, bedCancelRuleLayout, 140);
	}

	@Override
	public void onItemClickShowHaonBao(String url) {

	}
}
