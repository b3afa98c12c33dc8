package com.velralio.android.minsu.city;

import com.velralio.android.minsu.base.BaseView;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.CityItem;
import com.velralio.android.minsu.response.SearchCityResp;

import java.util.List;

/**
 * 城市选择界面
 */
public interface ICitySwitchView extends BaseView {
	
	/**
	 * 显示当前城市
	 * @param city
	 */
	void showCurrentCity(CachedCity city);
	
	/**
	 * Called last in selectCurrentCity, after current city and history are shown again. The city
	 * list may still be loading.
	 */
	void onCityChanged();

	/**
	 * 显示历史搜索城市
	 * @param cachedCities
	 */
	void showSearchHistory(List<CachedCity> cachedCities);
	
	/**
	 * 显示所有城市
	 * @param allCities
	 */
	void showAllCities(List<CityItem> allCities);
	
	/**
	 * 显示热门城市
	 * @param hotCities
	 */
	void showHotCities(List<CityItem> hotCities);
	
	/**
	 * 显示搜索结果
	 * @param searchResults
	 */
	void showSearchResults(List<SearchCityResp.SearchCityRespItem> searchResults);
	
	/**
	 * 刷新城市列表
	 */
	void refreshCityList();
	
}
