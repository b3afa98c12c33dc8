package com.velralio.hotel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomAdmissionPolicy;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomAroundScene;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomBottom;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomDping;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomSheShi;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderImage;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderName;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOperation;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderUser;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionSkipAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionTitleAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.activity.hoteldetail.HotelBackRoomPopActivity;
import com.velralio.hotel.activity.hotellist.HotelNewCustomGuide;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.Advertising;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelDetailShareWindowParam;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
		IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback,
		ElongPermissions.PermissionCallbacks {


	private View bottomView;
	HotelDetailsAdapterV6 adapter;
	public static boolean isLoginFlow;
	protected Object extraInfo;
	public GetTCRedPackageInfoResp tcRedPackageInfo;
	private LinearLayout bottomBarLayout = null;
	private TextView checkMoreRoomText = null;
	private RecyclerView recyclerView;
	boolean hasRedPacket = false;

	public List<FilterItemResult> filterItemResults = new ArrayList<>();

	/**
	 * 房组信息
	 */
	private List<RoomGroup> roomGroups = new ArrayList<>();

	private boolean IsActivityType;

	private HotelInfoRequestParam requestParam;
	private HotelOrderSubmitParam orderSubmitParam;
	private String entranceId;
	private String activityId;
	private String hotelNameText;
	private String hotelCodeText;
	private String activityTag;
	private String preLoadCacheKey;
	private List<HotelFilterData> filterDataList;
	private HotelDetailsResponseNew detailsResponse;
	private HotelDetailsResponse detailsResponse2;
	private HotelSearchChildDataInfo childDataInfo;
	private List<RoomTypeInfoV6> roomTypeInfos;
	private VipPopupWindow vipPopup;

	private long startTimeMs = 0;

	private long endTimeMs = 0;
	private long lastTapTime = 0;
	private long lastSwitchTime = 0;
	private long createTime = 0;
	private boolean needScrollChange = false;
	private String originTag = "";

	private int listOffset = 0;
	private boolean isTabLocked = false;

	private String lastMvtIf = "";

	private boolean expandedState = true;

	private int pageIndex = 0;
	private long detailStartTime = 0;
	private boolean abEnabled = false;
	private boolean isAutoExpand = false;
	private int pageMode = 0;
	private boolean isWaitingResult = false;
	private Handler handler2 = new Handler();

	DetailsFunctionHeaderFilter headerFilter;
	DetailsFunctionHeaderHour headerHour;
	DetailsFunctionHeaderName headerName;
	DetailsFunctionHeaderImage headerImage;
	DetailsFunctionHeaderUser headerUser;
	DetailsFunctionHeaderOperation headerOperation;
	DetailsFunctionTitleAbout titleAbout;
	DetailsFunctionNavigationAbout navigationAbout;
	DetailsFunctionSkipAbout skipAbout;
	DetailsFunctionBottomDping bottomDping;
	DetailsFunctionBottomSheShi bottomSheShi;
	DetailsFunctionBottomFilter bottomFilter;
	DetailsFunctionBottomBottom bottomBottom;
	DetailsFunctionBottomAdmissionPolicy bottomAdmissionPolicy;
	DetailsFunctionBottomAroundScene bottomAroundScene;
	private HotelBackRoomPopActivity backRoomPop;

	MyAsyncTask asyncTask;
	MyAsyncTaskInfoEvent asyncInfoEvent;
	boolean isReloading;
	private ShareRoomIdKeyMap shareRoomIdKeyMap;

	CountDownTimerUtils countDownTimer;

	private List<MultiItemEntity> listItems = new ArrayList<>();
	private List<HotelProductInfoV6> preProducts = new ArrayList<>();

    public void loadContentResource() {
        JSONObject object = JSONInterfaceManager.getLoginRequestParams();
        object.put("productLine", "Android");
        object.put("channel", "Hotel");
        object.put("page", "HotelDetailPage");
        object.put("positionId", "pricedesc");
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(object);
        // The tag goes with the request so its reply can be told apart from other calls made
        // through requestHttp.
        requestOption.setTag(44);
		requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, false);
	}

	public int getLastVisiblePosition() {
		int end = 0;
		if (recyclerView != null) {
			end = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
		}
		return end;
	}

	// 记录原有的IF值后切换为详情页的IF
	public void switchMvtIf(){
		lastMvtIf = MVTTools.IF;
		MVTTools.IF = "12125";
	}

	@Override
	public void onScreenshotFinished() {
		super.onScreenshotFinished();
		if (headerFilter != null) {
			headerFilter.dismissFilterWindow();
		}
		if (skipAbout != null) {
			skipAbout.dismissPopup();
		}
	}

	public LinearLayout getBottomBarLayout() {
		return bottomBarLayout;
	}

	public void refreshNavigationAbout() {
		if (navigationAbout != null) {
			navigationAbout.refresh();
		}
	}

	public HotelDetailsAdapterV6 getAdapter() {
		return adapter;
	}

	public void reloadRoomList() {
		if (pageMode == 1) {
			refreshRoomList();
		} else if (pageMode == 3) {
			refreshRoomList();
		} else {
			refreshRoomList();
		}
	}

    public View getContentView() {
		return bottomView;
	}

	/**
	 * Pre-sale mode shows preProducts, every other mode listItems; tabs are refreshed after the
	 * data so they match it.
	 */
	public void refreshAdapterData() {
		if (pageMode == 1) {
			if (adapter != null) {
				adapter.a(listItems);
			}
		} else if (pageMode == 3) {
			if (adapter != null) {
				adapter.a(preProducts);
			}
		} else {
			if (adapter != null) {
				adapter.a(listItems);
			}
		}

		if (navigationAbout != null) {
			navigationAbout.updateTabs();
		}
	}

	public Object getExtraObject() {
		return this.extraInfo;
	}

	/**
	 * Picks the page mode only when needScrollChange-free logic in needRefreshPageMode allows it:
	 * bookable products win (1), then pre-sale products (3), otherwise room types (2).
	 * detailsResponse must already be set, since it is read without a null check.
	 */
	public void refreshRoomList() {
		if (needRefreshPageMode()) {
			if (detailsResponse.getProducts() != null && detailsResponse.getProducts().size() > 0) {
				pageMode = 1;
			} else if (detailsResponse.getPreProducts() != null && detailsResponse.getPreProducts().size() > 0) {
				pageMode = 3;
			} else {
				pageMode = 2;
			}
			if (roomTypeInfos == null || roomTypeInfos.size() == 0) {
				if (headerHour != null) {
					headerHour.hideHourRoom();
				}
			} else {
				if (headerHour != null) {
					headerHour.showHourRoom();
				}
			}
		}

		// Pre-sale products take priority over room types here, whatever pageMode was chosen
		// above.
		List<HotelProductInfoV6> preProducts = detailsResponse.getPreProducts();
		if (preProducts != null && detailsResponse.getPreProducts().size() > 0) {
			InfoEvent event = new InfoEvent();
			JSONObject object = new JSONObject();
			object.put("transformers",2);
			event.put("etinf", object);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "hoteldetailpageshow", event);
			if (adapter != null) {
				adapter.setShareRoomIdKeyMap(shareRoomIdKeyMap);
			}
			// Each pre-sale product is linked to its room group by mroom id, so roomGroupInfos
			// must be filled before this runs; an unmatched id stores whatever findRoomGroupById
			// returns for a miss.
			List<HotelProductInfoV6> datas = detailsResponse.getPreProducts();
			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					HotelProductInfoV6 item = datas.get(i);
					String mid = HotelProductHelper.getProductMroomId(item);
					RoomGroupInfo groupInfo = HotelProductHelper.findRoomGroupById(roomGroupInfos, mid);
					item.setRoomGroupInfo(groupInfo);
				}
				if (adapter != null) {
					adapter.a(datas);
				}
			} else {
				if (adapter != null) {
					adapter.a(new ArrayList());
				}
			}
		} else {
			List<RoomTypeInfoV6> datas = detailsResponse.getRoomTypes();
            if (datas != null && datas.size() > 0) {
				// pageIndex is reset to 0 and read only after buildItemList, so the "展开剩余 N 个房型"
				// count is whatever the list build leaves in it. bottomBarLayout and
				// checkMoreRoomText must be bound by now.
				pageIndex = 0;
				// A locked tab always shows the full list; otherwise the identify sign collapses
				// it and shows the expand bar.
				if (!isTabLocked) {
					if (detailsResponse.isIdentifySign()) {
						expandedState = false;
						bottomBarLayout.setVisibility(View.VISIBLE);
					} else {
						expandedState = true;
						bottomBarLayout.setVisibility(View.GONE);
					}
				} else {
					bottomBarLayout.setVisibility(View.GONE);
					expandedState = true;
				}
                if (adapter != null) {
                    adapter.a(buildItemList(true));
                }
				if (!expandedState) {
					checkMoreRoomText.setVisibility(View.VISIBLE);
					checkMoreRoomText.setText("展开剩余" + pageIndex + "个房型");
				}
				// With nothing left to expand, the bar is hidden and the list treated as expanded,
				// even if the sign asked for a collapsed one.
				if(pageIndex <= 0) {
					expandedState = true;
					bottomBarLayout.setVisibility(View.GONE);
				}


				// An explicit goodsUniqId highlight takes precedence over the open-first-room-type
				// switch, and neither runs during an auto expand.
				if (!isAutoExpand) {
					if (abEnabled && getIntent() != null && getIntent().hasExtra("goodsUniqId")) {
						String goodsUniqId = getIntent().getStringExtra("goodsUniqId");
						sendRpHighlightMessage(goodsUniqId);
					} else if (Utils.getAppSwitch("openFirstRoomType", false)) {
						Message msg = new Message();
						msg.what = 95;
						uiHandler.sendMessageAtTime(msg, 20);
					}
				}
			} else {
				if (adapter != null) {
					adapter.a(new ArrayList());
				}
			}
		}
	}

	public HotelInfoRequestParam getRequestParam() {
		return requestParam;
	}



	/**
	 * Step 4 follows step 3 if it is on screen, or replaces it if it was never shown and the title
	 * is visible; nothing happens while the header is hidden.
	 */
	public void showCustomGuide() {
		if (headerName != null && headerName.isHeaderVisible()) {
			if (customGuide != null) {
				if (customGuide.isStepShowing(3)) {
					customGuide.showStep(4, true);
				} else if (!customGuide.hasShownStep(3)) {
					if (titleAbout != null && titleAbout.isTitleVisible()) {
						customGuide.showStep(4, true);
					}
				}
			}
		}
	}

	@Override
	public HotelDetailsResponse getHotelDetailsResponse() {
        if (detailsResponse2 == null) return null;
        detailsResponse2.setGroupRooms(roomGroups);
		return detailsResponse2;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	/**
	 * The flag makes the record happen at most once while it stays set.
	 */
	public void startPerformanceMonitor() {
		if (!isWaitingResult) {
			isWaitingResult = true;
			PerformanceManager.stopAndRecord(handler2, this, "hotelDetailPage");
		}

	}


	@Override
	public HotelResponseShareInfo getShareInfo() {
		if(skipAbout != null) {
			return skipAbout.getShareInfo();
		} else {
			return null;
		}
	}

	public HotelOrderSubmitParam getOrderSubmitParam() {
        return orderSubmitParam;
    }

	private NewRecallReason recallReason;

	public NewRecallReason getRecallReason() {
		return this.recallReason;
	}

    public ArrayList<RoomGroupInfo> getRoomGroupInfos() {
        return roomGroupInfos;
    }

	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<>();

    /**
     * Returns 1 when every group is unavailable (null groups count as unavailable), 0 when at
     * least one is available, and 3 when there are no groups. For example [unavailable, available]
     * stops at index 1 and returns 0.
     */
    public int getFirstAvailableGroupIndex() {
        int index = 0;
        boolean allUnAvailable = true;
        List<RoomGroup> groups = getRoomGroups();
        if (groups != null && groups.size() > 0) {
            for (int i = 0, size = groups.size(); i < size; i++) {
                RoomGroup group = groups.get(i);
                if (group != null && group.getAvailable()) {
                    allUnAvailable = false;
                    break;
                }
                index++;
            }

            if (index >= groups.size() && allUnAvailable) {// 需要进行展开操作
                return 1;
            } else {
                return 0;
            }
        }
        return 3;
    }

	@Override
	protected ApposeApicultureEntitf getExtraEntity() {
		// Content is filled only when requestParam exists, e.g. "cityId:1,hotelId:2,starCode:-1";
		// -1 means the intent had no starCode.
		ApposeApicultureEntitf entitf = new ApposeApicultureEntitf();
		StringBuffer sb = new StringBuffer();
		if (requestParam != null) {
			sb.append("cityId:").append(requestParam.CityID).append(",");
			sb.append("hotelId:").append(requestParam.HotelId).append(",");
			sb.append("starCode:").append(this.getIntent().getIntExtra("starCode", -1));
			entitf.setContent(sb.toString());
		}
		return entitf;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getEntranceId() {
		return entranceId;
	}

	// 计算并上报详情页停留时长（秒）
	public void reportStayDuration() {
		// Whole seconds only, e.g. 65,900 ms gives 65. detailStartTime is cleared so one start
		// reports at most once; with no start time nothing is sent.
		long endTime = System.currentTimeMillis();
		if (detailStartTime > 0) {
			double duration = Math.floor((endTime - detailStartTime) / 1000);
			detailStartTime = 0;
			InfoEvent event = new InfoEvent();
			JSONObject object = new JSONObject();
			if (orderSubmitParam != null) {
				object.put("hotelid", orderSubmitParam.HotelId);
			}
			object.put("time", duration);
			event.put("etinf", object);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "monitorDuration", event);

			HotelDetailTrackModule.trackStayDuration(this, detailsResponse, duration);
		}
	}

	/**
	 * Falls back to a fresh global trace id only if the cached one is still blank.
	 */
	public String getSearchTraceId() {
		String traceId = getOrCreateSearchTraceId();
		if(StringUtils.isBlankString(traceId)) {
			traceId = Utils.getSearchTraceID();
		}
		return traceId;
	}

	public String getListOffsetText() {
		return listOffset + "";
	}

	/**
	 * The same list is cleared and refilled on every call, so a result held from an earlier call
	 * changes too. Null filter items are skipped.
	 */
	public List<HotelFilterData>  getFilterDataList() {
		if(filterDataList == null) {
			filterDataList = new ArrayList<>();
		}
		filterDataList.clear();
		if(filterItemResults == null) return  filterDataList;
		for(FilterItemResult item: filterItemResults) {
			if(item!= null) {
				HotelFilterData hotelFilterData = new HotelFilterData();
				hotelFilterData.setTypeId(item.getTypeId());
				hotelFilterData.setFilterId(item.getFilterId());
				filterDataList.add(hotelFilterData);
			}
		}
		return filterDataList;
	}

    public int getListOffset() {
        return listOffset;
    }

	/**
	 * Removes filters whose id is -1 in place and returns the same list, not a copy; entries are
	 * expected to be non-null.
	 */
	public List<FilterItemResult> removeInvalidFilters() {
		Iterator<FilterItemResult> iterator = filterItemResults.iterator();
		while (iterator.hasNext()) {
			FilterItemResult item = iterator.next();
			if (item.filterId == -1) {
				iterator.remove();
			}
		}
		return filterItemResults;
	}

	public HotelSearchChildDataInfo getChildDataInfo() {
		return childDataInfo;
	}

	public ShareRoomIdKeyMap getShareRoomIdKeyMap() {
		return shareRoomIdKeyMap;
	}

	public LinearLayout getDpingLayout() {
		if (bottomDping != null) {
			return bottomDping.getDpingLayout();
		}
		return null;
	}

	/**
	 * Only the first share item is used. A missing module or item gives null; the item list must
	 * have at least one entry and the item a shareStat.
	 */
	public HotelDetailShareWindowParam buildShareWindowParam() {
		if (tcRedPackageInfo == null
				|| tcRedPackageInfo.myExclusive == null
				|| tcRedPackageInfo.myExclusive.shareRedPackageModuleInfo == null
				|| tcRedPackageInfo.myExclusive.shareRedPackageModuleInfo.item == null) {
			return null;
		}
		GetTCRedPackageInfoResp.ShareRedPackageItem shareRedPackageItem = tcRedPackageInfo.myExclusive.shareRedPackageModuleInfo.item.get(0);
        if (shareRedPackageItem == null) {
            return null;
        }
        GetTCRedPackageInfoResp.ShareStat shareStat = shareRedPackageItem.shareStat;
        HotelDetailShareWindowParam param = new HotelDetailShareWindowParam();
        param.complete = shareStat.complete;
        param.jumpUrl = shareStat.jumpUrl;
        param.onProcess = shareStat.onProcess;
        param.unStarted = shareStat.unStarted;
        param.shareText = shareStat.shareName;
        param.progressText1 = shareStat.shareNameText;
        param.progressText2 = shareStat.peopleNumShow;
        param.progressText3 = shareStat.progressText;
        return param;
	}

	public CountDownTimerUtils getCountDownTimerUtils() {
		return countDownTimer;
	}

	public RelativeLayout getSheShiLayout() {
		if (bottomSheShi != null) {
			return bottomSheShi.getSheShiLayout();
		}
		return null;
	}

	private HotelNewCustomGuide customGuide;

	public HotelNewCustomGuide getNewCustomGuide() {
		return customGuide;
	}

	/**
	 * The trace id is created once and cached in hotelNameText, so later calls return the same
	 * value until it is blank again.
	 */
	public String getOrCreateSearchTraceId() {
		if (StringUtils.isBlankString(hotelNameText)) {
			hotelNameText = Utils.getSearchTraceID();
		}
		return hotelNameText;
	}

	public RelativeLayout getFilterLayout() {
		if (bottomFilter != null) {
			return bottomFilter.getFilterLayout();
		}
		return null;
	}

	public String getHotelCodeText() {
		return hotelCodeText;
	}

	public CheckableFlowLayout getFilterFlowLayout() {
		if (bottomFilter != null) {
			return bottomFilter.getFilterFlowLayout();
		}
		return null;
	}

	public String getOriginTag() {
		return originTag;
	}

	public int getFirstVisiblePosition() {
		int position = 0;
		if (recyclerView != null) {
			position = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
		}
		return position;
	}

	public String getPreLoadCacheKey() {
		return preLoadCacheKey;
	}

	public DetailsFunctionBottomAdmissionPolicy getAdmissionPolicyView() {
		return bottomAdmissionPolicy;
	}

	public String getActivityTag() {
		return activityTag;
	}

	@Override
	public void back() {
		// 有广告时第一次返回先弹出挽留弹窗
		if(detailsResponse != null && detailsResponse.getAdvertising()!= null && !isReloading && detailsResponse.getAdvertising().size() > 0) {
			backRoomPop = new HotelBackRoomPopActivity(this, (Advertising) detailsResponse.getAdvertising().get(0));
			backRoomPop.setClippingEnabled(false);
			View root = getWindow().getDecorView();
			backRoomPop.showPop(root, Gravity.CENTER, 0, 0);
			isReloading = true;
			return;
		}
		if(backRoomPop != null&& backRoomPop.isShowing()) {
			backRoomPop.dismissPop();
		}
		// Teardown runs before finish: pending detail requests are cancelled and background tasks
		// stopped so no result lands on a closing page.
		cancelPendingRequests(HotelAPIUtils.getHotelDetailApi(isWithoutProduct()));
		if (headerUser != null) {
			headerUser.release();
		}
		isLoginFlow = false;
		dismissAllDialog();
		if (asyncTask != null) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
		if (asyncInfoEvent != null) {
			asyncInfoEvent.cancel(true);
			asyncInfoEvent = null;
		}
		if (uiHandler != null) {
			// uiHandler is nulled after clearing its queue, so any later code posting to it must
			// check for null.
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		if (skipAbout != null) {
			skipAbout.release();
		}
		if (headerImage != null) {
			headerImage.release();
		}
		if (headerOperation != null) {
			headerOperation.release();
		}

		// 离开详情页面
		if (requestParam != null) {
			InfoEvent event = new InfoEvent();
			event.put("hid", requestParam.HotelId);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "back", event);
			HotelProjecMarktTools.recordClickEventExtended(this, "hotelDetailPage", "back", "hid", requestParam.HotelId);
		}

		// Results and the MVT key are applied before finish so the previous page sees them.
		setDatePickerResult();

		applyMvtKey();


		finish();

	}

	public DetailsFunctionBottomAroundScene getAroundSceneView() {
		return bottomAroundScene;
	}

	public View getSheShiContentView() {
		if (bottomSheShi != null) {
			return bottomSheShi.getSheShiContentView();
		}
		return null;
	}

	public DetailsFunctionBottomBottom getBottomView() {
		return bottomBottom;
	}

	public VipPopupWindow getVipPopupWindow() {
		return vipPopup;
	}

	@Override
	public void dismissAllDialog() {
		// The inline loading view is hidden here as well, since the base dismissal only covers
		// dialogs.
		View netLoadingView = findViewById(R.id.hotel_netloading_view);
		if (netLoadingView != null) {
			netLoadingView.setVisibility(View.GONE);
		}
		super.dismissAllDialog();
	}

	public DetailsFunctionBottomDping getDpingView() {
		return  bottomDping;
	}


}
