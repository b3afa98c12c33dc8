/*
 * Resolves hotel city names and IDs against locally held city lists, and stores those lists when
 * the server sends updates. loadCityData parses the bundled raw file and lets the encrypted copy
 * written by parseAndSaveCities replace it, returning [letter-to-cities map, headers, header
 * indexes]; the name and ID lookups walk that map. A separate ID-and-name list, stored by
 * parseAndSaveGatCities, serves the two Gat lookups and is chosen by the isGat flag or a
 * HotelUtils.containsKeyword match on the name. The location helpers combine BDLocationManager
 * readings with these lookups and keep the last result in SharedPreferences, next to the version
 * values in "fileName_CityDataUtil".
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.android.hotel.R;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.HotelCityData;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CityUtils {

	/**
	 * 从手机城市数据文件中根据城市ID找到城市名字
	 * @param isIhotel 是否国际酒店
	 * @param isGat 是否港澳台
	 * @param cityId 城市ID
	 * @return 城市名字
	 */
	public static String getCityNameById(boolean isIhotel,boolean isGat,
			String cityId) {
		// Stays empty when cityId is empty, no list loads, or no city has that ID; the loop does
		// not stop on a match, so if several cities share the ID the last one visited wins.
		String cityName = "";
		if (!Utils.isEmptyString(cityId)) {

			if(isGat){
				return getGatCityNameById(cityId);
			}
			
			// list中依次是 cities headers headersIndex
			ArrayList tempCityArrayList = null;
			if(isIhotel){
				tempCityArrayList = loadCityData(BaseApplication.getInstance(), true);
			}else{
				tempCityArrayList = loadCityData(BaseApplication.getInstance(), false);
			}
			
			if (tempCityArrayList == null) {
				return "";
			}

			// Index 0 of the loaded list is the map from first jianPin letter to that letter's
			// cities.
			Map<String, ArrayList<CityInfo>> citysMap = (Map<String, ArrayList<CityInfo>>) tempCityArrayList
					.get(0);

			Iterator it = citysMap.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				ArrayList cityInfoList = (ArrayList) entry.getValue();
				int cityListSize = cityInfoList.size();
				for (int j = 0; j < cityListSize; j++) {

					CityInfo city = (CityInfo) cityInfoList.get(j);
					String id = city.getId();

					if (cityId.equals(id)) {
						cityName = city.getName();
						// Text from the first half-width bracket onward is cut, then from the
						// first full-width one: a stored name "A(B)" yields "A".
						if (cityName.contains("(")) {
							cityName = cityName.substring(0,
									cityName.indexOf("("));
						}
						if (cityName.contains("（")) {
							cityName = cityName.substring(0,
									cityName.indexOf("（"));
						}
					}
				}
			}

		}

		return cityName;
	}

	/**
	 * Prefers the code reported by BDLocationManager; only when it is empty is the ID looked up by
	 * the located name, in the list that isOverseas selects.
	 */
	public static String getLocationCityId() {
		String cityName = BDLocationManager.getInstance().getCity();
		String cityCode = BDLocationManager.getInstance().getCityCode();
		boolean isOverSeas = BDLocationManager.getInstance().isOverseas();

		if (!TextUtils.isEmpty(cityCode)) {
			return cityCode;
		} else {
			return getCityIdByName(BaseApplication.getInstance(),
					isOverSeas, cityName);
		}
	}

	/**
	 * Prefers the located name; when it is empty but a code exists, the name is looked up by code,
	 * in the Gat list when isTaiwanOrHongKong is true and otherwise in the list that isOverseas
	 * selects; with neither, the empty name is returned as is.
	 */
	public static String getLocationCityName() {
		String cityName = BDLocationManager.getInstance().getCity();
		String cityCode = BDLocationManager.getInstance().getCityCode();

		boolean isOverSeas = BDLocationManager.getInstance().isOverseas();
		boolean isTWORHK = BDLocationManager.getInstance().isTaiwanOrHongKong();
		
		if (!TextUtils.isEmpty(cityName)) {
			return cityName;
		} else if (!TextUtils.isEmpty(cityCode)) {
			return getCityNameById(isOverSeas, isTWORHK,cityCode);
		} else {
			return cityName;
		}
	}

	public static int getNetVersion() {
		SharedPreferences sf = BaseApplication.getInstance()
				.getSharedPreferences("fileName_CityDataUtil",
						Context.MODE_PRIVATE);
		return sf.getInt("netVersion", 0);
	}

	/**
	 * 上一次定位城市ID
	 * 
	 * @return
	 */
	public static String getLastLocationCityId() {
		SharedPreferences sf = BaseApplication.getInstance()
				.getSharedPreferences("hotel_last_location",
						Context.MODE_PRIVATE);
		return sf.getString("last_location_city_id", "");
	}

	/**
	 * 上一次定位城市名
	 * 
	 * @return
	 */
	public static String getLastLocationCityName() {
		SharedPreferences sf = BaseApplication.getInstance()
				.getSharedPreferences("hotel_last_location",
						Context.MODE_PRIVATE);
		return sf.getString("last_location_city_name", "");
	}

	/**
	 * 保存上一次定位城市ID和城市名
	 */
	public static void saveLastLocation() {
		// Both values come from the live location at call time, and commit writes them
		// synchronously, so the getLastLocation getters see them as soon as this returns.
		SharedPreferences sharedPreferences = BaseApplication.getInstance()
				.getSharedPreferences("hotel_last_location",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String locationCityId = getLocationCityId();
		String locationCityName = getLocationCityName();
		editor.putString("last_location_city_id", locationCityId);
		editor.putString("last_location_city_name", locationCityName);
		editor.commit();
	}

	/**
	 * 初始化城市数据
	 * 
	 * @param citiesObject
	 * @param isIhotel
	 */
	public static void parseAndSaveCities(JSONObject citiesObject,boolean isIhotel) {
		// Nothing is parsed or stored unless the object is present and its isNeedUpdata flag is
		// true; a missing flag reads as false.
		if (Utils.isEmptyString(citiesObject)) {
			return;
		}

		if (citiesObject == null) {
			return;
		}

		if (!citiesObject.getBooleanValue("isNeedUpdata")) {
			return;
		}

		// cities maps each first letter to its cities, headers lists letters in the order they
		// open a group, and headersindex holds the allCities position of each group's first city.
		HashMap<String, ArrayList<CityInfo>> cities = new HashMap<String, ArrayList<CityInfo>>();
		ArrayList<String> headers = new ArrayList<String>();
		ArrayList<Integer> headersindex = new ArrayList<Integer>();

		JSONArray cityBeanList = citiesObject.getJSONArray("allCities");

		if (cityBeanList == null || cityBeanList.size() < 1) {
			return;
		}

		if (isIhotel) {
			// International lists over 800 entries are dropped whole, so no data and no version is
			// stored.
			if (cityBeanList.size() > 800) {
				return;
			}
		}

		int CitySize = cityBeanList.size();

		// The starting value is not a single a–z letter, so the first kept city always opens a
		// header.
		String beforeFirstle = "城市";

		for (int index = 0; index < CitySize; index++) {

			JSONObject cityBeanObject = cityBeanList.getJSONObject(index);
		}

		for (int index = 0; index < CitySize; index++) {

			JSONObject cityObject = cityBeanList.getJSONObject(index);

			if (cityObject == null) {
				continue;
			}

			String cityPinYin = cityObject.getString("pinYin");

			// Lower-casing lets the a–z check and the letter keys treat "B" and "b" alike.
			if(cityPinYin!= null){
				cityPinYin = cityPinYin.toLowerCase();
			}
			
			String cityJianPin = cityObject.getString("jianPin");
			
			if (cityJianPin != null) {
				cityJianPin = cityJianPin.toLowerCase();
			}

			String cityName = cityObject.getString("cityName"); // 名字
			String cityId = cityObject.getString("cityId"); // ID
			String cityTimeZone = cityObject.getString("cityTimeZone");
			String countryCode = cityObject.getString("countryCode");

			// Cities whose jianPin starts outside a–z are skipped. A null or empty jianPin is
			// skipped as well.
			if (TextUtils.isEmpty(cityJianPin)) {
				continue;
			}
			if (cityJianPin.charAt(0) < 'a' || cityJianPin.charAt(0) > 'z') {
				continue;
			}

			CityInfo city = new CityInfo();
			city.setId(cityId);
			city.setName(cityName);
			city.setJianPin(cityJianPin);
			city.setPinYin(cityPinYin);
			city.setCityTimeZone(cityTimeZone);
			city.setSimpleLetter(cityJianPin);
			city.setCountryCode(countryCode);
			
			if(isIhotel){
				city.setHotelType(1);//首页入口是国际
			}else{
				city.setHotelType(0);//首页入口不是国际
			}
			
			// The Gat flag is taken from the city name, not from which list is being parsed.
			if(HotelUtils.containsKeyword(city.getName())){
				city.setIsGAT(1);//类型：港澳台
			}else{
				city.setIsGAT(0);//类型：非港澳台
			}
			
			
			
			// A header is added whenever the first letter differs from the previous kept city's
			// letter, and the index counts skipped entries: entries [skipped, "bj…", "bd…", "cd…"]
			// give headers [b, c] and indexes [1, 3].
			String firstle = cityJianPin.substring(0, 1);
			
			if (!firstle.equals(beforeFirstle)) {
				// Resetting to null makes the list below start fresh, so a letter that opens a
				// group again after another letter begins a new list in place of its earlier
				// cities.
				cities.put(firstle, null);
				headers.add(firstle);
				headersindex.add(index);
				beforeFirstle = firstle;
			}

			ArrayList<CityInfo> cityinfoList = cities.get(firstle);

			if (cityinfoList == null) {
				cityinfoList = new ArrayList<CityInfo>();
			}

			cityinfoList.add(city);
			cities.put(firstle, cityinfoList);
		}

		HotelCityData cityData = new HotelCityData();
		cityData.setCitys(cities);
		cityData.setHeaders(headers);
		cityData.setHeadersIndex(headersindex);
		
		// The key matches the one loadCityData reads, so later loads return this data instead of
		// the bundled raw file.
		if(isIhotel){
			BasePrefUtil.putEncryptedObject(
					"/IHotelCityData", JsonService.toJson(cityData));
		}else{
			BasePrefUtil.putEncryptedObject(
					"/NewHotelCityData", JsonService.toJson(cityData));
		}
		
		// Reached only after the data is stored; each early return above leaves both versions
		// unchanged.
		CityUtils.saveCurrentVersion(CityUtils.getNetVersion(),isIhotel);
		CityUtils.saveDataVersion(BaseApplication.getInstance(),
				citiesObject.getString("dataVersion"),isIhotel);
	}

	/**
	 * 初始化港澳台数据
	 * @param citiesObject
	 */
	public static void parseAndSaveGatCities(JSONObject citiesObject) {
		// Same gate as parseAndSaveCities: a present object with isNeedUpdata true and a non-empty
		// gatCities array.
		if (Utils.isEmptyString(citiesObject)) {
			return;
		}

		if (citiesObject == null) {
			return;
		}

		if (!citiesObject.getBooleanValue("isNeedUpdata")) {
			return;
		}


		List<CityInfo> gatCities = new ArrayList<CityInfo>();

		JSONArray gatCityBeanList = citiesObject.getJSONArray("gatCities");

		if (gatCityBeanList == null || gatCityBeanList.size() < 1) {
			return;
		}

		int CitySize = gatCityBeanList.size();

		for (int index = 0; index < CitySize; index++) {

			JSONObject cityObject = gatCityBeanList.getJSONObject(index);

			if (cityObject == null) {
				continue;
			}

			String cityName = cityObject.getString("cityName"); // 名字
			String cityId = cityObject.getString("cityId"); // ID
			
			// Only ID and name are kept, with no jianPin filter, so every non-null entry is
			// stored.
			CityInfo city = new CityInfo();
			city.setId(cityId);
			city.setName(cityName);
			
			gatCities.add(city);		
		}
		
		BasePrefUtil.putEncryptedObject(
				"/GatHotelCitiesData", JsonService.toJson(gatCities));
		
	}
	
	/**
	 * 从手机港澳台城市数据中根据城市ID找到城市名字
	 * @param cityId 城市ID
	 * @return 城市名字
	 */
	public static String getGatCityNameById(
			String cityId) {
		
		String name = "";
		
		// Exact ID match; the first match wins, and "" is returned when nothing is stored or
		// nothing matches.
		List<CityInfo> list = JSON.parseArray(BasePrefUtil.getEncrypted("/GatHotelCitiesData"), CityInfo.class);
		
		if(list!=null&&list.size()>0){
			
			for(CityInfo city:list){
				if(cityId.equals(city.getId())){
					return city.getName();
				}
			}
		}

		return name;
	}
	
	/**
	 * 上一次定位城市名，为空时取当前定位城市名
	 * @return 城市名字
	 */
	public static String getLastCityName() {
		String cityName = getLastLocationCityName();
		if(TextUtils.isEmpty(cityName)) {
			cityName = getLocationCityName();
		}
		return cityName;
	}
	
	
	public static final String matchCityName(Context context,
			boolean isIhotel, String cityName) {
		if (Utils.isEmptyString(cityName)) {
			return cityName;
		}
		// Every 市 character is removed before matching, so "Abc市" is matched as "Abc"; an input of
		// only 市 becomes "", which every non-empty stored name starts with.
		String shortName = cityName.replace("市", "").trim();
		ArrayList citiesData = loadCityData(context, isIhotel);

		if ((citiesData != null) && (citiesData.size() > 0)) {
			Map citysMap = (Map) citiesData.get(0);
			if (citysMap == null) {
				// A null map gives "", while a list that fails to load gives back the input.
				return "";
			}
			Iterator iterator = citysMap.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				ArrayList citys = (ArrayList) entry.getValue();
				int citysSize = citys.size();
				for (int index = 0; index < citysSize; index++) {
					CityInfo cityInfo = (CityInfo) citys.get(index);
					String fullName = cityInfo.getName();
					String name = fullName;
					if (fullName.contains("(")) {
						name = fullName.substring(0, fullName.indexOf("("));
					}
					// 全角括号的位置按截取后的城市名计算
					if (name.contains("（")) {
						name = name.substring(0, name.indexOf("（"));
					}

					// Prefix match: the first stored name in the map's iteration order that starts
					// with the trimmed input is returned, e.g. input "Ab" against stored "Abc(X)"
					// returns "Abc".
					if ((!TextUtils.isEmpty(name))
							&& (name.startsWith(shortName))) {
						return name;
					}
				}
			}

		}
		return cityName;
	}

	/**
	 * 将版本号保存到sharepreference
	 *
	 * @param naturalVersion
	 */
	public static void saveCurrentVersion(int naturalVersion,boolean isIhotel) {
		SharedPreferences sf = BaseApplication.getInstance()
				.getSharedPreferences("fileName_CityDataUtil",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		if(isIhotel){
			editor.putInt("IhotelCurrentVersion", naturalVersion);
		}else{
			editor.putInt("CurrentVersion", naturalVersion);
		}
		editor.commit();
	}

	public static void saveDataVersion(Context context, String dataVersion,boolean isIhotel) {
		SharedPreferences sf = BaseApplication.getInstance()
				.getSharedPreferences("fileName_CityDataUtil",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		if(isIhotel){
			editor.putString("ihotel_dataVersion", dataVersion);
		}else{
			editor.putString("hotel_dataVersion", dataVersion);
		}
		// apply writes to disk asynchronously, unlike commit in saveCurrentVersion, though
		// getDataVersion in this process sees the value at once.
		editor.apply();
	}

	public static String getDataVersion(boolean isIhotel) {
		SharedPreferences sf = BaseApplication.getInstance()
				.getSharedPreferences("fileName_CityDataUtil",
						Context.MODE_PRIVATE);

		String str = "";
		if(isIhotel){
			str = sf.getString("ihotel_dataVersion", str);
		}else{
			str = sf.getString("hotel_dataVersion", str);
		}
		return str;
	}

	/**
	 * 根据城市名字在手机城市数据文件中找到城市ID
	 * @param context
	 * @param isOverSeas 是否国际酒店
	 * @param cityName 城市名字
	 * @return 城市ID
	 */
	public static final String getCityIdByName(Context context,
			boolean isOverSeas, String cityName) {

		String cityId = "";

		if (!Utils.isEmptyString(cityName)) {
			
			// Names containing a HotelUtils keyword go to the Gat list whatever isOverSeas says.
			if(HotelUtils.containsKeyword(cityName)) {
				return getGatCityIdByName(cityName);
			}

			String name = cityName.replace("市", "").trim();
			ArrayList citiesData = CityUtils.loadCityData(context,
					isOverSeas);

			if (citiesData == null) {
				return "";
			}
			Map citysMap = (Map) citiesData.get(0);
			if (citysMap == null) {
				return "";
			}
			Iterator iterator = citysMap.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				ArrayList cityInfoList = (ArrayList) entry.getValue();
				int size = cityInfoList.size();
				for (int j = 0; j < size; j++) {

					CityInfo cityInfo = (CityInfo) cityInfoList.get(j);
					String cityInfoId = cityInfo.getId();

					String itemName = cityInfo.getName();
					if (itemName.contains("(")) {
						itemName = itemName.substring(0,
								itemName.indexOf("("));
					}
					if (itemName.contains("（")) {
						itemName = itemName.substring(0,
								itemName.indexOf("（"));
					}
					
					// Returns the ID of the first city whose bracket-trimmed name starts with the
					// trimmed input; unlike getCityNameById it stops at the first match.
					if ((!TextUtils.isEmpty(itemName))
							&& (itemName.startsWith(name))) {
						return cityInfoId;
					}
				}
			}

		}
		return cityId;
	}

	/**
	 * 从手机港澳台城市数据中根据城市名字找到城市ID
	 * @param name 城市名字
	 * @return 城市ID
	 */
	public static String getGatCityIdByName(
			String name) {
		
		String cityId = "";

		List<CityInfo> list = JSON.parseArray(BasePrefUtil.getEncrypted("/GatHotelCitiesData"), CityInfo.class);
		
		if(list!=null&&list.size()>0){
			
			for(CityInfo city:list){
				
				String cityName = city.getName();
				// Matches when either name contains the other, so input "AbcX" finds stored "Abc";
				// the first such entry in stored order wins.
				if (name.contains(cityName)|| cityName.contains(name)) {
					return city.getId();
				}
			}
		}


		return cityId;
	}
	
	
	public static ArrayList loadCityData(Context context,
			boolean isIhotel) {
		// Stays null when no usable data is found or any exception is thrown; callers treat null
		// as no data.
		ArrayList resultList = null;
		HotelCityData citydata = new HotelCityData();
		String json = "";
		String cityData = "";
		
		try {
			
			if (isIhotel) {
				cityData = Utils.readFileFromRaw(
						BaseApplication.getInstance(),
						R.raw.need_ihotel_cities_data);
			} else {
				cityData = Utils
						.readFileFromRaw(BaseApplication.getInstance(),
								R.raw.need_hotel_cities_data);
			}
			if (cityData != null) {
				citydata = JSON.parseObject(cityData,
						HotelCityData.class);
			}
			
			if (isIhotel) {
				json = BasePrefUtil.getEncrypted("/IHotelCityData");
			} else {
				json = BasePrefUtil.getEncrypted("/NewHotelCityData");
			}

			// A non-empty encrypted copy replaces the bundled data completely.
			if (!TextUtils.isEmpty(json)) {
				citydata = JSON.parseObject(json,
						HotelCityData.class);
			}
			
			// Data is returned only when it has at least one header, as [cities map, headers,
			// header indexes].
			if (citydata != null && citydata.getHeaders() != null && citydata.getHeaders().size() > 0) {
				resultList = new ArrayList();
				resultList.add(citydata.getCitys());
				resultList.add(citydata.getHeaders());
				resultList.add(citydata.getHeadersIndex());
			}

		} catch (Exception e) {
		}

		return resultList;
	}

	/**
	 * 上一次定位城市ID，为空时取当前定位城市ID
	 * @return 城市ID
	 */
	public static String getLastCityId() {
		String cityId = getLastLocationCityId();
		if(TextUtils.isEmpty(cityId)) {
			cityId = getLocationCityId();
		}
		return cityId;
	}

}
