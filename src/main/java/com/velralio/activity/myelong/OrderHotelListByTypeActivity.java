/*
 * Shows one filtered list of the signed-in user's orders, chosen by the HotelOrderListByType
 * extra, and handles every action a row offers. onCreate sets the title and starts the first page
 * request. getOrderList posts the query, and processTask, the one callback for every JSONAsyncTask
 * started here, dispatches each response by the constant it was started with. Row buttons reach
 * orderclicklistener or the global listener and mostly start a request whose response opens a
 * payment counter, web page, map, list or dialog. Fields such as orderNo, globalOrerEntity and
 * busOrderForPay carry an order from the tap to its later response.
 */
package com.velralio.activity.myelong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.widget.CustomeAlertDialog;
import com.velralio.android.auth.activity.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.adapter.HotelOrderLoginAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.UrgeConfirmOrderEntity;
import com.velralio.entity.hotel.Coordinates;
import com.velralio.entity.hotel.HotelDetailsResponse;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelOrderEntity;
import com.velralio.entity.hotel.HotelOrderListEntity;
import com.velralio.entity.hotel.HotelOrderSubmitParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.entity.hotel.global.GlobalHotelOmsCancelResp;
import com.velralio.entity.hotel.global.GlobalHotelPayResponse;
import com.velralio.entity.myelong.GetPenaltyInfoResponse;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.ui.SuperListView;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.JSONHelper;
import com.velralio.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 手机预订->我的艺龙->酒店
 */
public class OrderHotelListByTypeActivity extends BaseActivity
{
	/**
	 * Tag passed to LogWriter for the exceptions logged in this activity.
	 */
	private String				TAG						= "OrderHotelListByCancelReturnPayActivity";

	/**
	 * Business type sent to the trade-flow page: onClick_bt_tradedetail picks 1005 when the
	 * order's payment is 1 and 1001 for any other payment.
	 */
	public static final int		BIZTYPE_HOTEL			= 1001;										// 直付酒店
	public static final int		BIZTYPE_HOTEL_PREPAY	= 1005;										// 预付酒店

	/**
	 * Request code for the login screen. It has the same value 0 as ACTIVITY_ORDERDETAILS, so
	 * onActivityResult treats a return from login like a return from order details and reloads the
	 * list.
	 */
	public static final int		ACTIVITY_LOGIN			= 0;
	public static final int		ACTIVITY_EDITORDER		= 2;
	public static final int		ACTIVITY_FEEDBACK		= 3;
	public static final int		ACTIVITY_ORDERFLOW		= 4;
	public static final int		ACTIVITY_ORDERDETAILS	= 0;

	/** 预付/担保支付返回时请求码 */
	private static final int	SECOND_PAY				= 1;
	/** 全球酒店订单详情 */
	private static final int	ACTIVITY_ORDERDETAILS_GLOBAL	= 5;
	/** 全球酒店支付返回时请求码 */
	private static final int	ACTIVITY_ORDER_PAY		= 6;
	/** 国内酒店申请全额退款填写意见信息 */
	private static final int	ACTIVITY_APPLYFULLREFUNDFILL	= 7;
	/**
	 * 火车票订单详情
	 */
	private static final int	ACTIVITY_ORDERDETAILS_TRAIN	= 8;
	/** 汽车票订单详情 */
	private static final int	ACTIVITY_ORDERDETAILS_BUS	= 9;

	/**
	 * 火车票支付完成返回时请求码
	 */
	private static final int	ACTIVITY_PAYMENT_TRAIN = 10;

	/**
	 * 汽车票支付完成返回时请求码
	 */
	private static final int	ACTIVITY_PAYMENT_BUS = 11;
	/** 酒店支付完成返回时请求码 */
	private static final int ACTIVITY_PAYMENT_BOOKING = 12;

	public static final int		STATE_APPLCASHBACK		= 1;
	public static final int		STATE_CASHBACKFAIL		= 1;
	public static final int		STATE_CASHBACKSUCCESS	= 0;

	/** 查找预订酒店 */
	private Button						btn_reserve_hotel_order_noresult_myelong;
	/**
	 * Empty-state panel. showNoRestultView toggles it, and refreshList shows it only when page one
	 * comes back with no orders.
	 */
	private LinearLayout				linearLayout_hotel_order_noresult_myelong;

	/**
	 * List filter read from the launching intent. It selects the title, the date window and the
	 * page size in getOrderList, and is sent to the server as Type.
	 */
	private int							orderType;
	/**
	 * Page size shared by getOrderList, which sets it to 10 or 20 before each request, and
	 * refreshList, which compares the returned count with it to decide whether more pages exist.
	 * It is static, so the last value set by any instance applies.
	 */
	public static int					ORDER_COUNT_ONETIME	= 20;

	private HotelOrderLoginAdapter		orderadapterByType;
	
	/**
	 * Backing list handed to the adapter. refreshAllOrderState clears it before reloading, and
	 * refreshList clears it whenever page one arrives.
	 */
	private List<HotelOrderEntity>		orderListDataByType;
	private SuperListView				hotel_order_list_bytype_myelong;


	/**
	 * Payment type of the order whose cash-back button was tapped. The cash-back response hides
	 * that button only when this is 1.
	 */
	private int							payType;
	/**
	 * The value 0 is both the order-list request id and the task type that processTask requires
	 * before it looks at any id.
	 */
	public static final int				JSONTASK_HOTELORDER_BYTYPE				= 0;
	public static final int				JSONTASK_HOTELORDER_DEALING				= 1;
	public static final int				JSONTASK_HOTELORDER_CONFIRM				= 2;
	public static final int				JSONTASK_HOTELORDER_CHECKIN				= 3;
	public static final int				JSONTASK_HOTELORDER_CANCEL					= 4;
	public static final int				JOSNTASK_CASHBACK = 6;
	public static final int    HOTELORDERLISTBYTYPE_REQUIREPAY = 1;
	public static final int    HOTELORDERLISTBYTYPE_NOTTRAVEL =2;
	public static final int  HOTELORDERLISTBYTYPE_RETURNCASH = 3;
	public static final int HOTELORDERLISTBYTYPE_CANCANCEL=4;
	public static final int HOTELORDERLISTBYTYPE_REFUNDORDER = 5;
	//国际酒店
	private static final int GLOBAl_ORDER_CANNOTCENCEL = 0;
	private static final int GLOBAl_ORDER_CANCENCEL = 1;
	//全球酒店取消订单的提示
	private static final int JSONTASK_GET_GLOBAL_OMSOREDER_CANCEL_TIP = 22;    // 判断是否可以取消oms类型订单
	//全球酒店支付
	private static final int JSONTASK_GET_GLOBAL_PAYINFO = 20;    // 查询订单支付要用的信息

	// 全球酒店取消
	private static final int  JSONTASK_GET_GLOBAL_OREDER_CANCEL=21; // 取消订单

	// 汽车票支付信息
	private static final int JSONTASK_GET_BUS_DETAILS_FOR_PAY = 24;

	/**
	 * Order number shared by the feedback flow and the cash-back claim. gotoFeedBack and
	 * onClick_bt_applycashback set it, gotoFeedbackPage refuses to build a URL while it is 0, and
	 * requestCashBack sends it as OrderId.
	 */
	private long orderNo;

	//反馈
	private static final int JSONTASK_GETAPPCONFIG = 15;
	private static final int JSONTASK_CANCEL_HOTELORDER = 18;
	private static final int JSONTASK_CANCEL_HOTELORDER_GETPENALTYINFO = 23;
	/**
	 * Next page to request. A refresh resets it to 1, and refreshList advances it only after a
	 * full page, so a short page leaves it on the same page.
	 */
	private int pageindexof_list_all=1;
	/** 纠正订单url */
	private static final int JSONTASK_GETAPPCONFIG_EDITODER = 17;
	private static final int JSONTASK_GET_HOTELDETAILS_FOR_EDITORDER = 16;
	private static final int JSONTASK_GETTOKEN = 14;
	public static final int JSONTASK_URGEORDER = 13;

	/**
	 * Token pair inserted into the feedback URL as {1} and {2}. It is filled from stored values or
	 * a token response, and gotoFeedbackPage turns missing values into empty strings.
	 */
	private String accessToken,refreshToken;
	/**
	 * The edit_ tokens fill {1} and {2} of the order-change URL. cardNo, channelId and version are
	 * refilled from the user and the public header each time that URL is built.
	 */
	private String cardNo="",edit_accessToken,edit_refreshToken;
	/**
	 * clientType is the fixed value 3 that the order-change URL inserts for both {5} and {10}.
	 */
	private String channelId="",clientType=String.valueOf(3),version="";
	/**
	 * Formats StartTime and EndTime as full date-time strings for the order query.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Passed to every getOrderList call, but getOrderList replaces it with fresh request
	 * parameters, so its value never reaches the request.
	 */
	public JSONObject postParam;
	private String hotelOrderTitle;

	/**
	 * Cash-back button of the tapped row, hidden after a successful claim for a payment-type-1
	 * order.
	 */
	private View cashBackBtnView;
	private boolean misEditMode=false;
	/**
	 * True while the activity saves state or after it is destroyed, false again in onResume.
	 * processTask drops every response while it is true, so late callbacks do not touch the views.
	 */
	private boolean isDestroy = false;
	
	/**
	 * Order number inserted as {0} in the order-change URL. editOrder sets it before the config
	 * request.
	 */
	private long edit_orderNo;
	/**
	 * Hotel details from the position request. requestCashBack reads the hotel coordinates from it
	 * to compute the distance.
	 */
	private HotelDetailsResponse hotelDetailsInfo;

	/**
	 * Global hotel order that the current cancel or pay flow acts on. It is set when the row
	 * button is tapped and read when the response or the dialog button arrives.
	 */
	private HotelOrderEntity globalOrerEntity;
	/**
	 * Bus order waiting for its pay info. The JSONTASK_GET_BUS_DETAILS_FOR_PAY response writes the
	 * trade number, notify URL and amount into it.
	 */
	private HotelOrderEntity busOrderForPay;

	/**
	 * Refund amount taken from the OMS cancel tip, and reset to 0 for other global orders. The
	 * cancel success dialog mentions a refund only when this is not 0.
	 */
	private double canRefundAmount;

	/**
	 * When true, confirming the next global cancel dialog reloads the list once, and the flag is
	 * then cleared.
	 */
	private boolean isNeedRefresh;

	/**
	 * Copied from the tapped order. When true, the cash-back claim first fetches the hotel
	 * position and then sends both coordinate pairs and the distance.
	 */
	private boolean isNeedCoordinatesInfo;
	private Context context;
	private ArrayAdapter<String> m_callAdapter;
	public static final String KEY_DISMISS_ORDERNOS="NativeDismissOrderNos";

	private static final int JSONTASK_GET_HOTELDETAILSPOSITION = 19;//查询酒店位置
	
	public static final int JSONTASK_GET_HOTELDETAILS_FOR_GUIDEME=10;
	public static final int JSONTASK_GET_HOTELDETAILS_FOR_RECOMMEND=11;
	public static final int JSONTASK_GET_ORDERDETAILS_FOR_PAY=12;
	private HotelOrderLoginAdapter.GlobalListen globalListen;	// 全球酒店 订单取消和支付
	
	@Override
	protected void initContentView()
	{
		setContentView(R.layout.myelong_hotel_orderby_cancel_return_pay);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=this;
		isDestroy = false;
		// The extra must be present and within the title array. The default -1, or any value
		// outside the array, makes the index on the next line throw.
		orderType = getIntent().getIntExtra("HotelOrderListByType", -1);
		hotelOrderTitle= getResources().getStringArray(R.array.hotelorder_login_orderlist_bytype)[orderType];
		setHeader(hotelOrderTitle);
		initViews();
		// First page load. The response arrives in processTask, which passes it to refreshList.
		getOrderList(postParam, orderType, pageindexof_list_all);
		if(orderType == HOTELORDERLISTBYTYPE_CANCANCEL)
			EventReportTools.sendPageOpenEvent("userCancelOrderPage", "userCancelOrderPage");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isDestroy = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isDestroy = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Marks the activity as stopping so pending responses are ignored until onResume runs
		// again.
		isDestroy = true;
	}

