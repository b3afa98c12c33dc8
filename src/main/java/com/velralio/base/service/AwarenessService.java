/*
 * Resolves the awareness provider from ServiceCenter and caches it once a real one is registered.
 * When the provider is missing it logs nothing and takes no lock; it just installs a stub and
 * tries the lookup again on the next call.
 */
package com.velralio.base.service;

import com.velralio.base.entity.PosiEntity;
import com.velralio.base.interfaces.AwarenessWeatherListener;
import com.velralio.base.interfaces.BarrierListener;
import com.velralio.base.interfaces.IAwarenessService;

import java.util.List;

public class AwarenessService {
    private AwarenessService() {
    }

    private static volatile boolean initialized = false;

    private static volatile IAwarenessService awarenessService;

    public static IAwarenessService getAwarenessService() {
        if (!initialized || awarenessService == null) {
            awarenessService = (IAwarenessService) ServiceCenter.getService("TE_SDK_Awareness");
            if (awarenessService != null) {
                initialized = true;
            } else {
                initialized = false;
                // With the stub, listener and monitoring calls are dropped, so no weather or
                // barrier callbacks ever arrive.
                awarenessService = new IAwarenessService() {
                    @Override
                    public void addWeatherListener(AwarenessWeatherListener listener) {

                    }

                    @Override
                    public void startMonitoring(String city, int locationType, long duration, long interval, BarrierListener listener) {

                    }

                    @Override
                    public void queryPositions(List<PosiEntity> locs, BarrierListener listener) {

                    }

                    // Callers must handle null here, since the stub creates no barrier.
                    @Override
                    public BarrierListener createBarrier(String label) {
                        return null;
                    }
                };
            }
        }
        return awarenessService;
    }


}
