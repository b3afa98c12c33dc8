/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness): without HMS Core, barrier registration and weather capture
   fail with ApiException HMS_CORE_NOT_INSTALLED, told to the failure listeners. */
package com.huawei.hms.kit.awareness;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.kit.awareness.barrier.BarrierUpdateRequest;
import com.huawei.hms.kit.awareness.capture.WeatherStatusResponse;

public class Awareness {
    public static final class BarrierClient {
        public Task<Void> updateBarriers(BarrierUpdateRequest request) {
            return Task.forException(new ApiException(ApiException.HMS_CORE_NOT_INSTALLED, "HMS Core is not installed"));
        }
    }

    public static final class CaptureClient {
        public Task<WeatherStatusResponse> getWeatherByDevice() {
            return Task.forException(new ApiException(ApiException.HMS_CORE_NOT_INSTALLED, "HMS Core is not installed"));
        }
    }

    public static BarrierClient getBarrierClient(Context context) {
        return new BarrierClient();
    }

    public static CaptureClient getCaptureClient(Context context) {
        return new CaptureClient();
    }
}
