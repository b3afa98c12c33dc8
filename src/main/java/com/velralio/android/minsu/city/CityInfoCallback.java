/*
 * Builds the presenter's located city from a city-info response, taking place name and address
 * from BDLocationManager, the time from the clock and the coordinates from the request, then hands
 * it to the listener if one is set.
 */
package com.velralio.android.minsu.city;

import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.interactor.CityInteractor;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.utils.BDLocationManager;

class CityInfoCallback implements 
	CityInteractor.OnGetCityInfoCallback {
	
	/**
	 * No constructor sets these fields, so presenter and cityInfoReq must be assigned before
	 * onSuccess runs; listener may stay null.
	 */
	CitySwitchPresenter presenter;
	GetCityInfoReq cityInfoReq;
	CitySwitchPresenter.CityInfoLoadListener listener;
	
	@Override
	public void onSuccess(GetCityInfoResp infoResp) {
		presenter.locatedCity = new CachedCity(infoResp.CityId, infoResp.CityName);
		presenter.locatedCity.setPosiName(BDLocationManager.getInstance().getPoiName());
		presenter.locatedCity.setPosiDetail(BDLocationManager.getInstance().getAddress());
		presenter.locatedCity.setLastLocateTime(System.currentTimeMillis());
		presenter.locatedCity.setLat(cityInfoReq.Lat);
		presenter.locatedCity.setLon(cityInfoReq.Lon);
		if(listener != null) {
			listener.onCityInfoLoaded(presenter.locatedCity);
		}
	}
	
}
