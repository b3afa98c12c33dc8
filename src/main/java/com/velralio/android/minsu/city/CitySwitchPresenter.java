/*
 * Drives the city-switch screen: it loads the full and hot city lists through CityInteractor,
 * keeps a search history of up to three cities as JSON in preferences, turns the device location
 * into a located city and runs keyword searches, pushing each result to the attached
 * ICitySwitchView. selectCurrentCity stores the chosen city, then reloads the list, the current
 * city and the history before telling the view the city changed. locateCity does nothing unless
 * setLocateEnabled(true) was called first.
 */
package com.velralio.android.minsu.city;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.velralio.android.minsu.base.BasePresenter;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.CityItem;
import com.velralio.android.minsu.entity.TagType;
import com.velralio.android.minsu.exception.CacheException;
import com.velralio.android.minsu.exception.ErrorBundle;
import com.velralio.android.minsu.interactor.CityInteractor;
import com.velralio.android.minsu.request.CitySearchReq;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetCityListResp;
import com.velralio.android.minsu.response.SearchCityResp;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 城市选择界面的业务逻辑
 */
public class CitySwitchPresenter extends BasePresenter<ICitySwitchView> {
	
	private CityInteractor cityInteractor;
	
	private List<CityItem> allCityItems;
	
	private List<CityItem> hotCityItems;
	
	private CachedCity currentCity;
	
	private List<CachedCity> searchHistory;
	
	private boolean locateEnabled;
	
	public CitySwitchPresenter(CityInteractor cityInteractor) {
		this.cityInteractor = cityInteractor;
	}
	
	/**
	 * 加载城市列表
	 */
	private void loadCityList() {
		// showLoading runs without an isViewAttached check, so a view must be attached when this
		// is called.
		getView().showLoading();
		NewGetCityListReq getCityListReq = new NewGetCityListReq();
		getCityListReq.ImageSize = TagType.ORIGINAL_SIZE.tagCode();
		getCityListReq.SaleChannel = "1";
		List<Integer> types = new ArrayList<Integer>();
		types.add(11);
		types.add(12);
		getCityListReq.Type = types;
		cityInteractor.getCityList(getCityListReq , new CityInteractor.OnGetCityListCallback() {

			@Override
			public void onSuccess(GetCityListResp cityListResp) {
				// Results arriving after the view detached are dropped without updating any field.
				if(isViewAttached()) {
					allCityItems = cityListResp.AllCityList;
					hotCityItems = cityListResp.HotCityList;
					getView().showHotCities(hotCityItems);
					showCityList(allCityItems);
					getView().dismissLoading();
				}
			}

			@Override
			public void onError(ErrorBundle errorBundle) {
				if(isViewAttached()) {
					getView().dismissLoading();
					Exception t = errorBundle.getException();
					// A cache failure starts a fresh loadCityList, which shows the loading
					// indicator again; other errors go to handleError.
					if(t instanceof CacheException) {
						//缓存错误，重新请求
						loadCityList();
					} else {
						handleError(errorBundle);
					}
				}
			}
		});
	}
	
	private void loadSearchHistory() {
		searchHistory = readSearchHistory();
		getView().showSearchHistory(searchHistory);
	}
	
	private void loadCurrentCity() {
		// A null field is filled from the saved city in CustomerUtils, so selectCurrentCity(null)
		// shows the saved city.
		if (currentCity == null) {
			currentCity = CustomerUtils.getCity();
		}
		getView().showCurrentCity(currentCity);
	}
	
	CachedCity getCurrentCity() {
		return currentCity;
	}
	
