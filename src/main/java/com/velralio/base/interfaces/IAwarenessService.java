/*
 * Service contract for weather and barrier callbacks. Callers register a weather listener, start
 * keyed monitoring over a current-to-end range, query a list of positions, or create a barrier
 * listener by type string.
 */
package com.velralio.base.interfaces;

import com.velralio.base.entity.PosiEntity;

import java.util.List;

public interface IAwarenessService extends ILibService {

    void addWeatherListener(AwarenessWeatherListener listener);

    void startMonitoring(String key, int value, long current, long end, BarrierListener listener);

    void queryPositions(List<PosiEntity> posis, BarrierListener listener);

    BarrierListener createBarrier(String type);

}
