package com.velralio.hotel.fragment;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.base.BaseApplication;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.tchotel.homepage.entity.NoticeInfo;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.NoticeView;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelInitUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MD5;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>>
		implements View.OnClickListener, Handler.Callback,
		ElongPermissions.PermissionCallbacks,
		IHotelTimeZoneService.IAcquireLocalTime,
		TCHotelRedPackageCell.FlagListener, HotelTCTrackTools.HotelPageTypeListener {
	private CheckedTextView domesticTabView;
	private CheckedTextView globalTabView;
	private String cityId;
	private boolean isCityFallback;
	private IHotelTimeZoneService timeZoneService;
	private Handler handler;
	private Handler delayHandler;
	private TCHotelRedPackageCell redPackageCell;
	public OnOperatingInfoListener operatingInfoListener;
	private NoticeView noticeView;
	Intent activityResultIntent;
	private LinearLayout searchLayout;
	private Intent intentArgs;
	private LinearLayout bottomLayout;
	private TextView titleText;
	private TextView cityNameText;
	private RelativeLayout cityLayout;
	private TextView filterTextView;
	private AutoAdjustTextView areaNameView;
	private TextView keywordText;
	private ImageView arrowView;
	private RelativeLayout locationArea;

	private HotelKeyword keyword = new HotelKeyword();
	private HotelSearchParam searchParam = null;

	/**
	 * 当前城市是否是定位城市的附近
	 */
	private boolean cityNameIsNearBy = false;

	private boolean isGlobal = false;

	private boolean isGat = false;

	int activityResultCode = 0;

	boolean needApplyLocatedCity = false;

	private boolean autoRefresh = true;

	private String localTimeZone = "8";

	private void showCityNameText(String cityName, String cityId, String cityNameEnUS) {
		if (autoRefresh) {
			areaNameView.setVisibility(View.GONE);
			if (!HotelUtils.isEmptyObject(cityName)) {
				String newName = cityName;
				if(!TextUtils.isEmpty(cityId)) {
					// In auto-refresh mode cityId is joined into the city text and the area view
					// is hidden. Otherwise cityId is shown in the separate area view.
					newName = newName + "附近，" + cityId;
                }else {
                    newName = newName + "附近";
                }
				cityNameText.setText(newName);
				cityNameText.setHint("");
			} else {
				// The English name is used only when the Chinese name is empty, and only in
				// auto-refresh mode.
				if (HotelUtils.isNotBlankString(cityNameEnUS)) {
					cityNameText.setText(cityNameEnUS);
					cityNameText.setHint("");
				} else {
					cityNameText.setText("");
					cityNameText.setHint("请选择入住城市");
				}
			}
			updateKeywordStyle(true);
		} else {
			if (!HotelUtils.isEmptyObject(cityName)) {
				if (!TextUtils.isEmpty(cityId)) {
					areaNameView.setVisibility(View.VISIBLE);
					areaNameView.setText(cityId);
				} else {
					areaNameView.setVisibility(View.GONE);
				}
				cityNameText.setText(cityName + "附近");
				cityNameText.setHint("");
			} else {
				cityNameText.setText("");
				cityNameText.setHint("请选择入住城市");
				areaNameView.setVisibility(View.GONE);
			}
		}
	}

	private void logImageDialogTime(long imageDialogStartTime,
									long imageDialogLoadComplete, long showDialogEndTime) {
		JSONObject jsonObjectEt = new JSONObject();
		jsonObjectEt.put("imageLoadBeforeTime", imageDialogStartTime);
		jsonObjectEt.put("imageLoadCompleteTime", imageDialogLoadComplete);
		jsonObjectEt.put("showDialogTime", showDialogEndTime);
		// Both spans end at dialog display: "old" is measured from the start and "new" from image
		// load. Start 1000, load 1300 and show 1500 give 500 and 200.
		jsonObjectEt.put("old_showImageTime", (showDialogEndTime - imageDialogStartTime));
		jsonObjectEt.put("new_showImageTime", (showDialogEndTime - imageDialogLoadComplete));
		InfoEvent event = new InfoEvent();
		event.put("etinf", jsonObjectEt.toJSONString());
		HotelProjecMarktTools.recordGlobalInfoEvent("homepage", "image_dialog", event);
	}

	/**
	 * 保存弹窗活动信息
	 *
	 * @param list
	 */
	public void saveHomeAdvsInfo(List<HomePagePushCacheInfo> list) {
		int index;
		SimpleDateFormat sdf = HotelUtils.createGmt8DateFormat("yyyy-MM-dd HH:mm:ss");
		List<HomePagePushCacheInfo> oldHomePagePushCacheInfo = getHomeAdvsInfo();
		List<HomePagePushCacheInfo> noPushCacheInfo = new ArrayList<HomePagePushCacheInfo>();
		if (oldHomePagePushCacheInfo != null && !oldHomePagePushCacheInfo.isEmpty()) {
			for (HomePagePushCacheInfo bean : list) {
				// The inner loop runs over the cached list by index. A new entry is queued only
				// after the last cached item fails to match.
				for (index = 0; index < oldHomePagePushCacheInfo.size(); index++) {
					HomePagePushCacheInfo cacheInfo = oldHomePagePushCacheInfo.get(index);
					if (bean.getActivityId().equals(cacheInfo.getActivityId())) {
						// 缓存中已有该活动
						cacheInfo.setActivityPushTimes(cacheInfo.getActivityPushTimes() + 1);
						if (bean.isUpdateCacheTime()) {
							cacheInfo.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
							cacheInfo.setActivityPushTimes(1);
						}
						break;
					}
					if (index == oldHomePagePushCacheInfo.size() - 1) {
						// 活动未存储
						HomePagePushCacheInfo addHomePagePushCacheInfo = new HomePagePushCacheInfo();
						addHomePagePushCacheInfo.setActivityId(bean.getActivityId());
						addHomePagePushCacheInfo.setActivityPushTimes(1);
						addHomePagePushCacheInfo.setFrequencyType(bean.getFrequencyType());
						addHomePagePushCacheInfo.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
						noPushCacheInfo.add(addHomePagePushCacheInfo);
					}
				}
			}
			// 添加缓存数据，防止在for中遍历时添加数据出现崩溃
			if (!noPushCacheInfo.isEmpty()){
				oldHomePagePushCacheInfo.addAll(noPushCacheInfo);
			}
		} else {
			// 缓存中没有活动信息
			if (oldHomePagePushCacheInfo == null) {
				oldHomePagePushCacheInfo = new ArrayList<HomePagePushCacheInfo>();
			}
			// 保存活动信息
			for (HomePagePushCacheInfo bean : list) {
				HomePagePushCacheInfo addHomePagePushCacheInfo = new HomePagePushCacheInfo();
				addHomePagePushCacheInfo.setActivityId(bean.getActivityId());
				addHomePagePushCacheInfo.setActivityPushTimes(1);
				addHomePagePushCacheInfo.setFrequencyType(bean.getFrequencyType());
				addHomePagePushCacheInfo.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
				oldHomePagePushCacheInfo.add(addHomePagePushCacheInfo);
			}
		}

		// 保存弹窗活动数据
		SpUtils.putString("homeAdvsInfoNew", JSON.toJSONString(oldHomePagePushCacheInfo));
	}

	/**
	 * 显示搜索筛选条件
	 */
	private void updatePriceStarText(boolean[] checked, int selectMin,
									 int selectMax) {
		String priceStr, starStr = "";
		// The top price step counts as "no upper limit". With selectMin 300 the text becomes
		// "¥300以上，", and its trailing comma is cut off below.
		if (isGlobal || isGat ? selectMax == HotelConstants.globalPriceRanges[HotelConstants.globalMaxPriceIndex]
				: selectMax == HotelConstants.domesticPriceRanges[HotelConstants.domesticMaxPriceIndex]) {
			// 选中最高档位时视为不限上限
			selectMax = 0;
		}
		if (selectMax == 0) {
			if (selectMin != 0) {
				priceStr = "¥" + selectMin + "以上，";
			} else {
				// checked must hold at least five entries. Index 0 means "any star", so with no
				// price set it clears the text and shows the price hint instead.
				if (checked[0]) {// 不限星级
					filterTextView.setText("");
					updatePriceHint();
					return;
				} else {
					priceStr = "";
				}
			}
		} else {
			priceStr = "¥" + selectMin + "-" + selectMax + "，";
		}
		String[] globalStarStrs = new String[] { "不限星级", "经济", "三星/舒适",
				"四星/高档", "五星/豪华" };
		String[] starStrs = new String[] { "价格不限", "二钻/经济", "三钻/舒适",
				"四钻/高档", "五钻/豪华" };
		for (int i = 0; i < 5; i++) {
			if (checked[i]) {
				// Index 0 ends the loop, so no star labels are added after "any star".
				if (0 == i) {
					break;
				}
				if (!isGlobal && !isGat) {
					starStr += globalStarStrs[i] + "，";
				} else {
					starStr += starStrs[i] + "，";
				}
			}
		}
		// 去除末尾，字符
		String filterText = priceStr + starStr;
		// Only the last full-width comma is removed. For example, "¥100-300，经济，" becomes
		// "¥100-300，经济".
		if (filterText.contains("，")) {
			filterText = filterText.substring(0, filterText.lastIndexOf("，"));
		}
		filterTextView.setText(filterText.trim());
	}

	/**
	 * 启动页面并取消转场动画
	 *
	 * @param intent
	 */
	public void startActivityWithAnim(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		// Zero animations are set right after starting the activity. This needs the fragment to be
		// attached, since getActivity() is used.
		getActivity().overridePendingTransition(0, 0);
	}

	/**
	 * 检查首页活动推送列表版本信息，缓存版本不一致清除活动信息。
	 */
	public void checkHomeAdvsVersion(String version) {
		// An empty version leaves both the cache and the stored version untouched.
		if (com.velralio.hotel.utils.StringUtils.isEmpty(version)) {
			return;
		}

		// On the first version seen, the clear time is also recorded. A later mismatch wipes the
		// cached activities but keeps that time.
		String storeVersion = SpUtils.getString("homeAdvsVersion", null);
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(storeVersion)){
			if (!storeVersion.equals(version)){
				SpUtils.putString("homeAdvsInfoNew", "");
				SpUtils.putString("homeAdvsVersion", version);
			}
		} else {
			SpUtils.putString("homeAdvsInfoNew", "");
			SpUtils.putString("homeAdvsVersion", version);
			SpUtils.putString("homeAdvsClearTime", System.currentTimeMillis() + "");
		}
	}

	/**
	 * 处理定位城市
	 * @param location
	 * @return 不可继续搜索
	 */
	public boolean handleLocationCity(BDLocation location) {
		if (location != null){
			if (AppInfoUtil.getPackageName(getActivity()).equals("com.velralio.app.lite")){
				if (HotelUtils.containsKeyword(location.getCity())){
					showBookingUnsupported();
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 获取到本地时间后，修正当前入离日期
	 */
	@Override
	public void onLocalTimeAcquired(long time, String timeZone) {

		// 做一个校验：有可能当前没有stayparam
		if (null == searchParam)
			return;

		localTimeZone = timeZone;
		// The check-in date is clamped first because the check-out date is adjusted against the
		// new check-in date.
		searchParam.CheckInDate = timeZoneService.clampToLocalStart(searchParam.CheckInDate);
		searchParam.CheckOutDate = timeZoneService.adjustDateRange(searchParam.CheckInDate,searchParam.CheckOutDate);

		refreshCheckInView();
		refreshCheckOutView();

		// 如果需要提示则展示
		updateTimeZoneTip();
	}
	/**
	 * 显示公告
	 *
	 * @param resultData
	 */
	public void showNoticeInfo(JSONObject resultData) {
		try {
			if (!HotelUtils.isGlobalEnvironment(getActivity())) {
				noticeView.hide();
				return;
			}
			if (resultData == null) {
				redPackageCell.updateVisibility(true);
				noticeView.hide();
				return;
			}
			// The notice and the red package cell are shown one at a time. Any failure is only
			// logged.
			NoticeInfo noticeInfo = JSON.toJavaObject(resultData, NoticeInfo.class);
			if (noticeInfo != null && HotelUtils.isNotBlankString(noticeInfo.getContent())) {
				noticeView.setNoticeContent(noticeInfo.getContent());
				redPackageCell.updateVisibility(false);
				HotelHomeTrackModule.trackNotice(getActivity(), this);
			} else {
				redPackageCell.updateVisibility(true);
				noticeView.hide();
			}
		} catch (Exception e) {
			LogWriter.logException("BaseFragment", "", e);
		}
	}

	/**
	 * @name 根据城市请求城市对应的图片和文字介绍
	 * @param id     城市id
	 * @param tag    区分国际和国内的 参数
	 * @param _calls
	 * @return
	 */
	public void requestCityAdvInfo(String id, int tag, HotelNetOpInterface _calls) {
		// 海外城市没有城市介绍
		if (tag != 2 && !HotelConstants.isGlobalOpen) {
			JSONObject value = new JSONObject();
			try {
				int companyCode;
				// Country type is 2 for global, 1 for GAT and 0 for domestic. Global wins when
				// both flags are set.
				if (HotelMergeUtils.isGlobal) {
					companyCode = 2;
				} else if (HotelMergeUtils.isGat) {
					companyCode = 1;
				} else {
					companyCode = 0;
				}
                value.put("countryType", companyCode);
				value.put("cityID", id);
				// The key hashes the id followed by the code, so id "12" with code 1 hashes "121".
				String preLoadKey = MD5.encode(id + companyCode);
				value.put("preLoadKey", preLoadKey);
				RequestOption requstOption = new RequestOption();
				requstOption.setJsonParam(value);
				requstOption.setTag(1);
				requestWithOperator(requstOption, true, HotelAPI.getListCityAdvInfo, StringResponse.class, false, _calls);
			} catch (JSONException e) {
				e.printStackTrace();
				LogWriter.logException("BaseFragment", "", e);

			}
		}

	}

	/**
	 * 将列表筛选类型转换为上报用的类型编码
	 *
	 * @param isRank
	 * @param filterType
	 * @return
	 */
	private int getFilterTypeCode(boolean isRank,int filterType) {
		int filterCode;
		// A rank filter and any unlisted type both report 10. Types 5 to 10 report 999.
		if (isRank) {
			filterCode = 10;
		} else {
			if (filterType == 1) {
				filterCode = 6;
			} else if (filterType == 3) {
				filterCode = 3;
			} else if (filterType == 12) {
				filterCode = 5;
			} else if (filterType == 13) {
				filterCode = 13;
			} else if (filterType == 2) {
				filterCode = 4;
			} else if (filterType == 4) {
				filterCode = 9;
			} else if (filterType >= 5 && filterType <= 10) {
				filterCode = 999;
			} else {
				filterCode = 10;
			}

		}
		return filterCode;
	}

	/**
	 * 判断是特殊ID
	 *
	 * @param filterType
	 * @return
	 */
	private boolean isSpecialFilterType(int filterType) {
		// Types 5, 10, 13 and 25 count as special.
		if (10 == filterType || filterType == 25 || 5 == filterType || 13 == filterType) {
			return true;
		} else {
			return false;
		}
	}

	private void resetState() {
	}

	@Override
	protected void initContentView() {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
	}

	@Override
	public void onStart() {
		// The session starts before super.onStart() and ends after it, so the span covers the
		// whole start.
		NBSFragmentSession.getInstance().fragmentSessionStarted(HotelHomeSearchFragment.class.getName(), "com.velralio.hotel.fragment.HotelHomeSearchFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(HotelHomeSearchFragment.class.getName(), "com.velralio.hotel.fragment.HotelHomeSearchFragment");
	}

	@Override
	protected void onTabRestart() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelHomeSearchFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
	/**
	 * 异步执行的操作Task
	 */
	private class MyAsyncTask extends AsyncTask<Object, Object, Object> {

		private Bundle localData;

		public MyAsyncTask(Bundle savedInstanceState) {
			localData = savedInstanceState;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// 读取上次记住的参数
			initLocalData(localData);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The task can finish after the fragment is detached. In that case every UI step below
			// is skipped.
			if (getActivity() == null || !isAdded()) {
				return;
			}

			if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
				prepareTargetEnvironment();
			}

			initViewByLocalData();// 界面更新

			setClickListeners();

			if (!User.getInstance().isLogin()) {// 未登录
				User.getInstance().setCustomerAttribute("0");
			}

			HotelInitUtils.initConfig();

			updateHomeViews();
			// 获取入住城市时间
			queryLocalTime();

			// 刷新红包
			refreshRedPackage();
			if (isGlobal) {
				requestDestinationText();
			}

			if (HotelInitUtils.isConfigUpdated()) {
				// The flag is cleared before the request, so one config update triggers the
				// operating-info request only once.
				HotelInitUtils.setConfigUpdated(false);

				if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
					requestOperatingInfo();
				}
			} else {// 首页运营信息并没有更新，但是底部Tab还是需要刷新，因为Tab缓存就在本地
				if (operatingInfoListener != null) {
					operatingInfoListener.onOperatingInfoChanged(true);
				}
			}

			if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
				// Message 2 is handled by this fragment's handleMessage after 1200 ms. The
				// non-target environment applies the skin instead.
				delayHandler = new Handler(Looper.myLooper(), HotelHomeSearchFragment.this);
				delayHandler.sendEmptyMessageDelayed(2, 1200);
			} else {
				// 如果皮肤有效， 则根据皮肤初始化UI
				try {
					if (SkinManager.getInstance(getActivity())
							.isHomeSkinValid()) {
						changeSkin();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A result that arrived before setup finished is replayed now that the views exist.
			if (activityResultIntent != null){
				onActivityResult(activityResultCode, Activity.RESULT_OK, activityResultIntent);
			}
			
			if(needApplyLocatedCity) {
				applyLocatedCity();
			}

			// 定位城市为空或与当前城市不一致时刷新酒店数据
			if (TextUtils.isEmpty(CityUtils.getLocationCityId())
					|| !TextUtils.isEmpty(CityUtils.getLocationCityId())
					&& !CityUtils.getLocationCityId().equals(cityId)
					&& !cityNameIsNearBy && !isCityFallback) {
				requestHotelList();
			}
		}

		@Override
		protected void onPreExecute() {
			intentArgs = getActivity().getIntent();
			// onPreExecute runs on the main thread, so this handler is bound to the main looper.
			handler = new Handler(Looper.myLooper(), HotelHomeSearchFragment.this);

			if (!HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
				// The target environment instead initialises config in onPostExecute.
				HotelInitUtils.initConfig();
			}
		}
	}
}