	private void initViews()
	{
		linearLayout_hotel_order_noresult_myelong = (LinearLayout) findViewById(R.id.hotel_order_noresult_myelong);
		// Kept hidden until a load shows that there are no orders.
		linearLayout_hotel_order_noresult_myelong.setVisibility(View.GONE);
		btn_reserve_hotel_order_noresult_myelong = (Button) findViewById(R.id.btn_reserve_hotel_order_noresult_myelong);
		hotel_order_list_bytype_myelong = (SuperListView) findViewById(R.id.hotel_order_list_bytype_myelong);
		hotel_order_list_bytype_myelong.setFooterStyle(R.string.loadmore_hotelorder,true,true);
		
		orderListDataByType = new ArrayList<HotelOrderEntity>();	
		// The to-pay and cash-back lists give the adapter no header text and leave the head button
		// hidden. Every other list gets a six-month notice before its title and shows the
		// refund-progress button, which onClick opens.
		if(orderType == HOTELORDERLISTBYTYPE_REQUIREPAY)
			hotelOrderTitle = "";
		else if(orderType == HOTELORDERLISTBYTYPE_RETURNCASH)
			hotelOrderTitle = "";
		else
		{
			hotelOrderTitle = "     提示:只显示6个月内的酒店" + hotelOrderTitle;
			setConfirmButton("申请处理进度");
			findViewById(R.id.common_head_ok).setVisibility(View.VISIBLE);
		}
		// Rows report button taps to orderclicklistener. The adapter is built on
		// orderListDataByType and is told the list type after it is attached.
		orderadapterByType = new HotelOrderLoginAdapter(this, orderListDataByType, hotelOrderTitle);
		orderadapterByType.setHotelOrderItemClickListener(orderclicklistener);
		hotel_order_list_bytype_myelong.setAdapter(orderadapterByType);
		orderadapterByType.setOrderTypeFrom(orderType);

		addListener();
		addGlobalListen();
	}

	/**
	 * Global hotel rows report cancel and pay taps here. Both store the order in globalOrerEntity,
	 * because the later response or dialog button reads it from there.
	 */
	private void addGlobalListen() {
		orderadapterByType.setGlobalListen(new HotelOrderLoginAdapter.GlobalListen() {
			
			@Override
			public void globalHotelOrderCancel(HotelOrderEntity order) { // 全球酒店取消订单
				globalOrerEntity = order;
				// 3: oms类型订单
				if (3 == order.getGlobalHotelOrderFrom()) {
					// OMS orders first fetch a cancel tip, and the tip dialog decides whether the
					// cancel request is sent.
					getOmsORderCancelTip(order);
				}else {
					// Other global orders are cancelled at once. Clearing the refund amount keeps
					// a value left from an earlier OMS tip out of this order's success message.
					canRefundAmount = 0;
					cancelGlobalOrder(order);
				}
			}
			
			@Override
			public void globalHotelOrderPay(HotelOrderEntity order) {  // 全球酒店支付跳转
				// A null order is ignored.
				if (order != null) {
					globalOrerEntity = order;
					getGlobalPayInfo(order.getOrderNo());
				}
			}
		});
	}

