/*
 * Collects the payloads of monitors at or above a minimum level into a pending batch. When the
 * batch fills, or when flush is called, the batch is wrapped with a fresh device environment
 * snapshot and serialized to JSON with Gson. It is then URL-encoded and queued on a network
 * recorder. The recorder is created and started in the constructor with a fixed sender and cache
 * key. report and flush share the pending batch under the object's lock, and send relies on the
 * caller holding that lock.
 */
package com.qualerel.logsender.trace;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.qualerel.logsender.IRecorder;
import com.qualerel.logsender.NetRecorder;
import com.qualerel.logsender.RecorderConfig;
import com.qualerel.logsender.network.IDataSender;
import com.qualerel.logsender.network.NormalDataSender;
import com.qualerel.logsender.trace.entity.EnvData;
import com.qualerel.logsender.trace.entity.MonitorData;
import com.qualerel.logsender.trace.entity.ReqData;
import com.qualerel.utils.ListUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

public class RealReporter {
    private IRecorder<String> recorder;
    /**
     * report drops any monitor whose level is below this: level 0 is ignored, level 1 is kept.
     */
    private int minLevel = 1;
    /**
     * send runs when the list size equals exactly this value, so the 60th payload added triggers
     * it.
     */
    private int batchSize = 60;
    private MonitorData data = new MonitorData();
    private IEnvProvider envProvider;

    public RealReporter(Context context, IEnvProvider envProvider) {
        data.dataList = new ArrayList<>();
        this.envProvider = envProvider;
        recorder = new NetRecorder<>(context.getApplicationContext(), new RecorderConfig<String>() {
            @Override
            public IDataSender<String> getDataSender() {
                return new NormalDataSender("https://tracelog.example/streamcloud/795/__streamnode.gif");
            }

            @Override
            public String getCacheKey() {
                return "trace";
            }
        });
        recorder.start();

    }

    private void send() {
        // Returns early on an empty batch, so flushing with nothing pending queues nothing and
        // takes no environment snapshot.
        if(ListUtils.isEmpty(data.dataList)){
            return;
        }

        data.clientInfo = new EnvData(envProvider);

        ReqData reqData = new ReqData();
        reqData.uuid = UUID.randomUUID().toString();
        // The batch is serialized to a JSON string first and then embedded as a string field of
        // the request object, so the outer JSON carries the inner JSON as an escaped string.
        reqData.data = new Gson().toJson(data);
        String msg = new Gson().toJson(reqData);
        String encoded = null;
        try {
            encoded = URLEncoder.encode(msg, "utf8");
        } catch (UnsupportedEncodingException e) {
            Log.e("RealReporter", "error", e);
        }
        recorder.enqueue(encoded);
        // Replaces the batch with a new object rather than clearing it, so the already serialized
        // batch is never touched again.
        data = new MonitorData();
        data.dataList = new ArrayList<>();
    }

    public void report(IMonitor monitor){
        // The level check runs outside the lock, because it reads only the monitor and the minimum
        // level.
        if(monitor.getLevel() < minLevel){
            return ;
        }
        // collect payloads and send them once a full batch is reached
        synchronized (this) {
            data.dataList.add(monitor.getPayload());
            if (data.dataList.size() == batchSize) {
                send();
            }
        }
    }

    public synchronized void flush(){
        send();
    }
}
