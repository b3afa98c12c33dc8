/*
 * Binds a list of not-yet-travelled orders of several kinds (domestic and global hotel, flight,
 * train, bus and scenery ticket) into list rows. Each list item carries an order type and a JSON
 * string. getView uses the type to pick a builder, which reuses or inflates the row and its
 * holder, parses the JSON into the matching entity class and fills the views. Click handlers are
 * rebound on every bind and pass work to the registered NotTravelOrderItemClickListener, or to the
 * share, dial and ride-hailing helpers. One Calendar, two SimpleDateFormat objects and the
 * hotelAddress field are shared by all rows, so each use sets its value right before reading it.
 */
package com.velralio.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.BusNotTravelOrderInfo;
import com.velralio.entity.FlightNotTravelOrderInfo;
import com.velralio.entity.HotelNotTravelOrderInfo;
import com.velralio.entity.NotTravelOrdersInfo;
import com.velralio.entity.TrainNotTravelOrderInfo;
import com.velralio.entity.myelong.GlobalHotelNotTravelOrderInfo;
import com.velralio.entity.ticket.SceneryTicketOrderInfo;
import com.velralio.hotel.ui.R;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.ShareUtils;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sdu.didi.openapi.DiDiWebActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the IValueSelectorListener for the hotel phone picker opened by showHotelPhone, so
 * a chosen number comes back through onValueSelected.
 */
public class NotTravelOrdersAdapter extends BaseAdapter implements IValueSelectorListener {

	/**
	 * Used for inflating, reading resources and dialing. Click handlers also cast it to Activity
	 * and BaseActivity, so it must be an activity context of those types.
	 */
	private Context context;

	/**
	 * Backs getCount, getItem and each data setter; the position passed to a setter indexes
	 * straight into this list.
	 */
	private List<NotTravelOrdersInfo> notTravelOrdersInfos;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;// 图片显示参数

	/**
	 * Order type codes returned by NotTravelOrdersInfo.getOrderType and used directly as view
	 * types; a code not listed here matches no case in getView.
	 */
	public static final int HOTELNOTTRAVEL = 1;

	public static final int FLIGHTNOTTRAVEL = 2;

	/**
	 * Shares the domestic flight layout and binder in getView.
	 */
	public static final int GLOBALFLIGHTNOTTRAVEL = 3;

	public static final int GLOBALHOTELNOTTRAVEL = 4;

	public static final int TRAINNOTTRAVEL = 5;
	
	public static final int BUSNOTTRAVEL = 10;
	
	public static final int TICKET_NOT_TRAVEL = 11;

	/**
	 * One Calendar reused by every date-formatting step, including the share click handlers. Each
	 * caller sets the time immediately before formatting, so a format call must never be moved
	 * away from its set call.
	 */
	private Calendar ca = CalendarUtils.getCalendarInstance();

	/**
	 * Called directly by the click handlers with no null check, so
	 * setNotTravelOrderItemClickListener must run before the user can tap an urge, assistant,
	 * share or view-spot button.
	 */
	private NotTravelOrderItemClickListener listener;

	protected static final String TAG = "NotTravelOrdersAdapter";
	
	public static final String DATE_PATTERN_HOUR = "HH:mm";
	
	/**
	 * Month/day pattern joined with DATE_PATTERN_HOUR to build targetFormat, which renders times
	 * such as "MM月dd日 HH:mm".
	 */
	public static final String DATE_PATTERN_ZHCN = "MM月dd日";
	
	/**
	 * Full date used only in the global hotel share text, where check-in and check-out are joined
	 * by "至".
	 */
	public static final String DATE_PATTERN_YEARMONTHDAY = "yyyy-MM-dd";
	
	/**
	 * Short month-day used on the global hotel check-in and check-out labels.
	 */
	public static final String DATE_PATTERN_EN = "MM-dd";
	
	/**
	 * Parses the train and bus start and stop strings; input must match "yyyy-MM-dd HH:mm:ss", or
	 * parse throws and the caller's catch logs it.
	 */
	private SimpleDateFormat sourceFormat;
	
	/**
	 * Renders the parsed train and bus times for display and for share text, in the form "MM月dd日
	 * HH:mm".
	 */
	private SimpleDateFormat targetFormat;

