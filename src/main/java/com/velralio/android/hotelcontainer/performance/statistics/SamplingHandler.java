/*
 * Runs the CPU and memory sampling loops. Message 1 samples CPU and message 2 samples memory, and
 * each reposts itself through CpuAndMemoryInfo.handler every 100 ms while its flag is set. A
 * reading is taken only in debug mode, but the loop keeps rescheduling either way.
 */
package com.velralio.android.hotelcontainer.performance.statistics;

import android.os.Handler;
import android.os.Message;

import com.velralio.android.hotelcontainer.utils.CommonUtils;

final class SamplingHandler extends Handler {

    SamplingHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1){
            // A cleared flag ends the loop by not posting the next message.
            if (!CpuAndMemoryInfo.cpuSampling) {
                return;
            }
            if (CommonUtils.isDebugMode()) {
                CpuAndMemoryInfo.getCpuUsage();
            }
            // Posts through the shared handler field, so that field must be set before the first
            // message arrives.
            CpuAndMemoryInfo.handler.sendEmptyMessageDelayed(1, 100);
        }else if(msg.what == 2){
            if (!CpuAndMemoryInfo.memorySampling) {
                return;
            }
            if (CommonUtils.isDebugMode()) {
                CpuAndMemoryInfo.getMemoryUsage();
            }
            CpuAndMemoryInfo.handler.sendEmptyMessageDelayed(2, 100);
        }
    }
}