	/**
	 * 监听事件
	 */
	private void addListener()
	{
		btn_reserve_hotel_order_noresult_myelong.setOnClickListener(this);
		hotel_order_list_bytype_myelong
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, final long id)
					{
						// Rows with id -1 are not orders, such as the header or footer rows, so
						// those taps are ignored.
						if (id != -1)
						{
							// The list has one row before the first order, so position 1 maps to
							// index 0.
							final HotelOrderEntity order = orderListDataByType.get(position - 1);
							if (orderadapterByType.getModifyMode())
							{
								String clientStatusDesc = order.getClientStatusDesc();
								// Category 1 orders (the waiting, failed or refused states in
								// getTypeByOrderState) cannot be deleted. Every other status,
								// unknown ones included, goes to the delete confirmation.
								if (getTypeByOrderState(clientStatusDesc) == 1 )
								{
									Utils.showToast(
											OrderHotelListByTypeActivity.this,
											getString(R.string.cannot_delete_warning),
											true);
								} else
								{
									Utils.showConfirmDialog(
											context,
											null,
											getString(R.string.hotelorder_delete_warning),
											new DialogInterface.OnClickListener()
											{

												@Override
												public void onClick(
														DialogInterface dialog,
														int which)
												{
													if(isWindowLocked())return;
													if (which == DialogInterface.BUTTON_POSITIVE)
													{
														// Deletion is local only: the order is removed from
														// the adapter's data and the rows are redrawn, with
														// no request sent.
														orderadapterByType.getData().remove(order);
														orderadapterByType.notifyDataSetChanged();
														// Deleting the last row turns edit mode off and
														// shows the empty panel.
														if(orderadapterByType.getData().size() <= 0)
														{
															toggleEditMode();
															showNoRestultView(true);															
														}
													}
												}
											});
								}
							} else
							{
								gotoHotelOrderDeatail(order);
							}
						}
					}
				});
		hotel_order_list_bytype_myelong
				.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						// Pull-down always restarts from page one, and refreshList clears the old
						// rows when that page arrives.
						pageindexof_list_all = 1;
						getOrderList(postParam, orderType, pageindexof_list_all);
					}
				});
		hotel_order_list_bytype_myelong
				.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener()
				{
					@Override
					public void onLoadMore()
					{
						// Load-more uses the page index that refreshList advanced after the last
						// full page.
						getOrderList(postParam, orderType, pageindexof_list_all);
					}
				});
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if(isWindowLocked())return;
		switch (v.getId())
		{
		// The empty-state button opens the hotel search plugin. A missing plugin is only logged.
		case R.id.btn_reserve_hotel_order_noresult_myelong:
			Intent intent;
			try
			{
				intent = Mantis.getPluginIntent(this,
						RouteConfig.HotelSearchActivity.getPackageName(),
						RouteConfig.HotelSearchActivity.getAction());
				startActivity(intent);
			} catch (PackageManager.NameNotFoundException e)
			{
				LogWriter.logException(TAG,
						-2,e);
			}
			break;
		// The head button opens the full-refund progress list and reports the tap.
		case R.id.common_head_ok:
			try
			{
				intent = Mantis.getPluginIntent(this, RouteConfig.MyElongApplyFullRefundProcessListActivity.getPackageName(), RouteConfig.MyElongApplyFullRefundProcessListActivity.getAction());
				startActivity(intent);
				EventReportTools.sendPageSpotEvent("userCancelOrderPage", "button_penalty_process");
			} catch (PackageManager.NameNotFoundException e)
			{
				LogWriter.logException(TAG, -2,e);
			}
			break;
		default:
			break;
		}
	}
	
	 private int ORDER_INTERNAL = 1;
	 /**
	  * Order type that gotoHotelOrderDeatail routes to the global hotel detail page.
	  */
	 private int ORDER_GLOBAL = 4;
	 /**
	  * Fetches hotel details with check-in today and check-out tomorrow. The
	  * JSONTASK_GET_HOTELDETAILS_FOR_GUIDEME response opens the hotel map page with the raw JSON.
	  */
	 private void getHotelDetailForGuideMe(HotelOrderEntity order)
		{
			JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
			try
			{
				postParameters.put("isNewJavaApi", true);
				postParameters.put("isGetRequest", true);
				postParameters.put("Key", "HOTEL_DETAILS_KEY_PLACEHOLDER");
				// 酒店Id
				postParameters.put("HotelId", order.getHotelId());
				// 入住日期
				Calendar arrive = CalendarUtils.getCalendarInstance();
				// 离店日期
				Calendar leave = (Calendar) arrive.clone();
				// Check-out is check-in plus one day. Working on a clone keeps arrive unchanged.
				leave.add(Calendar.DATE, 1);

				postParameters.put("CheckInDate", Utils.toJSONDate(arrive));
				postParameters.put("CheckOutDate", Utils.toJSONDate(leave));
							
				addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_GET_HOTELDETAILS_FOR_GUIDEME,AppConstants.SERVER_URL_NEWHOTEL,
								"getHotelDetailByRoomGroup",postParameters, this,0,0));
			} catch (Exception e)
			{
				LogWriter.logException(TAG, "",e);
			}
		}

	/**
	 * Same detail request as getHotelDetailForGuideMe, but under the recommend id. Its response
	 * opens a hotel list searched around this hotel's coordinates.
	 */
	private void getHotelDetailForRecommend(HotelOrderEntity order)
		{
			JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
			try
			{
				postParameters.put("isNewJavaApi", true);
				postParameters.put("isGetRequest", true);
				postParameters.put("Key", "HOTEL_DETAILS_KEY_PLACEHOLDER");
				// 酒店Id
				postParameters.put("HotelId", order.getHotelId());
				//入住日期
				Calendar arrive = CalendarUtils.getCalendarInstance();
				//离店日期
				Calendar leave = (Calendar) arrive.clone();
				leave.add(Calendar.DATE, 1);
				
				postParameters.put("CheckInDate", Utils.toJSONDate(arrive));
				postParameters.put("CheckOutDate", Utils.toJSONDate(leave));

				addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_GET_HOTELDETAILS_FOR_RECOMMEND,AppConstants.SERVER_URL_NEWHOTEL,
								"getHotelDetailByRoomGroup",postParameters, this,0,0));
			} catch (Exception e)
			{
				LogWriter.logException(TAG, "",e);
			}
		}
	
		//获取酒店地图位置
		private void getHotelPosition(String hotelId)
		{
			// Same detail request under JSONTASK_GET_HOTELDETAILSPOSITION, with one more argument
			// passed to execTask. Its response stores hotelDetailsInfo and then sends the
			// cash-back claim. Failures go to the crash log.
			JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
			try
			{
				postParameters.put("isNewJavaApi", true);
				postParameters.put("isGetRequest", true);
				postParameters.put("Key", "HOTEL_DETAILS_KEY_PLACEHOLDER");
				// 酒店Id
				postParameters.put("HotelId", hotelId);
				//入住日期
				Calendar arrive = CalendarUtils.getCalendarInstance();
				//离店日期
				Calendar leave = (Calendar) arrive.clone();
				leave.add(Calendar.DATE, 1);
				
				postParameters.put("CheckInDate", Utils.toJSONDate(arrive));
				postParameters.put("CheckOutDate", Utils.toJSONDate(leave));
				
				addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GET_HOTELDETAILSPOSITION, AppConstants.SERVER_URL_NEWHOTEL,
						"getHotelDetailByRoomGroup",postParameters, this,0,0,true));
			
			} catch (Exception e)
			{
				LogWriter.sendCrashLogToServer(e, 0);
			}
		}

		/**
		 * Offers to dial the hotel. When the phone field lists several numbers separated by 、 only
		 * the first is used, so "111、222" dials "111".
		 */
		private void callHotel(HotelOrderEntity order)
		{
			String tel = order.getHotelPhone();
			if (Utils.isEmptyString(tel))
			{
				// Any value that Utils.isEmptyString treats as empty becomes null, so the next
				// check shows the no-phone toast.
				tel = null;
			}
			if(StringUtils.isEmpty(tel))
				Utils.showToast(this, getString(R.string.hotelorder_notel_warning),
						true);
			else
			{
				String temp = tel;
				if(tel.contains("、"))
				{
					temp = tel.substring(0, tel.indexOf("、"));
				}
				final String tempTel = temp;
				Utils.showConfirmDialog(context, 
						null,
						getString(R.string.hotelorder_callhotel) + tempTel, 
						new DialogInterface.OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if(isWindowLocked())return;
								// Only the positive button dials, and a failed call is logged.
								if (which == DialogInterface.BUTTON_POSITIVE)
								{
									try
									{
										Utils.callServerPhone(
												OrderHotelListByTypeActivity.this,
												tempTel);
									} catch (Exception e)
									{
										LogWriter.logException(TAG, "",e);
									}
								}
							}
						});
			}
		}

		/**
		 * 再次预订
		 */
		private void rebookHotel(HotelOrderEntity order)
		{
			// Opens the hotel detail page for the same hotel and city so the user can book again.
			try
			{
				// 调到酒店详情页
				Intent intent = Mantis
						.getPluginIntent(
								this,
								RouteConfig.HotelDetailsActivity.getPackageName(),
								RouteConfig.HotelDetailsActivity.getAction());
				HotelInfoRequestParam requestParam=new HotelInfoRequestParam();
				requestParam.HotelId=order.getHotelId();
				requestParam.CityName=order.getCityName();
				// The request parameters travel as a JSON string extra.
				intent.putExtra("HotelInfoRequestParam", JSONObject.toJSONString(requestParam));
				intent.putExtra("orderEntrance", 1008); // 1008订单再次预订
				startActivity(intent);
			} catch (PackageManager.NameNotFoundException e1)
			{
				LogWriter.logException(TAG, "",
						e1);
			}
		}

		private void rebookGlobalHotel(HotelOrderEntity order)
		{
		}

		/**
		 * Loads the order's full details. The JSONTASK_GET_ORDERDETAILS_FOR_PAY response builds a
		 * submit param from them and opens the prepay or guarantee payment counter.
		 */
		private void getOrderDetailForPay(HotelOrderEntity order)
		{
			JSONObject postParameters = JSONInterfaceManager.getGetRequestParams();
			try
			{
				postParameters.put("CardNo", Long.valueOf(User.getInstance().getCardNo()));
				postParameters.put("OrderNo", order.getOrderNo());
			} catch (Exception e)
			{
				// A failure while filling the parameters is only printed, and the request is still
				// sent with whatever was added.
				e.printStackTrace();
			}
			addRunningTask(JSONAsyncTask.execTask(context, JSONTASK_GET_ORDERDETAILS_FOR_PAY, AppConstants.SERVER_URL_NEWMYELONG, "getHotelOrder", postParameters, this,0,0));
		}
		/**
		 * 去反馈
		 */
		private void gotoFeedBack(HotelOrderEntity order)
		{
			//得到订单
			orderNo = order.getOrderNo();
			
			// A stored token pair skips the session check and is used directly as {1} and {2} of
			// the feedback URL.
			String token = WXSharedPreferencesTools.getInstance().getCommonWxValue(context);
			String refreshToken = WXSharedPreferencesTools.getInstance().getCommonWxKey(context);
			if (token != null && refreshToken != null)
			{
				accessToken = token;
				this.refreshToken = refreshToken;
				requestFeedbackUrl();
				return;
			}
				JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
				
				// Without public parameters, requestFeedbackUrl itself shows the cannot-feedback
				// toast.
				if(postParameters == null) {
					requestFeedbackUrl();
					return;
				}
				try
				{
					//判断是否登陆
					String sessionId = User.getInstance().getSessionToken();
					// Without a session the login screen opens with comefrom 5. The feedback flow
					// does not resume afterwards, because onActivityResult only reloads the list.
					if(Utils.isEmptyString(sessionId)) {
						Intent intent = new Intent(OrderHotelListByTypeActivity.this, LoginActivity.class);
						intent.putExtra("comefrom", 5);
						startActivityForResult(intent, ACTIVITY_LOGIN);
					}
					else {
						requestFeedbackUrl();
					}
				} catch (JSONException e)
				{
					LogWriter.logException(TAG, "",e);
					requestFeedbackUrl();
				}
		}
		
		/**
		 * 微信登陆 去反馈
		 */
		private void handleFeedBack()
		{
			//检测微信登陆
			if(checkWeiXinLogin())
			{
				// Reached from the return-cash dialog's feedback button. checkWeiXinLogin has
				// already copied a stored token pair into the fields, so the feedback template can
				// be requested at once.
				getTokenResultForFeedBack();
			}
			else
			{
				try
				{
					// 判断是否登陆
					String session = User.getInstance().getSessionToken();
					// Without a session the login screen opens with comefrom 6. With one, the
					// template is requested using whatever tokens the fields already hold.
					if(Utils.isEmptyString(session))
					{
						Intent intent = new Intent(OrderHotelListByTypeActivity.this, LoginActivity.class);
						intent.putExtra("comefrom", 6);
						startActivityForResult(intent, ACTIVITY_LOGIN);
					} else
					{
						getTokenResultForFeedBack();
					}
				} catch (Exception e)
				{
					LogWriter.logException(TAG, "",e);
				}
			}
		}
				
		/**
		 * 请求反馈页地址配置
		 */
		private void getTokenResultForFeedBack()
		{
			// Asks the config service for the feedback page template under the feedback app key,
			// using GET-style parameters. The JSONTASK_GETAPPCONFIG response passes its AppValue
			// to gotoFeedbackPage.
			try
			{
				// 转网页
				// 申请phoneAppKey
				JSONObject postParameters = JSONInterfaceManager.getGetRequestParams();
				postParameters.put("AppKey",
						getString(R.string.android_checkinfeedbackurl));
				addRunningTask(JSONAsyncTask.execTask(this,JSONTASK_GETAPPCONFIG, AppConstants.SERVER_URL_MTOOLS,
						"getAppConfig", postParameters, this,0,0));
			} catch (JSONException e)
			{
				LogWriter.sendCrashLogToServer(e,0);
			}
		}
		
		/**
		 * 跳转到反馈类型界面
		 * @param phoneAppValue
		 */
		private void gotoFeedbackPage(String phoneAppValue)
		{
			// Builds the feedback URL by filling the template's markers and opens it in the web
			// view under the cash-back title.
			JSONObject publicJson = JSONInterfaceManager.getPostRequestParams();
			// A missing template, missing public parameters or an orderNo of 0 ends in a toast
			// instead.
			if (Utils.isEmptyString(phoneAppValue)
					|| Utils.isEmptyString(publicJson) || 0 == orderNo)
			{
				showCanotFeedbackInfo();
			} else
			{
				// 获取公共参数
				JSONObject head = publicJson.getJSONObject("Header");

				// AppValue替换{0} ~ {8}
				// {0} 订单号
				// {1} 登录token
				// {2} 刷新Token
				// {3} cardNo
				// {4} ChannelId
				// {5} 客户端标识
				// {6} 版本号
				// {8} 登录sessionId
				String sessionId = User.getInstance().getSessionToken();
				// {8} is filled from the session, so without a session the login screen opens
				// instead of the page.
				if(StringUtils.isEmpty(sessionId))
				{
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("comefrom", 5);
					startActivityForResult(intent, ACTIVITY_LOGIN);
				}
				else
				{
					// Missing tokens become empty strings, because String.replace throws on a null
					// replacement.
					if (StringUtils.isEmpty(accessToken))
					{
						accessToken = "";
					}
					if (StringUtils.isEmpty(refreshToken))
					{
						refreshToken = "";
					}
					// Each marker is replaced wherever it appears: for order 123, a template
					// ending in "?id={0}&ct={5}" becomes "?id=123&ct=3". {5} is always 3 and {7}
					// is always 1.
					String url = phoneAppValue
							.replace("{0}", orderNo +"")
							.replace("{1}", accessToken)
							.replace("{2}", refreshToken)
							.replace(
									"{3}",
									User.getInstance().getCardNo() + "")
							.replace("{4}",
									head.getString("ChannelId"))
							.replace("{5}",
									String.valueOf(3))
							.replace("{6}",
									head.getString("Version"))
							.replace(
									"{7}",
									"1").replace("{8}", sessionId);
					Intent intent = new Intent(context,
							WebViewActivity.class);
					intent.putExtra("title",
							getString(R.string.cashBackApply));
					intent.putExtra("url", url);
					// ACTIVITY_FEEDBACK makes the list reload when the page closes.
					startActivityForResult(intent, ACTIVITY_FEEDBACK);
				}
			}
		}
		
		private void showCanotFeedbackInfo()
		{
			Utils.showToast(this,
					getString(R.string.hotel_order_feedback_error), true);
		}
		
		/**
		 * Requests the feedback template with POST-style public parameters. A missing parameter
		 * object or a failed put shows the cannot-feedback toast instead.
		 */
		private void requestFeedbackUrl()
		{
			JSONObject publicJson = JSONInterfaceManager.getPostRequestParams();
			if(publicJson == null)
			{
				showCanotFeedbackInfo();
			}else
			{
				try
				{
					publicJson.put("AppKey", getString(R.string.android_checkinfeedbackurl));
				} catch (JSONException e)
				{
					LogWriter.sendCrashLogToServer(e,0);
					showCanotFeedbackInfo();
					return;
				}
				addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_GETAPPCONFIG, AppConstants.SERVER_URL_MTOOLS,
						"getAppConfig", publicJson, this,0,0));
			}			
		}
		
		/**
		 * Starts the order-change flow. The order number is saved for {0}, then stored tokens or a
		 * signed-in session lead to requestGetAppConfig, and with neither the login screen opens.
		 */
		private void editOrder(HotelOrderEntity order)
		{			 	
			// 传入订单id跳转到h5改单页
			edit_orderNo = order.getOrderNo();

			String token = WXSharedPreferencesTools.getInstance().getCommonWxValue(
					context);
			String refreshToken = WXSharedPreferencesTools.getInstance()
					.getCommonWxKey(context);
			if (token != null && refreshToken != null)
			{
				edit_accessToken = token;
				edit_refreshToken = refreshToken;
				requestGetAppConfig();
			} else
			{
				// 修改订单
				// 判断是否登陆 没登录 先去登陆
				String session = "";
				try
				{
					session = User.getInstance().getSessionToken();
					if(!StringUtils.isEmpty(session))
					{
						requestGetAppConfig();
					}
					else
					{
						Intent intent = new Intent(this, LoginActivity.class);
						intent.putExtra("comefrom", 5);
						startActivityForResult(intent, ACTIVITY_LOGIN);
					}
				} catch (Exception e)
				{
					LogWriter.logException(TAG, "",e);
				}

			}
		}
		
		/**
		 * Returns true only when both stored values exist, and in that case also copies them into
		 * the feedback token fields.
		 */
		private boolean checkWeiXinLogin(){
			
			String accessToken = WXSharedPreferencesTools.getInstance().getCommonWxValue(this);
			String refreshToken = WXSharedPreferencesTools.getInstance().getCommonWxKey(this);
			if(accessToken == null || refreshToken == null)
			{
				return false;
			}
			this.accessToken = accessToken;
			this.refreshToken = refreshToken;
			return true;
		}
		
		/**
		 * Requests the order-change page template. The JSONTASK_GETAPPCONFIG_EDITODER response
		 * turns it into a URL.
		 */
		private void requestGetAppConfig()
		{
			try
			{
				JSONObject postParameters = JSONInterfaceManager
						.getGetRequestParams();
				postParameters.put("AppKey", getString(R.string.android_editorderurl_new));

				addRunningTask(JSONAsyncTask.execTask(context, JSONTASK_GETAPPCONFIG_EDITODER,
						AppConstants.SERVER_URL_MTOOLS, "getAppConfig",
						postParameters, this,0,0));
			} catch (JSONException e)
			{
				LogWriter.sendCrashLogToServer(e,0);
			}
		}
		
		/**
		 * Flips edit mode. The head button label switches between finish and edit, and the adapter
		 * redraws its rows. Item taps read this mode to choose between delete and opening details.
		 */
		private void toggleEditMode()
		{
			misEditMode = !misEditMode;
			setConfirmButton((misEditMode) ? R.string.finish_hotelorder : R.string.edit1);
			orderadapterByType.setModifyMode(misEditMode);
			orderadapterByType.notifyDataSetChanged();
		}

		@Override
		protected void onActivityResult(int requestCode,
				int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Every request code listed here reloads from page one whatever the result code, so
			// changes made in a detail, payment, web or refund screen appear on return.
			switch (requestCode)
			{
			case ACTIVITY_ORDERDETAILS:
			case SECOND_PAY:
			case ACTIVITY_ORDERDETAILS_GLOBAL:
			case ACTIVITY_ORDER_PAY:
			case ACTIVITY_EDITORDER:
			case ACTIVITY_FEEDBACK:
			case ACTIVITY_ORDERFLOW:			
			case ACTIVITY_APPLYFULLREFUNDFILL:
			case ACTIVITY_ORDERDETAILS_TRAIN:
			case ACTIVITY_ORDERDETAILS_BUS:
			case ACTIVITY_PAYMENT_TRAIN:
			case ACTIVITY_PAYMENT_BUS:
			case ACTIVITY_PAYMENT_BOOKING:
				refreshAllOrderState();
				break;
			default:
				break;
			}
		}

		/**
		 * 读取我的艺龙订单
		 * 
		 * @param postParam
		 */
		private void getOrderList(JSONObject postParam, int type,
				int pageindexof_list_all)
		{
			// The postParam argument is replaced at once by fresh GET parameters, so callers
			// cannot shape the query through it.
			JSONObject postParameters =postParam;
			try
			{
				postParameters = JSONInterfaceManager.getGetRequestParams();
				
					// 开始时间
					Calendar cal = CalendarUtils.getCalendarInstance();
					// 结束
					Calendar calEnd = CalendarUtils.getCalendarInstance();
					
					// The to-pay list covers the last day: StartTime is the current time one day
					// earlier and EndTime is now. Every other list starts six months back and
					// sends an empty EndTime.
					if (orderType == HOTELORDERLISTBYTYPE_REQUIREPAY) {
						cal.add(Calendar.DAY_OF_MONTH, -1);
					} else {
						cal.add(Calendar.MONTH, -6);
					}

					StringBuffer startTimeBuffer = new StringBuffer();
					startTimeBuffer.append(cal.get(Calendar.YEAR)).append("-");
					startTimeBuffer.append(cal.get(Calendar.MONTH) + 1)
							.append("-");
					startTimeBuffer.append(cal.get(Calendar.DAY_OF_MONTH));
						postParameters.put("StartTime", simpleDateFormat.format(cal.getTime()));
						if (orderType == HOTELORDERLISTBYTYPE_REQUIREPAY) {
							postParameters.put("EndTime",
									simpleDateFormat.format(calEnd.getTime()));
						} else {
							postParameters.put("EndTime", "");
						}
						postParameters.put("CardNo", Long.valueOf(User.getInstance().getCardNo()));
						postParameters.put("Waiting4PayScope", "2");
						// The to-pay and can-cancel lists use pages of 10 and the rest use 20.
						// refreshList uses the same static value to detect the last page.
						if(orderType == HOTELORDERLISTBYTYPE_REQUIREPAY || orderType == HOTELORDERLISTBYTYPE_CANCANCEL) //- 待付款,可取消
						{
							ORDER_COUNT_ONETIME = 10;
						}
						else
						{
							ORDER_COUNT_ONETIME = 20;
						}
						postParameters.put("PageSize", ORDER_COUNT_ONETIME);
						postParameters.put("PageIndex",
								pageindexof_list_all);
						postParameters.put("Type", type);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// The response returns to processTask under JSONTASK_HOTELORDER_BYTYPE.
			addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_HOTELORDER_BYTYPE,
					AppConstants.SERVER_URL_NEWMYELONG,
					"getHotelOrdersByType", postParameters, this,0,0));
		}

		/**
		 * Reloads at the current page index without resetting it, so after a full page it fetches
		 * the next page.
		 */
		public void myelongRefresh()
		{
			getOrderList(postParam, orderType, pageindexof_list_all);
		}

		@Override
		public void processTask(BaseAsyncTask task, Object response)
		{
			// Responses that arrive while the activity is saving state or destroyed are dropped.
			if(isDestroy) return;
			int type = task.getType();
			int id = task.getId();
			// Only tasks of type JSONTASK_HOTELORDER_BYTYPE are handled, and only after
			// checkJSONResponse accepts the response. The switch then matches the id that each
			// request method here passes to execTask.
			if (type == JSONTASK_HOTELORDER_BYTYPE)
			{
				if (!checkJSONResponse(response))
				{
					return;
				}
				switch (id)
				{
				case JSONTASK_HOTELORDER_BYTYPE:
					refreshList(hotel_order_list_bytype_myelong,orderadapterByType,orderListDataByType,response);
					break;
				case JSONTASK_CANCEL_HOTELORDER:
					// On a successful cancel the list reloads from page one, then a toast confirms
					// the cancel.
					if(checkNetworkResponse(response, this, task))
					{
						refreshAllOrderState();
						Utils.showToast(this, getString(R.string.cancel_order_succeed), true);
					}
					break;
				case JOSNTASK_CASHBACK:
					if(checkNetworkResponse(response, this, task))
					{
						JSONObject json = (JSONObject)response;
						// ResponseCode 0 opens the return-cash dialog. Any other code shows the
						// server's ResponseMsg when it is not empty.
						int responseCode = json.getIntValue("ResponseCode");
						if(responseCode == 0)
						{
							// For payment type 1 the tapped row's cash-back button is also hidden.
							if(payType == 1)
							{
								if(cashBackBtnView != null) {
									cashBackBtnView.setVisibility(View.GONE);
								}
								showReturnCashDialog(this);
							}
							else
								showReturnCashDialog(this);
						}
						else
						{
							if(!StringUtils.isEmpty(json.getString("ResponseMsg")))
								Utils.showToast(this, json.getString("ResponseMsg"), true);
						}
					}
					break;
				case JSONTASK_GETTOKEN:
				{
					// A token response stores both tokens, then asks for the feedback template.
					JSONObject tokenJson = (JSONObject) response;
					accessToken = tokenJson.getString("AccessToken");
					refreshToken = tokenJson.getString("RefreshToken");
					requestFeedbackUrl();
				}
					break;
				case JSONTASK_GETAPPCONFIG:
					// The template's AppValue goes to gotoFeedbackPage, which handles an empty
					// value.
					JSONObject jsonObj =(JSONObject) response;
					gotoFeedbackPage(jsonObj.getString("AppValue"));

					break;
				case JSONTASK_GET_HOTELDETAILS_FOR_EDITORDER:
					if(checkNetworkResponse(response, this, task))
					{
						JSONObject tokenResult = (JSONObject) response;
						// Only a response without IsError stores the order-change tokens and
						// requests the template.
						if (!tokenResult.getBooleanValue("IsError"))
						{
							edit_accessToken = tokenResult.getString("AccessToken");
							edit_refreshToken = tokenResult.getString("RefreshToken");
							requestGetAppConfig();
						}
					}
					break;
					//获取订单详情 然后去支付
				case JSONTASK_GET_ORDERDETAILS_FOR_PAY:
						// Reads what the payment counter needs from the order detail.
						// ThirdPartyPaymentInfo is optional; without it payAmount is 0, and
						// prepareSubmitParam then uses SumPrice.
						JSONObject ordDet = (JSONObject) response;
						int payMent = ordDet.getIntValue("Payment");
						long orderNo = ordDet.getLongValue("OrderNo");
						double sumPrice = ordDet.getDoubleValue("SumPrice");
						String hotelName = ordDet.getString("HotelName");
						String hotelId = ordDet.getString("HotelId");
						String arriveDate = Utils.formatJSONDate("yyyy-MM-dd", ordDet.getString("ArriveDate"));
						String leaveDate = Utils.formatJSONDate("yyyy-MM-dd", ordDet.getString("LeaveDate"));
						String roomTypeName = ordDet.getString("RoomTypeName");
						int roomCount = ordDet.getIntValue("RoomCount");
						JSONObject thirdPartyPaymentInfo = ordDet.getJSONObject("ThirdPartyPaymentInfo");
						double payAmount = thirdPartyPaymentInfo != null? thirdPartyPaymentInfo.getDoubleValue("PaymentAmount") : 0;
						String prepayRule = ordDet.getString("PrepayRule");
						String vouchRule = ordDet.getString("VouchRule");
						// ordDet itself goes to startPayment as the submit response, so the
						// counter reads payAmount, tradeNo and notifyUrl straight from this detail
						// JSON.
						startPayment(ordDet,payMent,orderNo,hotelName,prepareSubmitParam(payMent, sumPrice, hotelName, hotelId, arriveDate, leaveDate, roomTypeName, roomCount, payAmount, prepayRule,vouchRule));
					break;
				case JSONTASK_GETAPPCONFIG_EDITODER:
					if(checkNetworkResponse(response, this, task))
					{
						// 纠正订单
						JSONObject appConfig = (JSONObject) response;
						String phoneAppValue = appConfig.getString("AppValue");

						// An empty template ends the flow without a message.
						if (!Utils.isEmptyString(phoneAppValue))
						{
							String session = User.getInstance().getSessionToken();
							// {8} needs a session, so without one the login screen opens and this
							// response is dropped.
							if(StringUtils.isEmpty(session))
							{
								Intent intent = new Intent(this, LoginActivity.class);
								intent.putExtra("comefrom", 5);
								startActivityForResult(intent, ACTIVITY_LOGIN);
								return;
							}
							else {
								if(StringUtils.isEmpty(edit_accessToken))
									edit_accessToken = "";
								if(StringUtils.isEmpty(edit_refreshToken))
									edit_refreshToken = "";
								JSONObject publicJson = JSONInterfaceManager.getPostRequestParams();
								// Header values fill {4} and {6}. When the header or a value is
								// missing, the previous channelId or version is kept, which is
								// empty at first.
								JSONObject head = publicJson != null ? publicJson.getJSONObject("Header") : null;
								cardNo = User.getInstance().getCardNo() + "";
								if (head != null && head.getString("ChannelId") != null) channelId = head.getString("ChannelId");
								if (head != null && head.getString("Version") != null) version = head.getString("Version");
								// {9} and {10} take the same values as {6} and {5}. The card
								// number, channel and version fields are filled from the user and
								// the public header, as for the feedback URL.
								String url = phoneAppValue
										.replace("{0}",  edit_orderNo +"")
										.replace("{9}", version)
										.replace("{10}", clientType)
										.replace("{1}", edit_accessToken)
										.replace("{2}", edit_refreshToken)
										.replace("{3}", cardNo)
										.replace("{4}",
												channelId)
										.replace("{5}", clientType)
										.replace("{6}",
												version)
										.replace(
												"{7}",
												"1").replace("{8}", session);
								
								if (Utils.isEmptyString(url)) {
									return;
								}
								Intent intent = new Intent(context,
										WebViewActivity.class);
								intent.putExtra("title",
										getString(R.string.field_orderchange));
								intent.putExtra("url", url);
								// ACTIVITY_EDITORDER reloads the list when the page closes.
								startActivityForResult(intent, ACTIVITY_EDITORDER);
							}		
						}
					}
					break;
				/*------------------------ 全球酒店 --------------------------*/
				case JSONTASK_GET_GLOBAL_OREDER_CANCEL: // 取消全球酒店订单
					// A failed cancel shows an error dialog. Nothing is retried and the list is
					// not reloaded.
					if (!checkNetworkResponse(response, this, task)) {
						globalCancelDialgTip("取消失败", "抱歉由于网络错误，取消失败，请您刷新页面后重新操作。", false, R.drawable.global_order_cancal_tip_red);
						return;
					}
					String canRefundAmountCopywriting = "";
					// canRefundAmount is set by the OMS tip response and cleared for other orders. A value of 0 leaves
					// the success message empty.
					if (canRefundAmount != 0) {
						canRefundAmountCopywriting = "本订单涉及退款" + canRefundAmount + "将于3-5个工作日退回至您的账户。";
					}
					// Confirming the success dialog reloads the list.
					isNeedRefresh = true;
					globalCancelDialgTip("取消成功",canRefundAmountCopywriting, false, R.drawable.global_order_cancel_tip_green);
					break;
				case JSONTASK_GET_GLOBAL_OMSOREDER_CANCEL_TIP: // 获取全球酒店取消订单提示文案
					if (!checkNetworkResponse(response, this, task)) {
						return;
					}
					GlobalHotelOmsCancelResp resp = JSONObject.toJavaObject((JSONObject)response, GlobalHotelOmsCancelResp.class);
					// An empty result list ends silently. Only the first result is used.
					if (resp == null || resp.cancelResults == null || resp.cancelResults.size() < 1) { //IsRefundable 1 可取消
						return;
					} 
					String cancelTip = resp.cancelResults.get(0).cancelTip;
					int IsRefundable = resp.cancelResults.get(0).IsRefundable;
					// Not refundable: the tip is shown with a single button, and pressing it only
					// reloads the list.
					if (GLOBAl_ORDER_CANCENCEL != IsRefundable) {
						isNeedRefresh = true;
						globalCancelDialgTip(cancelTip, "",false,R.drawable.global_order_cancal_tip_red);
					}else {
						// Refundable: RefundAmount is kept for the success message, and the
						// dialog's confirm button sends the cancel, with no reload before the
						// cancel response. The icon is green when Fine is 0 and red when there is
						// a fine.
						double fine = resp.cancelResults.get(0).Fine;
						canRefundAmount = resp.cancelResults.get(0).RefundAmount;
						isNeedRefresh = false;
						if (fine == 0) {
							globalCancelDialgTip(cancelTip, "", true, R.drawable.global_order_cancel_tip_green);
						}else {
							globalCancelDialgTip(cancelTip, "", true, R.drawable.global_order_cancal_tip_red);
						}
					}
					break;
				case 	JSONTASK_GET_GLOBAL_PAYINFO: // 全球酒店支付
					if (!checkNetworkResponse(response, this, task)) {
						return;
					}
					GlobalHotelPayResponse hotelpayresponse = JSONObject.toJavaObject((JSONObject)response, GlobalHotelPayResponse.class);
					// Both NotifyUrl and TradeNo must be non-empty, or nothing opens.
					if (hotelpayresponse == null || !StringUtils.isNotEmpty(hotelpayresponse.NotifyUrl) || !StringUtils.isNotEmpty(hotelpayresponse.TradeNo)) {
						return;
					}
					gotoGlobalPayment(hotelpayresponse);
					break;
				case JSONTASK_CANCEL_HOTELORDER_GETPENALTYINFO:
					if(checkNetworkResponse(response, this, task))
					{
						final GetPenaltyInfoResponse getPenaltyInfoResponse = JSONObject.toJavaObject((JSONObject) response, GetPenaltyInfoResponse.class);
						// A dialog is shown only when the penalty response has at least one
						// button. Each button code maps to one action, and unknown codes are
						// skipped.
						if(getPenaltyInfoResponse != null && getPenaltyInfoResponse.btnList!= null && getPenaltyInfoResponse.btnList.size() > 0)
						{
							CustomeAlertDialog alertDialog =  new CustomeAlertDialog(context);
							alertDialog.create().setTitle(getPenaltyInfoResponse.message);
							alertDialog.setCancelable(false);
							
							for (GetPenaltyInfoResponse.Btn btn : getPenaltyInfoResponse.btnList) {
								switch (btn.code) {
								// Code 1 confirms the cancel with a red positive button and sends
								// cancelHotelOrder for the order id from the penalty response. Its
								// reply reloads the list.
								case 1:
									alertDialog.setPositiveButton(btn.text,new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
												postParameters.put("CardNo",Long.valueOf(User.getInstance().getCardNo()));
												postParameters.put("OrderNo",getPenaltyInfoResponse.orderID + "");
												addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_CANCEL_HOTELORDER,AppConstants.SERVER_URL_NEWMYELONG,
																"cancelHotelOrder",postParameters, OrderHotelListByTypeActivity.this,0,0));
												EventReportTools.sendPageSpotEvent("userCancelButtonPage", "button_confirm");
			
											} catch (Exception e) 
											{
												LogWriter.sendCrashLogToServer(e,0);
											}

										}
									}).setPositiveButtonColor("#FF5555");
									break;
								// Code 2 sends the same cancel request with the default button
								// colour.
								case 2:
									alertDialog.setPositiveButton(btn.text, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											
											try {
												JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
												postParameters.put("CardNo",Long.valueOf(User.getInstance().getCardNo()));
												postParameters.put("OrderNo",getPenaltyInfoResponse.orderID + "");
												addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_CANCEL_HOTELORDER,AppConstants.SERVER_URL_NEWMYELONG,
																"cancelHotelOrder",postParameters, OrderHotelListByTypeActivity.this,0,0));
												EventReportTools.sendPageSpotEvent("userCancelButtonPage", "button_confirm");
			
											} catch (Exception e) 
											{
												LogWriter.sendCrashLogToServer(e,0);
											}
										}
									});
									break;
								// Code 3 opens the full-refund form with backAllorUnfreeze 0.
								// ACTIVITY_APPLYFULLREFUNDFILL reloads the list on return.
								case 3:
									alertDialog.setApplyButton(btn.text, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent=null;
											try {
												intent =(Mantis.getPluginIntent(OrderHotelListByTypeActivity.this,RouteConfig.MyElongApplyFullRefundFillInActivity.getPackageName(),RouteConfig.MyElongApplyFullRefundFillInActivity.getAction()));
												intent.putExtra("orderId", getPenaltyInfoResponse.orderID);
												intent.putExtra("productCategory",1);
												intent.putExtra("complaintDescription", getPenaltyInfoResponse.complaintTip);
												intent.putExtra("cancelOrderType", getPenaltyInfoResponse.cancelOrderType);
												intent.putExtra("backAllorUnfreeze", 0);
												OrderHotelListByTypeActivity.this.startActivityForResult(intent,ACTIVITY_APPLYFULLREFUNDFILL);
												EventReportTools.sendPageSpotEvent("userCancelButtonPage", "full_refund");
												
											} catch (PackageManager.NameNotFoundException e) {
												LogWriter.logException(TAG, "",e);
											}
										}
									});
									break;
								// Code 4 opens the same form with backAllorUnfreeze 1, and sends
								// an empty description where the complaint tip is null.
								case 4:
									alertDialog.setApplyButton(btn.text, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent=null;
											try {
												intent =(Mantis.getPluginIntent(OrderHotelListByTypeActivity.this,RouteConfig.MyElongApplyFullRefundFillInActivity.getPackageName(),RouteConfig.MyElongApplyFullRefundFillInActivity.getAction()));
												intent.putExtra("orderId",getPenaltyInfoResponse. orderID);
												intent.putExtra("productCategory",1);
												intent.putExtra("complaintDescription", (getPenaltyInfoResponse.complaintTip == null) ? "" : getPenaltyInfoResponse.complaintTip);
												intent.putExtra("cancelOrderType", getPenaltyInfoResponse.cancelOrderType);
												intent.putExtra("backAllorUnfreeze", 1);
												OrderHotelListByTypeActivity.this.startActivityForResult(intent,ACTIVITY_APPLYFULLREFUNDFILL);
												EventReportTools.sendPageSpotEvent("userCancelButtonPage", "thawing_refund");
												
											} catch (PackageManager.NameNotFoundException e) {
												LogWriter.logException(TAG, "",e);
											}
										}
									});
									break;
								// Code 5 adds the close button, whose tap only reports an event.
								case 5:
									alertDialog.setCloseButton(btn.text,new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											EventReportTools.sendPageSpotEvent("userCancelButtonPage", "mistake");
										}
									});
									break;

								default:
									break;
								}
							}
							alertDialog.show();
							EventReportTools.sendPageOpenEvent("userCancelButtonPage", "userCancelButtonPage");
							
						}
					}
					break;
				case JSONTASK_URGEORDER:
					// The urge message is shown in a dialog with no cancel option. Pressing its
					// button reloads the list.
					Utils.showNoCancelInfo(this, null, JSON.parseObject(response.toString(), UrgeConfirmOrderEntity.class).getMessage(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									refreshAllOrderState();
								}
							});
					break;
				case JSONTASK_GET_HOTELDETAILSPOSITION:
					if(checkNetworkResponse(response, this, task))
					{
						// The hotel coordinates are stored before the claim is sent, so
						// requestCashBack can compute the distance.
						hotelDetailsInfo = JSON.toJavaObject((JSONObject)response, HotelDetailsResponse.class);
						requestCashBack(1, JOSNTASK_CASHBACK);
					}
					break;
				case JSONTASK_GET_HOTELDETAILS_FOR_RECOMMEND:
					{
					JSONObject jObj = (JSONObject)response;
					// The detail is read as a map for city and coordinates. Latitude and Longitude
					// must be present for the parsing below.
					HashMap<String, Object> hm = JSONHelper.convert2HashMap(jObj, null);
					String cityName = (String) hm.get("CityName"); // 获取CityName

					Calendar Checkin = CalendarUtils.getCalendarInstance();
					Calendar Checkout = (Calendar) Checkin.clone();
					Checkout.add(Calendar.DATE, 1);
					// Searches hotels around this one: check-in today, check-out tomorrow, no
					// price bounds, positioning on and radius 5000, with the city id looked up by
					// name.
					HotelSearchParam Hsp = new HotelSearchParam();
					Hsp.CityName = cityName; // 城市名称
					Hsp.CityID = Utils.retriveCityId(this, cityName); // 城市id
					Hsp.LowestPrice = 0;
					Hsp.HighestPrice = 0;
					Hsp.SearchType = 1;
					Hsp.Latitude = Double.parseDouble(hm.get("Latitude")
							.toString());
					Hsp.Longitude = Double.parseDouble(hm.get("Longitude")
							.toString());
					Hsp.IsPositioning = true;
					Hsp.MutilpleFilter = 1460;
					Hsp.Radius = 5000;
					Hsp.CheckInDate = Checkin;
					Hsp.CheckOutDate = Checkout;
					
					// The member card and level are added only for a signed-in user.
					if (User.getInstance().isLogin())
					{
						Hsp.CardNo = String.valueOf(User.getInstance().getCardNo());
						Hsp.MemberLevel = (User.getInstance().getUserLever());
					}

					try {
						Intent intent = Mantis.getPluginIntent(this,
								RouteConfig.HotelListActivity.getPackageName(),RouteConfig.HotelListActivity.getAction());
						intent.putExtra("search_type", 2);
						Hsp.IsAroundSale = false;
						intent.putExtra("HotelSearchParam", JSONObject.toJSONString(Hsp));
						startActivity(intent);
					} catch (PackageManager.NameNotFoundException e) {
						LogWriter.logException(TAG, "",e);
					}
					}
					break;
				case JSONTASK_GET_HOTELDETAILS_FOR_GUIDEME:
				{					
					// The raw detail JSON goes to the map page with from_hotelorder set.
					JSONObject jObj = (JSONObject)response;
					try {
						Intent intent = Mantis.getPluginIntent(this,
								RouteConfig.HotelDetailsMapActivity.getPackageName(),RouteConfig.HotelDetailsMapActivity.getAction());
						intent.putExtra("from_hotelorder", true);
						intent.putExtra("HotelDetailsResponse", jObj.toJSONString());
						startActivity(intent);
						
					} catch (PackageManager.NameNotFoundException e) {
						LogWriter.logException(TAG, "",e);
					}
				}
					break;
				case JSONTASK_GET_BUS_DETAILS_FOR_PAY: {
					JSONObject rt = (JSONObject) response;
					// busOrderForPay is set in onClick_bt_bus_pay just after the request starts,
					// before this asynchronous response arrives.
					busOrderForPay.setTradeNo(rt.getString("tradeNo"));
					busOrderForPay.setNotifyUrl(rt.getString("notifyUrl"));
					busOrderForPay.setPayAmount(rt.getString("payAmount"));
					gotoPayBusOrder(busOrderForPay);
				}
					break;
				default:
					break;
				}

			}
		}
		
		/**
		 * Asks the server to urge confirmation of the order. The JSONTASK_URGEORDER response shows
		 * its message and reloads the list.
		 */
		private void urgeOrder(HotelOrderEntity order)
		{
			JSONObject postParameters =JSONInterfaceManager.getPostRequestParams();
			try
			{
				postParameters.put("isGetRequest", true);
				postParameters.put("OrderNo", order.getOrderNo());
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_URGEORDER,AppConstants.SERVER_URL_NEWMYELONG,"urgeConfirmOrder",postParameters,this,0,0));
		}

		private void refreshList(SuperListView superListView,
				HotelOrderLoginAdapter hotelOrderLoginAdapter,
				List<HotelOrderEntity> orderList, Object response)
		{

			List<HotelOrderEntity> data;
			// Parses one page of orders. A missing order list counts as empty.
			HotelOrderListEntity mOrder = JSON.parseObject(
					response.toString(), HotelOrderListEntity.class);
			data = mOrder.getOrders();
			if (data == null)
			{
				data = new ArrayList<HotelOrderEntity>();
			}
			int orderCount = data.size();
			// Any orders make the list visible and hide the empty panel.
			if (orderCount > 0)
			{
				hotel_order_list_bytype_myelong.setVisibility(View.VISIBLE);
				showNoRestultView(false);
			}
			// Page one replaces the list: the pull-down spinner stops and the old rows are
			// cleared. Later pages only stop the load-more spinner.
			if (pageindexof_list_all == 1)
			{
				superListView.onRefreshComplete();
				orderList.clear();
			}
			else
			{
				superListView.onLoadMoreComplete();
			}
			// The second argument makes the adapter append for every page after the first.
			hotelOrderLoginAdapter.setData(data, pageindexof_list_all != 1);
			// Fewer orders than the page size means there are no more pages. For example, 7 orders
			// with page size 10 marks the last page and leaves the page index unchanged.
			if (orderCount < ORDER_COUNT_ONETIME)
			{
				superListView.setLastPage();
				// An empty first page hides the list and shows the empty panel.
				if(pageindexof_list_all == 1 && (data.size() == 0))
				{
					//无结果
					hotel_order_list_bytype_myelong.setVisibility(View.GONE);
					showNoRestultView(true);					
				}
				else
				{
					if(orderType == HOTELORDERLISTBYTYPE_RETURNCASH || orderType == HOTELORDERLISTBYTYPE_REQUIREPAY)
					{
						findViewById(R.id.common_head_ok).setVisibility(View.GONE);
					}
				}				
			} else
			{
				// After a full page, the next load asks for the following page.
				pageindexof_list_all++;
				// If the adapter holds fewer than half a page, such as under 5 rows with page size
				// 10, the next page is fetched at once instead of waiting for a scroll.
				if (hotelOrderLoginAdapter.getCount() < (ORDER_COUNT_ONETIME/2))
				{
					getOrderList(postParam, orderType, pageindexof_list_all);
				}
				else	
				{
					if(orderType == HOTELORDERLISTBYTYPE_RETURNCASH || orderType == HOTELORDERLISTBYTYPE_REQUIREPAY)
					{
						findViewById(R.id.common_head_ok).setVisibility(View.GONE);
					}
				}
				superListView.enableLoadMore();
			}
		}

		private void showNoRestultView(boolean b)
		{
			try{
				linearLayout_hotel_order_noresult_myelong.setVisibility((b) ? View.VISIBLE : View.GONE);				
			}catch(Exception e)
			{
				LogWriter.logException(TAG, "",e);
			}
		}

		/**
		 * 按订单状态描述分类，未知状态返回-1
		 */
		private int getTypeByOrderState(String orderState)
		{
			// Category 2 covers confirmed and awaiting-check-in states, 3 checked-in and
			// checked-out, 4 no-show and cancelled, and 1 the waiting and failed states. For
			// example, "等待支付" gives 1, which blocks deletion in edit mode.
			int style = -1;
			if(!TextUtils.isEmpty(orderState))
			{
				if (orderState.equals("等待确认")
						|| orderState.equals("等待支付")
						|| orderState.equals("等待担保")
						|| orderState.equals("担保失败")
						|| orderState.equals("支付失败")
						|| orderState.equals("酒店拒绝订单")
						)
				{
					style = 1;
				}
				else if(orderState.equals("已经确认")
						|| orderState.equals("等待核实入住")
						)
				{
					style = 2;
				}
				else if(orderState.equals("已经入住")
						|| orderState.equals("已经离店"))
				{
					style = 3;
				}
				else if(orderState.equals("未入住")
						|| orderState.equals("已经取消"))
				{
					style = 4;
				}
			}
			
			return style;
		}
		
		private void showReturnCashDialog(BaseActivity activity)
		{
			Utils.showConfirmDialog(activity,getString(R.string.hotel_order_details_returncash_title),
					getString(R.string.hotel_order_details_returncash_content),
					R.string.hotel_order_details_returncash_next,
					R.string.hotel_order_details_returncash_feedback,false,
					new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The negative button starts the feedback flow and the positive one reloads
					// from page one. The dialog is dismissed in both cases.
					switch(which)
					{
					case DialogInterface.BUTTON_NEGATIVE:
						handleFeedBack();
						break;
					case DialogInterface.BUTTON_POSITIVE:
						pageindexof_list_all = 1;
						getOrderList(postParam, orderType, pageindexof_list_all);
						break;
					}
					dialog.dismiss();
				}				
			});
		}

		private void refreshAllOrderState() {
			try{
				//刷新时延时600ms
				Thread.sleep(600);
			}catch(InterruptedException e){
			}
			// The rows are cleared and redrawn before the request, so old rows disappear even if
			// the reload fails. The page index returns to 1.
			orderListDataByType.clear();
			orderadapterByType.notifyDataSetChanged();
			pageindexof_list_all = 1;
			getOrderList(postParam,orderType,pageindexof_list_all);
		}
		// 取消全球订单
		private void cancelGlobalOrder(HotelOrderEntity myOrder) {
			// Sends the global cancel, ignoring a null order. The card number goes in both CardNo
			// and MemberShip, and the session token is sent as AccessToken.
			if (null != myOrder) {
				JSONObject postParameters = JSONInterfaceManager
						.getGetRequestParams();
				postParameters.put("OrderID", myOrder.getOrderId());
				postParameters.put("OrderFrom", myOrder.getGlobalHotelOrderFrom() + "");
				postParameters.put("AccessToken", User.getInstance().getSessionToken());
				postParameters.put("CardNo", Long.valueOf(User.getInstance().getCardNo()));
				postParameters.put("MemberShip", Long.valueOf(User.getInstance().getCardNo()));
				addRunningTask(JSONAsyncTask.execTask(context, JSONTASK_GET_GLOBAL_OREDER_CANCEL, 
						AppConstants.SERVER_URL_NEWMYELONG,
						"getGlobalHotelCancelOrderResponse", postParameters,
						OrderHotelListByTypeActivity.this, 0, 0));
			}
		}

		//获取订单取消oms类型全球酒店提示
		private void getOmsORderCancelTip(HotelOrderEntity myOrder) {
			// Asks the global service whether the OMS order may be cancelled. The tip response
			// decides which dialog appears.
			if (null != myOrder) {
				JSONObject postParameters = JSONInterfaceManager
						.getGetRequestParams();
				postParameters.put("OrderID", myOrder.getOrderId());
				postParameters.put("CardNo", Long.valueOf(User.getInstance().getCardNo()));
				addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_GET_GLOBAL_OMSOREDER_CANCEL_TIP, 
						AppConstants.SERVER_URL_GLOBALV2,
						"cancelOMSOrderTips", postParameters,
						OrderHotelListByTypeActivity.this,0,0));
			}
		}
		/**
		 * Fetches the trade number and notify URL for the global order. The response opens the
		 * global payment counter.
		 */
		private void getGlobalPayInfo(long orderNum) {
			JSONObject postParameters = null;

			try {
				postParameters = JSONInterfaceManager.getGetRequestParams();
				postParameters.put("OrderNo", orderNum);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_GET_GLOBAL_PAYINFO, 
					AppConstants.SERVER_URL_NEWMYELONG,
					"getGlobalHotelOrderPayInfo", postParameters,
					OrderHotelListByTypeActivity.this,0,0));
		}
		/**
		 * Opens the global payment counter for globalOrerEntity, which globalHotelOrderPay set
		 * before the pay-info request. A missing plugin is logged and nothing opens.
		 */
		private void gotoGlobalPayment(GlobalHotelPayResponse response) {
			Intent intent= null;
			try {
				intent = Mantis.getPluginMainIntent(this, RouteConfig.GlobalHotelRestructPaymentCounterImpl.getPackageName(), RouteConfig.GlobalHotelRestructPaymentCounterImpl.getAction());
			} catch (PackageManager.NameNotFoundException e) {
				LogWriter.sendCrashLogToServer(e,3);
				e.printStackTrace();
				return;
			}
			intent.putExtra("orderId", globalOrerEntity.getOrderNo() + "");
			intent.putExtra("hotelName",globalOrerEntity.getHotelName());
			// getPayAmount is parsed with Double.valueOf, so it must be a numeric string.
			intent.putExtra("totalPrice",Double.valueOf(globalOrerEntity.getPayAmount()));
			intent.putExtra("tradeToken",response.TradeNo);
			intent.putExtra("notifyUrl", response.NotifyUrl);
			intent.putExtra("payFrom",4);
			intent.putExtra("isCanback", true);
			intent.putExtra("isFromGenerateOrder", false);
			
			// 添加文案
		 
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String descTitle = globalOrerEntity.getHotelName();
			String descSubhead = globalOrerEntity.getRoomTypeName()
					+ "\t（" + globalOrerEntity.getRoomCount() + "间）";
			intent.putExtra("descTitle", descTitle);
			intent.putExtra("descSubhead", descSubhead);

			String costalStateString = "";
			String arttiveTime = "";
			String departTime = "";
			// Check-in and check-out strings in yyyy-MM-dd form become MM月dd日 labels. A parse
			// failure leaves them empty, and the counter still opens.
			try {
				arttiveTime = DateFormat
						.format("MM月dd日", format.parse(globalOrerEntity.getCheckIn4IHotel()))
						+ "";
				departTime = DateFormat.format("MM月dd日",
						format.parse(globalOrerEntity.getCheckOut4IHotel()))
						+ "";
			} catch (Exception e) {
				LogWriter.logException(TAG, "",e);
			}
			costalStateString = getString(R.string.customer_state2,
					arttiveTime, departTime);
			String descInfo = costalStateString + "\t"
					+ "共" + globalOrerEntity.getNightsNum() + "晚";

			intent.putExtra("descInfo", descInfo);
			intent.putExtra("footInfo1", globalOrerEntity.getCancelPolicyDesc());
			// ACTIVITY_ORDER_PAY reloads the list when payment returns.
			startActivityForResult(intent,ACTIVITY_ORDER_PAY);

		}
		// 取消订单 提示 全球酒店
		private void globalCancelDialgTip(String title, String content,final boolean isCancel,int resid) {
			// Shows the global cancel dialog. With isCancel the confirm button cancels
			// globalOrerEntity and a dismiss button is shown; without it there is only one button.
			final CustomDialogBuilder builder = new CustomDialogBuilder(context, Utils.DIALOG_IDS, 0);
			View convertedView = LayoutInflater.from(context).inflate(R.layout.global_hotel_order_cancel, null);
			builder.setContentView(convertedView);

			ImageView iamgeView = (ImageView) convertedView.findViewById(R.id.global_hotel_order_cancel_img);
			TextView titleView = (TextView) convertedView.findViewById(R.id.prepay_cancle_dialog_title);
			TextView msgView = (TextView) convertedView.findViewById(R.id.prepay_cancle_dialog_message);
			TextView submitTextView = (TextView) convertedView.findViewById(R.id.global_hotel_cancel_submit);
			TextView cancelTextView = (TextView) convertedView.findViewById(R.id.dialog_cancel_button);

			iamgeView.setImageResource(resid);
			titleView.setText(title);
			msgView.setText(content);
			if (isCancel) {
				submitTextView.setText("确定取消");
				cancelTextView.setVisibility(View.VISIBLE);
			}else {
				submitTextView.setText("确定");
				cancelTextView.setVisibility(View.GONE);
			}
			submitTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirm first sends the cancel when asked to. It then reloads once if
					// isNeedRefresh is set and clears the flag.
					if (isCancel) {
						cancelGlobalOrder(globalOrerEntity);
					}
					if (isNeedRefresh) {
						refreshAllOrderState();
						isNeedRefresh = false;
					}
					builder.dismiss();
				}
			});
			cancelTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});

			builder.show();
		}

	/**
	 * Builds the submit param for the payment counter. VouchMoney is the third-party amount when
	 * it is positive, otherwise the order sum: SumPrice 500 with PaymentAmount 200 gives 200, and
	 * a missing amount gives 500.
	 */
	private HotelOrderSubmitParam prepareSubmitParam(int payType,
			double defaultAmount, String hotelName, String hotelId,
			String arrivalDateString, String departureDataString,
			String roomName, int roomCount, Double amountReduction,
			String hotelRule,String vouchRule)
	{
		HotelOrderSubmitParam submitParam = new HotelOrderSubmitParam();

		if (amountReduction > 0)
		{
			submitParam.VouchMoney = amountReduction;
		} else
		{
			submitParam.VouchMoney = defaultAmount;
		}
		submitParam.PayType = payType;
		submitParam.CancelDescription = hotelRule;
		// The dates arrive as yyyy-MM-dd strings and are parsed back into the param.
		submitParam.ArriveDate = Utils.parseDate(this,arrivalDateString);
		submitParam.LeaveDate = Utils.parseDate(this,departureDataString);
		submitParam.HotelName = hotelName;
		submitParam.HotelId = hotelId;
		submitParam.RoomTypeName = roomName;
		submitParam.RoomCount = roomCount;
		// The cancel text starts as the prepay rule and stays so for payment 1 with a non-empty
		// rule. Otherwise a non-empty vouch rule replaces it, so with payment 2 and both rules set
		// the vouch rule wins.
		if ((payType == 1) && (!StringUtils.isEmpty(hotelRule)))
		{
			submitParam.CancelDescription = hotelRule;
		}
		else if (!StringUtils.isEmpty(vouchRule)) {
			submitParam.CancelDescription = vouchRule;
		}

		return submitParam;
	}


	/**
	 * 进入第三方支付界面接口
	 * 
	 * @param submitResponse
	 * @param payType
	 * @param orderId
	 * @param hotelName
	 * @param orderSubmitParam
	 */
	private void startPayment(JSONObject submitResponse, int payType,long orderId,
			String hotelName, HotelOrderSubmitParam orderSubmitParam)
	{
		try
		{
			Intent intent;
			// Payment 1 opens the prepay counter with payFrom 0. Any other value opens the
			// guarantee counter with payFrom 5.
			if (payType == 1)
			{
				intent = Mantis.getPluginIntent(	this, 	RouteConfig.PreHotelPaymengCounterImpl.getPackageName(),RouteConfig.PreHotelPaymengCounterImpl.getAction());
			} else
			{
				intent = Mantis.getPluginIntent(this,	RouteConfig.VouchHotelPaymengCounterImpl.getPackageName(),RouteConfig.VouchHotelPaymengCounterImpl.getAction());
			}
			intent.putExtra("orderId", String.valueOf(orderId));
			intent.putExtra("hotelName",hotelName);
			// Amount, trade token and notify URL come from the detail JSON under lower-case keys.
			intent.putExtra("totalPrice", submitResponse.getDouble("payAmount"));
			intent.putExtra("weiXinProductName", "艺龙酒店（酒店订单ID："+ String.valueOf(orderId) + ")");
			intent.putExtra("tradeToken", submitResponse.getString("tradeNo"));
			intent.putExtra("notifyUrl", submitResponse.getString("notifyUrl"));
			intent.putExtra("isCanback", true);
			intent.putExtra("HotelOrderSubmitParam",
					orderSubmitParam);
			intent.putExtra("payFrom",
					((payType == 1) ? 0
							: 5));
			intent.putExtra("isCanback", true);

			// 添加文案
			String hotelDetailsNameAndVoucherGuaranteeTip = orderSubmitParam.HotelName;
			String roomNameAndCount = orderSubmitParam.RoomTypeName
					+ "\t（" + orderSubmitParam.RoomCount + "间）";
			intent.putExtra("descTitle", hotelDetailsNameAndVoucherGuaranteeTip);
			intent.putExtra("descSubhead", roomNameAndCount);

			String arrivalDateAndLeaveDate = getString(
					R.string.customer_state2, Utils.formatJSONDate(
							"MM月dd日", Utils.toJSONDate(orderSubmitParam.getArriveDate())), Utils
							.formatJSONDate("MM月dd日",
									Utils.toJSONDate(orderSubmitParam.getLeaveDate())));
			// The night count is the day interval between the leave and arrive dates.
			String descInfo = arrivalDateAndLeaveDate + "\t"
					+  "共"+DateTimeUtils.getIntervalDays(orderSubmitParam.LeaveDate, orderSubmitParam.ArriveDate)+"晚";
			
			intent.putExtra("descInfo", descInfo);
			intent.putExtra("footInfo1", orderSubmitParam.CancelDescription);

			// SECOND_PAY reloads the list on return. Any failure, such as a missing plugin, is
			// only logged.
			startActivityForResult(intent, SECOND_PAY);

		} catch (Exception e)
		{
			LogWriter.logException(TAG, null, e);
		}
	}

		
		private void gotoHotelOrderDeatail(HotelOrderEntity order)
		{
			if (order != null)
			{
				// Routes by order type: 4 to the global hotel page, 5 to the train page only when
				// the order flag is 1, 10 to the bus page, and every other value to the domestic
				// hotel page. Each detail screen reloads the list on return.
				if(ORDER_GLOBAL == order.getOrderType()){ 	//全球酒店订单

					try {
						Intent intent = Mantis.getPluginMainIntent(this,
								RouteConfig.GlobalHotelOrderDetailActivity.getPackageName(),RouteConfig.GlobalHotelOrderDetailActivity.getAction());
						intent.putExtra("ElongNmber", Utils.convertToLong(order.getOrderNo(), 0L) );
						intent.putExtra("OrderFrom",order.getGlobalHotelOrderFrom());
						startActivityForResult(intent,ACTIVITY_ORDERDETAILS_GLOBAL);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}else if(5 == order.getOrderType()){	//火车票订单
					try {
						if(order.getElongOrderFlag()==1)
						{
							//火车票订单详情
							Intent intent = Mantis.getPluginMainIntent(this,
									RouteConfig.MyElongRailwayOrderDetailsActivity.getPackageName(),RouteConfig.MyElongRailwayOrderDetailsActivity.getAction());
							intent.putExtra("gorderId",order.getGorderId());
							intent.putExtra("orderId",order.getOrderId());
							startActivityForResult(intent,ACTIVITY_ORDERDETAILS_TRAIN);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if(10 == order.getOrderType()){	//汽车票订单
					try {
						Intent intent  = Mantis.getPluginMainIntent(this,
								RouteConfig.BusOrderDetailActivity.getPackageName(),RouteConfig.BusOrderDetailActivity.getAction());
						intent.putExtra("extra_orderlist_enter", 1);
						intent.putExtra("order_id", order.getGorderId());
						startActivityForResult(intent,ACTIVITY_ORDERDETAILS_BUS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					try{	//国内酒店订单
						Intent intent = Mantis
								.getPluginMainIntent(this,
										RouteConfig.HotelOrderDetailsActivity.getPackageName(),RouteConfig.HotelOrderDetailsActivity.getAction());
						intent.putExtra("OrderNo", order.getOrderNo());
						startActivityForResult(intent, ACTIVITY_ORDERDETAILS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}

		
		protected void gotoPayTrainOrder(HotelOrderEntity order)
		{
			// Opens the train payment counter with payFrom 3, using trade data already on the
			// order. The stored payment-result flag is reset to false first.
			try	{
				Intent intent = Mantis.getPluginMainIntent(this,
						RouteConfig.RailwayPaymentCounterImpl.getPackageName(),RouteConfig.RailwayPaymentCounterImpl.getAction());
				intent.putExtra("payFrom", 3);
				WXSharedPreferencesTools.getInstance().setWeixinResult(this, false);
				intent.putExtra("orderId", order.getGorderId());
				intent.putExtra("PaymentConstants.",order.getOrderId());
				intent.putExtra("tradeToken",order.getTradeNo());
				intent.putExtra("notifyUrl",order.getNotifyUrl());
				// The pay amount is parsed from a string. A non-numeric value throws, the outer
				// catch only logs it, and the counter does not open.
				intent.putExtra("totalPrice",Double.parseDouble(order.getPayAmount()));
				intent.putExtra("weiXinProductName", "艺龙网火车票订单支付");
				intent.putExtra("isCanback",true);

				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String departTimeString="",arrivalTimeString="";
				// Start and stop times are reformatted from yyyy-MM-dd HH:mm:ss. A parse failure
				// leaves them empty.
				try {
					departTimeString=DateFormat.format("yyyy年MM月dd日 HH:mm", format.parse(order.getTrainStartTime()))+"";
					arrivalTimeString=DateFormat.format("yyyy年MM月dd日 HH:mm",
							format.parse(order.getTrainStopTime()))+"";
				} catch (Exception e) {
					LogWriter.logException(TAG, "",e);
				}
				intent.putExtra("descTitle", order.getTrainNumber()+"    "+order.getStartStationName()+"——"+
						order.getEndStationName());
				intent.putExtra("descSubhead", order.getSeatTypeName()+"\t"+
						order.getTicketNum()+"张");
				intent.putExtra("descInfo", departTimeString+"出发  "+arrivalTimeString+"到达");

				startActivityForResult(intent, ACTIVITY_PAYMENT_TRAIN);

			} catch (Exception e){
				LogWriter.logException(TAG, "",e);
			}
		}
		/**
		 * 去支付时 调三方支付
		 * @param gorderId
		 */
		public void busPay(String gorderId){
			// Requests first-payment info for the bus order. The response fills busOrderForPay and
			// opens the bus counter.
			try {
				JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
				postParameters.put("gorderId", gorderId);
				addRunningTask(JSONAsyncTask.execTask(context, JSONTASK_GET_BUS_DETAILS_FOR_PAY, AppConstants.SERVER_URL_BUS_ORDER, "orderFirstPayInfo_s",
						postParameters, this,0,0));
			} catch (Exception e) {
				LogWriter.sendCrashLogToServer(e,0);
			}
		}
		/**
		 * 汽车票支付
		 */
		protected void gotoPayBusOrder(HotelOrderEntity order)
		{
			// Opens the bus payment counter with payFrom 6. The departure time becomes month, day
			// and time, or stays empty if it cannot be parsed.
			try	{
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String departTimeString="";
				try {
					departTimeString=DateFormat.format("MM月dd日 HH:mm", format.parse(order.getBusStartTime()))+"";
				} catch (Exception e) {
					LogWriter.logException(TAG, "", e);
				}

				Intent intent = Mantis.getPluginMainIntent(this,
						RouteConfig.BusPaymentCounterImpl.getPackageName(),RouteConfig.BusPaymentCounterImpl.getAction());
				intent.putExtra("payFrom", 6);
				WXSharedPreferencesTools.getInstance().setWeixinResult(this, false);
				intent.putExtra("orderId",order.getGorderId());
				intent.putExtra("PaymentConstants.",order.getOrderId());
				intent.putExtra("tradeToken",order.getTradeNo());
				intent.putExtra("notifyUrl",order.getNotifyUrl());
				intent.putExtra("totalPrice",Double.parseDouble(order.getPayAmount()));
				intent.putExtra("weiXinProductName", "艺龙汽车票");
				intent.putExtra("isCanback",true);

				intent.putExtra("descTitle", order.getBusStartCityName() + " — " + order.getBusDestCityName());
				intent.putExtra("descSubhead", getString(R.string.payment_start_station) + order.getBusStartStationName());
				intent.putExtra("descInfo", getString(R.string.payment_start_time) + departTimeString);

				startActivityForResult(intent, ACTIVITY_PAYMENT_BUS);

			} catch (Exception e){
				e.printStackTrace();
			}
		}
		public void requestCashBack(int flag,int id)
		{
			try
			{
				// Sends the cash-back claim for orderNo with flag as ApplyType, under the task id
				// given by the caller.
				JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
				postParameters.put("CardNo", Long.valueOf(User.getInstance().getCardNo()));
				postParameters.put("OrderId", orderNo);
				postParameters.put("ApplyType", flag);
				postParameters.put("isGetRequest", true);
				// Coordinates are added only for the cash-back id, and only when the order asked
				// for them. The user's position comes from BDLocationManager's current location.
				if(isNeedCoordinatesInfo && id == JOSNTASK_CASHBACK)
				{
					double locationLatitude = 0;
					double locationlongitude = 0;
					double currentLatitude = BDLocationManager.getInstance().getLocation().getLatitude();
					double currentlongitude = BDLocationManager.getInstance().getLocation().getLongitude();
					int distance = -1;
					if(hotelDetailsInfo != null)
					{
						locationLatitude = hotelDetailsInfo.getBaiduLatitude();
						locationlongitude = hotelDetailsInfo.getBaiduLongitude();					
						// The result of GetDistance is multiplied by 1000 before the int cast.
						// Without hotel details the distance stays -1 and the
						// hotel coordinates stay 0.
						distance = (int)(Utils.GetDistance(locationLatitude,locationlongitude,currentLatitude,currentlongitude)*1000);							
					}
					
					postParameters.put("CoordinateSystem",1);
					postParameters.put("Distance", distance);
					postParameters.put("IsCheckDistance", true);
					// Coordinates takes longitude first, then latitude.
					postParameters.put("HotelCoordinates", new Coordinates(locationlongitude, locationLatitude));
					postParameters.put("UserCoordinates", new Coordinates(currentlongitude, currentLatitude));
				}
				addRunningTask(JSONAsyncTask.execTask(this,id,AppConstants.SERVER_URL_NEWMYELONG,
						"applyCouponCash", postParameters,this,0,0));
			} catch (Exception e)
			{
				LogWriter.sendCrashLogToServer(e,0);
			}
		}

	/**
	 * Receives row button taps from the adapter. Ticket, special-room, bus-cancel and train-cancel
	 * taps do nothing here.
	 */
	private HotelOrderLoginAdapter.HotelOrderItemClickListener orderclicklistener = new HotelOrderLoginAdapter.HotelOrderItemClickListener()
	{

		@Override
		public void onClick_bt_ticket_pay(HotelOrderEntity order) {
			// 门票订单不在此列表支付
		}
		@Override
		public void onClick_bt_special_house_pay(HotelOrderEntity order) {
			// 特价房订单不在此列表支付
		}
		@Override
		public void onClick_bt_bus_cancel(HotelOrderEntity order) {
			// 汽车票取消不做处理
		}
		@Override
		public void onClick_bt_bus_pay(HotelOrderEntity order) {
			busPay(order.getGorderId());
			busOrderForPay=order;
		}
		@Override
		public void onClick_bt_train_cancel(HotelOrderEntity order) {
		}
		@Override
		public void onClick_bt_train_pay(HotelOrderEntity order) {
			// Only train orders with flag 1 can be paid from this list.
			if(order.getElongOrderFlag()==1){
				gotoPayTrainOrder(order);
			}
		}
		@Override
		public void onClick_bt_guideme(HotelOrderEntity order)
		{
			getHotelDetailForGuideMe(order);
			// Taps on the can-cancel list and on the other lists are reported under different page
			// names.
			if(orderType == HOTELORDERLISTBYTYPE_CANCANCEL)
				EventReportTools.sendPageSpotEvent("userCancelOrderPage", "button_to_hotel");
			else
				EventReportTools.sendPageSpotEvent("hotelManagePage", "leadme");
		}
		@Override
		public void onClick_bt_ordercall(HotelOrderEntity order)
		{
			callHotel(order);
			if(orderType == HOTELORDERLISTBYTYPE_CANCANCEL)
				EventReportTools.sendPageSpotEvent("userCancelOrderPage", "button_contact");
			else
				EventReportTools.sendPageSpotEvent("hotelManagePage", "contacthotel");
		}
		
		@Override
		public void onClick_bt_ordercancel(HotelOrderEntity order)
		{
			// Cancelling first fetches penalty info. The actual cancel is sent from a button in
			// the penalty dialog.
			cancelOrder(order);
		}
		
		@Override
		public void onClick_bt_ordereditandcancel(HotelOrderEntity order)
		{
			editOrCancelOrder(order);
		}
		
		@Override
		public void onClick_bt_recommend(HotelOrderEntity order)
		{
			getHotelDetailForRecommend(order);
			if(orderType == HOTELORDERLISTBYTYPE_CANCANCEL)
				EventReportTools.sendPageSpotEvent("userCancelOrderPage", "button_recommend");
		}
		
		@Override
		public void onClick_bt_urge(HotelOrderEntity order)
		{
			urgeOrder(order);
		}
		
		@Override
		public void onClick_bt_failreason(HotelOrderEntity order)
		{
			// Fail-reason and refuse-reason both open the order flow page. Only refuse-reason
			// waits for a result, so only it reloads the list on return.
			try	{
				Intent intent = Mantis
						.getPluginIntent(
								OrderHotelListByTypeActivity.this,
								RouteConfig.HotelOrderFlowActivity.getPackageName(),RouteConfig.HotelOrderFlowActivity.getAction());
				intent.putExtra("OrderNo",
						order.getOrderNo());
				startActivity(intent);
			} catch (Exception e) {
				LogWriter.logException(TAG, "",e);
			}
		}
		
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick_bt_orderprogress(HotelOrderEntity order)
		{
			try
			{
				Intent intent = Mantis
						.getPluginIntent(
								OrderHotelListByTypeActivity.this,
								RouteConfig.HotelOrderFlowActivity.getPackageName(),RouteConfig.HotelOrderFlowActivity.getAction());
				intent.putExtra("OrderNo",
						order.getOrderNo());
				startActivity(intent);
				
				EventReportTools.sendPageSpotEvent("hotelManagePage", "orderprogress");
			} catch (Exception e) {
				LogWriter.logException(TAG, "",e);
			}
			
		}
		
		@Override
		public void onClick_bt_orderedit(HotelOrderEntity order)
		{
			editOrder(order);
		}
		
		@Override
		public void onClick_bt_ordercomment(HotelOrderEntity order)
		{
			commentHotel(order);
		}
		
		@Override
		public void onClick_bt_refusereason(HotelOrderEntity order)
		{
			try	{
				Intent intent = Mantis
						.getPluginIntent(
								OrderHotelListByTypeActivity.this,
								RouteConfig.HotelOrderFlowActivity.getPackageName(),RouteConfig.HotelOrderFlowActivity.getAction());
				intent.putExtra("OrderNo",
						order.getOrderNo());
				startActivityForResult(intent, ACTIVITY_ORDERFLOW);
				if(orderType == HOTELORDERLISTBYTYPE_CANCANCEL)
					EventReportTools.sendPageSpotEvent("userCancelOrderPage", "button_confuse");
			} catch (Exception e) {
				LogWriter.logException(TAG, "",e);
			}
		}
		
		@Override
		public void onClick_bt_feedback(HotelOrderEntity order)
		{
			gotoFeedBack(order);
		}
		
		@Override
		public void onClick_bt_assure(HotelOrderEntity order)
		{
			// Guarantee and pay taps share the same detail-then-counter flow.
			getOrderDetailForPay(order);
		}
		
		@Override
		public void onClick_bt_pay(HotelOrderEntity order)
		{
			getOrderDetailForPay(order);
			EventReportTools.sendPageSpotEvent("hotelManagePage", "checkout");
		}
		
		@Override
		public void onClick_bt_applycashback(HotelOrderEntity order, View v)
		{			
			// The tapped row's state is saved because the claim response, possibly after a
			// position request, still needs it.
			cashBackBtnView = v;
			payType = order.getPayment();
			isNeedCoordinatesInfo = order.isIsNeedCoordinatesInfo();
			orderNo = order.getOrderNo();
			// Orders that need coordinates fetch the hotel position first, and that response then
			// sends the claim.
			if(isNeedCoordinatesInfo)			
			{
				getHotelPosition(order.getHotelId());
			}
			else
			{
				requestCashBack(1,JOSNTASK_CASHBACK);
			}			
		}
		
		@Override
		public void onClick_bt_againorder(HotelOrderEntity order)
		{
			rebookHotel(order);
			EventReportTools.sendPageSpotEvent("hotelManagePage", "orderagain");
		}
		
		@Override
		public void onClick_bt_continueorder(HotelOrderEntity order)
		{
			rebookHotel(order);
		}
		
		@Override
		public void onClick_bt_tradedetail(HotelOrderEntity order)
		{
			try {
				int bizType = (order.getPayment() == 1) ? BIZTYPE_HOTEL_PREPAY
						: BIZTYPE_HOTEL;
				
				Intent intent = Mantis.getPluginIntent(OrderHotelListByTypeActivity.this,
						RouteConfig.HotelOrderTradeFlowActivity.getPackageName(),RouteConfig.HotelOrderTradeFlowActivity.getAction());
				intent.putExtra("OrderNo", order.getOrderNo());
				intent.putExtra("BusinessType", bizType);
				startActivity(intent);
				
				EventReportTools.sendPageSpotEvent("hotelManagePage", "orderdetail");
			} catch (Exception e) {
				LogWriter.logException(TAG, "",e);
			}
		}
	};
	
	private void cancelOrder(HotelOrderEntity order)
	{
		try {
			// Requests penalty info with the order's payment, guarantee code and status. The
			// response builds the cancel dialog.
			JSONObject postParameters = JSONInterfaceManager.getPostRequestParams();
			postParameters.put("orderId", order.getOrderNo()+"");
			postParameters.put("cancelTime", "");
			postParameters.put("payment",order.getPayment());
			postParameters.put("vouchSetCode",order.getVouchSetCode());
			postParameters.put("stateCode",order.getStateCode());
			postParameters.put("isGetRequest", true);
			addRunningTask(JSONAsyncTask.execTask(context,JSONTASK_CANCEL_HOTELORDER_GETPENALTYINFO,AppConstants.SERVER_URL_NEWMYELONG,
					"getPenaltyInfo",postParameters, OrderHotelListByTypeActivity.this,0,0));
			EventReportTools.sendPageSpotEvent("userCancelOrderPage", "button_cancel");
		} 
		catch (Exception e) 
		{
			LogWriter.sendCrashLogToServer(e,0);
		}
	}

		private void editOrCancelOrder(final HotelOrderEntity order) 
		{
			// Action labels. Their index, 0 or 1, selects edit or cancel in the callback below.
			String[] callhotel = {"修改订单", "取消订单"};
			m_callAdapter = new ArrayAdapter<String>(context,
					R.layout.checklist_item, R.id.value_text, callhotel);
			IValueSelectorListener onClick = new IValueSelectorListener() {// 选择修改或取消
				@Override
				public void onValueSelected(int mItemPosition, Object... data) {
					// Acts only when mItemPosition is 0. data[0], converted to an int, picks edit
					// for 0 or cancel for 1, and any other value does nothing.
					if (mItemPosition == 0) {
						switch (Utils.convertToInt(data[0], 0)) {
							case 0:
								editOrder(order);
								break;
							case 1:
								cancelOrder(order);
								break;
						}
					}
				}
			};
			Utils.popupValueSingleCheckList(this, 0, getString(R.string.hotelorder_selectaction), m_callAdapter, -1, onClick);
		}
		
		private void commentHotel(final HotelOrderEntity order)
		{
			try {
				Intent intent = Mantis.getPluginIntent(this,
						RouteConfig.MyElongHotelCommentFillinActivity.getPackageName(),RouteConfig.MyElongHotelCommentFillinActivity.getAction());
				// The comment form receives hotel id, hotel name and order number as one JSON
				// string, with no draft.
				JSONObject jb = new JSONObject();
				jb.put("HotelId", order.getHotelId());
				jb.put("HotelName", order.getHotelName());
				jb.put("OrderID", order.getOrderNo());
				intent.putExtra("isHasDraft", false);
				intent.putExtra("commentData", jb.toJSONString());
				startActivity(intent);
			} catch (PackageManager.NameNotFoundException e) {
				LogWriter.logException(TAG, "",e);
			}		
		}

	}