	public NotTravelOrdersAdapter(Context context,
			List<NotTravelOrdersInfo> notTravelOrdersInfo) {
		super();
		this.context = context;
		this.notTravelOrdersInfos = notTravelOrdersInfo;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.not_travel_map_def_bg)
				.showImageOnLoading(R.drawable.not_travel_map_def_bg).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// Both formats are built once and reused across binds rather than created for every row.
		sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		targetFormat = new SimpleDateFormat(DATE_PATTERN_ZHCN + " " + DATE_PATTERN_HOUR);
	}

	public int getCount() {
		return notTravelOrdersInfos.size();
	}

	public Object getItem(int position) {
		return notTravelOrdersInfos.get(position);
	}

	public long getItemId(int position) {
		// The id is only the position, so it changes when items are inserted or removed ahead of a
		// row.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the raw order code, so getView and the row builders branch on the same values as
		// the type constants.
		return notTravelOrdersInfos.get(position).getOrderType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null when the type matches no case below, and that value is what getView returns.
		View orderView = null;
		// Only the ticket branch receives the item itself; the other builders re-read it from the
		// list by position.
		NotTravelOrdersInfo info  = notTravelOrdersInfos.get(position);
		switch (getItemViewType(position)) {
		case HOTELNOTTRAVEL:
			orderView = getHotelOrderView(position, convertView);
			break;
		case FLIGHTNOTTRAVEL:
		case GLOBALFLIGHTNOTTRAVEL:
			orderView = getFlightOrderView(position, convertView);
			break;
		case GLOBALHOTELNOTTRAVEL:
			orderView = getGlobalHotelOrderView(position, convertView);
			break;
		case TRAINNOTTRAVEL:
			orderView = getTrainOrderView(position, convertView);
			break;
		case BUSNOTTRAVEL:
			orderView = getBusOrderView(position, convertView);
			break;
		case TICKET_NOT_TRAVEL:
			// The ticket row is a custom view that binds itself, so it takes the item directly
			// instead of a holder setter.
			orderView = getTicketOrderView(info, position, convertView);
			break;
		default:
			break;
		}
		return orderView;
	}

	/**
	 * A recycled view is reused only when its tag is this type's holder. ListView may hand over a
	 * row built for another order type, and casting that row's tag would fail, so in that case a
	 * fresh layout is inflated and tagged.
	 */
	private View getGlobalHotelOrderView(
			int position, View view) {
		GlobalHotelOrderViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_not_traval_list_hotel_global, null);
			holder = initGlobalHotelOrderView(view);
			view.setTag(holder);
		} else {
			if (view.getTag() instanceof GlobalHotelOrderViewHolder) {
				holder = (GlobalHotelOrderViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_not_traval_list_hotel_global, null);
				holder = initGlobalHotelOrderView(view);
				view.setTag(holder);
			}
		}
		// Data binding always runs after the holder is settled, whether the row was reused or
		// newly inflated.
		setGlobalHotelOrderDataToView(holder, position);
		return view;
	}

	/**
	 * Same reuse rule as the global hotel row: keep the view only if its tag is a
	 * TrainOrderViewHolder, otherwise inflate the train layout.
	 */
	private View getTrainOrderView(int position, View view) {
		TrainOrderViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_not_travel_list_train, null);
			holder = initTrainOrderView(view);
			view.setTag(holder);
		} else {
			if (view.getTag() instanceof TrainOrderViewHolder) {
				holder = (TrainOrderViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_not_travel_list_train, null);
				holder = initTrainOrderView(view);
				view.setTag(holder);
			}
		}
		setTrainOrderDataToView(holder, position);
		return view;
	}

	/**
	 * Same reuse rule for domestic hotel rows, keyed on HotelOrderViewHolder.
	 */
	private View getHotelOrderView(int position, View view) {
		HotelOrderViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_not_traval_list_hotel, null);
			holder = initHotelOrderView(view);
			view.setTag(holder);
		} else {
			if (view.getTag() instanceof HotelOrderViewHolder) {
				holder = (HotelOrderViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_not_traval_list_hotel, null);
				holder = initHotelOrderView(view);
				view.setTag(holder);
			}
		}
		setHotelOrderDataToView(holder, position);
		return view;
	}

	/**
	 * Serves both domestic and global flights, since getView sends both type codes here.
	 */
	private View getFlightOrderView(int position, View view) {
		FlightOrderViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_not_traval_list_flight, null);
			holder = initFlightOrderView(view);
			view.setTag(holder);
		} else {
			if (view.getTag() instanceof FlightOrderViewHolder) {
				holder = (FlightOrderViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_not_traval_list_flight, null);
				holder = initFlightOrderView(view);
				view.setTag(holder);
			}
		}
		setFlightOrderDataToView(holder, position);
		return view;
	}
	
	/**
	 * Same reuse rule for bus rows, keyed on BusOrderViewHolder.
	 */
	private View getBusOrderView(int position, View view) {
		BusOrderViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_not_travel_list_bus, null);
			holder = initBusOrderView(view);
			view.setTag(holder);
		} else {
			if (view.getTag() instanceof BusOrderViewHolder) {
				holder = (BusOrderViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_not_travel_list_bus, null);
				holder = initBusOrderView(view);
				view.setTag(holder);
			}
		}
		setBusOrderDataToView(holder, position);
		return view;
	}
	
	/**
	 * Here the row view is itself the holder, so the recycle check is an instanceof on the view
	 * rather than on its tag; any other view is dropped and a new TicketOrderViewHolder is built.
	 */
	private View getTicketOrderView(NotTravelOrdersInfo info, int position,
			View view) {
		TicketOrderViewHolder holder = null;
		if (view != null && (view instanceof TicketOrderViewHolder)) {
			holder = (TicketOrderViewHolder) view;
		} else {
			holder = new TicketOrderViewHolder();
		}
		holder.attachDataToView(info, position);
		return holder;
	}

	/**
	 * Looks up every child view once per inflated layout so later binds avoid repeated
	 * findViewById calls; the ids must exist in item_not_traval_list_hotel.
	 */
	private HotelOrderViewHolder initHotelOrderView(View view) {
		HotelOrderViewHolder holder = new HotelOrderViewHolder();
		holder.assistantEnterBtn = (ImageView) view
				.findViewById(R.id.assistant_enter_btn);
		holder.checkInDate = (TextView) view
				.findViewById(R.id.tv_hotel_order_checkin_date);
		holder.checkInWeek = (TextView) view
				.findViewById(R.id.tv_hotel_order_checkin_week);
		holder.checkInLastTime = (TextView) view
				.findViewById(R.id.tv_hotel_order_last_time);
		holder.hotelAddress = (TextView) view
				.findViewById(R.id.tv_hotel_order_address);
		holder.addressContainer = (RelativeLayout) view
				.findViewById(R.id.rl_hotel_order_address);
		holder.hotelName = (TextView) view
				.findViewById(R.id.tv_hotel_order_name);
		holder.hotelShare = (TextView) view
				.findViewById(R.id.tv_hotel_order_share);
		holder.callHotel = (TextView) view
				.findViewById(R.id.tv_hotel_order_callhotel);
		holder.goByTaxi = (TextView) view
				.findViewById(R.id.tv_hotel_order_go_by_taxi);
		holder.hotelReminder = (TextView) view
				.findViewById(R.id.tv_hotel_order_reminder);
		holder.confirmTip = (TextView) view
				.findViewById(R.id.tv_hotel_order_confirm_hint);
		holder.orderState = (TextView) view
				.findViewById(R.id.tv_hotel_order_state);
		return holder;
	}

	/**
	 * Collects the flight row's views. hotelShare here is the flight share button, reusing the
	 * field name from the hotel holder.
	 */
	private FlightOrderViewHolder initFlightOrderView(View view) {
		FlightOrderViewHolder holder = new FlightOrderViewHolder();
		holder.orderState = (TextView) view
				.findViewById(R.id.tv_flight_order_state);
		holder.flightName = (TextView) view
				.findViewById(R.id.tv_flight_order_name);
		holder.startPlace = (TextView) view
				.findViewById(R.id.tv_flight_order_start_place);
		holder.startDate = (TextView) view
				.findViewById(R.id.tv_flight_order_start_date);
		holder.startWeek = (TextView) view
				.findViewById(R.id.tv_flight_order_start_week);
		holder.startTime = (TextView) view
				.findViewById(R.id.tv_flight_order_start_time);
		holder.arrivePlace = (TextView) view
				.findViewById(R.id.tv_flight_order_arrive_place);
		holder.arriveDate = (TextView) view
				.findViewById(R.id.tv_flight_order_arrive_date);
		holder.arriveWeek = (TextView) view
				.findViewById(R.id.tv_flight_order_arrive_week);
		holder.arriveTime = (TextView) view
				.findViewById(R.id.tv_flight_order_arrive_time);
		holder.hotelShare = (TextView) view
				.findViewById(R.id.tv_flight_order_share);
		return holder;
	}
	
	/**
	 * Bus rows hold a single leave time and no arrival time, unlike the train holder.
	 */
	private BusOrderViewHolder initBusOrderView(View view) {
		BusOrderViewHolder holder = new BusOrderViewHolder(); 
		holder.orderState = (TextView) view
				.findViewById(R.id.tv_bus_order_state);
		holder.busName = (TextView) view.findViewById(R.id.tv_bus_order_name);
		holder.leaveDateTime = (TextView) view
				.findViewById(R.id.tv_bus_order_start_date);
		holder.leaveStation = (TextView) view
				.findViewById(R.id.tv_bus_order_start_place);
		holder.arriveStation = (TextView) view
				.findViewById(R.id.tv_bus_order_arrive_place);
		holder.hotelShare = (TextView) view
				.findViewById(R.id.tv_bus_order_share);
		return holder;
	}

	/**
	 * orderTip holds the ticket-pickup number line that setTrainOrderDataToView shows or hides.
	 */
	private TrainOrderViewHolder initTrainOrderView(View view) {
		TrainOrderViewHolder holder = new TrainOrderViewHolder();
		holder.orderState = (TextView) view
				.findViewById(R.id.tv_train_order_state);
		holder.trainName = (TextView) view
				.findViewById(R.id.tv_train_order_name);
		holder.leaveDateTime = (TextView) view
				.findViewById(R.id.tv_train_order_start_date);
		holder.leaveStation = (TextView) view
				.findViewById(R.id.tv_train_order_start_place);
		holder.arriveDateTime = (TextView) view
				.findViewById(R.id.tv_train_order_arrive_date);
		holder.arriveStation = (TextView) view
				.findViewById(R.id.tv_train_order_arrive_place);
		holder.orderTip = (TextView) view
				.findViewById(R.id.tv_train_order_confirm_hint);
		holder.hotelShare = (TextView) view
				.findViewById(R.id.tv_train_order_share);
		return holder;
	}

	/**
	 * Global hotel rows show check-in and check-out dates and weekdays plus a room type; the
	 * address sits inside addressContainer so the whole block can be hidden.
	 */
	private GlobalHotelOrderViewHolder initGlobalHotelOrderView(View view) {
		GlobalHotelOrderViewHolder holder = new GlobalHotelOrderViewHolder();
		holder.checkInDate = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_checkin_date);
		holder.checkInWeek = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_checkin_week);
		holder.checkOutDate = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_checkout_date);
		holder.checkOutWeek = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_checkout_week);
		holder.hotelAddress = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_address);
		holder.addressContainer = (RelativeLayout) view
				.findViewById(R.id.rl_global_hotel_order_address);
		holder.hotelName = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_name);
		holder.hotelShare = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_share);
		holder.hotelType = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_type);
		holder.orderState = (TextView) view
				.findViewById(R.id.tv_global_hotel_order_state);
		return holder;
	}

	/**
	 * Plain view cache stored as the row tag; it carries no data, so every bind must set every
	 * field that can differ between orders.
	 */
	class HotelOrderViewHolder {
		public TextView checkInDate;
		public TextView checkInWeek;
		public TextView checkInLastTime;
		public TextView hotelAddress;
		public TextView callHotel;
		public TextView goByTaxi;
		public TextView hotelName;
		public TextView hotelShare;
		public TextView hotelReminder;
		public TextView confirmTip;
		public TextView orderState;
		public RelativeLayout addressContainer;
		public ImageView assistantEnterBtn;
	}

	class FlightOrderViewHolder {
		public TextView flightName;
		public TextView startPlace;
		public TextView startDate;
		public TextView startTime;
		public TextView startWeek;
		public TextView arrivePlace;
		public TextView arriveDate;
		public TextView arriveTime;
		public TextView arriveWeek;
		public TextView hotelShare;
		public TextView orderState;
	}
	
	class BusOrderViewHolder {
		public TextView orderState;
		public TextView busName;
		public TextView leaveDateTime;
		public TextView leaveStation;
		public TextView arriveStation;
		public TextView hotelShare;
	}

	class TrainOrderViewHolder {
		public TextView orderState;
		public TextView trainName;
		public TextView leaveDateTime;
		public TextView leaveStation;
		public TextView arriveDateTime;
		public TextView arriveStation;
		public TextView orderTip;
		public TextView hotelShare;
	}

	class GlobalHotelOrderViewHolder {
		public TextView checkInDate;
		public TextView checkInWeek;
		public TextView checkOutDate;
		public TextView checkOutWeek;
		public TextView hotelAddress;
		public TextView hotelName;
		public TextView hotelShare;
		public TextView orderState;
		public TextView hotelType;
		public RelativeLayout addressContainer;
	}


	/**
	 * An inner (non-static) class, so it can inflate with the adapter's context; the layout is
	 * inflated into this LinearLayout, which also serves as the list row.
	 */
	class TicketOrderViewHolder extends LinearLayout {
		TextView orderStateTv;
		TextView ticketNameTv;
		TextView ticketDateTv;
		TextView TicketNumTv;
		FrameLayout btnLayout;
		TextView goViewSpotTv;

		public TicketOrderViewHolder() {
			super(context);
			LayoutInflater.from(context).inflate(
					R.layout.item_not_traval_list_ticket, this);
			initView();
		}

		private void initView() {
			orderStateTv = (TextView) findViewById(R.id.tv_ticket_order_state);
			ticketNameTv = (TextView) findViewById(R.id.tv_ticket_order_name);
			ticketDateTv = (TextView) findViewById(R.id.tv_ticket_order_date);
			TicketNumTv = (TextView) findViewById(R.id.tv_ticket_order_ticket_num);
			btnLayout = (FrameLayout) findViewById(R.id.ll_ticket_btn_layout);
			goViewSpotTv = (TextView) findViewById(R.id.tv_ticket_order_go_view_spot);

		}

		/**
		 * Maps a ticket status string to a badge drawable by exact text match. Empty or null gives
		 * 0, which clears the background; pending statuses and "支付成功" give orange-red, "退款中" blue,
		 * booked or refunded give green, and any other text gray.
		 */
		private int getTicketOrderStateDescBackground(String state) {
			if (TextUtils.isEmpty(state)) {
				return 0;
			}
			if (state.equals("等待支付") || state.equals("待支付")
					|| state.equals("等待确认") || state.equals("待确认")
					|| state.equals("资源待确认") || state.equals("支付成功")) {
				return R.drawable.order_status_orange_red_bg;
			}  else if (state.equals("退款中")) {
				return R.drawable.order_status_blue_bg;
			} else if (state.equals("预订成功") || state.equals("部分退款")
					|| state.equals("全部退款")) {
				return R.drawable.order_status_green_bg;
			} else {
				return R.drawable.order_status_gray_bg;
			}
		}

		/**
		 * Parses the order JSON again on every bind, then fills the texts and badge. The view-spot
		 * listener is replaced each time so it captures this bind's orderInfo rather than a
		 * previous order of a recycled row.
		 */
		public void attachDataToView(NotTravelOrdersInfo info, final int position) {
			final SceneryTicketOrderInfo orderInfo = JSONObject.parseObject(info.getOrderInfo(), SceneryTicketOrderInfo.class);
			orderStateTv.setText(orderInfo.orderStatusDesc);
			orderStateTv.setBackgroundResource(this.getTicketOrderStateDescBackground(orderInfo.orderStatusDesc));
			ticketNameTv.setText(orderInfo.sceneryName);
			ticketDateTv.setText(orderInfo.playDate);
			// Count plus the unit suffix, so a count of 2 shows as "2张".
			TicketNumTv.setText(orderInfo.ticketCounts + "张");

			// The button bar is shown only for "支付成功", "预订成功" and "部分退款"; it is set to GONE
			// otherwise so a recycled row does not keep a previous order's buttons.
			if (!Utils.isEmptyString(orderInfo.orderStatusDesc)
					&& (orderInfo.orderStatusDesc.equals("支付成功")
					|| orderInfo.orderStatusDesc.equals("预订成功") || orderInfo.orderStatusDesc
					.equals("部分退款"))) {
				btnLayout.setVisibility(View.VISIBLE);

			} else {
				btnLayout.setVisibility(View.GONE);
			}
			goViewSpotTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					listener.onClick_ticket_go_view_spot(orderInfo);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

	/**
	 * Parses the item's JSON into a fresh HotelNotTravelOrderInfo on each call. Every click
	 * handler is reattached here and closes over this parsed object, so a recycled row always acts
	 * on the order it currently shows.
	 */
	private void setHotelOrderDataToView(HotelOrderViewHolder holder,
			final int position) {
		final HotelNotTravelOrderInfo hotelNotTravelOrderInfo = JSON
				.parseObject(notTravelOrdersInfos.get(position).getOrderInfo(),
						HotelNotTravelOrderInfo.class);
		holder.assistantEnterBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				listener.onClickBtnOrderAssistant(hotelNotTravelOrderInfo
						.getOrderNo());
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// A new listener per bind that takes its order from the view tag set further down, not
		// from a closure.
		holder.hotelReminder.setOnClickListener(new CuiConfirmClickListener());
		holder.callHotel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Utils.callServerPhone(context,
						hotelNotTravelOrderInfo.getHotelPhone());
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Records a spot event, then opens the ride-hailing page. The start coordinates are added
		// only when the location manager exists and reports a usable fix; otherwise the page opens
		// with only the map type.
		holder.goByTaxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				EventReportTools.sendPageSpotEvent("uncompleted_orders", "take_taxi_go");
				String address = hotelNotTravelOrderInfo != null ? hotelNotTravelOrderInfo.getHotelAddress() : "";
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("maptype", "baidu");
					if(BDLocationManager.getInstance() != null && BDLocationManager.getInstance().isLocationAvailable()){
						params.put("fromlat", BDLocationManager.getInstance().getLocation().getLatitude() + "");
						params.put("fromlng", BDLocationManager.getInstance().getLocation().getLongitude() + "");
					}
					// Any exception from building the parameters or opening the page is printed
					// and swallowed, so the click never crashes the list.
					DiDiWebActivity.showDDPage(context, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.hotelShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				listener.onClickBtnShareHotelOrder(hotelNotTravelOrderInfo
						.getOrderNo());
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.hotelName.setText(hotelNotTravelOrderInfo.getHotelName());
		
        // When a resale exists and its statusId is 1 or 2, its status text replaces the order
        // status for display. This changes only the freshly parsed object, so the stored JSON in
        // the list keeps the original status.
        if (hotelNotTravelOrderInfo.getRecentResellInfo().existResaleOrder && (hotelNotTravelOrderInfo.getRecentResellInfo().statusId == 1 || hotelNotTravelOrderInfo.getRecentResellInfo().statusId == 2)) {
        	hotelNotTravelOrderInfo.setOrderStatus(hotelNotTravelOrderInfo.getRecentResellInfo().status);
        }
		
		holder.orderState.setText(hotelNotTravelOrderInfo.getOrderStatus());
		// The badge color comes from the status after any resale override, so a resale status
		// picks the resale colors.
		holder.orderState.setBackgroundResource(getGlobalBackgrounfByDesc(hotelNotTravelOrderInfo.getOrderStatus()));
		
        // The assistant entry appears only for "已经确认" and "等待确认", checked after the resale
        // override, so an order under resale hides it.
        if ("已经确认".equals(hotelNotTravelOrderInfo.getOrderStatus()) || "等待确认".equals(hotelNotTravelOrderInfo.getOrderStatus())) {
            holder.assistantEnterBtn.setVisibility(View.VISIBLE);
        } else {
            holder.assistantEnterBtn.setVisibility(View.GONE);
        }
		// Arrive date and latest-arrival time both go through the shared Calendar; each is set
		// just before its own format. Only the hour and minute of timeLate are shown.
		ca.setTimeInMillis(hotelNotTravelOrderInfo.getArriveDate());
		String checkInDate = ""
				+ DateFormat.format("MM月dd日", ca);
		ca.setTimeInMillis(hotelNotTravelOrderInfo
				.getTimeLate());
		String lastTime = ""
				+ DateFormat.format("HH:mm", ca);
		holder.checkInDate.setText(checkInDate);
		holder.checkInLastTime.setText("最晚到店 " + lastTime);
		holder.checkInWeek.setText(hotelNotTravelOrderInfo.getZhouji());
		holder.hotelAddress.setText(hotelNotTravelOrderInfo
				.getHotelAddress());
		// Stores the order on the urge button so CuiConfirmClickListener can read it back when
		// clicked.
		holder.hotelReminder.setTag(hotelNotTravelOrderInfo);
		// The urge button is shown only when the order allows urging; the tips line is hidden
		// whenever its text is empty.
		holder.hotelReminder
				.setVisibility(hotelNotTravelOrderInfo.isCanUrgeConfirm() ? View.VISIBLE
						: View.GONE);
		holder.confirmTip
				.setVisibility(TextUtils.isEmpty(hotelNotTravelOrderInfo
						.getUrgeConfirmTips()) ? View.GONE : View.VISIBLE);
		holder.confirmTip.setText(hotelNotTravelOrderInfo.getUrgeConfirmTips());
	}

	/** 催确认按钮监听 ****/
	class CuiConfirmClickListener implements View.OnClickListener {

		/**
		 * Reads the order from the view's tag. With a tag, the context is cast to BaseActivity and
		 * a locked window ends the click early; with no tag, the lock check is skipped and the
		 * listener receives null.
		 */
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			final Object tag = v.getTag();
			HotelNotTravelOrderInfo info = null;
			if (tag != null) {
				info = (HotelNotTravelOrderInfo) tag;
				if (((BaseActivity) context).isWindowLocked()) {
					// The trace exit call is repeated before the early return so every enter call
					// is paired with an exit.
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
			}
			// Dispatches on the clicked view's id; only the urge button id is handled, and any
			// other id simply ends the click.
			switch (v.getId()) {
			case R.id.tv_hotel_order_reminder:
				listener.onClickBtnUrge(info);
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}

	}

	/**
	 * Builds a styled two-part name, the Chinese name followed by the English name in parentheses.
	 * For "ABC" and "Inn" the text is "ABC(Inn)", length 8: characters 0–3 are light black at
	 * 16dip, and 3–8, including the parentheses, are dark gray at 14dip.
	 */
	private void setGlobalHotelOrderDataToView(GlobalHotelOrderViewHolder holder,
			int position) {
		final GlobalHotelNotTravelOrderInfo globalHotelNotTravelOrderInfo = JSON
				.parseObject(notTravelOrdersInfos.get(position).getOrderInfo(),
						GlobalHotelNotTravelOrderInfo.class);
		String hotelNameCN = globalHotelNotTravelOrderInfo.getHotelNameCN();
		String hotelNameEN = globalHotelNotTravelOrderInfo.getHotelNameEN();
		String hotelName = hotelNameCN + "(" + hotelNameEN + ")";
		SpannableString spannableString = new SpannableString(hotelName);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.common_light_black)), 0,
				globalHotelNotTravelOrderInfo.getHotelNameCN().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0,
				globalHotelNotTravelOrderInfo.getHotelNameCN().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(context
				.getResources().getColor(R.color.common_dark_gray)),
				globalHotelNotTravelOrderInfo.getHotelNameCN().length(),
				hotelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(14, true),
				globalHotelNotTravelOrderInfo.getHotelNameCN().length(),
				hotelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.hotelName.setText(spannableString);
		// Uses the shared status-to-badge mapping, the same one used for domestic hotels, flights,
		// trains and buses.
		String status = globalHotelNotTravelOrderInfo.getOrderShowStatusDes();
		holder.orderState.setText(status);
		holder.orderState.setBackgroundResource(getGlobalBackgrounfByDesc(status));
		holder.hotelType.setText(globalHotelNotTravelOrderInfo.getRoomTypeName());
		
		// Arrive and leave are Date objects here, so setTime is used instead of setTimeInMillis;
		// each is formatted as "MM-dd" right after its set call.
		ca.setTime(globalHotelNotTravelOrderInfo.getArriveDate());
		String checkInDate = ""
				+ DateFormat.format(DATE_PATTERN_EN, ca);
		ca.setTime(globalHotelNotTravelOrderInfo
				.getLeaveDate());
		String checkOutDate = ""
				+ DateFormat.format(DATE_PATTERN_EN, ca);
		holder.checkInDate.setText("入:" + checkInDate);
		holder.checkOutDate.setText("离:" + checkOutDate);
		holder.checkInWeek.setText("("+CalendarUtils.getWeekOfDate(globalHotelNotTravelOrderInfo
				.getArriveDate())+")");
		holder.checkOutWeek.setText("("+CalendarUtils.getWeekOfDate(globalHotelNotTravelOrderInfo
				.getLeaveDate())+")");
		// An empty address hides the whole address block and leaves an empty suffix for the share
		// text; otherwise the block is shown and the suffix becomes a new line starting with
		// "地址:".
		if (StringUtils.isEmpty(globalHotelNotTravelOrderInfo.getHotelAddress())) {
			holder.addressContainer.setVisibility(View.GONE);
			hotelAddress = "";
		} else {
			holder.addressContainer.setVisibility(View.VISIBLE);
			holder.hotelAddress.setText(globalHotelNotTravelOrderInfo
					.getHotelAddress());
			hotelAddress = "\n地址:" + globalHotelNotTravelOrderInfo.getHotelAddress();
		}
		// Copies the shared hotelAddress field into a final local, because the field is
		// overwritten by the next row's bind while this row's click handler still needs its own
		// value.
		final String shareAddress = hotelAddress;
		holder.hotelShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recomputes the dates at click time in full yyyy-MM-dd form, reusing the shared
				// Calendar. The share text becomes the resource prefix, the bracketed hotel name,
				// the address suffix and the date range.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// 入住离店信息
				ca.setTime(globalHotelNotTravelOrderInfo.getArriveDate());
				String checkIn = ""
						+ DateFormat.format(DATE_PATTERN_YEARMONTHDAY, ca);
				ca.setTime(globalHotelNotTravelOrderInfo
						.getLeaveDate());
				String checkOut = ""
						+ DateFormat.format(DATE_PATTERN_YEARMONTHDAY, ca);
				String date = checkIn + "至" + checkOut;
				// 分享内容，酒店名称，地址，电话，入住离店日期
				String shareContent = context
						.getString(R.string.hotel_order_details_share_content)
						+ "【"
						+ globalHotelNotTravelOrderInfo.getHotelName()
						+ "】"
						+ shareAddress
						+ "\n日期:"
						+ date
						+ "\n客服:400-000-0000\n客户端下载地址:http://download.example/www_android";
				ShareUtils shareUtils;
				try {
					// The share helper is built per click with the static TEST_IMAGE; any failure
					// while building it or showing the dialog is logged under TAG, and the share
					// event is still reported.
					shareUtils = new ShareUtils(context,
							NotTravelOrdersAdapter.TEST_IMAGE);
					shareUtils
							.showShareDialog("分享标题", shareContent, (Activity) context);
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}

				// 分享统计
				EventReportTools.sendPageSpotEvent("ihotelOrderPage", "relay");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * 顶部图片地址
	 */
	public static String TEST_IMAGE;

	/**
	 * Scratch value written by setGlobalHotelOrderDataToView and read right away into a final
	 * local; it holds only the most recent row's address suffix.
	 */
	private String hotelAddress;

	/**
	 * Fills a train row from freshly parsed JSON. The status badge is cleared when the status is
	 * empty, so a recycled row does not show an old badge.
	 */
	private void setTrainOrderDataToView(TrainOrderViewHolder holder,
			int position) {
		final TrainNotTravelOrderInfo trainNotTravelOrderInfo = JSON.parseObject(
				notTravelOrdersInfos.get(position).getOrderInfo(),
				TrainNotTravelOrderInfo.class);
		// An empty status clears the state badge.
		if (!StringUtils.isEmpty(trainNotTravelOrderInfo.getOrderStatus())) {
			holder.orderState.setText(trainNotTravelOrderInfo.getOrderStatus());
			holder.orderState.setBackgroundResource(getGlobalBackgrounfByDesc(trainNotTravelOrderInfo.getOrderStatus()));
		} else {
			holder.orderState.setText("");
			holder.orderState.setBackgroundResource(0);
		}
		holder.trainName.setText(trainNotTravelOrderInfo.getTrainNumber());
		// An order flag of exactly 1 appends the marker text after the train number; any other
		// value leaves the number alone.
		if (trainNotTravelOrderInfo.getElongOrderFlag() == 1)
		{
			holder.trainName.append(" 途客订单");
		}
		// The pickup-number line appears only when a merchant order id exists, for example "取票号："
		// followed by that id.
		if (!StringUtils.isEmpty(trainNotTravelOrderInfo.getMerchantOrderId())) {
			holder.orderTip.setVisibility(View.VISIBLE);
			holder.orderTip.setText("取票号："
					+ trainNotTravelOrderInfo.getMerchantOrderId());
		} else {
			holder.orderTip.setVisibility(View.GONE);
		}
		// Both strings start empty and are converted inside one try. If the start time fails to
		// parse, neither view is set by this bind; if only the stop time fails, trainStartTime
		// already holds its text and the share message uses it.
		String trainStartTime = "";
		String trainEndTime = "";
		try {
			trainStartTime = targetFormat.format(sourceFormat
					.parse(trainNotTravelOrderInfo.getTrainStartTime()))
					+ "";
			trainEndTime = targetFormat.format(sourceFormat
					.parse(trainNotTravelOrderInfo.getTrainStopTime())) + "";
			holder.leaveDateTime.setText(trainStartTime);
			holder.arriveDateTime.setText(trainEndTime);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		holder.leaveStation.setText(trainNotTravelOrderInfo.getStartStationName());
		holder.arriveStation.setText(trainNotTravelOrderInfo
				.getEndStationName());

		// Final copies of the formatted times so the share click can use them; they are fixed at
		// bind time, not recomputed on click.
		final String startTime = trainStartTime;
		final String endTime = trainEndTime;
		holder.hotelShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				String startAndEnd = "我在途客预定了火车票，车次是"
						+ trainNotTravelOrderInfo.getTrainNumber() + "，"
						+ startTime + "从" + trainNotTravelOrderInfo.getStartStationName() + "出发，"
						+ endTime + "到达" + trainNotTravelOrderInfo.getEndStationName();
				ShareUtils shareUtils;
				try {
					shareUtils = new ShareUtils(context,
							NotTravelOrdersAdapter.TEST_IMAGE);
					shareUtils.showShareDialog("分享标题", startAndEnd,
							(Activity) context);
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}
				// 分享统计
				EventReportTools.sendPageSpotEvent("ihotelOrderPage", "relay");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * Fills a flight row. The airline name follows the flight number after two spaces only when it
	 * is non-empty; the share text is assembled once here, not at click time.
	 */
	private void setFlightOrderDataToView(FlightOrderViewHolder holder,
			int position) {
		final FlightNotTravelOrderInfo flightNotTravelOrderInfo = JSON.parseObject(
				notTravelOrdersInfos.get(position).getOrderInfo(),
				FlightNotTravelOrderInfo.class);
		if (StringUtils.isEmpty(flightNotTravelOrderInfo.getAirCorpName())) {
			holder.flightName.setText(flightNotTravelOrderInfo
					.getFlightNumber());
		} else {
			holder.flightName.setText(flightNotTravelOrderInfo
					.getFlightNumber()
					+ "  "
					+ flightNotTravelOrderInfo.getAirCorpName());
		}
		
		holder.orderState.setText(flightNotTravelOrderInfo.getTicketStatus());
		holder.orderState.setBackgroundResource(getGlobalBackgrounfByDesc(flightNotTravelOrderInfo.getTicketStatus()));
		
		holder.startPlace.setText(flightNotTravelOrderInfo.getDepartCity());
		// The airport label gets the suffix from getDepartHzl appended only when that value is
		// non-empty, and is then shown in parentheses after the city.
		String startAirport = StringUtils.isEmpty(flightNotTravelOrderInfo
				.getDepartHzl()) ? flightNotTravelOrderInfo.getDepartAirPort()
				: flightNotTravelOrderInfo.getDepartAirPort()
						+ flightNotTravelOrderInfo.getDepartHzl();
		holder.startPlace.append("(" + startAirport + ")");
		// Departure time and date come from the same Calendar value, so both views must be filled
		// before the Calendar is moved to the arrival time.
		ca.setTimeInMillis(flightNotTravelOrderInfo.getDepartDate());
		holder.startTime.setText("(" + DateFormat.format("HH:mm", ca) + ")");
		holder.startDate.setText(DateFormat.format("MM月dd日", ca));
		holder.startWeek.setText(flightNotTravelOrderInfo.getDepartZhouji());
		holder.arrivePlace.setText(flightNotTravelOrderInfo.getArriveCity());
		String arriveAirport = StringUtils.isEmpty(flightNotTravelOrderInfo
				.getArriveHzl()) ? flightNotTravelOrderInfo
				.getArrivalAirPort() : flightNotTravelOrderInfo
				.getArrivalAirPort()
				+ flightNotTravelOrderInfo.getArriveHzl();
		holder.arrivePlace.append("(" + arriveAirport + ")");
		ca.setTimeInMillis(flightNotTravelOrderInfo.getArrivalDate());
		holder.arriveTime.setText("(" + DateFormat.format("HH:mm", ca) + ")");
		holder.arriveDate.setText(DateFormat.format("MM月dd日", ca));
		holder.arriveWeek.setText(flightNotTravelOrderInfo.getArriveZhouji());
		// Built from the texts already in the views, so the times keep their parentheses: a
		// departure reads as the "MM月dd日" date followed by "(HH:mm)".
		final String shareContent = "我在途客预定了机票，航班号是"
				+ flightNotTravelOrderInfo.getFlightNumber() + "，"
				+ holder.startDate.getText().toString()
				+ holder.startTime.getText().toString() + "从"
				+ startAirport + "起飞，"
				+ holder.arriveDate.getText().toString()
				+ holder.arriveTime.getText().toString() + "到达"
				+ arriveAirport;
		holder.hotelShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				ShareUtils shareUtils;
				try {
					shareUtils = new ShareUtils(context,
							NotTravelOrdersAdapter.TEST_IMAGE);
					shareUtils.showShareDialog("分享标题", shareContent,
							(Activity) context);
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}

				// 分享统计
				EventReportTools.sendPageSpotEvent("ihotelOrderPage", "relay");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	
	/**
	 * Fills a bus row from freshly parsed JSON; an empty status clears both text and badge, as for
	 * trains.
	 */
	private void setBusOrderDataToView(BusOrderViewHolder holder,
			int position) {
		final BusNotTravelOrderInfo busNotTravelOrderInfo = JSON.parseObject(notTravelOrdersInfos.get(position).getOrderInfo(), BusNotTravelOrderInfo.class);
		// An empty status clears the state badge.
		if (!StringUtils.isEmpty(busNotTravelOrderInfo.getOrderStatus())) {
			holder.orderState.setText(busNotTravelOrderInfo.getOrderStatus());
			holder.orderState.setBackgroundResource(getGlobalBackgrounfByDesc(busNotTravelOrderInfo.getOrderStatus()));
		} else {
			holder.orderState.setText("");
			holder.orderState.setBackgroundResource(0);
		}
		holder.busName.setText(busNotTravelOrderInfo.getBusNumber());
		// The bus type is appended after a space only when present, so a missing type leaves just
		// the bus number.
		if (!StringUtils.isEmpty(busNotTravelOrderInfo.getBusType())) {
			holder.busName.append(" " +busNotTravelOrderInfo.getBusType());
		}
		// Builds "city - station" when both exist. For city "AB" and station "CD" the text is "AB
		// - CD", length 7: the whole range is light black at 12dip, then 2–7 is recolored dark
		// gray, so the station part, including " - ", shows in gray.
		String leaveStation = busNotTravelOrderInfo.getStartCityName();
		// With no start city the view is cleared, even if a station name exists.
		if (!StringUtils.isEmpty(leaveStation)) {
			if (!StringUtils.isEmpty(busNotTravelOrderInfo.getStartStationName())) {
				leaveStation += " - " + busNotTravelOrderInfo.getStartStationName();
			}
			SpannableString spannableString = new SpannableString(leaveStation);
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_light_black)), 0,
					leaveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0,
					leaveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!StringUtils.isEmpty(busNotTravelOrderInfo.getStartStationName())) {
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_dark_gray)),
						busNotTravelOrderInfo.getStartCityName().length(),
						leaveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(12, true), busNotTravelOrderInfo.getStartCityName().length(),
						leaveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.leaveStation.setText(spannableString);
		} else {
			holder.leaveStation.setText("");
		}
		// The destination line follows the same rules as the departure line: empty city clears the
		// view, and the station is appended and grayed only when present.
		String arriveStation = busNotTravelOrderInfo.getDestCityName();
		if (!StringUtils.isEmpty(arriveStation)) {
			if (!StringUtils.isEmpty(busNotTravelOrderInfo.getDestStationName())) {
				arriveStation += " - " + busNotTravelOrderInfo.getDestStationName();
			}
			SpannableString spannableString = new SpannableString(arriveStation);
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_light_black)), 0,
					arriveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0,
					arriveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (!StringUtils.isEmpty(busNotTravelOrderInfo.getDestStationName())) {
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_dark_gray)),
						busNotTravelOrderInfo.getDestCityName().length(),
						arriveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(12, true), busNotTravelOrderInfo.getDestCityName().length(),
						arriveStation.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.arriveStation.setText(spannableString);
		} else {
			holder.arriveStation.setText("");
		}
		// Stays empty if parsing throws, so the share text then has no time, and the leave view is
		// explicitly cleared.
		String startDateTime = "";
		// On a parse failure the leave-time view is cleared and the share text uses an empty
		// time.
		try {
			startDateTime = targetFormat.format(sourceFormat.parse(busNotTravelOrderInfo.getStartTime()))
					+ "";
			holder.leaveDateTime.setText(startDateTime);
		} catch (Exception e) {
			holder.leaveDateTime.setText("");
			LogWriter.logException(TAG, "", e);
		}

		final String leaveTime = startDateTime;
		holder.hotelShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Concatenates the bus type and number directly, then start city and station. The
				// destination station is appended only when non-empty, while the start station is
				// added unconditionally.
				String startAndEnd = "我在途客预定了汽车票，车次是"
						+ busNotTravelOrderInfo.getBusType() +  busNotTravelOrderInfo.getBusNumber() + "，"
						+ leaveTime + "从" + busNotTravelOrderInfo.getStartCityName() + busNotTravelOrderInfo.getStartStationName()
						+ "出发，到达" + busNotTravelOrderInfo.getDestCityName();
				if (!StringUtils.isEmpty(busNotTravelOrderInfo.getDestStationName())) {
					startAndEnd += busNotTravelOrderInfo.getDestStationName();
				}
				ShareUtils shareUtils;
				try {
					shareUtils = new ShareUtils(context, NotTravelOrdersAdapter.TEST_IMAGE);
					shareUtils.showShareDialog("分享标题", startAndEnd,
							(Activity) context);
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}
				// 分享统计
				EventReportTools.sendPageSpotEvent("ihotelOrderPage", "relay");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * Returns the live list the adapter reads from, not a copy made here.
	 */
	public List<NotTravelOrdersInfo> getNotTravelOrdersInfos() {
		return notTravelOrdersInfos;
	}

	/**
	 * Only swaps the reference; nothing here notifies observers, so the list redraws only after
	 * notifyDataSetChanged is called.
	 */
	public void setNotTravelOrdersInfos(
			List<NotTravelOrdersInfo> notTravelOrdersInfos) {
		this.notTravelOrdersInfos = notTravelOrdersInfos;
	}
	
	/** 根据状态描述，返回背景 **/
	private int getGlobalBackgrounfByDesc(String desc) {
		// Exact-text mapping from a status to a badge drawable. Empty or null returns 0, which
		// clears any background; waiting or in-progress states give yellow, failure states red,
		// confirmed or issued states green, "转让中" and "转让成功" the resale blue and green, and
		// anything else gray.
		if (TextUtils.isEmpty(desc)) {
			return 0;
		}
		if (desc.equals("等待支付") || desc.equals("等待担保") || desc.equals("未出票")
				|| desc.equals("出票中") || desc.equals("等待出票")
				|| desc.equals("待支付") || desc.equals("正在取消")
				|| desc.equals("等待确认") || desc.equals("确认中") || desc.equals("等待核实入住")) {
			return R.drawable.order_state_yellow_bg;
		} else if (desc.equals("未付款") || desc.equals("未入住")
				|| desc.equals("支付失败") || desc.equals("担保失败") || desc.equals("酒店拒绝订单")) {
				return R.drawable.order_state_red_bg;
		} else if (desc.equals("已经确认") || desc.equals("已经入住")
				|| desc.equals("已经离店") || desc.equals("已出票")
				|| desc.equals("已经出票") || desc.equals("出票成功")) {
			return R.drawable.order_state_green_bg;
		} else if (desc.equals("转让中")) {
			return R.drawable.order_state_resell_blue_bg;
		} else if (desc.equals("转让成功")) {
			return R.drawable.order_state_resell_green_bg;
		} else {
			return R.drawable.order_state_gray_bg;
		}
	}

	public static final String FILE_NAME = "/hotelordericon.jpg";

	/**
	 * Must be called before any row is clicked, since every click handler dereferences listener
	 * directly.
	 */
	public void setNotTravelOrderItemClickListener(
			NotTravelOrderItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks for row buttons: urge confirmation receives the parsed hotel order (or null when
	 * the button had no tag), assistant and share receive the hotel order number, and view-spot
	 * receives the parsed ticket order.
	 */
	public interface NotTravelOrderItemClickListener {

		void onClickBtnUrge(HotelNotTravelOrderInfo hotelInfo);

		void onClickBtnOrderAssistant(String orderNo);

		void onClickBtnShareHotelOrder(String orderNo);
        void onClick_ticket_go_view_spot(SceneryTicketOrderInfo orderInfo);

	}

	public interface ShareHotelOrderItemClickListener {

		void ShareHotelOrder(String url);

	}

	/**
	 * Receives the picker's choice. For VALUE_GLOBALHOTEL_CALL, values[0] is converted to an index
	 * (0 if conversion fails) into hotelPhones, and that number is dialed.
	 */
	@Override
	public void onValueSelected(int flag, Object... values) {
		switch (flag) {
		case VALUE_GLOBALHOTEL_CALL:
			int hotelTel = Utils.convertToInt(values[0], 0);
			Utils.callServerPhone(context, hotelPhones[hotelTel]);
		default:
			break;
		}
	}

	private String[] hotelPhones;

	/**
	 * Flag passed to the popup and matched in onValueSelected to tell a phone choice apart from
	 * other selections.
	 */
	public static final int VALUE_GLOBALHOTEL_CALL = 0; // 二次确定电话

	/**
	 * Shows the numbers in a single-choice popup titled "酒店电话" with the first entry preselected.
	 * The adapter is passed as the callback, so the choice returns through onValueSelected;
	 * context must be an Activity for the cast.
	 */
	private void showHotelPhone(String[] phones) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.checklist_item_no_radio, R.id.checklist_item_name,
				phones);
		Utils.popupValueSingleCheckListAutoSelect((Activity) context,
				VALUE_GLOBALHOTEL_CALL, "酒店电话", adapter, 0, this);
	}

}
