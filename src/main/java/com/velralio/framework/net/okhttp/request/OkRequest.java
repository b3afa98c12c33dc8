/*
 * Carries one network request through OkHttp: it builds an okhttp Request from a
 * BaseRequestOption, hands itself to the ELongOkHttp singleton to run, and delivers success, error
 * or cancel to an INetworkCallback. buildRequest first rewrites the URL (host replacement, https,
 * DNS substitution with a Host header), then for API-path posts wraps headers and params into
 * head/body JSON, encrypts and gzips it, and applies headers last. The finished flag marks an
 * execution in flight and gates error delivery, while canceled drops late errors. Custom-timeout
 * errors (code 102) re-execute while retries remain, and each outcome's metrics are buffered or
 * flushed by reportLog.
 */
package com.velralio.framework.net.okhttp.request;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.DnsService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.net.dns.Tools;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.net.request.IRequest;
import com.velralio.framework.net.request.callback.INetworkCallback;
import com.velralio.framework.net.util.NetUtils;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.process.BaseProcess;
import com.velralio.framework.netmid.process.ProcessUtils;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.rsasupport.RsaSupportManager;
import com.velralio.lib.net.RemoteService;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkRequest implements IRequest {

    private final BaseRequestOption requestOption;

    private final INetworkCallback callback;

    /**
     * Created by createCall; cancel and cancelOnTimeout only act once it is set.
     */
    private Call call;

    /**
     * Set by resolveUrl when the DNS service returned a different value that replaced the host in
     * the URL.
     */
    private boolean usingIpv6;

    /**
     * Taken from the constructor's releate flag; when true, resolveUrl keeps the original host
     * even if DNS returns another value.
     */
    private boolean keepHost;

    private long startTime;

    /**
     * Set by cancel and cancelOnTimeout and cleared by every setFinished call, so each new
     * execution starts uncanceled.
     */
    private boolean canceled;

    /**
     * True while an execution is in flight: doExecute sets it; onSuccess, error delivery and
     * cancel clear it.
     */
    private volatile boolean finished;

    private boolean jsonBodyBuilt;

    private long firstPackageTime;

    private long totalTime;

    private long slowNetThreshold;

    private int slowNetworkMonitorCount;

    private int slowNetworkUpdateTime;

    /**
     * 0 normal, 1 slow, 2 no network, as set by setSlowNetworkState and reported as a string.
     */
    private int slowNetworkState;

    private long averageDelayTime;

    public OkRequest(int requestId, BaseRequestOption requestOption, INetworkCallback callback, boolean releate) {
        this.requestOption = requestOption;
        this.callback = callback;
        this.keepHost = releate;

        // Runs once, at construction, so retries do not repeat it.
        RsaSupportManager.addSessionHeaders(requestOption, requestOption.getHttpHeader());
    }

    private void handleError(final NetFrameworkError error) {
        // 102: custom timeout, retried while custom retries remain
        if (error.getErrorCode() == 102) {
            // A network status check runs on every 102 error, whether or not a retry follows.
            ELongOkHttp.getInstance().checkNetStatus();
            // Example: with customRetryTimes 2, the first two code-102 errors raise the counter to
            // 1 and then 2 and re-execute; the third falls through and is reported. The counter is
            // not reset between executions.
            if (requestOption.getCurrentCustomRetryTimes() < requestOption.getCustomRetryTimes()) {
                requestOption.setCurrentCustomRetryTimes(requestOption.getCurrentCustomRetryTimes() + 1);
                doExecute();
                return;
            }
        }

        // A canceled request drops other errors, but the 102 from cancelOnTimeout goes on even
        // though canceled is set there.
        if (canceled && error.getErrorCode() != 102) {
            return;
        }

        // Errors whose message contains "closed" in any letter case are dropped, with no callback
        // and no log, whenever a custom timeout is configured.
        if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().toLowerCase()
                .contains("closed") && requestOption.getCustomTimeOut() > 0) {
            return;
        }

        // Delivery needs finished to be true and clears it first, so a second error for the same
        // execution is ignored.
        if (callback != null && finished) {
            setFinished(false);
            setTotalTime(System.currentTimeMillis() - startTime);
            // Queue levels 0 and 1 get the callback on the current thread; other levels have it
            // posted through ThreadUtil.postResult.
            if (requestOption.getQueneLev() == 1 || requestOption.getQueneLev() == 0) {
                callback.onError(OkRequest.this, error);
            } else {
                ThreadUtil.postResult(new Consumer() {

                    @Override
                    public void accept(Object obj) {
                        callback.onError(OkRequest.this, error);
                    }
                });
            }
            reportLog(0, error.getErrorCode());
        }

    }

    /**
     * Turns the JSON params into {"head": headers, "body": params} and sets the final header to
     * just Accept-Charset and compress. Header entries with an empty key or value, with either of
     * those two names, or named Content-Type stay out of head; for example {token: t,
     * Content-Type: x} gives head {token: t}. Nothing happens when the header map is null, and any
     * exception, including a failed RequestOption cast, is printed and swallowed.
     */
    private void buildJsonBody() {
        try {
            Map<String, String> header = requestOption.getHttpHeader();

            JSONObject allObject = new JSONObject();
            JSONObject headObject = new JSONObject();
            if (header != null) {
                Map<String, String> fHeader = new HashMap<String, String>();
                fHeader.put("Accept-Charset", "utf-8");
                fHeader.put("compress", requestOption.getCompress());
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        if (fHeader.containsKey(entry.getKey()) == false) {
                            headObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                JSONObject postObject = ((RequestOption) requestOption).getJsonParam();
                if (postObject == null) {
                    postObject = new JSONObject();
                }
                headObject.remove("Content-Type");

                allObject.put("head", headObject);
                allObject.put("body", postObject);
                ((RequestOption) requestOption).setJsonParam(allObject);
                requestOption.setFinalHeader(fHeader);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the request in flight, which also clears canceled, before handing it to the shared
     * client, so a later error can be delivered.
     */
    private void doExecute() {
        setFinished(true);
        ELongOkHttp.getInstance().submit(this);
    }

    @Override
    public boolean isCancelled() {
        return finished;
    }

    /**
     * Clears finished first, so an error arriving from the cancelled call is not delivered;
     * onCanceled fires only if a call was already created.
     */
    @Override
    public void cancel() {
        setFinished(false);
        if (call != null) {
            canceled = true;
            call.cancel();
            callback.onCanceled(this);
        }
    }

    /**
     * Acts only while in flight with a call: it cancels the call and sends a code-102 error
     * through handleError, which re-executes while custom retries remain and otherwise reports the
     * timeout, since finished is still true.
     */
    public void cancelOnTimeout() {
        if (finished) {
            if (call != null) {
                canceled = true;
                call.cancel();
                handleError(new NetFrameworkError("finished by customTimeOut ", 102));
            }
        }
    }

    public Call getCall() {
        return call;
    }

    @Override
    public void execute() {
        doExecute();
    }

    public INetworkCallback getCallback() {
        return callback;
    }

    /**
     * Only JAVA_POST_BODY gets a body; other methods keep the builder's default method.
     */
    public Request buildRequest() {

        Request.Builder builder = new Request.Builder();

        // Must run before applyHeaders, which decides on Connection: close from the URL that
        // resolveUrl writes back into the option.
        resolveUrl(builder);

        // Used for plain posts; API paths switch to application/x-gzip, and plain posts with the
        // gzip flag to application/gzip.
        String contentType = "application/x-www-form-urlencoded";
        if (requestOption.getMethod() == ReqType.JAVA_POST_BODY.getMethod()) {
            try {
                byte[] dataTemp;
                if (NetUtils.isApiPath(requestOption.getUrl())) {

                    // Must run before build(), so the encrypted payload contains the head/body
                    // wrapper. It is built once, so a retry does not wrap the wrapper again.
                    if (!jsonBodyBuilt) {
                        buildJsonBody();
                        jsonBodyBuilt = true;
                    }
                    String rsaStr = ProcessUtils.encrypt((((RequestOption) requestOption).build()),
                            RsaSupportManager.getProcessConfigName(requestOption));
                    // The encrypted string goes under r next to the fixed ct and the process
                    // version, and this small JSON, as UTF-8 bytes, is what gets gzipped.
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("ct", "3");
                    jsonBody.put("v", BaseProcess.getVersion());
                    jsonBody.put("r", rsaStr);

                    contentType = "application/x-gzip";
                    byte[] code = jsonBody.toString().getBytes("utf-8");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    GZIPOutputStream gout = new GZIPOutputStream(out);
                    gout.write(code);
                    gout.flush();
                    // Closing finishes the gzip stream, so the trailer is written before
                    // toByteArray reads the buffer.
                    gout.close();
                    dataTemp = out.toByteArray();
                } else {
                    dataTemp = requestOption.getPostData();
                    if (requestOption.isUpdataGzip()) {
                        contentType = "application/gzip";
                    }
                }

                MediaType jsonType;
                jsonType = MediaType.parse(contentType);

                RequestBody requestBody = RequestBody.create(jsonType, dataTemp);
                builder.method("POST", requestBody);
            } catch (Exception e) {
                // On any exception no body is attached, yet the request is still built with its
                // headers.
                e.printStackTrace();
            }
        }

        applyHeaders(builder, contentType);
        // addHeader appends, so a User-Agent among the caller's headers is sent alongside this
        // one.
        builder.addHeader("User-Agent", DeviceInfoUtil.getUserAgent());
        return builder.build();
    }

    public long getStartTime() {
        return startTime;
    }

    public void createCall() {
        // Each call rebuilds the request, so a retry re-resolves the URL and encrypts the body
        // again.
        call = ELongOkHttp.getInstance().getClient().newCall(buildRequest());
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isUsingIpv6() {
        return usingIpv6;
    }

    @Override
    public void retry() {
        doExecute();
    }

    public void setSlowNetworkState(boolean ifSlowNetwork) {

        // No network gives 2 whatever the flag says; otherwise the flag picks 1 for slow or 0.
        if (!DeviceInfoUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            this.slowNetworkState = 2;
        } else {
            this.slowNetworkState = ifSlowNetwork ? 1 : 0;
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Unlike handleError, success is delivered whether or not finished is set, and is logged with
     * success 1.
     */
    public void onSuccess(final byte[] data) {
        setFinished(false);
        setTotalTime(System.currentTimeMillis() - startTime);
        if (callback != null) {
            if (requestOption.getQueneLev() == 1 || requestOption.getQueneLev() == 0) {
                callback.onSuccess(OkRequest.this, data);
            } else {
                ThreadUtil.postResult(new Consumer() {

                    @Override
                    public void accept(Object obj) {
                        callback.onSuccess(OkRequest.this, data);
                    }
                });
            }
        }
        reportLog(1, 0);

    }

    public void setAverageDelayTime(long averageDelayTime) {
        this.averageDelayTime = averageDelayTime;
    }

    public void setSlowNetThreshold(long slowNetThreshold) {
        this.slowNetThreshold = slowNetThreshold;
    }

    public void onError(NetFrameworkError error) {
        handleError(error);
    }

    private void resolveUrl(Request.Builder builder) {
        String originUrl = requestOption.getUrl();
        Log.d("OkRequest", "originUrl = " + originUrl);
        String httpUrl = NetConfig.replaceHost(originUrl);
        if (!TextUtils.isEmpty(httpUrl) && !httpUrl.startsWith("http")) {
            httpUrl = "http://" + httpUrl;
        }
        String httpsUrl = NetConfig.toHttps(httpUrl);

        String domain = Tools.getHost(httpsUrl);
        String newDomain = DnsService.getDnsService().resolveHost(domain);

        String newUrl = httpsUrl;
        Log.d("OkRequest", "httpsV6Url = " + newUrl + ",ip = " + newDomain);
        if (!TextUtils.isEmpty(newDomain) && !newDomain.equals(domain) && keepHost == false) {
            this.setUsingIpv6(true);
            builder.addHeader("Host", domain);
            newUrl = Tools.replaceDomain(httpsUrl, domain, newDomain);
        }

        // collapse duplicate slashes while keeping the scheme separator
        String[] ttUrls = newUrl.split("//");
        if (ttUrls.length > 2) {
            newUrl = newUrl.replace("://", "###").replace("//", "/").replace("###", "://");
        }
        // Written back to the option, so the next build starts from this URL and the report log
        // records it.
        requestOption.setUrl(newUrl);
        builder.url(newUrl);
    }

    /**
     * Every call also clears canceled, which is why cancel sets canceled only after calling it.
     */
    public synchronized void setFinished(boolean finished) {
        this.canceled = false;
        this.finished = finished;
    }

    @Override
    public BaseRequestOption getOption() {
        return requestOption;
    }

    public void setFirstPackageTime(long firstPackageTime) {
        this.firstPackageTime = firstPackageTime;
    }

    public void setSlowNetworkUpdateTime(int slowNetworkUpdateTime) {
        this.slowNetworkUpdateTime = slowNetworkUpdateTime;
    }

    /**
     * Copies the header entries whose key and value are both non-empty, each passed through
     * NetUtils.sanitizeHeader, then forces the computed Content-Type.
     */
    public void applyHeaders(Request.Builder builder, String contentType) {
        Map<String, String> header = requestOption.getHttpHeader();
        if (header != null && header.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                String key = NetUtils.sanitizeHeader(entry.getKey());
                String value = NetUtils.sanitizeHeader(entry.getValue());
                builder.addHeader(key, value);
            }
        }
        // Drops any Content-Type from the caller's headers so only the computed type is sent.
        builder.removeHeader("Content-Type");
        builder.addHeader("Content-Type", contentType);
        if (requestOption.getUrl().startsWith("https") == false) {
            builder.addHeader("Connection", "close");
        }
    }

    public void setUsingIpv6(boolean usingIpv6) {
        this.usingIpv6 = usingIpv6;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setSlowNetworkMonitorCount(int slowNetworkMonitorCount) {
        this.slowNetworkMonitorCount = slowNetworkMonitorCount;
    }

    /**
     * Either buffers or flushes: when drainBuffer returns an array it is sent as one remote log
     * and this request adds nothing; otherwise a non-priority request adds its metrics to the
     * buffer and a priority request records nothing.
     */
    private void reportLog(int isSuccess, int errorCode) {
        JSONArray array = ELongOkHttp.getInstance().drainBuffer();
        if (array == null) {
            if (!NetConfig.isPriorityRequest(OkRequest.this)) {
                try {
                    JSONObject object = new JSONObject();
                    // retryCount holds the configured custom retry limit and retryTimes the number
                    // already used.
                    object.put("retryCount", requestOption.getCustomRetryTimes());
                    object.put("retryTimes", requestOption.getCurrentCustomRetryTimes());
                    object.put("priority", requestOption.getQueneLev());
                    object.put("firstPackageTime", firstPackageTime);
                    object.put("totalTime", totalTime);
                    object.put("slowNetThreshold", slowNetThreshold);
                    object.put("slowNetworkMonitorCount", slowNetworkMonitorCount);
                    object.put("slowNetworkUpdateTime", slowNetworkUpdateTime);
                    object.put("slowNetworkOptimize", NetUtils.isTestEnvironment() ? 1 : 0);
                    object.put("isSlowNetwork", "" + slowNetworkState);
                    object.put("requestAverageDelayTime", averageDelayTime);
                    object.put("url", requestOption.getUrl());
                    object.put("success", isSuccess);
                    // errorCode is written only for failures, which handleError reports with
                    // isSuccess 0.
                    if (isSuccess != 1) {
                        object.put("errorCode", errorCode);
                    }
                    ELongOkHttp.getInstance().addToBuffer(object);
                } catch (Exception e) {
                    RemoteService.logException("OkRequest", e);
                }
            }
        } else {
            RemoteService.sendLog("110", "weakNetwork", array, "showNetLog");
        }
    }
}
