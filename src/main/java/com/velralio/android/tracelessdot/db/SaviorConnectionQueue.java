/*
 * Moves packed event batches from the local connection table to the server through
 * NetUtils.upload. enqueue and flush run on a single-thread work executor, which saves Base64 text
 * or checks the row count, then hands off to a separate single-thread send executor. Each send
 * task uploads only the row that peekFirst returns. It deletes that row only when the reply parses
 * with isError false, so a failed or rejected batch stays stored for a later attempt. Each
 * executor runs its tasks one at a time in submission order, so two sends never overlap.
 */
package com.velralio.android.tracelessdot.db;

import com.alibaba.fastjson.JSON;
import com.velralio.android.tracelessdot.dao.SaviorConnection;
import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.android.tracelessdot.net.LogsReq;
import com.velralio.android.tracelessdot.net.NetUtils;
import com.velralio.android.tracelessdot.support.SaviorConfig;
import com.velralio.android.tracelessdot.utils.Utils;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.framework.netmid.response.BaseResponse;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/***
 * 网络请求数据队列，放在此处使用base64+gzip压缩
 */

public class SaviorConnectionQueue {
    private static volatile AtomicInteger pendingSends = new AtomicInteger(0);
    private SaviorConnectionAccessDao accessDao;
    /**
     * Two single-thread executors keep saving from waiting behind a slow upload, while each still
     * keeps its own task order.
     */
    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService workExecutor = Executors.newSingleThreadExecutor();

    public SaviorConnectionQueue(SaviorConnectionAccessDao accessDao) {
        this.accessDao = accessDao;
    }

    private void sendPending() {
        this.sendExecutor.submit(new Runnable() {
            public void run() {
                // The check runs when the task starts, not when it is queued. A send queued before
                // disabling does nothing, and its row stays stored.
                if (!SaviorConfig.isEnabled())
                    return;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    SaviorConnection connection = SaviorConnectionQueue.this.accessDao.peekFirst();
                    if (connection == null)
                        return;
                    LogsReq req = new LogsReq();
                    String payload = connection.getEvents();
                    // Decodes only text that looks like Base64, so rows stored unencoded are
                    // parsed as they are.
                    if (Utils.isBase64(payload))
                        payload = new String(Base64.decode(payload), Charset.defaultCharset());
                    // The stored batch must be a JSON array of UploadData. A parse failure jumps
                    // to the catch and leaves the row in place.
                    req.setLogs(JsonService.fromJsonList(payload, UploadData.class));
                    // Carries the row id, so a successful reply deletes exactly the batch that was
                    // sent.
                    req.setId(connection.getId());
                    req.setUpdataGzip(true);
                    Response response = NetUtils.upload(req);
                    if (response != null && response.body() != null) {
                        String body = response.body().string();
                        BaseResponse result = JSON.parseObject(body, BaseResponse.class);
                        // A null response, a missing body or an error flag all skip the delete, so
                        // the row is retried on a later send.
                        if (!result.isIsError())
                            SaviorConnectionQueue.this.accessDao.deleteById(req.getId());
                    }
                } catch (Exception exception) {
                    // Failures are reported to the exception monitor and logged, and the task
                    // still falls through to the timing log below.
                    TraceClient.getMonitor(ExceptionMonitor.class).setLevel("4").setData(exception.getMessage()).setModuleName("savior").report();
                    BaseRemoteService.logError("connectionqueue", exception);
                    LogUtil.logError("SaviorConnectionQueue", "send run 6");
                }
                long deltaTime = System.currentTimeMillis() - currentTimeMillis;
                LogUtil.logError("SaviorConnectionQueue", "send done in " + deltaTime + "ms -- " + Thread.currentThread().getId());
                SaviorConnectionQueue.pendingSends.decrementAndGet();
            }
        });
    }

    private void submitTask(Runnable runnable) {
        this.workExecutor.submit(runnable);
    }

    public void enqueue(final String event) {
        this.submitTask(new Runnable() {
            public void run() {
                // Encodes the event's default-charset bytes. sendPending decodes with the same
                // default charset, so both sides agree.
                String payload = Base64.encode(event.getBytes(Charset.defaultCharset()));
                SaviorConnectionQueue.this.accessDao.saveEvents(payload);
                // A send is queued after every save. It uploads whichever row peekFirst returns,
                // which need not be the row just saved.
                SaviorConnectionQueue.this.sendPending();
                SaviorConnectionQueue.pendingSends.decrementAndGet();
            }
        });
    }

    public void flush() {
        this.submitTask(new Runnable() {
            public void run() {
                // Skips the send when the table is empty or counting failed and returned -1.
                if (SaviorConnectionQueue.this.accessDao.count() > 0L)
                    SaviorConnectionQueue.this.sendPending();
                SaviorConnectionQueue.pendingSends.decrementAndGet();
            }
        });
    }
}
