/*
 * Callback interface that receives a single weather result from an awareness service.
 */
package com.velralio.base.interfaces;

import com.velralio.base.entity.WeatherResult;

public interface AwarenessWeatherListener {
    void onWeatherResult(WeatherResult result);
}
