/*
 * Runs a homestay search form in one of two modes, fixed in onCreateView from an A/B result held
 * in tujiaMode. In tujiaMode the city, keyword and star/price choices are made on web pages and
 * come back as JSON through three registered JS bridge methods into citySuggest and
 * starPriceResult, and searches open WebViewActivity. In the other mode a MinSuSearchParams, saved
 * encrypted in preferences, holds the city, the keyword item and the dates; native screens started
 * with request codes 1001 to 1003 edit it and are read back in onActivityResult. Location goes
 * from a permission check to a locate call raced by a 5-second timeout, then to city resolution or
 * an unsupported-city handoff. tujiaMode must be set before bindViews and initState, and bindViews
 * must run before initState, because later steps branch on the mode and write into the bound
 * views.
 */
package com.velralio.minsu.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.android.te.proxy.impl.PConfig;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.abtest.ABTTools;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.activity.MinSuDatePickerActivity;
import com.velralio.android.minsu.city.CitySwitchActivity;
import com.velralio.android.minsu.city.CitySwitchPresenter;
import com.velralio.android.minsu.city.SkipGlobalHotelCity;
import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.MinSuSearchParams;
import com.velralio.android.minsu.interactor.CityInteractor;
import com.velralio.android.minsu.interactor.repo.CityRepositoryImp;
import com.velralio.android.minsu.interactor.repo.CityStoreFactory;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetSkipGlobalHotelCityListResp;
import com.velralio.android.minsu.response.HomeDataResp;
import com.velralio.android.minsu.search.SearchActivity;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.android.minsu.utils.DateTimeUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.cloud.homeskin.PluginSkinManager;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.lib.common.entity.GlobalHotelToHotelEntity;
import com.velralio.lib.common.support.service.minsu.OnMinsuCityChangeListener;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.lib.ui.view.dialog.CommonDialog;
import com.velralio.minsu.entity.TujiaCitySuggest;
import com.velralio.minsu.entity.TujiaStarPriceResult;
import com.velralio.minsu.util.BridgeUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MinSuSearchTujiaFragment extends Fragment implements View.OnClickListener, ElongPermissions.PermissionCallbacks,
		Handler.Callback {
	/**
	 * Both permissions are checked and requested together under request code 291, and the result
	 * comes back through onPermissionsGranted or onPermissionsDenied.
	 */
	private final static String[] locationPermissions = new String[] {
			"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };

	LinearLayout flagLayout;
	TextView targetCityView;
	TextView cityDetailView;
	TextView locationView;
	ProgressBar locationProgress;

	TextView checkInDateView;
	TextView checkInTipView;
	TextView checkOutDateView;
	TextView checkOutTipView;
	TextView nightNumView;

	TextView searchContentView;
	LinearLayout submitLayout;
	private TextView bottomTipsView;
	View searchClearView;
	TextView generalPriceView;
	View generalPriceClearView;

	private OnMinsuCityChangeListener cityChangeListener;
	/**
	 * Set true when a locate callback delivers a non-null location; the timeout consumer reads it
	 * to decide whether to show the failure toast. It is volatile so a write made on one thread is
	 * seen on another.
	 */
	private volatile boolean hasLocation = false;
	/**
	 * True while a 5-second timeout task is pending, so startLocationTimeout returns early instead
	 * of queuing a second timer when locating is requested again.
	 */
	private volatile boolean locating = false;
	/**
	 * Assigned only in the non-tujiaMode branch of initSearchParams, so it stays null in
	 * tujiaMode; every change to it is followed by saveSearchParams so it survives a restart.
	 */
	private MinSuSearchParams searchParams;
	/**
	 * Created only when AppInfoUtil.isElongApp() is false; it delivers message 1 to handleMessage
	 * 400 ms after initState.
	 */
	private Handler handler;
	private boolean tujiaMode;
	/**
	 * Last city or keyword choice sent by the bridge, or the fixed JSON parsed in initSearchParams
	 * when none exists yet; its arguments also carry the dates shown in tujiaMode.
	 */
	private TujiaCitySuggest citySuggest;
	/**
	 * Last star/price choice from the bridge, cleared by the clear icon; it is passed to the URL
	 * builders for the hotel list and the filter page, and a null value means no filter.
	 */
	private TujiaStarPriceResult starPriceResult;

	/**
	 * Registers three named handlers with HContainerJsBridgeCenter and is called only in
	 * tujiaMode. Each parses the page's JSON payload with Gson into a field, refreshes the
	 * matching views and returns null, so nothing is returned to the page. The city and keyword
	 * handlers have the same body, and each replaces citySuggest as a whole.
	 */
	private void registerJsBridge() {
		// 城市
		HContainerJsBridgeCenter.registerBridge(new IHContainerJsBridge() {
			@Override
			public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
				return new IHContainerJsBridgeCallMethod() {
					@Override
					public String execute(Context context, String s) {
						TujiaCitySuggest r = new Gson().fromJson(s, TujiaCitySuggest.class);
						citySuggest = r;
						Log.e("HCJsBridgeCenter", r.toString());
						// applySuggest runs before updateDateView, and the dates shown are read
						// from the new suggestion's arguments, so a city or keyword choice on the
						// page can also move the check-in and check-out dates.
						applySuggest(r);
						updateDateView();
						return null;
					}
				};
			}

			@Override
			public String getMethodName() {
				return "minsu_tujiaCitySuggestSelected";
			}
		});

		// 关键字
		HContainerJsBridgeCenter.registerBridge(new IHContainerJsBridge() {
			@Override
			public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
				return new IHContainerJsBridgeCallMethod() {
					@Override
					public String execute(Context context, String s) {
						TujiaCitySuggest r = new Gson().fromJson(s, TujiaCitySuggest.class);
						citySuggest = r;
						Log.e("HCJsBridgeCenter", r.toString());
						applySuggest(r);
						updateDateView();
						return null;
					}
				};
			}

			@Override
			public String getMethodName() {
				return "minsu_tujiaKeywordSuggestSelected";
			}
		});
		// 星级（价格）
		HContainerJsBridgeCenter.registerBridge(new IHContainerJsBridge() {
			@Override
			public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
				return new IHContainerJsBridgeCallMethod() {
					@Override
					public String execute(Context context, String s) {
						Log.e("HCJsBridgeCenter", "minsu_tujiaCdsFilterSelected execute is " + s);
						TujiaStarPriceResult r = new Gson().fromJson(s, TujiaStarPriceResult.class);
						starPriceResult = r;
						Log.e("HCJsBridgeCenter", r.toString());
						// Only the view text changes here; the filter itself takes effect when the
						// next hotel URL is built from starPriceResult.
						showStarPrice(r);
						return null;
					}
				};
			}

			@Override
			public String getMethodName() {
				return "minsu_tujiaCdsFilterSelected";
			}
		});
	}

	/**
	 * Selects which of the two experiment keys inTujiaAbTest reads: the T key for PConfig app
	 * types 1 and 4, the E key for any other type.
	 */
	private boolean isDomesticSite() {
		return PConfig.getAppType() == 1 || PConfig.getAppType() == 4;
	}

	/**
	 * Only result A turns on tujiaMode; any other result keeps the native search form.
	 */
	private boolean inTujiaAbTest() {
		return ABTTools.getAbtResult(isDomesticSite() ? "20210413_Tandroidtujia2" : "20210413_Eandroidtujia2")
				== ABTTools.Result.A;
	}

	/**
	 * Looks up every view and routes its clicks to onClick. tujiaMode decides whether the
	 * star/price row or the location link is shown and clickable, so the price_star id reaches
	 * onClick only in tujiaMode and the location id only outside it.
	 */
	private void bindViews(View view) {
		flagLayout = view.findViewById(R.id.ms_flag_rv);
		targetCityView = view.findViewById(R.id.tujia_tv_target_city);
		cityDetailView = view.findViewById(R.id.tv_city_detail);
		locationView = view.findViewById(R.id.tujia_tv_location);
		locationProgress = view.findViewById(R.id.tujia_pb_location_loading);

		checkInDateView = view.findViewById(R.id.tv_indate);
		checkInTipView = view.findViewById(R.id.tv_indate_tip);
		checkOutDateView = view.findViewById(R.id.tv_outdate);
		checkOutTipView = view.findViewById(R.id.tv_outdate_tip);
		nightNumView = view.findViewById(R.id.tujia_tv_night_num);

		searchContentView = view.findViewById(R.id.tujia_tv_search_content);
		searchClearView = view.findViewById(R.id.tujia_iv_search_content_clear);
		submitLayout = view.findViewById(R.id.tujia_ll_submmit);
		bottomTipsView = view.findViewById(R.id.tv_bottom_tips);
        generalPriceView = view.findViewById(R.id.tujia_tv_search_general_price);
        generalPriceClearView = view.findViewById(R.id.tujia_img_general_price_clear);

		view.findViewById(R.id.tujia_ll_target_city).setOnClickListener(this);
		view.findViewById(R.id.tujia_ll_date).setOnClickListener(this);

		searchClearView.setOnClickListener(this);
		generalPriceClearView.setOnClickListener(this);
		searchContentView.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		// onClick has no branch for this id, so a tap does nothing until requestHomeData replaces
		// this listener with one that opens the license URL.
		bottomTipsView.setOnClickListener(this);
		if (tujiaMode) {
            view.findViewById(R.id.tujia_ll_price_star).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tujia_divider_price_star).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tujia_ll_price_star).setOnClickListener(this);
			locationView.setVisibility(View.GONE);
		} else {
            view.findViewById(R.id.tujia_ll_price_star).setVisibility(View.GONE);
            view.findViewById(R.id.tujia_divider_price_star).setVisibility(View.GONE);
			locationView.setVisibility(View.VISIBLE);
			locationView.setOnClickListener(this);
		}

		// Outside the host app, padding of 20 dp on the left and right and 12 dp at the bottom is
		// added around the flag row.
		if(!AppInfoUtil.isElongApp()){
			flagLayout.setPadding(CustomerUtils.dpToPx(getActivity(), 20.0F),0,CustomerUtils.dpToPx(getActivity(), 20.0F),CustomerUtils.dpToPx(getActivity(), 12.0F));
		}

		// Shows the clear icon only while the price text is non-empty, so text set by
		// showStarPrice reveals the icon and clearing the text hides it again.
		generalPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
					if (s.toString().length() <=0) {
						generalPriceClearView.setVisibility(View.GONE);
					}  else {
						generalPriceClearView.setVisibility(View.VISIBLE);
					}
                }
            }
        });

		// Same rule for the keyword field: the clear icon follows whether searchContentView has
		// any text.
		searchContentView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					if (s.toString().length() <=0) {
						searchClearView.setVisibility(View.GONE);
					}  else {
						searchClearView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * initSearchParams must run first because every update call reads searchParams or citySuggest.
	 * applySuggest does nothing outside tujiaMode, and updateCityView and updateKeywordView do
	 * nothing inside it, so each mode refreshes only its own views. Any exception from the skin
	 * setup is printed and leaves the default background.
	 */
	private void initState() {
		initSearchParams();
		updateCityView();
		applySuggest(citySuggest);
		updateDateView();
		updateKeywordView();
		try {
			if (AppInfoUtil.isElongApp()) {
				if (SkinManager.getInstance(getActivity()).isHomeSkinValid()) {
					applySkinBackground();
				}
			} else {
				handler = new Handler(this);
				// Message 1 reaches handleMessage, which loads the cached search-button image 400
				// ms later.
				handler.sendEmptyMessageDelayed(1, 400);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the homestay index data. When it carries license text, the bottom tip shows that
	 * text and opens the license URL on tap; when the text is missing the tip is hidden. A null
	 * response leaves the tip unchanged, and errors are only logged.
	 */
	private void requestHomeData() {
		RequestOption requestOption = new RequestOption();
		requestOption.setHusky(MinSuApi.getHomestayIndexData);
		ElongHttpClient.requestWithBackCallback(requestOption, HomeDataResp.class, new ElongReponseCallBack<HomeDataResp>() {
			@Override
			public void onSuccess(HomeDataResp homeDataResp) {
				if (homeDataResp != null) {
					if (homeDataResp.getLicenseInfo() != null && !TextUtils.isEmpty(homeDataResp.getLicenseInfo().getText())) {
						bottomTipsView.setVisibility(View.VISIBLE);
						bottomTipsView.setText(homeDataResp.getLicenseInfo().getText());
						bottomTipsView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NBSActionInstrumentation.onClickEventEnter(v, this);
								// openWebView requires a logged-in user, so a tap made while
								// logged out opens the login route instead of the license page.
								openWebView(homeDataResp.getLicenseInfo().getUrl());
								NBSActionInstrumentation.onClickEventExit();
							}
						});
					} else {
						bottomTipsView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onError(String s) {
				LogUtil.logInfo(s);
			}
		});
	}

	/**
	 * Acts only on message 1 and returns false, so the message counts as unhandled by this
	 * callback.
	 */
	@Override
	public boolean handleMessage(Message message) {
		if (message.what == 1) {
			restoreSearchSkin();
		}
		return false;
	}

	/**
	 * Writes the whole searchParams as fastjson text under the same encrypted key that
	 * initSearchParams reads back.
	 */
	private void saveSearchParams() {
		BasePrefUtil.putEncrypted("minsu_search_info", JSON.toJSONString(searchParams));
	}

	/**
	 * Works outside tujiaMode only. The city listener is told about the change only while the
	 * fragment is visible to the user. A city with a position name shows that name with the nearby
	 * suffix and an optional detail line; otherwise it shows the real name with no detail. The
	 * label is bold whenever it has text.
	 */
	private void updateCityView() {
		if(!tujiaMode) {
			if (getUserVisibleHint()) {
				if (cityChangeListener != null) {
					cityChangeListener.onCityChanged(searchParams.getCachedCity().ItemId, searchParams.getCachedCity().Name);
				}
			}
			if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())) {
				targetCityView.setText(searchParams.getCachedCity().getPosiName() + "附近");
				if (!TextUtils.isEmpty(searchParams.getCachedCity().getPosiDetail())) {
					cityDetailView.setText(searchParams.getCachedCity().getPosiDetail());
					cityDetailView.setVisibility(View.VISIBLE);
				} else {
					cityDetailView.setVisibility(View.GONE);
				}
			} else {
				targetCityView.setText(searchParams.getCachedCity().getRealName());
				cityDetailView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(targetCityView.getText().toString())) {
				targetCityView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				targetCityView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
		}
	}

	/**
	 * Formats check-in and check-out as month and day. Calendar.MONTH is zero-based, so a stored
	 * March (2) prints as 3月. In tujiaMode the dates are parsed from citySuggest's yyyy-MM-dd
	 * strings, or are today and tomorrow when there are no arguments; otherwise they come from
	 * searchParams.
	 */
	private void updateDateView() {
		if (tujiaMode) {
			Calendar tjInDate, tjOutDate;
			if (citySuggest != null && citySuggest.arguments != null) {
				tjInDate = DateTimeUtils.parseCalendar(citySuggest.arguments.checkInDate, "yyyy-MM-dd");
				tjOutDate = DateTimeUtils.parseCalendar(citySuggest.arguments.checkOutDate, "yyyy-MM-dd");
			} else {
				tjInDate = DateTimeUtils.getCurrentCalendar();
				tjOutDate = (Calendar) tjInDate.clone();
				tjOutDate.add(Calendar.DAY_OF_YEAR, 1);
			}

			checkInDateView.setText(String.format(Locale.getDefault(), "%d月%d日", tjInDate.get(Calendar.MONTH) + 1, tjInDate.get(Calendar.DAY_OF_MONTH)));
			checkOutDateView.setText(String.format(Locale.getDefault(), "%d月%d日", tjOutDate.get(Calendar.MONTH) + 1, tjOutDate.get(Calendar.DAY_OF_MONTH)));
			checkInTipView.setText(DateTimeUtils.getRelativeDayName(tjInDate) + "入住");
			checkOutTipView.setText(DateTimeUtils.getRelativeDayName(tjOutDate) + "离店");
			int nights = CalendarUtils.getDayOfYearDiff(tjInDate, tjOutDate);
			nightNumView.setText("共" + nights + "晚");
		} else {
			checkInDateView.setText(String.format(Locale.getDefault(), "%d月%d日", searchParams.getCheckInDate().get(Calendar.MONTH) + 1,
					searchParams.getCheckInDate().get(Calendar.DAY_OF_MONTH)));
			checkOutDateView.setText(String.format(Locale.getDefault(), "%d月%d日", searchParams.getCheckOutDate().get(Calendar.MONTH) + 1,
					searchParams.getCheckOutDate().get(Calendar.DAY_OF_MONTH)));
			Calendar now = CalendarUtils.getDayStartNow();
			// When check-in falls on the same day as now and now's hour is below 6, a fixed noon
			// check-in tip replaces the relative day name.
			if (DateTimeUtils.daysBetween(searchParams.getCheckInDate(), now) == 0 && now.get(Calendar.HOUR_OF_DAY) < 6) {
				checkInTipView.setText("今天中午入住");
			} else {
				checkInTipView.setText(DateTimeUtils.getRelativeDayName(searchParams.getCheckInDate()) + "入住");
			}
			checkOutTipView.setText(DateTimeUtils.getRelativeDayName(searchParams.getCheckOutDate()) + "离店");
			int nights = CalendarUtils.getDayOfYearDiff(searchParams.getCheckInDate(), searchParams.getCheckOutDate());
			nightNumView.setText("共" + nights + "晚");
		}
	}

	/**
	 * Does nothing in tujiaMode, where applySuggest writes the keyword field from the suggestion
	 * instead.
	 */
	private void updateKeywordView() {
		if(!tujiaMode) {
			searchContentView.setText(getKeywordText());
		}
	}

	/**
	 * Shows the progress bar, clears hasLocation and starts the timeout; it returns early only
	 * when a timeout is still running and a location has already arrived. The listener removes
	 * itself at the end of its callback, so each request is answered once.
	 */
	private void requestLocation() {
		if (locating && hasLocation) {
			return;
		}
		locationProgress.setVisibility(View.VISIBLE);
		hasLocation = false;
		startLocationTimeout();
		BDLocationManager.getInstance().locate(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// The steps below need a live activity, so a callback that arrives after the
				// fragment is detached only unregisters itself.
				if (MinSuSearchTujiaFragment.this.getActivity() == null) {
					BDLocationManager.getInstance().removeLocationListener(this);
					return;
				}
				if (bdLocation != null) {
					hasLocation = true;
					locationView.setText("我的位置");
				}

				CityStoreFactory factory = new CityStoreFactory(getActivity());
				CityRepositoryImp repository = CityRepositoryImp.getInstance(getActivity(), factory);
				CityInteractor interactor = new CityInteractor(repository);

				CitySwitchPresenter presenter = new CitySwitchPresenter(interactor);
				String cityName = BDLocationManager.getInstance().getCity();
				GetSkipGlobalHotelCityListResp cityListResp = loadSkipGlobalCities();
				// The cached skip list yields "" when no entry matches, so only a located city
				// that matches no global city and is not in the CustomerUtils set goes on to
				// normal city resolution. Any other city is handed to onCityUnsupported.
				String matchedGlobalCity = findMatchingGlobalCity(cityListResp, cityName);

				if (TextUtils.isEmpty(matchedGlobalCity) && !CustomerUtils.isInGatCities(getActivity(), cityName)) {
					// 启用定位
					presenter.setLocateEnabled(true);
					presenter.locateCity(true, new CitySwitchPresenter.CityInfoLoadListener() {
						@Override
						public void onCityInfoLoaded(CachedCity cachedCity) {
							// The resolved city replaces the current one, the city and keyword
							// views are refreshed and the params are saved before the spinner is
							// hidden.
							searchParams.setCachedCity(cachedCity);
							updateCityView();
							updateKeywordView();
							saveSearchParams();
							locationProgress.setVisibility(View.GONE);
						}
					});
				} else {
					String cityId = CityDataUtil.getCityId(getActivity(), cityName);
					boolean isGat = BDLocationManager.getInstance().isTaiwanOrHongKong();
					double lat = BDLocationManager.getInstance().getCachedLatitude();
					double lng = BDLocationManager.getInstance().getCachedLongitude();
					// bdLocation may be null here, since hasLocation is set only for non-null
					// results, and the address is then passed on as null.
					String addr = bdLocation != null ? bdLocation.getAddrStr() : null;
					onCityUnsupported(isGat, cityName, cityId, lat, lng, addr);
					locationProgress.setVisibility(View.GONE);
				}
				BDLocationManager.getInstance().removeLocationListener(this);
			}
		});
	}

	/**
	 * Builds the native list URL from searchParams: city id and name, then either a keyword or a
	 * label JSON from the selected item, then coordinates, sort order, dates and guest flag. It
	 * escapes the values, joins the non-empty ones with '&', appends them to the minsu server URL
	 * plus "/list?" and opens the result through ExtRouteCenter with UA set to "TC".
	 */
	private void openSearchList() {
		Map<String, String> params = new HashMap<>();
		String latitude = searchParams.getCachedCity().getLat();
		String longitude = searchParams.getCachedCity().getLon();

		params.put("cityid", searchParams.getCachedCity().ItemId);
		params.put("cityname", searchParams.getCachedCity().Name);
		// 关键字
		SuggestListItem searchResult = searchParams.getItem();
		if (searchResult != null) {
			String keyword = "";
			String label = searchResult.Name;
			String itemId = searchResult.Id;
			String value = "";
			// Types 1, 2, 3, 5 and 7 put the type number in ItemId and the item Id in Value; type
			// 999 sends the name as the keyword; any other type keeps the Id as ItemId with an
			// empty Value. For example, type 3 with Id "88" gives a label whose ItemId is "3" and
			// whose Value is "88".
			switch (searchResult.Type) {
				case 1:
				case 2:
				case 3:
				case 5:
				case 7: {
					// 地理位置
					itemId = "" + searchResult.Type;
					value = searchResult.Id;
				}
				break;
				case 999:
					// 关键字
					keyword = searchResult.Name;
					break;
			}
			if (TextUtils.isEmpty(keyword)) {
				JSONObject labelJson = new JSONObject();
				try {
					labelJson.put("Name", label);
					labelJson.put("Value", value);
					labelJson.put("ItemId", itemId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.put("label", NBSJSONObjectInstrumentation.toString(labelJson));
			} else {
				params.put("keyword", keyword);
			}
		}
		params.put("lat", latitude);
		params.put("lon", longitude);
		// Sort order is "1" when the cached city has no position name and "2" when it has one.
		params.put("orderby", TextUtils.isEmpty(searchParams.getCachedCity().getPosiName())
				&& TextUtils.isEmpty(searchParams.getCachedCity().getPosiName()) ? "1" : "2");
		// 入离时间
		params.put("checkInDate", DateTimeUtils.formatCalendar(searchParams.getCheckInDate(), "yyyy-MM-dd"));
		params.put("checkOutDate", DateTimeUtils.formatCalendar(searchParams.getCheckOutDate(), "yyyy-MM-dd"));
		// 是否是游客身份
		params.put("isGuest", BaseAppInfoUtil.isGuest() ? "1" : "0");

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String value = entry.getValue();
			// Entries come from a HashMap, so the parameter order in the URL is not fixed, and
			// null or empty values are left out. '%' is replaced first so that the %XX sequences
			// added by the later replaces are not escaped again; for example "a&b 1" becomes
			// "a%26b%201".
			if (!TextUtils.isEmpty(value)) {
				// Only the characters that would end or split a value are escaped; other text,
				// Chinese included, goes in as typed.
				value = value.replace("%", "%25").replace("&", "%26").replace("=", "%3D")
						.replace("#", "%23").replace("+", "%2B").replace(" ", "%20");
				sb.append(entry.getKey()).append("=").append(value).append("&");
			}
		}

		String uriListString = sb.toString();
		// Removes the trailing '&' left by the loop.
		uriListString = uriListString.substring(0, uriListString.length() - 1);
		String path = CommonConstants.Server.getMinsuUrl() + "/list?" + uriListString;

		LogUtil.logInfo("minsu path " + path);

		ExtRouteCenter.open(getActivity(), path, new IntentInsert() {
			@Override
			public void onIntent(Intent intent) {
				intent.putExtra("UA", "TC");
			}
		});

	}

	/**
	 * Only RESULT_OK with a non-null Intent is handled; any other result goes straight to super.
	 * Codes 1001 to 1003 match the screens started from onClick.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
				case 1001://城市切换
					CachedCity city = (CachedCity) data.getSerializableExtra("keySelectedCity");
					if (city != null) {
						// A city with a different name drops the selected keyword item, because
						// that item belonged to the old city; choosing the same city again keeps
						// it.
						if (searchParams.getCachedCity() != null && searchParams.getCachedCity().Name != null
								&& !searchParams.getCachedCity().Name.equals(city.Name)) {
							searchParams.setItem(null);
						}
						searchParams.setCachedCity(city);
						// A city that carries a LocationFilter becomes the selected item, with its
						// ItemId text parsed into the integer Type that openSearchList switches
						// on.
						if (city.LocationFilter != null) {
							SuggestListItem item = new SuggestListItem();
							item.Id = city.LocationFilter.Value;
							item.Name = city.LocationFilter.Name;
							item.Type = Integer.valueOf(city.LocationFilter.ItemId);
							searchParams.setItem(item);
						}
						updateCityView();
						updateKeywordView();
						saveSearchParams();
					}
					break;
				case 1002://入离时间
					HotelDatepickerParam params = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
					if(params != null) {
						Calendar checkInDate = params.checkInDate, checkOutDate = params.checkOutDate;
						if (checkInDate != null && checkOutDate != null) {
							// In tujiaMode the dates are written into citySuggest's arguments as
							// yyyy-MM-dd strings, and only when arguments exist; if they do not,
							// updateDateView keeps showing today and tomorrow.
							if (tujiaMode) {
								if (citySuggest != null && citySuggest.arguments != null) {
									String inDate = DateTimeUtils.formatCalendar(checkInDate, "yyyy-MM-dd");
									String outDate = DateTimeUtils.formatCalendar(checkOutDate, "yyyy-MM-dd");
									citySuggest.arguments.checkInDate = inDate;
									citySuggest.arguments.checkOutDate = outDate;
								}
							} else {
								searchParams.setCheckInDate(checkInDate);
								searchParams.setCheckOutDate(checkOutDate);
								saveSearchParams();
							}
							updateDateView();
						}
					}
					break;
				case 1003://搜索框
					SuggestListItem result = (SuggestListItem) data.getSerializableExtra("keySelectedSearchResult");
					if (result != null) {
						// Type 4 opens the detail page for that house with the current dates, type
						// 6 is a city-only result that replaces the city and clears the keyword,
						// and every other type becomes the selected keyword item.
						switch (result.Type) {
							case 4: {
								Map<String, String> params1 = new HashMap<>();
								params1.put("houseId", result.Id);
								params1.put("checkInDate", DateTimeUtils.formatCalendar(searchParams.getCheckInDate(), "yyyy-MM-dd"));
								params1.put("checkOutDate", DateTimeUtils.formatCalendar(searchParams.getCheckOutDate(), "yyyy-MM-dd"));
								StringBuilder sb = new StringBuilder();
								for (Map.Entry<String, String> entry : params1.entrySet()) {
									String value = entry.getValue();
									if (!TextUtils.isEmpty(value)) {
										sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
									}
								}
								// Removes the trailing '&'; these values are not escaped the way
								// openSearchList escapes its values.
								sb.deleteCharAt(sb.length() - 1);
								String path = CommonConstants.Server.getMinsuUrl() + "/detail?" + sb;

								ExtRouteCenter.open(getActivity(), path, new IntentInsert() {
									@Override
									public void onIntent(Intent intent) {
										intent.putExtra("UA", "TC");
									}
								});
							}
							break;
							case 6: {
								CachedCity cachedCity = new CachedCity();
								cachedCity.ItemId = result.CityId;
								cachedCity.Name = result.Name;
								searchParams.setCachedCity(cachedCity);
								searchParams.setItem(null);
								updateCityView();
								updateKeywordView();
								saveSearchParams();
							}
							break;
							default: {
								// A name may carry its city after a comma: "A,B" becomes Name "A",
								// and B fills CityName only when CityName was empty.
								String[] keywordSplits = result.Name.split(",");
								result.Name = keywordSplits[0];
								if (keywordSplits.length > 1 && TextUtils.isEmpty(result.CityName)) {
									result.CityName = keywordSplits[1];
								}

								// 选中结果带有城市时同步为已选城市
								if (!StringUtils.isBlankString(result.CityId) && !StringUtils.isBlankString(result.CityName)) {
									CachedCity resultCity = new CachedCity();
									resultCity.ItemId = result.CityId;
									resultCity.Name = result.CityName;
									searchParams.setCachedCity(resultCity);
								}
								searchParams.setItem(result);

								updateCityView();
								updateKeywordView();
								saveSearchParams();
							}
							break;
						}
					}
					break;
				// Request code 1 runs the search again: the native list outside tujiaMode, or the
				// hotel web URL built from citySuggest and starPriceResult inside it.
				case 1://打开列表
					if(!tujiaMode) {
						openSearchList();
					} else {
						if (citySuggest != null) {
							String tujiaUrl = BridgeUtils.buildHotelUrl(citySuggest.arguments, starPriceResult);
							openWebView(tujiaUrl);
						}
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Every path is bracketed by the NBS enter and exit calls, including the early return for a
	 * null view. Each control branches on tujiaMode: in tujiaMode it opens a web page built by
	 * BridgeUtils, whose choice comes back through a JS bridge; otherwise it starts a native
	 * screen, whose choice comes back through onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		int id = v.getId();
		if (id == R.id.tujia_ll_target_city) {
			if (tujiaMode) {
				if (citySuggest != null && citySuggest.arguments != null) {
					String cityUrl = BridgeUtils.buildCitySuggestUrl(citySuggest.arguments.checkInDate, citySuggest.arguments.checkOutDate);
					openWebView(cityUrl);
				}
			} else {
				MVTTools.recordClickEvent("HomePage", "city_bnb");
				Intent intent = new Intent(getActivity(), CitySwitchActivity.class);
				if (searchParams != null) {
					intent.putExtra("selectedCity", searchParams.getCachedCity());
				}
				// The current city is passed so the city screen can mark it; the choice comes back
				// as request 1001.
				startActivityForResult(intent, 1001);
			}
		} else if (id == R.id.tujia_tv_location) {
			if (!tujiaMode) {
				MVTTools.recordClickEvent("HomePage", "mylocation_bnb");
				requestLocationPermission();
			}
		} else if (id == R.id.tujia_ll_date) {//入离时间
			if (tujiaMode) {
				Calendar tjInDate, tjOutDate;
				if (citySuggest != null && citySuggest.arguments != null) {
					tjInDate = DateTimeUtils.parseCalendar(citySuggest.arguments.checkInDate, "yyyy-MM-dd");
					tjOutDate = DateTimeUtils.parseCalendar(citySuggest.arguments.checkOutDate, "yyyy-MM-dd");
				} else {
					tjInDate = DateTimeUtils.getCurrentCalendar();
					tjOutDate = (Calendar) tjInDate.clone();
					tjOutDate.add(Calendar.DAY_OF_YEAR, 1);
				}
				MinSuDatePickerActivity.start(this, tjInDate, tjOutDate, 1002);
			} else {
				MVTTools.recordClickEvent("HomePage", "checkindate_bnb");
				// The picker result comes back as request 1002 in both modes; only the source of
				// the starting dates differs.
				MinSuDatePickerActivity.start(this, searchParams.getCheckInDate(), searchParams.getCheckOutDate(), 1002);
			}
		} else if (id == R.id.tujia_tv_search_content) {
			if (tujiaMode) {
				if(citySuggest != null) {
					String uri = BridgeUtils.buildKeywordSuggestUrl(citySuggest.arguments);
					openWebView(uri);
				}
			} else {
				MVTTools.recordClickEvent("HomePage", "entrybar_bnb");
				Intent intentSearchPage = new Intent(getActivity(), SearchActivity.class);
				if (searchParams != null) {
					intentSearchPage.putExtra("keySelectedSearchResult", searchParams.getItem());
					if (searchParams.getCachedCity() != null) {
						intentSearchPage.putExtra("extra_key_city_info", searchParams.getCachedCity().parseCity());
					}
				}
				startActivityForResult(intentSearchPage, 1003); // 进入搜索页面
			}
		} else if (id == R.id.tujia_iv_search_content_clear) {
			// Setting empty text also hides the clear icon through the watcher in bindViews.
			searchContentView.setText("");

			// 清除关键字, 但保留城市
			if (tujiaMode) {
				if (citySuggest != null && citySuggest.arguments != null) {
					// In tujiaMode only the condition type in the suggestion arguments is reset to
					// "1"; the city and the dates in citySuggest stay as they are.
					citySuggest.arguments.enumSuggestionConditionType = "1";
				}
			} else {
				searchParams.setItem(null);
				saveSearchParams();
			}
		} else if (id == R.id.tujia_ll_submmit) {
			// A user who is neither a guest nor logged in is sent to login first; in tujiaMode
			// openWebView also checks login again.
			if (!BaseAppInfoUtil.isGuest() && !User.getInstance().isLogin()) {
				URLBridge.createInnerRouter("account", "login").withJumpCode(1).start(getActivity());
			} else if(tujiaMode) {
				if(citySuggest != null) {
					String searchUrl = BridgeUtils.buildHotelUrl(citySuggest.arguments, starPriceResult);
					openWebView(searchUrl);
				}
			} else {
				MVTTools.recordClickEvent("HomePage", "search_bnb");
				openSearchList();
			}
		} else if (id == R.id.tujia_ll_price_star) {
			// This id is clickable only in tujiaMode, where initSearchParams has already filled
			// citySuggest.
			String starPriceUrl = BridgeUtils.buildConditionFilterUrl(citySuggest.arguments, starPriceResult);
			openWebView(starPriceUrl);
		} else if (id == R.id.tujia_img_general_price_clear) {
			generalPriceView.setText("");
			// Clearing the field also drops the filter, so the next hotel URL is built without
			// star or price conditions.
			starPriceResult = null;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(MinSuSearchTujiaFragment.class.getName(), "com.velralio.minsu.fragment.MinSuSearchTujiaFragment", container);
		// The mode must be known before bindViews picks which rows to show, and the views must be
		// bound before initState writes into them.
		View view = inflater.inflate(R.layout.ms_tujia_fragment_serach, null);

		tujiaMode = inTujiaAbTest();
		bindViews(view);
		initState();
		if (tujiaMode) {
			registerJsBridge();
		}
		requestHomeData();
		NBSFragmentSession.fragmentOnCreateViewEnd(MinSuSearchTujiaFragment.class.getName(), "com.velralio.minsu.fragment.MinSuSearchTujiaFragment");
		return view;
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only the location request code 291 is handled here; denials for any other code are
		// ignored.
		if (291 == requestCode) {
			// The settings dialog appears only when the permission is permanently denied, that is
			// when ElongPermissions.shouldShowRationale returns false for the denied permissions.
			if (!ElongPermissions.shouldShowRationale(getActivity(), perms)) {
				new AppSettingsDialog.Builder(getActivity())
						.setRationale("您已关闭了定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
						.setTitle("应用需要授权")
						.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
						.setNegativeButton(android.R.string.cancel)
						.setPositiveButton(android.R.string.ok)
						.build()
						.show();
			}
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if (requestCode == 291) {
			requestLocation();
		}
	}

	/**
	 * If the location permissions are missing, asks for them with a prompt that names the app; the
	 * answer returns through onRequestPermissionsResult to the ElongPermissions callbacks. If they
	 * are already held, locating starts at once.
	 */
	public void requestLocationPermission() {
		if (!ElongPermissions.hasPermissions(getActivity(), locationPermissions)) {
			ElongPermissions.requestPermissions(getActivity(),
					"允许" + AppInfoUtil.getAppLabelFromApp() + "获取此设备的位置信息吗？",
					291,
					locationPermissions);
		} else {
			requestLocation();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes this fragment as the callback target, so ElongPermissions ends in
		// onPermissionsGranted or onPermissionsDenied.
		ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * This can run before onCreateView, when targetCityView is still null and tujiaMode is still
	 * false, so the null check skips that case. Outside tujiaMode, each time the fragment becomes
	 * visible with an auto city, that city is looked up again from the last known location.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MinSuSearchTujiaFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
		if(!tujiaMode) {
			if (isVisibleToUser && targetCityView != null) {
				if (searchParams != null) {
					CachedCity cachedCity = searchParams.getCachedCity();
					if (cachedCity != null) {
						if (cachedCity.isAuto()) {
							requestCityByLocation();
						}
					}
				}
			}
		}
	}

	/**
	 * Every screen started for a result from this fragment uses the slide-up and fade-out
	 * transition; this needs an attached activity.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.ms_slide_up_in, R.anim.ms_fade_out);
	}

	/**
	 * Loads the skin plugin and looks up a drawable named "button_tab" in its package for the
	 * search button. Missing package info leaves the default background, and a failed lookup is
	 * printed.
	 */
	private void applySkinBackground() {
		PluginSkinManager.getInstance(getActivity()).loadSkin();
		Resources resources = PluginSkinManager.getInstance(getActivity()).getResources();
		PackageInfo packageInfo = PluginSkinManager.getInstance(getActivity()).getPackageInfo();
		if (packageInfo == null) {
			return;
		}
		String packageName = packageInfo.packageName;
		if (packageName != null) {
			try {
				// 搜索按钮背景
				Drawable btd = resources.getDrawable(resources.getIdentifier("button_tab", "drawable", packageName));
				if (btd != null) {
					submitLayout.setBackground(btd);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The producer sleeps 5000 ms and the consumer then hides the spinner and clears locating. If
	 * no location has arrived by then, it shows the failure toast and relabels the link to retry.
	 * An interrupted sleep still returns "ok", so in that case the consumer runs early.
	 */
	private void startLocationTimeout() {
		if (locating) {
			return;
		}
		locating = true;
		ThreadUtil.executeWithConsumer(new Producer() {
			@Override
			public Object run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return "ok";
			}
		}, new Consumer() {
			@Override
			public void accept(Object o) {
				locationProgress.setVisibility(View.GONE);
				locating = false;
				if (!hasLocation) {
					ToastUtil.show("定位失败，请检查定位设置后重新定位");
					locationView.setText("再次定位");
				}
			}
		});
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(MinSuSearchTujiaFragment.class.getName(), this);
		super.onPause();
	}

	/**
	 * Asks the server for city info using the last located city name and, when a LatLng is
	 * available, its coordinates. On success the cached city is replaced and saved; errors are
	 * only logged.
	 */
	private void requestCityByLocation() {
		try {
			GetCityInfoReq cityInfoReq = new GetCityInfoReq();
			cityInfoReq.CityName = BDLocationManager.getInstance().getCity();
			if (BDLocationManager.getInstance().getLatLng() != null) {
				cityInfoReq.Lat = BDLocationManager.getInstance().getLatLng().latitude + "";
				cityInfoReq.Lon = BDLocationManager.getInstance().getLatLng().longitude + "";
			}
			ElongHttpClient.requestWithBackCallback(cityInfoReq, GetCityInfoResp.class, new ElongReponseCallBack<GetCityInfoResp>() {
				@Override
				public void onSuccess(GetCityInfoResp getCityInfoResp) {
					CachedCity cachedCity = new CachedCity(getCityInfoResp.CityId, getCityInfoResp.CityName);
					searchParams.setCachedCity(cachedCity);
					updateCityView();
					saveSearchParams();
				}

				@Override
				public void onError(String s) {
					LogUtil.logInfo(s);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the cached skip-global city JSON from a file. It returns null when the text is empty,
	 * the parse gives null or the list is null or empty, so callers only ever see a non-empty list
	 * or null.
	 */
	private GetSkipGlobalHotelCityListResp loadSkipGlobalCities() {
		String gatCities = BasePrefUtil.getStringFromFile("getSkipGlobalHotelCityList", "skipGlobalHotelCityList");
		GetSkipGlobalHotelCityListResp resp = null;
		if (!TextUtils.isEmpty(gatCities)) {
			resp = JSON.parseObject(gatCities, GetSkipGlobalHotelCityListResp.class);
		}
		if (resp == null || resp.getSkipGlobalHotelCityList() == null || resp.getSkipGlobalHotelCityList().size() < 1) {
			return null;
		}
		return resp;
	}

	/**
	 * Returns the selected item's name up to its first comma ("A,B" gives "A"), or "" when there
	 * is no selected item.
	 */
	private String getKeywordText() {
		String keyword = "";
		if (searchParams.getItem() != null) {
			keyword = searchParams.getItem().Name;
			if (!TextUtils.isEmpty(keyword) && keyword.contains(",")) {
				keyword = keyword.split(",")[0];
			}
		}
		return keyword;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(MinSuSearchTujiaFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(MinSuSearchTujiaFragment.class.getName());
	}

	/**
	 * In tujiaMode a fixed JSON literal fills citySuggest when no suggestion exists, so the URL
	 * builders always have arguments, and a check-in earlier than today resets the dates to today
	 * and tomorrow. Otherwise the saved params are loaded, or defaults are built on first entry,
	 * and the dates are repaired before saving.
	 */
	private void initSearchParams() {
		if (tujiaMode) {
			if (citySuggest == null) {
				// demo数据
				String tmp = "{\"method\":\"minsu_tujiaCitySuggestSelected\",\"arguments\":{\"cityId\":48,\"cityName\":\"北京\",\"pinYin\":\"beijing\",\"enumSuggestionConditionType\":1,\"keywordSuggestType\":1,\"suggestionConditionValue\":\"\",\"standardName\":\"\",\"suggestLinkUrl\":\"https://m.fvt.tujia.com/hotel_beijing/\",\"checkInDate\":\"2021-03-01\",\"checkOutDate\":\"2021-03-06\"}} ";
				citySuggest = new Gson().fromJson(tmp, TujiaCitySuggest.class);
			}
			// 日期有效性
			boolean needInit = false;
			if (citySuggest != null && citySuggest.arguments != null) {
				// needInit is true when the parsed check-in date compares as earlier than the
				// start of today, which gives a negative signed difference.
				needInit = CalendarUtils.getSignedDayDifference(DateTimeUtils.parseCalendar(citySuggest.arguments.checkInDate, "yyyy-MM-dd"),
						CalendarUtils.getDayStartNow()) < 0;
			}
			if (needInit) {
				Calendar inDate = DateTimeUtils.getCurrentCalendar();
				Calendar outDate = (Calendar) inDate.clone();
				outDate.add(Calendar.DAY_OF_YEAR, 1);
				citySuggest.arguments.checkInDate = DateTimeUtils.formatCalendar(inDate, "yyyy-MM-dd");
				citySuggest.arguments.checkOutDate = DateTimeUtils.formatCalendar(outDate, "yyyy-MM-dd");
			}
		} else {
			String dateStr = BasePrefUtil.getEncrypted("minsu_search_info");
			if (!TextUtils.isEmpty(dateStr)) {
				try {
					searchParams = JSON.parseObject(dateStr, MinSuSearchParams.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (searchParams == null) { // 第一次进入
				searchParams = new MinSuSearchParams();
				CachedCity city = new CachedCity("20202", "北京市");
				// The default city is marked auto, so setUserVisibleHint replaces it with the
				// located city once the fragment becomes visible.
				city.setAuto(true);
				searchParams.setCachedCity(city);
				Calendar checkInDate = CalendarUtils.getDayStartNow();
				Calendar checkOutDate = CalendarUtils.getDayStartNow();
				checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
				searchParams.setCheckInDate(checkInDate);
				searchParams.setCheckOutDate(checkOutDate);
			}
			//修正已过期的日期
			if (CalendarUtils.getSignedDayDifference(searchParams.getCheckInDate(), CalendarUtils.getDayStartNow()) < 0) {
				searchParams.setCheckInDate(CalendarUtils.getDayStartNow());
			}
			// A check-out on or before check-in becomes the day after check-in. For example, saved
			// dates of the 2nd and 3rd seen on the 5th become the 5th and the 6th.
			if (CalendarUtils.getSignedDayDifference(searchParams.getCheckOutDate(), searchParams.getCheckInDate()) <= 0) {
				Calendar checkOutDate = CalendarUtils.getDayStartNow();
				checkOutDate.setTimeInMillis(searchParams.getCheckInDate().getTimeInMillis());
				checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
				searchParams.setCheckOutDate(checkOutDate);
			}

			//超过一天
			if (searchParams.getCachedCity().getLastLocateTime() > 0 && System.currentTimeMillis() - searchParams.getCachedCity().getLastLocateTime() > 24 * 60 * 60 * 1000) {
				requestLocation();
			}
			// Same past-date repair done again on milliseconds: any check-in earlier than today's
			// start moves to today's start.
			if (CalendarUtils.getDayStartNow().getTimeInMillis() > searchParams.getCheckInDate().getTimeInMillis()) {
				searchParams.setCheckInDate(CalendarUtils.getDayStartNow());
			}
			saveSearchParams();
		}
	}

	/**
	 * Returns early when the activity is gone or finishing. Otherwise it decodes the cached
	 * search-button image from the cache directory and sets it as the submit background when
	 * decoding gives a bitmap, then drops any pending message 1. Any exception, such as a missing
	 * cache file, is logged through LogWriter.
	 */
	private void restoreSearchSkin() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		try {
			byte[] content = (byte[]) Utils.restoreObject(BaseApplication.getInstance().getCacheDir() + "/searchDrawable");
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(content, 0, content.length);
			if (bitmap != null) {
				if (submitLayout != null) {
					submitLayout.setBackground(new BitmapDrawable(bitmap));
				}
			}
			if (handler != null) {
				handler.removeMessages(1);
			}
		} catch (Exception e) {
			LogWriter.logException("", "changeSearchBtBgSkin", e);
		}
	}

	/**
	 * Works in tujiaMode only. The views are checked because this also runs from bridge callbacks.
	 * A null suggestion or one without arguments leaves the views unchanged.
	 */
	private void applySuggest(TujiaCitySuggest suggest) {
		if (!tujiaMode) {
			return;
		}
		if (targetCityView != null && cityDetailView != null && searchContentView != null) {
			if (suggest != null && suggest.arguments != null) {
				targetCityView.setText(suggest.arguments.cityName);
				cityDetailView.setVisibility(View.GONE);
				searchContentView.setText(suggest.arguments.standardName);
			}
		}
	}

	/**
	 * Joins the condition labels with commas, so "A", "B" and "C" show as "A,B,C". An empty list
	 * sets empty text, which hides the clear icon through the watcher.
	 */
	private void showStarPrice(TujiaStarPriceResult r) {
		if(r == null || r.arguments == null || r.arguments.conditions == null) {
			return;
		}
		if(generalPriceView != null) {
			StringBuilder sb = new StringBuilder();
			// 拼凑 星级,星级,xxx
			for(int i = 0; i < r.arguments.conditions.size(); i++) {
				sb.append(r.arguments.conditions.get(i).label);
				if(i != r.arguments.conditions.size() - 1) {
					sb.append(",");
				}
			}
			generalPriceView.setText(sb.toString());
		}
	}

	/**
	 * Outside the host app it returns to the home search; inside it, it broadcasts the location to
	 * the global hotel tab. In both cases a dialog then says homestays are not offered in this
	 * area.
	 */
	private void onCityUnsupported(boolean isGat, String cityName, String cityId, double lat, double lng, String addr) {
		if (!CustomerUtils.isHostApp(getActivity())) {
			Utils.gotoHomeSearch(1, true, "");
		} else {
			sendGlobalHotelBroadcast(isGat, cityName, cityId, lat, lng, addr);
		}
		// 提示当前城市未开放民宿业务
		CommonDialog.newInstance(getActivity(), "", "报歉您所在的地区还未开放民宿业务～", new String[] {
				"关闭" }, null).showDialog();
	}

	/**
	 * Logged-out users get the login route instead of the page. Otherwise the url is passed
	 * through BaseConstants.BaseServer.route and opened in WebViewActivity under the "url" extra.
	 */
	private void openWebView(String url) {
		if (!User.getInstance().isLogin()) {
			URLBridge.createInnerRouter("account", "login").withJumpCode(1).start(getActivity());
		} else {
			Log.e("HCJsBridgeCenter", "gotoWebView   " + url);
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("url", BaseConstants.BaseServer.route(url));
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 全局酒店与国内酒店对接的广播
	 */
	private void sendGlobalHotelBroadcast( boolean isGat, final String chinaCityName, final String chinaCityId, final double latitude, final double longitude,
			final String address) {
		// A local broadcast, so only receivers registered with LocalBroadcastManager in this app
		// get it. The dates come from searchParams, which exists only outside tujiaMode, the only
		// mode that reaches this path.
		Intent intent = new Intent("com.velralio.android.home.action.hoteltab_global");
		GlobalHotelToHotelEntity entity = new GlobalHotelToHotelEntity();

		entity.chinaCityName = chinaCityName;
		entity.chinaCityId = chinaCityId;
		entity.checkinDate = searchParams.getCheckInDate();
		entity.checkoutDate = searchParams.getCheckOutDate();
		entity.latitude = latitude;
		entity.longitude = longitude;
		entity.address = address;
		entity.isGat = isGat;
		intent.putExtra("hotel_change_data", entity);
		intent.putExtra("isFromLocation", true);
		intent.putExtra("isGat", isGat);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Returns the first list entry whose global name appears inside cityName, for example "X" for
	 * a located name "X City". It returns "" when the list is null or empty or nothing matches.
	 */
	private String findMatchingGlobalCity(GetSkipGlobalHotelCityListResp resp, String cityName) {
		if (resp == null || resp.getSkipGlobalHotelCityList() == null || resp.getSkipGlobalHotelCityList().size() < 1) {
			return "";
		}
		for(SkipGlobalHotelCity city : resp.getSkipGlobalHotelCityList()) {
			if (cityName.contains(city.getGlobalCityName())) {
				return city.getGlobalCityName();
			}
		}
		return "";
	}

	/**
	 * The listener is told only from updateCityView, and only while the fragment is visible to the
	 * user.
	 */
	public void setCityChangeListener(OnMinsuCityChangeListener cityChangeListener) {
		this.cityChangeListener = cityChangeListener;
	}
	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(MinSuSearchTujiaFragment.class.getName(), "com.velralio.minsu.fragment.MinSuSearchTujiaFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(MinSuSearchTujiaFragment.class.getName(), "com.velralio.minsu.fragment.MinSuSearchTujiaFragment");
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(MinSuSearchTujiaFragment.class.getName(), "com.velralio.minsu.fragment.MinSuSearchTujiaFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(MinSuSearchTujiaFragment.class.getName(), "com.velralio.minsu.fragment.MinSuSearchTujiaFragment");
	}
}
