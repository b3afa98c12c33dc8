/*
 * Shows a hotel's guest comments in a paged list, filtered by room type and by comment tag, with a
 * score header above the list. Startup sends a room-type request and, unless opened from booking,
 * a first page of comments. Both answers return through onTaskPost, which dispatches on the
 * HotelAPI value stored with each request. Choosing a room type or tag resets the shared comment
 * list and adapter to null, so the next comments response builds a fresh adapter, while later
 * pages from the scroll listener are appended. The fields subId, mainId, roomTypeId and
 * selectedTag carry the current filter from the first request to every page load after it.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.thread.ConcurrentManager;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelCommandCommentTagAdapterNew;
import com.velralio.hotel.adapter.HotelCommentOnAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.config.ActivityConfig;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.CommentScore;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelCommentRoomTypes;
import com.velralio.hotel.entity.HotelDetailCanCommentResponseContent;
import com.velralio.hotel.entity.HotelRoomType;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.interfaces.HotelCommentPopRoomListen;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.PopupWindowCompat;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotelRecomandNewActivity extends BaseVolleyActivity<IResponse<?>>
{
	/**
	 * Rebuilt each time the popup opens, over roomTypeNames, so it lists whatever names the
	 * room-type response has added so far.
	 */
	private ArrayAdapter roomTypeAdapter;

	private RelativeLayout noResultLayout = null;

	private LinearLayout noResultAllLayout = null;

	private boolean permissionChecking = false;

	private LinearLayout sheshiBackLayout;

	private LinearLayout goodRatioLayout;

	private LinearLayout titleLayout;

	private TextView titleView;

	private LinearLayout tagContainer;
	/**
	 * Y of the last ACTION_DOWN on the list; each ACTION_MOVE measures its drag distance from here
	 * to decide whether to show or hide the tag bar.
	 */
	private int touchStartY;
	private TextView roomTypeFilterView;
	private TextView commendLabelView;

	private ImageView triangleView;

	private ListView commentListView;
	
	private PopupWindowCompat roomTypePopup = null;

	/**
	 * Total reported by the latest comments response, not the number of comments loaded.
	 */
	private int totalCount = 0;

	/**
	 * Index into roomTypes, and the matching roomTypeNames row, of the current room type; the
	 * popup checks this row and scrolls to it.
	 */
	private int selectedRoomIndex;

	private HotelCommentOnAdapter commentAdapter;

	/**
	 * Comments loaded for the current filter, shared with commentAdapter; null after a reset, and
	 * its size decides the next page index at 20 per page.
	 */
	private List<HotelCommentItem> comments;

	/**
	 * Set after a scroll-triggered page request and cleared at the end of onTaskPost, so onScroll
	 * does not queue another page while one is in flight.
	 */
	private boolean isLoadingComments = false;

	/**
	 * mainId and subId of the last comments request; the scroll listener reuses them so later
	 * pages keep the same tag filter.
	 */
	private int mainId;

	private int subId;

	private List<HotelRoomType> roomTypes;

	private HotelCommandCommentTagAdapterNew tagAdapter;

	/**
	 * Scroll position (first visible row and its top offset) saved just before a page request and
	 * restored after the new page is appended, so the list does not jump.
	 */
	private int firstChildTop = 0;

	private int firstVisiblePosition = 0;

	private CheckableFlowLayout tagFlowLayout;

	/**
	 * Room type sent with every request; the room-type response renames the entry with id "0000"
	 * to 全部房型.
	 */
	private String roomTypeId = "0000";

	private CommentScore commentScore;

	/**
	 * True while more pages may exist; reset to true on every filter change and recomputed from
	 * each comments response.
	 */
	private boolean hasMorePages = true;

	/**
	 * Last visible row when a touch scroll starts, compared again at idle to tell a long scroll
	 * from a short one.
	 */
	private int lastVisiblePosition;

	private View topHeaderView;

	private LinearLayout headerGoodRatioLayout;

	/**
	 * Display names index-aligned with roomTypes, filled by the room-type response; used by the
	 * popup and to check a room name passed in from booking.
	 */
	private ArrayList<String> roomTypeNames;

	/**
	 * While true, neither the touch listener nor the idle scroll handler slides the tag bar back
	 * in.
	 */
	private boolean tagBarLocked = false;

	private View listHeaderView;

	/**
	 * Negative margin for preloading: the next page is flagged once the visible rows reach within
	 * five of the list's total item count.
	 */
	private int preloadOffset = -5;

	/**
	 * Whether the tag flow layout shows all its lines or only one; the triangle toggles it.
	 */
	private boolean tagsExpanded = false;

	private View filterHeaderView;

	/**
	 * When true, onCreate skips the first comments request and the room-type response sends it
	 * instead, for the room type named in the intent.
	 */
	private boolean fromHotelBook = false;

	private String hotelId;

	private String roomTypeName;

	private String hotelName = "";

	/**
	 * Tag the user last tapped; its name picks rank type 0 ("最新") or 1 for later requests, and it
	 * chooses the default tag when the tag list is rebuilt.
	 */
	private CommentTag selectedTag;

	/**
	 * Set when the room-type request fails or times out; while it is set, failures of other
	 * requests show no network toast. onDataRefresh clears it.
	 */
	private boolean roomTypeRequestFailed = false;

	private int itemWidth;// 每个Item的宽

	private int screenWidth;// 屏幕宽度

	/**
	 * Raised by onScroll near the end of the list and consumed by the next onScrollStateChanged,
	 * which sends the actual page request.
	 */
	private boolean loadMorePending = false;

	private int taskType;

	private ImageView returnTopView;

	/**
	 * Opens the room popup activity for a room name tapped inside a comment, forwarding the hotel
	 * and room data this screen received; its result returns under request code 0.
	 */
	private HotelCommentPopRoomListen roomPopListener = new HotelCommentPopRoomListen() {

		@Override
		public void onRoomNameClick(String roomName)
		{
			// Taps are ignored while the window is locked.
			if (isWindowLocked())
			{
				return;
			}
			Intent i = new Intent(HotelRecomandNewActivity.this,
					HotelCommentRoomPopActivity.class);
			i.putExtra("commentRoomName", roomName);
			i.putExtra("m_hotelDetailsInfoWithoutRoomGroup", getIntent()
					.getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup"));
			i.putExtra("m_submitParams",
					getIntent().getSerializableExtra("m_submitParams"));
			i.putExtra("selectedRoomtypeFilterlist",
					getIntent().getSerializableExtra(
							"selectedRoomtypeFilterlist"));
			i.putExtra("allRoomGroups",getIntent().getStringExtra("allRoomGroups"));
			i.putExtra(AppConstants.KEY_ENTRANCE_ID,
					HotelSearchTraceIDConnected.getIdWithHotelByComment.getStrEntraceId());
			i.putExtra(AppConstants.KEY_ACTIVITY_ID,
					HotelSearchTraceIDConnected.getIdWithHotelByComment.getStrActivityId());

			// Request code 0 routes the result to the commentRoomName / roomTypeInfo handling in
			// onActivityResult; no transition animation is played.
			HotelRecomandNewActivity.this.startActivityForResult(i, 0);
			HotelRecomandNewActivity.this.overridePendingTransition(0, 0);

		}

	};

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.ih_hotel_recomand_new);
	}

	@Override
	protected void initViewByLocalData()
	{
		super.initViewByLocalData();
		StatusBarUtil.setStatusBar(this);
	}

	/**
	 * Code 12 re-runs the comment permission check only if the user is now logged in. Code 0 is
	 * the room popup: a returned room name switches the filter to that room type, while a returned
	 * RoomGroup is passed on to this activity's caller and the screen closes with a fade.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case 12:
			if (User.getInstance().isLogin())
			{
				checkCommentPermission();
			}
			break;
		case 0:
			if (resultCode == RESULT_OK)
			{
				if (data.hasExtra("commentRoomName"))
				{
					String commentRoomName = data.getStringExtra("commentRoomName");

					selectRoomTypeByName(commentRoomName);
				}
				else if (data.hasExtra("roomTypeInfo"))
				{
					Intent i = new Intent();
					i.putExtra("roomTypeInfo",
							(RoomGroup) data.getSerializableExtra("roomTypeInfo"));
					setResult(RESULT_OK, i);
					backFadeOut();
				}
			}
			break;
		}
	}

	/**
	 * 按房型名称选择房型
	 * 
	 * @param name
	 */
	private void selectRoomTypeByName(String name)
	{
		// The name is matched exactly against roomTypes; an empty name, no room types yet, or no
		// match leaves every field unchanged.
		if (HotelUtils.isEmptyObject(name))
		{
			return;
		}

		HotelRoomType currentRoomType = null;
		if (this.roomTypes == null)
		{
			return;
		}
		for (int i = 0; i < this.roomTypes.size(); i++)
		{
			if (name.equals(this.roomTypes.get(i).getRoomTypeName()))
			{
				this.selectedRoomIndex = i;
				currentRoomType = this.roomTypes.get(i);
				break;
			}
		}
		if (currentRoomType == null)
		{
			return;
		}

		// Re-selecting the current room type does nothing; otherwise the tags are rebuilt, the
		// list state is reset and the first page of the new room type is requested with its
		// default tag.
		if (!this.roomTypeId.equals(currentRoomType.getRoomTypeId()))
		{
			this.roomTypeId = currentRoomType.getRoomTypeId();
			this.roomTypeName = currentRoomType.getRoomTypeName();
			setupCommentTags(currentRoomType.getCommentTags());

			resetCommentState();
			loadCommentsForRoomType(currentRoomType);
		}

	}

	/**
	 * Dispatches by view id after the instrumentation enter call; every path, including the
	 * locked-window early return, calls onClickEventExit to pair with it.
	 */
	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v,this);
		
		if(isWindowLocked()){
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == R.id.hotel_comments_roomtype_filter)
		{
			showRoomTypePopup();
		}
		else if (v.getId() == R.id.hotel_comment_triangle_iv)
		{
			// Expanding allows up to 100 tag lines and collapsing allows one; the adapter refresh
			// lays the tags out again under the new limit before the flag flips.
			if (!tagsExpanded)
			{
				tagFlowLayout.setMaxShowlines(100);
				triangleView.setImageDrawable(getResources().getDrawable(
						R.drawable.ih_hotel_comment_more_close));
			}
			else
			{
				triangleView.setImageDrawable(getResources().getDrawable(
						R.drawable.ih_hotel_comment_more_open));
				tagFlowLayout.setMaxShowlines(1);
			}
			tagAdapter.notifyDataChanged();
			tagsExpanded = !tagsExpanded;

			HotelProjecMarktTools.recordClickEvent(this, "hotelCommentPage", "roomTypeFiter");
		}
		else if (v.getId() == R.id.hotel_comments_returnTop)
		{
			// Position 0 is the first header, so this scrolls to the very top.
			commentListView.setSelection(0);
			HotelProjecMarktTools.recordClickEvent(this, "hotelCommentPage", "backtop");
		}
		super.onClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Reads the hotel id from the intent, or from saved state after recreation. Builds the list
	 * with three headers in this order: score header, tag filter header, then the padded header
	 * added in initCtripPromotion. Then sends the startup requests.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		NBSTraceEngine.startTracing(HotelRecomandNewActivity.class.getName());
		super.onCreate(savedInstanceState);
		
		StatusBarUtil.setStatusBar(this);

		titleView = (TextView) findViewById(R.id.hotel_comment_title_tv);
		if (savedInstanceState == null)
		{
			this.hotelId = getIntent().getStringExtra("HotelId");
			// A room type id is read from the intent only on a fresh start; after recreation
			// roomTypeId keeps its "0000" default.
			if (getIntent().getStringExtra("roomTypeId") != null)
			{
				roomTypeId = getIntent().getStringExtra("roomTypeId");
				roomTypeName = getIntent().getStringExtra("roomTypeName");
			}
		}
		else
		{
			hotelId = savedInstanceState.getString("HotelId");
		}

		fromHotelBook = getIntent().getBooleanExtra("isFromHotelBook", false);
		getIntent().getBooleanExtra("isFromHotelDetails", false);

		this.hotelName = getIntent().getStringExtra("hotelName");
		if (!TextUtils.isEmpty(hotelName))
		{
			titleView.setText(hotelName);
		}
		else
		{
			titleView.setText("全部房型");
		}
		commentListView = (ListView) findViewById(R.id.hotel_detail_comments);
		noResultLayout = (RelativeLayout) findViewById(R.id.hotel_detail_comments_noresult_back);
		noResultAllLayout = (LinearLayout) findViewById(R.id.hotel_detail_comments_noresult_all_back);
		roomTypeFilterView = (TextView) findViewById(R.id.hotel_comments_roomtype_filter);
		roomTypeFilterView.setText("房型筛选");
		roomTypeFilterView.setOnClickListener(this);
		// In a global context the room-type filter is hidden.
		if (HotelProjecMarktTools.isGlobalContext(this))
		{
			roomTypeFilterView.setVisibility(View.GONE);

		}else{
			roomTypeFilterView.setVisibility(View.VISIBLE);
		}

		this.topHeaderView = LayoutInflater.from(this).inflate(
				R.layout.ih_hotel_comment_header_top_a, null);

		commendLabelView = (TextView) topHeaderView
				.findViewById(R.id.hotel_recomand_commendLabel_with_detail);

		headerGoodRatioLayout = (LinearLayout) topHeaderView
				.findViewById(R.id.hotel_comment_goodratio_layout_with_detail);

		this.titleLayout = (LinearLayout) findViewById(R.id.hotel_comment_title);

		this.tagContainer = (LinearLayout) findViewById(R.id.hotel_comment_tag_layout);

		this.goodRatioLayout = (LinearLayout) topHeaderView
				.findViewById(R.id.hotel_comment_goodratio_layout_with_detail);

		this.sheshiBackLayout = (LinearLayout) topHeaderView
				.findViewById(R.id.hotel_comment_sheshiback_layout_with_detail);

		listHeaderView = LayoutInflater.from(this).inflate(
				R.layout.ih_comments_list_header, null);

		// Before layout getHeight returns 0, so the padding starts at 0; the global-layout
		// listener below keeps it equal to the tag bar's current height afterwards.
		listHeaderView.setPadding(0, tagContainer.getHeight(), 0, 0);

		returnTopView = (ImageView) findViewById(R.id.hotel_comments_returnTop);
		returnTopView.setOnClickListener(this);

		tagContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener()
				{

					@Override
					public void onGlobalLayout()
					{
						listHeaderView.setPadding(0, tagContainer.getHeight(), 0, 0);
					}
				});

		filterHeaderView = LayoutInflater.from(this).inflate(
				R.layout.ih_hotel_commentslist_header_new, null);

		this.triangleView = (ImageView) filterHeaderView
				.findViewById(R.id.hotel_comment_triangle_iv);

		this.triangleView.setOnClickListener(this);

		// Header order matters: list positions and the item counts seen by onScroll include these
		// headers.
		commentListView.addHeaderView(this.topHeaderView);
		commentListView.addHeaderView(this.filterHeaderView);

		initCtripPromotion();
		roomTypeNames = new ArrayList<String>();

		// When opened from booking, the first comments request waits for the room-type response so
		// that it can target the room type passed in.
		requestCommentRoomTypes();
		if (!fromHotelBook)
		{
			requestComments(0, 0, 1);
		}

		screenWidth = HotelUtils.getScreenWidth();
		// One third of the width left after two ih_hotel_comment_left_20 and two ih_hotel_space_4
		// margins; e.g. a 1080 px screen with 60 px and 12 px margins gives (1080 - 120 - 24) / 3
		// = 312 px, which is passed to the comment adapter.
		itemWidth = (int) ((screenWidth
				- getResources().getDimension(R.dimen.ih_hotel_comment_left_20)
				- getResources().getDimension(R.dimen.ih_hotel_comment_left_20)
				- getResources().getDimension(R.dimen.ih_hotel_space_4) - getResources()
				.getDimension(R.dimen.ih_hotel_space_4)) / 3);
		HotelProjecMarktTools.recordShowEvent(this, "hotelCommentPage");

		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	/**
	 * Dismisses the room-type popup, if it is showing, before the base back handling.
	 */
	@Override
	public void back()
	{
		// 关闭弹出window
		initLoadingDialog();
		HotelProjecMarktTools.recordClickEvent(this, "hotelCommentPage", "back");
		super.back();
	}

	/**
	 * 装入房型Popwindow
	 */
	private void showRoomTypePopup()
	{
		// Each call builds a new view and a new popup; the previous popup object is replaced, not
		// reused.
		View v = View.inflate(HotelRecomandNewActivity.this,
				R.layout.ih_new_hotel_recommand_popupwindows, null);
		v.startAnimation(AnimationUtils.loadAnimation(HotelRecomandNewActivity.this,
				R.anim.ih_fadein));

		ListView listSelectHotelRecomand = (ListView) v
				.findViewById(R.id.new_hotel_recommand_lv);
		listSelectHotelRecomand.setBackgroundColor(Color.WHITE);
		listSelectHotelRecomand.setCacheColorHint(0);
		listSelectHotelRecomand.setDivider(getResources().getDrawable(
				R.drawable.ih_split_line_black));

		final View otherSpace = v.findViewById(R.id.new_hotel_recommand_otherspace);
		otherSpace.setFocusable(true);
		otherSpace.setClickable(true);

		// 连接适配器
		roomTypeAdapter = new ArrayAdapter(HotelRecomandNewActivity.this,
				R.layout.ih_new_checklist_item_hotel_recommend, R.id.checklist_item_text_3,
				roomTypeNames);

		listSelectHotelRecomand.setAdapter(roomTypeAdapter);

		// -1 by -1 is MATCH_PARENT in both directions, so the popup fills the space under the
		// title and its empty area takes the taps outside the list.
		roomTypePopup = new PopupWindowCompat(v, -1, -1, true);
		roomTypePopup.setFocusable(true);
		roomTypePopup.setTouchable(true);

		roomTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Anchored under the title bar; the animation style and outside-touch setting are applied
		// after showing, and update() pushes them to the live window.
		PopupWindowUtilsFor7.showAsDropDown(roomTypePopup, titleLayout);
		roomTypePopup.setAnimationStyle(R.style.ih_popoutwindow_animation);
		roomTypePopup.setOutsideTouchable(false);
		roomTypePopup.update();

		listSelectHotelRecomand.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listSelectHotelRecomand.startAnimation(AnimationUtils.loadAnimation(
				HotelRecomandNewActivity.this, R.anim.ih_fadein));
		// roomTypeNames and roomTypes share indexes, so this row position is also the roomTypes
		// index.
		listSelectHotelRecomand.setItemChecked(this.selectedRoomIndex, true);
		listSelectHotelRecomand.setSelection(this.selectedRoomIndex);
		listSelectHotelRecomand.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				NBSActionInstrumentation.onItemClickEnter(view, position, this);

				// With no room types loaded yet, a tap only closes the popup.
				if (HotelRecomandNewActivity.this.roomTypes == null)
				{
					initLoadingDialog();
					NBSActionInstrumentation.onItemClickExit();
					return;
				}

				if (position >= 0 && position < roomTypes.size())
				{
					selectedRoomIndex = position;
					HotelRoomType currentRoomType = roomTypes.get(position);
					// As in selectRoomTypeByName, a different room id rebuilds the tags, resets
					// the list, loads the first page and closes the popup; picking the current
					// room type changes only selectedRoomIndex.
					if (currentRoomType != null
							&& !roomTypeId.equals(currentRoomType.getRoomTypeId()))
					{
						roomTypeId = currentRoomType.getRoomTypeId();
						roomTypeName = currentRoomType.getRoomTypeName();
						setupCommentTags(currentRoomType.getCommentTags());

						resetCommentState();
						loadCommentsForRoomType(currentRoomType);

						initLoadingDialog();
					}
				}

				NBSActionInstrumentation.onItemClickExit();
			}
		});

		otherSpace.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_UP:
					initLoadingDialog();
					break;
				default:
					break;
				}
				// Consumes every touch on the empty area; a release dismisses the popup.
				return true;
			}
		});

	}

	/**
	 * Nulling comments and the adapter makes the next comments response create a new adapter and
	 * makes requestComments ask for page 1.
	 */
	private void resetCommentState()
	{
		this.hasMorePages = true;
		clearCommentData();

	}

	/**
	 * 清空点评数据
	 */
	public void clearCommentData()
	{
		this.commentAdapter = null;
		this.comments = null;
	}

	/**
	 * Dismisses the room-type popup if one exists and is showing; otherwise does nothing.
	 */
	public void initLoadingDialog()
	{
		if (null != roomTypePopup && roomTypePopup.isShowing())
		{
			// 关闭
			roomTypePopup.dismiss();
		}

	}

	/**
	 * Wires the list's touch and scroll listeners, which slide the tag bar in and out, toggle the
	 * return-to-top button and drive paging, then adds the third list header.
	 */
	protected void initCtripPromotion()
	{
		commentListView.setOnTouchListener(new View.OnTouchListener()
		{
			/*
			 * 滑动列表时隐藏筛选条
			 */
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
					touchStartY = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// A positive delta means the finger moved down since ACTION_DOWN, which slides
					// the tag bar in from one bar-height above. Moving up by at least the bar's
					// height, with more than 10 adapter items (headers included), slides it out.
					final int deltaY = (int) event.getY() - touchStartY;
					if (deltaY > 0)
					{

						if (tagContainer.getVisibility() == View.GONE && !tagBarLocked)
						{
							final TranslateAnimation anim = new TranslateAnimation(0, 0,
									tagContainer.getHeight() * -1, 0);
							anim.setDuration(300);

							tagContainer.setVisibility(View.VISIBLE);
							tagContainer.startAnimation(anim);
						}

					}else{
						
						if(commentListView == null){
							return false;
						}
						
						if(commentListView.getAdapter() == null){
							return false;
						}
						
						int itemCount = commentListView.getAdapter().getCount();

						if (tagContainer.getHeight() <= deltaY * -1 && 10 < itemCount
								&& tagContainer.getVisibility() == View.VISIBLE)
						{
							final TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
									tagContainer.getHeight() * -1);
							anim.setDuration(300);

							tagContainer.startAnimation(anim);
							tagContainer.setVisibility(View.GONE);
						}
					}
					break;
				}

				// Returning false leaves the touch to the list, so it still scrolls.
				return false;
			}
		});
		commentListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			/*
			 * 滑动时隐藏筛选条
			 */
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

				// Pages are requested here, not in onScroll: onScroll only raises loadMorePending,
				// and the next state change saves the scroll position and sends one request with
				// the stored tag ids, using rank type 0 when the selected tag is "最新".
				if (loadMorePending && isHasMore())
				{
					// 保存位置、高度
					firstVisiblePosition = view.getFirstVisiblePosition();
					View firstChild = view.getChildAt(0);
					firstChildTop = (firstChild == null) ? 0 : firstChild.getTop();

					taskType = 1;
					loadMorePending = false;

					if (selectedTag != null && selectedTag.getName().equals("最新"))
					{
						requestComments(subId, mainId, 0);
					}
					else
					{
						requestComments(subId, mainId, 1);
					}
					HotelProjecMarktTools.recordClickEvent(HotelRecomandNewActivity.this,
							"hotelCommentPage", "pageTurning");
					// Keeps onScroll from raising loadMorePending again until onTaskPost clears
					// this flag.
					isLoadingComments = true;
					taskType = 0;
				}

				switch (scrollState)
				{
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					lastVisiblePosition = view.getLastVisiblePosition();
					break;
				// At idle, a scroll that moved the last visible row forward by two or more hides
				// the bar; e.g. last row 8 at touch start and 11 at idle (8 < 10) hides it, while
				// 8 to 9 shows it again unless tagBarLocked is set.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int currentLastVisiblePosition = view.getLastVisiblePosition();
					if (lastVisiblePosition < currentLastVisiblePosition - 1)
					{
						if (tagContainer.getVisibility() == View.VISIBLE)
						{
							final TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
									tagContainer.getHeight() * -1);
							anim.setDuration(300);

							tagContainer.startAnimation(anim);
							tagContainer.setVisibility(View.GONE);
						}
					}
					else if (tagContainer.getVisibility() == View.GONE && !tagBarLocked)
					{
						final TranslateAnimation anim = new TranslateAnimation(0, 0,
								tagContainer.getHeight() * -1, 0);
						anim.setDuration(300);

						tagContainer.setVisibility(View.VISIBLE);
						tagContainer.startAnimation(anim);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{

				// Flags a preload once the visible window reaches within five rows of the end;
				// e.g. 23 items (three headers plus 20 comments) with first visible 12 and 6
				// visible gives 18 >= 23 - 5. Requiring firstVisibleItem > 0 means a list resting
				// at its top never flags one.
				if (isHasMore() && totalItemCount > 0 && firstVisibleItem > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
								+ preloadOffset)
				{

					if (!isLoadingComments)
					{
						 loadMorePending = true;
					}
				}

				// The return-to-top button appears once more than 10 rows, headers included, have
				// reached the bottom of the screen.
				if ((10 < firstVisibleItem + visibleItemCount))
				{
					if (returnTopView.getVisibility() == View.GONE)
					{
						returnTopView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (returnTopView.getVisibility() == View.VISIBLE)
					{
						returnTopView.setVisibility(View.GONE);
					}
				}
			}
		});

		// Added after the two headers in onCreate, so this padded header comes third.
		commentListView.addHeaderView(listHeaderView);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the hotel id survives recreation; the filter and the loaded comments are rebuilt by the
	 * startup requests in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{

		if (outState == null)
		{
			outState = new Bundle();
		}

		outState.putString("HotelId", hotelId);
		super.onSaveInstanceState(outState);
	}

	// 检查点评权限
	private void checkCommentPermission()
	{
		// Builds and sends the request on a ConcurrentManager worker; the answer reaches
		// onTaskPost as getPermissionCommentNoOrder and goes on to handlePermissionResponse. An
		// empty hotel id sends nothing.
		ConcurrentManager.getInstance().execute(
				// app客户端酒店详情-是否可以无订单点评
				new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							if (TextUtils.isEmpty(hotelId))
							{
								return;
							}
							JSONObject json = JSONInterfaceManager.getLoginRequestParams();
							json.put("hotelId", hotelId);

							RequestOption requestOption = new RequestOption();
							requestOption.setJsonParam(json);
							requestHttp(requestOption,
									HotelAPI.getPermissionCommentNoOrder,
									StringResponse.class,true);
						}
						catch (Exception e)
						{
							permissionChecking = false;
							LogWriter.logException(e, 0);
						}
					}
				});
	}

	/**
	 * NetworkError
	 */
	private void showNetworkError()
	{
		ToastUtil.showText(HotelRecomandNewActivity.this, "网络不给力，请稍后再试");
	}

	/**
	 * Opens the comment fill-in screen from a plugin package, passing the hotel id and name as a
	 * JSON string with no draft; if the package is not found, only an error is logged.
	 */
	private void openCommentFillin()
	{
		try
		{
			Intent intent = Mantis.getPluginIntent(
					HotelRecomandNewActivity.this,
					ActivityConfig.MyElongHotelCommentFillinActivity.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity.getAction());
			JSONObject json = new JSONObject();
			json.put("HotelId", hotelId);
			json.put("HotelName", hotelName);
			json.put("isAttachOrder", true);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", json.toJSONString());
			HotelRecomandNewActivity.this.startActivity(intent);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			LogWriter.logError("PluginBaseActivity", "", e);
		}

	}

	/**
	 * An error flag shows a generic retry toast, a granted permission opens the fill-in screen,
	 * and a refusal shows the server's message, or the generic toast when that message is empty.
	 */
	private void handlePermissionResponse(JSONObject remoteData)
	{
		if (remoteData == null)
		{
			return;
		}
		HotelDetailCanCommentResponseContent content = JSON.parseObject(
				remoteData.toJSONString(), HotelDetailCanCommentResponseContent.class);

		if (content.getIsError())
		{
			HotelUtils.showCustomToast(HotelRecomandNewActivity.this, "网络不给力，请稍后再试~",
					true);
		}
		else if (content.getPermission())
		{
			openCommentFillin();
		}
		else
		{
			if (!TextUtils.isEmpty(content.getContent()))
			{
				HotelUtils.showCustomToast(HotelRecomandNewActivity.this,
						content.getContent(), true);

			}
			else
			{
				HotelUtils.showCustomToast(HotelRecomandNewActivity.this, "网络不给力，请稍后再试~",
						true);
			}
		}

	}

	private boolean isHasMore()
	{
		return this.hasMorePages;
	}

	/**
	 * Returns null for a null or empty list, otherwise the tag that findDefaultTagIndex picks.
	 */
	private CommentTag pickDefaultTag(List<CommentTag> tags)
	{
		if (tags != null && tags.size() > 0)
		{
			return tags.get(findDefaultTagIndex(tags));
		}
		return null;
	}

	/**
	 * Carries the user's tag choice across tag lists. With no selected tag, or a selected tag
	 * whose mainId is non-zero and not -1, -2 or -3, index 0 is used. Otherwise the first tag
	 * whose name contains the selected name wins; e.g. a selected "最新" tag (mainId 0) maps to
	 * wherever "最新" sits in the new list, index 4 when setupCommentTags inserted it there.
	 */
	private int findDefaultTagIndex(List<CommentTag> tags)
	{
		int defaultIndex = 0;

		if (selectedTag == null || tags == null)
		{
			return defaultIndex;
		}

		int selectedMainId = selectedTag.getMainId();
		if (selectedMainId != 0)
		{
			if (selectedMainId != -1 && selectedMainId != -2 && selectedMainId != -3)
			{
				return defaultIndex;
			}
		}
		for (int i = 0; i < tags.size(); i++)
		{
			CommentTag newTag = tags.get(i);
			if (StringUtils.isNotEmpty(selectedTag.getName()))
			{
				if (newTag.getName().contains(selectedTag.getName()))
				{
					return i;
				}
			}
		}

		return defaultIndex;
	}

	/**
	 * Exact-name search for the "最新" tag; false for a null or empty list.
	 */
	private boolean hasLatestTag(List<CommentTag> tags)
	{
		if (tags != null && tags.size() > 0)
		{
			for (int i = 0; i < tags.size(); i++)
			{
				CommentTag tag = tags.get(i);
				if (tag.getName().equals("最新"))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the tag flow layout for one room type's tags; a null or empty list leaves the
	 * current tags on screen.
	 */
	private void setupCommentTags(final List<CommentTag> tags)
	{
		if (HotelUtils.isListEmpty(tags))
		{
			return;
		}

		// Adds a synthetic "最新" tag (ids 0, count -1) at position 4, or at the end when there are
		// at most four tags. It goes into the passed list itself, and hasLatestTag keeps a list
		// that already holds one from getting a second.
		if (!hasLatestTag(tags))
		{
			CommentTag tag = new CommentTag();
			tag.setCommentCount(-1);
			tag.setName("最新");
			tag.setSubId(0);
			tag.setMainId(0);
			if (tags.size() <= 4)
			{
				tags.add(tag);
			}
			else
			{
				tags.add(4, tag);
			}

		}
		tagFlowLayout = null;
		tagAdapter = null;
		this.tagFlowLayout = (CheckableFlowLayout) filterHeaderView
				.findViewById(R.id.hotel_comment_tag_filter);
		tagAdapter = new HotelCommandCommentTagAdapterNew(
				HotelRecomandNewActivity.this, tags, this.roomTypeName);
		tagFlowLayout.setAdapter(tagAdapter);
		// Runs once at the next draw: the expand triangle shows only when the tags wrap to two or
		// more lines, then the listener removes itself.
		tagFlowLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener()
				{

					@Override
					public boolean onPreDraw()
					{
						if (tagFlowLayout.getActualLines() >= 2)
						{
							triangleView.setVisibility(View.VISIBLE);

						}
						else
						{
							triangleView.setVisibility(View.GONE);
						}
						tagFlowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});
		tagFlowLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener()
		{
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent)
			{
				// A tap resets the list, marks the tag, stores it as selectedTag and requests page
				// 1 with its ids, using rank type 0 for "最新" and 1 otherwise.
				CommentTag newTag = tags.get(position);
				// 重置数据
				resetCommentState();

				tagAdapter.setSelectedPosition(position);

				HotelRecomandNewActivity.this.selectedTag = newTag;

				if (newTag.getName().equals("最新"))
				{
					requestComments(newTag.getSubId(), newTag.getMainId(), 0);
				}
				else
				{
					requestComments(newTag.getSubId(), newTag.getMainId(), 1);
				}
				HotelProjecMarktTools.recordClickEvent(HotelRecomandNewActivity.this,
						"hotelCommentPage", newTag.getMarkName());
				return true;
			}
		});
		// Preselects the tag matching the previous choice, then forces a fresh layout and redraw.
		tagAdapter.setSelectedPosition(findDefaultTagIndex(tags));
		tagAdapter.notifyDataChanged();
		tagFlowLayout.invalidate();
		tagFlowLayout.postInvalidate();
	}

	/**
	 * 适配点评controller数据
	 */
	public void setupCommentAdapter(List<HotelCommentItem> comments)
	{
		// This local width shadows the field: screen width minus two ih_dimens_20_dp margins
		// becomes the comment content width, while the field itemWidth goes to the constructor.
		int screenWidth = (int) ((HotelUtils.getScreenWidth()
				- getResources().getDimension(R.dimen.ih_dimens_20_dp) - getResources()
				.getDimension(R.dimen.ih_dimens_20_dp)));
		commentAdapter = new HotelCommentOnAdapter(this,
				HotelProjecMarktTools.isGlobalContext(this), comments, 1, itemWidth);

		commentAdapter.setContentWidth(screenWidth);

		// Room groups come from the allRoomGroups JSON extra and are parsed again each time an
		// adapter is built.
		List<RoomGroup> allRoomGroup = JSON.parseArray(getIntent().getStringExtra("allRoomGroups"), RoomGroup.class);
		commentAdapter.setRoomGroups(allRoomGroup);
	}

	/**
	 * 发送HTTP请求点评
	 * @param tagId
	 * @param mainId
	 * @param rankType  	0:最新 ,1:默认
	 */
	private void requestComments(int tagId, int mainId,int rankType)
	{
		try
		{
			// With no hotel id nothing is sent and subId and mainId keep their old values;
			// otherwise the ids are stored before sending, so scroll paging reuses them.
			if (TextUtils.isEmpty(hotelId))
			{
				return;
			}

			subId = tagId;
			this.mainId = mainId;

			JSONObject jsonObject = getCommentHotelInfo();
			jsonObject.put("isNeedMarrow", false);

			// Page size is 20 (see getCommentHotelInfo), so the next page is count / 20 + 1; e.g.
			// 20 loaded gives page 2, 40 gives page 3, and a reset (null) list gives page 1.
			if (comments != null && comments.size() >= 1)
			{
				jsonObject.put("pageIndex", comments.size() / 20 + 1);
			}
			else
			{
				jsonObject.put("pageIndex", 1);
			}

			jsonObject.put("rankType", rankType);
			jsonObject.put("isUseCommentTag", true);
			jsonObject.put("subId", tagId);
			jsonObject.put("commentType", 0);
			jsonObject.put("mainId", mainId);
			
			final RequestOption requestOption = new RequestOption();
			requestOption.setJsonParam(jsonObject);
			// The answer reaches onTaskPost under getHotelCommentsV2.
			requestHttp(requestOption, HotelAPI.getHotelCommentsV2, StringResponse.class, true);
		}
		catch (Exception e)
		{
			LogWriter.logException(e, 0);
		}
	}

	/**
	 * Parses every response body as a JSON object and routes on the HotelAPI value stored in the
	 * request option. A null response or a body that fails to parse ends here; otherwise
	 * isLoadingComments is cleared after the matching handler runs.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response)
	{
		super.onTaskPost(request, response);
		if (response == null)
		{
			return;
		}
		JSONObject jsonObject = null;
		try
		{
			// Every request from this screen asks for a StringResponse, so the body is read as
			// text.
			jsonObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
		}
		catch (JSONException e)
		{
			LogWriter.logError("PluginBaseActivity", "", e);
			return;
		}

		final HotelAPI husky = (HotelAPI) request.getOption().getHusky();
		switch (husky)
		{
		case getCommentRoomTypeByHotelId:
			try
			{
				HotelCommentRoomTypes roomTypesObj = JSON.toJavaObject(jsonObject,
						HotelCommentRoomTypes.class);
				roomTypes = roomTypesObj.getRoomTypes();
				commentScore = roomTypesObj.getCommentScore();
				// 如果有点评经验，则展示
				if (commentScore != null)
				{
					showCommentScore(commentScore);

					// The filter is shown only when the network error view is hidden and the
					// context is not global.
					if (findViewById(R.id.hotel_neterror_view).getVisibility() == View.GONE)
					{
						if (HotelProjecMarktTools.isGlobalContext(this))
						{
							roomTypeFilterView.setVisibility(View.GONE);

						}
						else
						{
							roomTypeFilterView.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						roomTypeFilterView.setVisibility(View.GONE);
					}
				}
				else
				{
					// Without score data the whole score area is hidden.
					headerGoodRatioLayout.setVisibility(View.GONE);
					goodRatioLayout.setVisibility(View.GONE);
					sheshiBackLayout.setVisibility(View.GONE);
				}
				// The first room type's tags fill the tag bar; each "0000" entry is renamed to
				// 全部房型 before its name is matched against roomTypeName and appended to
				// roomTypeNames, which keeps both lists index-aligned.
				if (roomTypes != null && roomTypes.size() > 0)
				{
					setupCommentTags(roomTypes.get(0).getCommentTags());
					for (int i = 0; i < roomTypes.size(); i++)
					{
						HotelRoomType roomType = roomTypes.get(i);
						if ("0000".equals(roomType.getRoomTypeId()))
						{
							roomType.setRoomTypeName("全部房型");
						}
						if (roomType.getRoomTypeName().equals(roomTypeName))
						{
							selectedRoomIndex = i;
							roomTypeId = roomType.getRoomTypeId();
						}
						roomTypeNames.add(roomType.getRoomTypeName());
					}
				}
				else
				{
					// 点评房型
					roomTypeFilterView.setClickable(false);
					roomTypeFilterView.setTextColor(getResources().getColor(
							R.color.ih_new_huajia_color));
				}
				// 从酒店本来，并且进入的是特定房型
				if (fromHotelBook)
				{
					// If the room name passed in was found, its tags replace the first room type's
					// and its first page is requested; otherwise the filter falls back to "0000"
					// and a page of all room types is requested.
					if (roomTypeNames.contains(roomTypeName))
					{
						if (selectedRoomIndex < roomTypes.size())
						{
							setupCommentTags(roomTypes.get(selectedRoomIndex)
									.getCommentTags());

						}
						loadCommentsForRoomType(roomTypes.get(selectedRoomIndex));
					}
					else
					{
						roomTypeId = "0000";
						roomTypeName = "全部";
						requestComments(0, 0, 1);
					}
				}

			}
			catch (Exception e)
			{
				LogWriter.logException(e, 0);
			}
			break;
			
		case getPermissionCommentNoOrder:
			handlePermissionResponse(jsonObject);
			break;
		
		case getHotelCommentsV2:
			try
			{
				handleCommentsResponse(jsonObject);
			}
			catch (Exception e)
			{
				LogWriter.logException(e, 0);
			}
			break;

		default:
			break;
		}
		this.isLoadingComments = false;
	}

	/**
	 * With all four sub-scores non-zero, each is shown to one decimal (setScale mode 4 rounds half
	 * up, so 4.65 shows 4.7) and drawn as a bar of score / 5 * 100, e.g. 4.6 gives 92. If any of
	 * them is zero, only the overall score and the description are shown, and every sub-score
	 * reads 暂无 in grey.
	 */
	private void showCommentScore(CommentScore commentScore)
	{
		if (commentScore.getSanitationScore().compareTo(BigDecimal.ZERO) != 0
				&& commentScore.getServiceScore().compareTo(BigDecimal.ZERO) != 0
				&& commentScore.getFacilityScore().compareTo(BigDecimal.ZERO) != 0
				&& commentScore.getPositionScore().compareTo(BigDecimal.ZERO) != 0)
		{
			if (!commentScore.getSanitationScore().equals(BigDecimal.ZERO)
					&& !commentScore.getServiceScore().equals(BigDecimal.ZERO)
					&& !commentScore.getFacilityScore().equals(BigDecimal.ZERO)
					&& !commentScore.getPositionScore().equals(BigDecimal.ZERO))
			{
				((TextView) topHeaderView.findViewById(R.id.hotel_commend_facilityScore))
						.setText(commentScore.getFacilityScore().setScale(1, 4).toString());
				((TextView) topHeaderView.findViewById(R.id.hotel_commend_serviceScore))
						.setText(commentScore.getServiceScore().setScale(1, 4).toString());
				((TextView) topHeaderView
						.findViewById(R.id.hotel_commend_sanitationScore)).setText(commentScore
						.getSanitationScore().setScale(1, 4).toString());
				((TextView) topHeaderView.findViewById(R.id.hotel_commend_positionScore))
						.setText(commentScore.getPositionScore().setScale(1, 4).toString());
				((ProgressBar) topHeaderView
						.findViewById(R.id.hotel_comment_facility_probar))
						.setProgress((int) (commentScore.getFacilityScore().doubleValue() / 5 * 100));
				((ProgressBar) topHeaderView
						.findViewById(R.id.hotel_comment_service_probar))
						.setProgress((int) (commentScore.getServiceScore().doubleValue() / 5 * 100));
				((ProgressBar) topHeaderView
						.findViewById(R.id.hotel_comment_sanitation_probar))
						.setProgress((int) (commentScore.getSanitationScore().doubleValue() / 5 * 100));
				((ProgressBar) topHeaderView
						.findViewById(R.id.hotel_comment_weizhi_probar))
						.setProgress((int) (commentScore.getPositionScore().doubleValue() / 5 * 100));

				goodRatioLayout.setVisibility(View.VISIBLE);
				sheshiBackLayout.setVisibility(View.VISIBLE);

				if (commentScore.getScore().toString() != null)
				{
					((TextView) topHeaderView
							.findViewById(R.id.hotel_detail_recomand_goodratio_with_detail))
							.setText(commentScore.getScore().setScale(1, 4).toString());
					((TextView) topHeaderView
							.findViewById(R.id.hotel_detail_recomand_goodratio_with_detail))
							.setVisibility(View.VISIBLE);
				}

				if (StringUtils.isNotEmpty(commentScore.getCommentDes()))
				{
					((TextView) topHeaderView
							.findViewById(R.id.hotel_recomand_commendLabel_with_detail))
							.setText(commentScore.getCommentDes());
					((TextView) topHeaderView
							.findViewById(R.id.hotel_recomand_commendLabel_with_detail))
							.setVisibility(View.VISIBLE);

				}
				else
				{
					((TextView) topHeaderView
							.findViewById(R.id.hotel_recomand_commendLabel_with_detail))
							.setVisibility(View.GONE);
				}
			}
			else
			{
				goodRatioLayout.setVisibility(View.GONE);
				sheshiBackLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			if (commentScore.getScore().toString() != null
					&& commentScore.getScore().compareTo(BigDecimal.ZERO) != 0)
			{
				((TextView) topHeaderView
						.findViewById(R.id.hotel_detail_recomand_goodratio_with_detail))
						.setText(commentScore.getScore().setScale(1, 4).toString());
				((TextView) topHeaderView
						.findViewById(R.id.hotel_detail_recomand_goodratio_with_detail))
						.setVisibility(View.VISIBLE);
			}
			else
			{
				goodRatioLayout.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(commentScore.getCommentDes()))
			{
				commendLabelView.setText(commentScore.getCommentDes());
				commendLabelView.setVisibility(View.VISIBLE);
			}

			else
			{
				commendLabelView.setVisibility(View.GONE);
			}

			// Grey text marks the sub-scores that have no value.
			int color = getResources().getColor(R.color.ih_color_B2B2B2);

			((TextView) topHeaderView.findViewById(R.id.hotel_commend_facilityScore))
					.setText("暂无");
			((TextView) topHeaderView.findViewById(R.id.hotel_commend_facilityScore))
					.setTextColor(color);

			((TextView) topHeaderView.findViewById(R.id.hotel_commend_serviceScore))
					.setText("暂无");
			((TextView) topHeaderView.findViewById(R.id.hotel_commend_serviceScore))
					.setTextColor(color);

			((TextView) topHeaderView.findViewById(R.id.hotel_commend_sanitationScore))
					.setText("暂无");
			((TextView) topHeaderView.findViewById(R.id.hotel_commend_sanitationScore))
					.setTextColor(color);

			((TextView) topHeaderView.findViewById(R.id.hotel_commend_positionScore))
					.setText("暂无");
			((TextView) topHeaderView.findViewById(R.id.hotel_commend_positionScore))
					.setTextColor(color);
		}
	}

	/**
	 * 点评列表返回数据的回调
	 * @param object
	 */
	private void handleCommentsResponse(Object object)
	{

		// Three outcomes: a positive totalCount fills or extends the list; zero results with known
		// room types shows an in-list empty state and enables the filter; zero results and no room
		// types hides the list and disables the filter.
		HotelCommentResponse commentsResult = JSON.toJavaObject(
				(JSONObject) object, HotelCommentResponse.class);

		final ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.hotel_detail_commentswitcher_all);
		totalCount = commentsResult.getTotalCount();
		if (object != null && totalCount > 0)
		{
			List<HotelCommentItem> commentsResult2 = commentsResult.getComments();
			if (commentsResult2 != null)
			{
				// More pages exist only when this page is full (20) and the reported total exceeds
				// it; e.g. a total of 45 with 20 returned keeps paging on, while a page of 5 ends
				// it.
				if (commentsResult2.size() >= 20 && totalCount > commentsResult2.size())
				{
					hasMorePages = true;
				}
				else
				{
					hasMorePages = false;
				}

				// A null adapter means a first page after a reset, so the response list becomes
				// comments and a new adapter is set. Otherwise the page is appended to the shared
				// list and the position saved before the request is restored.
				if (commentAdapter == null)
				{
					this.comments = commentsResult2;
					setupCommentAdapter(this.comments);
					commentAdapter.setRoomPopListener(roomPopListener);
					commentAdapter.setQuietPlay(commentsResult.isQuietPlay());
					commentListView.setAdapter(commentAdapter);
				}
				else
				{
					comments.addAll(commentsResult2);
					commentAdapter.setQuietPlay(commentsResult.isQuietPlay());
					commentAdapter.notifyDataSetChanged();
					commentListView.setSelectionFromTop(firstVisiblePosition, firstChildTop);
				}
			}

			if (comments == null || comments.isEmpty())
			{
				setupCommentAdapter(null);
				commentListView.setAdapter(commentAdapter);
				viewSwitcher.setDisplayedChild(0);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// With no comments the list only wraps its headers and the no-result view is
				// shown; with comments it fills its parent.
				commentListView.setLayoutParams(layoutParams);
				noResultLayout.setVisibility(View.VISIBLE);

			}
			else
			{
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				commentListView.setLayoutParams(layoutParams);
				viewSwitcher.setDisplayedChild(0);
				noResultLayout.setVisibility(View.GONE);
			}
		}
		else if (roomTypes != null && roomTypes.size() > 0)
		{
			noResultAllLayout.setVisibility(View.GONE);
			viewSwitcher.setVisibility(View.VISIBLE);
			roomTypeFilterView.setTextColor(getResources().getColor(R.color.ih_main_color));
			roomTypeFilterView.setClickable(true);
			if (comments == null || comments.isEmpty()) // 没有点评信息
			{
				setupCommentAdapter(null);
				commentListView.setAdapter(commentAdapter);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				commentListView.setLayoutParams(layoutParams);

				noResultLayout.setVisibility(View.VISIBLE);
				viewSwitcher.setDisplayedChild(0);

			}
			else
			// 有评论
			{
				viewSwitcher.setDisplayedChild(0);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				commentListView.setLayoutParams(layoutParams);
				noResultLayout.setVisibility(View.GONE);
				// A zero total while comments are still loaded stops further paging.
				hasMorePages = false;

			}
		}
		else
		{
			viewSwitcher.setVisibility(View.GONE);
			noResultAllLayout.setVisibility(View.VISIBLE);
			roomTypeFilterView.setTextColor(getResources().getColor(
					R.color.ih_new_huajia_color));
			roomTypeFilterView.setClickable(false);

		}
	}

	/**
	 * A failed room-type request only sets the flag; any other failure shows the network toast
	 * unless the room-type request has already failed.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error)
	{
		if(request ==  null){
			return;
		}
		final HotelAPI husky = (HotelAPI) request.getOption().getHusky();
		switch (husky)
		{
			case getCommentRoomTypeByHotelId:
				roomTypeRequestFailed = true;
				break;
			default:
				if (!roomTypeRequestFailed)
				{
					showNetworkError();
				}
				break;
		}
		super.onTaskError(request, error);
	}

	/**
	 * Timeouts follow the same rules as onTaskError.
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request)
	{
		if(request ==  null){
			return;
		}
		final HotelAPI husky = (HotelAPI) request.getOption().getHusky();
		switch (husky)
		{
			case getCommentRoomTypeByHotelId:
				roomTypeRequestFailed = true;
				break;
			default:
				if (!roomTypeRequestFailed)
				{
					showNetworkError();
				}
				break;
		}
		super.onTaskTimeoutMessage(request);
	}

	@Override
	public boolean shouldIgnoreNetError(ElongRequest request)
	{
		// Answers true for every request.
		return true;
	}

	/**
	 * 获取酒店点评房型信息
	 */
	private void requestCommentRoomTypes()
	{
		// Asks for the hotel's comment room types with their tags and scores; clientType is
		// overwritten with 3 only when the login params already contain it. An empty hotel id
		// sends nothing.
		try
		{
			if (TextUtils.isEmpty(hotelId))
			{
				return;
			}
			JSONObject jsonObject = JSONInterfaceManager.getLoginRequestParams();

			if (jsonObject.containsKey("clientType"))
			{
				jsonObject.put("clientType", 3);
			}

			jsonObject.put("hotelId", hotelId);
			jsonObject.put("isNeedCommentTag", true);
			jsonObject.put("roomTypeId", roomTypeId);
			
			final RequestOption requestOption = new RequestOption();
			requestOption.setJsonParam(jsonObject);
			requestHttp(requestOption, HotelAPI.getCommentRoomTypeByHotelId, StringResponse.class, false);
		}
		catch (Exception e)
		{
			LogWriter.logException(e, 0);
		}
	}

	protected void loadCommentsForRoomType(HotelRoomType roomType)
	{
		// Requests page 1 for a room type with its default tag's ids, or 0 and 0 when it has no
		// tags; the rank type is 0 when the last selected tag is "最新". selectedTag itself is not
		// changed here.
		CommentTag defaultTag = pickDefaultTag(roomType.getCommentTags());
		if (defaultTag != null)
		{
			if (selectedTag != null && selectedTag.getName().equals("最新"))
			{
				requestComments(defaultTag.getSubId(), defaultTag.getMainId(), 0);
			}
			else
			{
				requestComments(defaultTag.getSubId(), defaultTag.getMainId(), 1);
			}

		}
		else
		{
			if (selectedTag != null && selectedTag.getName().equals("最新"))
			{
				requestComments(0, 0, 0);
			}
			else
			{
				requestComments(0, 0, 1);
			}
		}

	}

	private JSONObject getCommentHotelInfo()
	{
		// Common body of every comments request; pageSize 20 must match the divisor in
		// requestComments and the full-page test in handleCommentsResponse.
		JSONObject jsonObject = JSONInterfaceManager.getLoginRequestParams();

		if (jsonObject.containsKey("clientType"))
		{
			jsonObject.put("clientType", 3);
		}

		jsonObject.put("hotelId", hotelId);
		jsonObject.put("pageSize", 20);
		jsonObject.put("roomTypeId", roomTypeId);

		return jsonObject;
	}

	@Override
	public void onDataRefresh()
	{
		// Re-requests room types and a comments page with no tag (0, 0), keeping latest-first
		// ordering when "最新" is selected; the failure flag is cleared only after both requests are
		// sent.
		requestCommentRoomTypes();
		if (selectedTag != null && selectedTag.getName().equals("最新"))
		{
			requestComments(0, 0, 0);
		}
		else
		{
			requestComments(0, 0, 1);
		}
		roomTypeRequestFailed = false;
	}

	@Override
	public void onResume()
	{
		// Instrumentation hooks bracket each lifecycle call.
		NBSAppInstrumentation.activityResumeBeginIns(HotelRecomandNewActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onRestart()
	{
		NBSAppInstrumentation.activityRestartBeginIns(HotelRecomandNewActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	
	@Override
	public void onStart()
	{
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelRecomandNewActivity.class.getName());
		super.onStart();   
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelRecomandNewActivity.class.getName());
		super.onStop();
	}

}
