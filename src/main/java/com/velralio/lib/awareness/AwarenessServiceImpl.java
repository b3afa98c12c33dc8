/*
 * Registers time and location barriers with the Awareness barrier client and fetches device
 * weather, keeping callback listeners in a static map keyed by barrier label. startMonitoring and
 * queryPositions build a BarrierUpdateRequest whose barriers all point at AwarenessReceiver's
 * shared PendingIntent, and store the given listener under each label. createBarrier hands that
 * listener back when the receiver reports a triggered label. Registration results are only logged,
 * so a listener is stored whether or not the kit accepts the barrier. addWeatherListener maps the
 * weather response, including the first daily forecast, into a WeatherResult for the caller's
 * listener.
 */
package com.velralio.lib.awareness;

import android.app.Application;
import android.app.PendingIntent;

import com.velralio.base.BaseApplication;
import com.velralio.base.entity.PosiEntity;
import com.velralio.base.entity.WeatherResult;
import com.velralio.base.interfaces.AwarenessWeatherListener;
import com.velralio.base.interfaces.BarrierListener;
import com.velralio.base.interfaces.IAwarenessService;
import com.velralio.base.utils.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.kit.awareness.Awareness;
import com.huawei.hms.kit.awareness.barrier.AwarenessBarrier;
import com.huawei.hms.kit.awareness.barrier.BarrierUpdateRequest;
import com.huawei.hms.kit.awareness.barrier.LocationBarrier;
import com.huawei.hms.kit.awareness.barrier.TimeBarrier;
import com.huawei.hms.kit.awareness.capture.WeatherStatusResponse;
import com.huawei.hms.kit.awareness.status.weather.City;
import com.huawei.hms.kit.awareness.status.weather.DailyWeather;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwarenessServiceImpl implements IAwarenessService {
	/**
	 * Static, so listeners outlive any single instance; registering a label again replaces its
	 * listener, and entries are never removed in this class.
	 */
	private static Map<String,BarrierListener> listeners = new HashMap<>();


	/**
	 * 时间栅栏
	 */
	@Override
	public void startMonitoring(String barrierLabel, int minsWaitDuration, long dayOfWeek, long startTimeOfDay, BarrierListener barrierListener) {
		Application application = BaseApplication.getInstance();
		AwarenessBarrier timeBarrier = TimeBarrier.duringPeriodOfWeek(minsWaitDuration, null, dayOfWeek, startTimeOfDay);
		PendingIntent mPendingIntent = AwarenessReceiver.createPendingIntent(application);
		BarrierUpdateRequest.Builder builder = new BarrierUpdateRequest.Builder();
		// The label given here is what BarrierStatus.getBarrierLabel returns in AwarenessReceiver,
		// linking the broadcast back to the listeners map.
		BarrierUpdateRequest request = builder.addBarrier(barrierLabel, timeBarrier, mPendingIntent).build();
		// Asynchronous: success and failure are only logged, and the method returns before either
		// callback runs.
		Awareness.getBarrierClient(application).updateBarriers(request)
				.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
						LogUtil.logInfo("-------- updateBarriersWithDuringPeriodOfWeek barrier register success");
					}
				}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				LogUtil.logInfo("--------- updateBarriersWithDuringPeriodOfWeek barrier register failure");
			}
		});
		// Stored right after the request is sent, without waiting for it to succeed; a null
		// listener leaves any existing entry for the label in place.
		if(barrierListener != null){
			listeners.put(barrierLabel,barrierListener);
		}
	}

	/**
	 * Creates nothing: returns the listener stored for the label, or null if there is none.
	 */
	@Override
	public BarrierListener createBarrier(String label) {
		return listeners.get(label);
	}

	/**
	 * 位置栅栏
	 */
	@Override
	public void queryPositions(List<PosiEntity> posiEntitys, BarrierListener barrierListener) {
		Application application = BaseApplication.getInstance();
		// A null or empty list does nothing: no request is sent and no listener is stored.
		if (posiEntitys != null && posiEntitys.size() > 0) {
			// One PendingIntent is shared by all barriers in the request; AwarenessReceiver
			// distinguishes them by label.
			PendingIntent mPendingIntent = AwarenessReceiver.createPendingIntent(application);

			BarrierUpdateRequest.Builder builder = new BarrierUpdateRequest.Builder();
			for (PosiEntity entity : posiEntitys) {
				 AwarenessBarrier barrier = LocationBarrier.stay(entity.getLongitude(),entity.getLatitude(),entity.getAccuracy(),entity.getTimestamp());
				// The entity's address is both the barrier label and the map key, so two entities
				// with the same address end up as one map entry and one listener.
				builder.addBarrier(entity.getAddress(), barrier, mPendingIntent);
				if(barrierListener !=null) {
					listeners.put(entity.getAddress(), barrierListener);
				}
			}
			// All barriers from the list go out in this single update request.
			BarrierUpdateRequest mBarrierUpdateRequest = builder.build();
			Awareness.getBarrierClient(application).updateBarriers(mBarrierUpdateRequest)
					.addOnSuccessListener(new OnSuccessListener<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							LogUtil.logInfo("-------- addLocationStayBarrier barrier register success");
						}
					}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					LogUtil.logInfo("-------- addLocationStayBarrier barrier register failure \n" + e.getMessage());
				}
			});
		}
	}

	@Override
	public void addWeatherListener(final AwarenessWeatherListener wListener) {
		Application application = BaseApplication.getInstance();
		// Asks the kit for weather at the device location; on failure only a log line is written
		// and wListener is never called.
		Awareness.getCaptureClient(application).getWeatherByDevice()
				.addOnSuccessListener(new OnSuccessListener<WeatherStatusResponse>() {
					@Override
					public void onSuccess(WeatherStatusResponse weatherStatusResponse) {
						City city = weatherStatusResponse.getWeatherStatus().getWeatherSituation().getCity();
						WeatherResult result = new WeatherResult();
						// code first holds getCnWeatherId() and is overwritten with the maximum
						// temperature when a first daily entry exists.
						result.setCode(weatherStatusResponse.getWeatherStatus().getWeatherSituation().getSituation().getCnWeatherId());
						// description carries the city name.
						result.setDescription(city.getName());
						// Only the first DailyWeather entry is used; with none, code keeps the
						// situation id and duration is not set.
						if(weatherStatusResponse.getWeatherStatus().getDailyWeather()!=null && weatherStatusResponse.getWeatherStatus().getDailyWeather().size()>0){
							DailyWeather dailyWeather = weatherStatusResponse.getWeatherStatus().getDailyWeather().get(0);
							if(dailyWeather!=null) {
								result.setCode(dailyWeather.getMaxTempC());
								// duration carries the minimum temperature.
								result.setDuration(dailyWeather.getMinTempC());
							}
						}
						// The listener is called only from the success path.
						if (null != wListener) {
							wListener.onWeatherResult(result);
						}
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						LogUtil.logInfo("----------  get wether fail");
					}
				});
	}
}