	/**
	 * Returns null when the preference is empty or reading or parsing throws; otherwise returns
	 * the parsed list without null entries and without entries whose isEmpty() is true.
	 */
	List<CachedCity> readSearchHistory() {
		try {
			String searchHistoryStr = 
				CustomerUtils.getPreference("city_switch_search_history");
			if (!TextUtils.isEmpty(searchHistoryStr)) {
				List<CachedCity> searchHistory = 
					JSON.parseArray(searchHistoryStr, CachedCity.class);
				Iterator<CachedCity> iterator = searchHistory.iterator();
				while (iterator.hasNext()) {
					CachedCity city = iterator.next();
					if (city == null) {
						iterator.remove();
					} else if (city.isEmpty()) {
						//删除不合法的城市
						iterator.remove();
					}
				}
				return searchHistory;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public boolean isLocateEnabled() {
		return locateEnabled;
	}
	
	List<CityItem> getAllCityItems() {
		return allCityItems;
	}
	
	/**
	 * Set by locateCity and by CityInfoCallback on success; null until one of them completes.
	 */
	CachedCity locatedCity;
	
	CachedCity getLocatedCity() {
		return locatedCity;
	}
	
	private void showSearchResult(List<SearchCityResp.SearchCityRespItem> searchCityRespItemList) {
		// The view always gets a list: null becomes empty, and more than ten results are cut to a
		// sub-list view of the first ten, so 14 results show items 0 to 9.
		if (searchCityRespItemList == null) {
			searchCityRespItemList = new ArrayList<SearchCityResp.SearchCityRespItem>();
		}
		
		//只显示最多10条记录
		if (searchCityRespItemList.size() > 10) {
			searchCityRespItemList = searchCityRespItemList.subList(0, 10);
		}
		getView().showSearchResults(searchCityRespItemList);
	}
	
	/**
	 * Moves the city to the front, dropping an earlier entry equal to it by CachedCity.equals,
	 * keeps at most three and writes them as JSON under the key readSearchHistory reads. Example:
	 * [A, B, C] plus D gives [D, A, B]; [A, B, C] plus B gives [B, A, C]. Null or empty cities are
	 * ignored.
	 */
	void saveSearchHistory(CachedCity cachedCity) {
		if (cachedCity == null || cachedCity.isEmpty()) {
			return;
		}
		
		if (searchHistory == null) {
			searchHistory = new ArrayList<CachedCity>();
		}
		
		if (searchHistory.contains(cachedCity)) {
			//删除原有的城市
			searchHistory.remove(cachedCity);
		}
		//添加新的城市
		searchHistory.add(0, cachedCity);
		
		if (searchHistory.size() > 3) {
			searchHistory = searchHistory.subList(0, 3);
		}
		
		if (searchHistory.size() > 0) {
			CustomerUtils.savePreference(
					"city_switch_search_history",
					JSON.toJSONString(searchHistory));
		}
	}
	
	/**
	 * 选择了某个城市作为当前城市
	 * @param selectedCity
	 */
	public void selectCurrentCity(CachedCity selectedCity) {
		// The field is set before loadCurrentCity so that method shows the chosen city rather than
		// the saved one.
		this.currentCity = selectedCity;
		loadCityList();
		loadCurrentCity();
		loadSearchHistory();
		getView().onCityChanged();
	}
	
	/**
	 * Expects a non-empty list sorted by PinYin with non-empty PinYin values, since it reads first
	 * letters and result.get(0). It works on a LinkedList copy, inserting a separator named by the
	 * new upper-case letter wherever the first letter rises, plus one at the head. Example:
	 * Beijing, Baoding, Chengdu becomes [B], Beijing, Baoding, [C], Chengdu.
	 */
	private List<CityItem> addSeparators(List<CityItem> cityItems) {
		List<CityItem> result = new LinkedList<CityItem>(cityItems);
		
		for (int i = 0; i < result.size() - 1; ++i) {
			char previousInitial = result.get(i).PinYin.toUpperCase().charAt(0);
			char nextInitial = result.get(i + 1).PinYin.toUpperCase().charAt(0);
			if (previousInitial < nextInitial) {
				CityItem separator = new CityItem();
				separator.setSeparatorName("" + nextInitial);
				separator.setSeparator(true);
				result.add(i + 1, separator);
				// Steps past the inserted separator so the loop never reads its PinYin; the next
				// comparison starts at the city after it.
				++i;
			}
		}
		
		CityItem separator = new CityItem();
		separator.setSeparatorName("" + result.get(0).PinYin.toUpperCase().charAt(0));
		separator.setSeparator(true);
		result.add(0, separator);
		return result;
	}
	
	private void showCityList(List<CityItem> allCityItems) {
		if (allCityItems != null) {
			this.allCityItems = addSeparators(allCityItems);
			getView().showAllCities(this.allCityItems);
			getView().refreshCityList();
		}
	}
	
	/**
	 * 定位当前城市
	 * @param saveAsCurrent 是否保存为当前城市
	 * @param cityInfoLoadListener callback
	 */
	public void locateCity(final boolean saveAsCurrent, 
			final CityInfoLoadListener cityInfoLoadListener) {
		// When locating is disabled the listener is never called.
		if (!isLocateEnabled()) {
			return;
		}
		final GetCityInfoReq req = new GetCityInfoReq();
		req.CityName = BDLocationManager.getInstance().getCity();
		// Without a position fix Lat and Lon are left unset and only the city name is sent.
		if (BDLocationManager.getInstance().getLatLng() != null) {
			req.Lat = "" + BDLocationManager.getInstance().getLatLng().latitude;
			req.Lon = "" + BDLocationManager.getInstance().getLatLng().longitude;
		}
		cityInteractor.getCityInfo(req, new CityInteractor.OnGetCityInfoCallback() {

			@Override
			public void onSuccess(GetCityInfoResp infoResp) {
				locatedCity = new CachedCity(infoResp.CityId, infoResp.CityName);
				locatedCity.setPosiName(BDLocationManager.getInstance().getPoiName());
				locatedCity.setPosiDetail(BDLocationManager.getInstance().getAddress());
				locatedCity.setLastLocateTime(System.currentTimeMillis());
				locatedCity.setLat(req.Lat);
				locatedCity.setLon(req.Lon);
				// Unlike CityInfoCallback, this callback persists the located city, and with
				// saveAsCurrent also as the current city, before notifying the listener; it does
				// not check for an attached view.
				CustomerUtils.saveLocatedCity(locatedCity);
				if (saveAsCurrent) {
					//定位结果直接保存为当前城市
					CustomerUtils.saveCity(locatedCity);
				}
				if (cityInfoLoadListener != null) {
					cityInfoLoadListener.onCityInfoLoaded(locatedCity);
				}
			}
		});
	}
	
	private CitySearchReq citySearchReq;
	/**
	 * 搜索城市
	 * @param keyword 关键字 
	 */
	void searchCity(String keyword) {
		if (citySearchReq == null) {
			citySearchReq = new CitySearchReq();
		}
		citySearchReq.Search = keyword;
		citySearchReq.SaleChannel = "1";
		citySearchReq.SearchType = 1;
		cityInteractor.searchCity(citySearchReq, new CityInteractor.OnSearchCityCallback() {

			@Override
			public void onSuccess(SearchCityResp searchCityResp) {
				if (isViewAttached()) {
					showSearchResult(searchCityResp.RegionResponseData);
				}
			}
		});
	}
	
	public void setLocateEnabled(boolean locateEnabled) {
		this.locateEnabled = locateEnabled;
	}
	
	/**
	 * Colours only the first case-sensitive match of keyword; an empty keyword or text yields an
	 * empty string, and text without the keyword comes back uncoloured. Example: keyword "海" in
	 * "上海市" starts at index 1, so characters 1 to 2 exclusive are coloured.
	 */
	public SpannableString highlightKeyword(String keyword, String fullStr) {
		if (TextUtils.isEmpty(keyword)
				|| TextUtils.isEmpty(fullStr)) {
			return new SpannableString("");
		}
		
		SpannableString spannableString = 
				new SpannableString(fullStr);
		int startIndex = fullStr.indexOf(keyword);
		
		if (startIndex != -1) {
			spannableString.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ffb422")), 
					startIndex, 
					startIndex + keyword.length(), 
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
	
	/**
	 * 城市信息加载listener
	 */
	public interface CityInfoLoadListener {
		void onCityInfoLoaded(CachedCity cachedCity);
	}
	
}
