/*
 * Wraps one shared OkHttp client that runs app requests synchronously on worker threads, turns
 * each result into a byte array or a NetFrameworkError, and hands it to the request's callbacks.
 * submit goes through prepareRequest, which may park or queue a request, then execute3, then
 * finishRequest, which frees an active slot and calls dispatchQueued to send held requests. Each
 * finished non-priority request feeds a sliding latency window whose average sets netGood, and a
 * change of that flag triggers a throttled DNS and reachability probe that notifies listeners.
 * Failures on IPv6 address hosts are counted per address and evict the address from the DNS
 * service after three. A separate path fetches raw bytes for a URL, and a static buffer collects
 * objects for batch drains.
 */
package com.velralio.framework.net.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.listener.NetStatusChangeListener;
import com.velralio.base.listener.NetStatusInterface;
import com.velralio.base.service.DnsService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.net.dns.Tools;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.net.okhttp.request.OkRequest;
import com.velralio.framework.net.okhttp.support.ELSSLSocketFactory;
import com.velralio.framework.net.okhttp.support.ELX509TrustManager;
import com.velralio.framework.net.okhttp.utils.OkHttpErrorConverter;
import com.velralio.framework.net.util.NetUtils;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.lib.net.RemoteService;
import com.fenvadex.lib.dns.DNSConstants;
import com.fenvadex.lib.dns.utils.DNSUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.GzipSource;
import okio.Okio;

/**
 * OkHttp 实现类
 */
@NBSInstrumented
public class ELongOkHttp {

	/**
	 * Built once in the constructor; RequestTask also uses this field directly to create its
	 * calls.
	 */
	OkHttpClient client;

	/**
	 * Mean of the latency window in milliseconds; it is first computed only after windowSize + 1
	 * samples, averaging the newest windowSize of them.
	 */
	private volatile long avgLatency;

	/**
	 * Created lazily; holds recent first-response latencies, oldest first, and loses one entry per
	 * call once it grows past windowSize.
	 */
	private List<Long> latencies;

	private List<NetStatusChangeListener> listeners;

	/**
	 * Value of netGood as of the last status probe; setNetGood compares against it so the probe
	 * runs only on a change.
	 */
	private boolean lastNetGood = true;

	private long lastCheckTime;

	private static Timer timer;

	/**
	 * Static and guarded by bufferLock; filled by addToBuffer and emptied in batches by
	 * drainBuffer.
	 */
	private static List<Object> buffer = new ArrayList<>();

	private final Object bufferLock = new Object();

	private volatile static int bufferSize = 0;

	/**
	 * Number of non-priority requests in flight; only changed in the test environment, so
	 * elsewhere it stays 0.
	 */
	private volatile int activeCount = 0;

	private final Object activeLock = new Object();

	private final Object queueLock = new Object();

	private final Object retryLock = new Object();

	/**
	 * Priority requests held back while non-priority ones are active (test environment only);
	 * drained first-in first-out by dequeueAndSend.
	 */
	private List<OkRequest> queue = new ArrayList<>();

	/**
	 * Requests submitted while retryEnabled is false, except those with queue level 3; resent in
	 * order by flushRetryQueue.
	 */
	private List<OkRequest> retryQueue = new ArrayList<>();

	private static volatile ELongOkHttp instance;

	private int windowSize = 5;

	private long latencyThreshold = 2000;

	private volatile boolean netGood = true;

	/**
	 * Starts false, so until resumeRetries runs every request whose queue level is not 3 is parked
	 * in retryQueue.
	 */
	private static volatile boolean retryEnabled;

	private volatile NetStatusInterface.NetStatus netStatus = NetStatusInterface.NetStatus.GOOD;

	private int checkIntervalSec = 10;

    /**
     * Failure counts per IP address; recordDnsFailure only counts addresses already present, and
     * an address is entered with 0 on a successful response.
     */
    public static HashMap<String, Integer> failCounts = new HashMap<>();

	private ELongOkHttp() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Sends every host to the custom server when it is on (BaseConstants.BaseServer.route).
		builder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				String url = request.url().toString();
				String routed = BaseConstants.BaseServer.route(url);
				return chain.proceed(url.equals(routed) ? request : request.newBuilder().url(routed).build());
			}
		});
		// Connection retry is off and each phase is capped at 30 seconds; the proxy is left to the
		// system default when a custom server URL is used and forced direct otherwise.
		builder.retryOnConnectionFailure(false).connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
				.sslSocketFactory(ELSSLSocketFactory.getSocketFactory(), new ELX509TrustManager()).proxy(
				BaseConstants.useCustomServerUrl ? null : Proxy.NO_PROXY).hostnameVerifier(
				new HostnameVerifier() {
					public boolean verify(String hostname, SSLSession session) {
						// A literal IP passes only if the DNS service maps one of the app's
						// domains to exactly this address and the certificate verifies for that
						// domain; anything else falls through to the platform's default check.
						if (Tools.isIp(hostname)) {
							// an address the app's DNS gave for one of its domains: the certificate must be that domain's
							for (String domain : DNSConstants.domains) {
								String host = DNSUtils.formatDomain(domain);
								if (hostname.equals(DnsService.getDnsService().resolveHost(host))
										&& HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
									return true;
								}
							}
						}
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				});
		// builder is always an OkHttpClient.Builder here, so the client always comes from the
		// instrumentation helper's builderInit.
		client = !(builder instanceof OkHttpClient.Builder) ? builder.build()
				: NBSOkHttp3Instrumentation.builderInit(builder);
	}

	/**
	 * Synchronized because execute3 calls it from many worker threads at once.
	 */
	private synchronized void recordLatency(final OkRequest req) {
		try {
			if (NetConfig.isPriorityRequest(req)) return;

			long latency = System.currentTimeMillis() - req.getStartTime();
			req.setFirstPackageTime(latency);

			if (latencies == null) {
				latencies = new ArrayList<>();
			}
			latencies.add(latency);

			// Example with windowSize 5 and threshold 2000: a sixth sample evicts the first, and
			// if the five kept are 1000, 1500, 3000, 2500 and 2200 the integer mean is 2040, so
			// the network is marked slow.
			if (latencies.size() > windowSize) {
				latencies.remove(0);

				int total = 0;
				for (long l : latencies) {
					total += l;
				}
				avgLatency = total / latencies.size();

				if (avgLatency > latencyThreshold) {
					setNetGood(false);
				} else {
					setNetGood(true);
				}
			}
		} catch (Exception e) {
			RemoteService.logException(ELongOkHttp.class.getSimpleName(), e);
		}
	}

	/**
	 * Runs the call on the current thread and returns the body bytes on success, a
	 * NetFrameworkError on any failure, or the string "back" when the request was canceled;
	 * finishRequest tells these apart by type.
	 */
	private Object execute3(final OkRequest request) {
		Object t = null;

		Response response = null;

		try {
			request.setStartTime(System.currentTimeMillis());

			// Only a positive custom timeout schedules a cancel on the shared static Timer;
			// without one the client's 30-second limits apply.
			if (request.getOption().getCustomTimeOut() > 0) {
				timer = getTimer();
				timer.schedule(

				new TimerTask() {
					@Override
					public void run() {
						request.cancelOnTimeout();
					}
				}, request.getOption().getCustomTimeOut());
			}
			// Copies the current slow-network settings and state onto the request so they travel
			// with it.
			request.setSlowNetThreshold(latencyThreshold);
			request.setSlowNetworkState(!netGood);
			request.setSlowNetworkMonitorCount(windowSize);
			request.setSlowNetworkUpdateTime(checkIntervalSec);
			request.setAverageDelayTime(avgLatency);

			response = request.getCall().execute();

			// Recorded before the cancel check, so canceled requests still count toward the
			// latency window.
			recordLatency(request);

			if (!request.isCanceled()) {

				if (response != null) {
					if (response.isSuccessful()) {
						if (response.body() != null) {
						    // Bodies whose option says gzip are inflated here from the raw source.
						    t = "gzip".equals(request.getOption().getCompress()) ?
								Okio.buffer(new GzipSource(response.body().source())).readByteArray() : response
								.body().bytes();

                            String url = request.getCall().request().url().toString();
                            String hostName = Tools.getHost(url);
                            String domain = request.getCall().request().header("Host");
                            // A success over a literal IP sets its count to 0, which also makes
                            // later failures on that address countable by recordDnsFailure.
                            if (Tools.isIp(hostName)) {
                                synchronized (ELongOkHttp.failCounts) {
                                    ELongOkHttp.failCounts.put(hostName, 0);
                                }
                            }
                            Log.d("ELongOkHttp", "onSuccess--->url = " + url + "\tdomain = " + domain + "\thostName = " + hostName);

						} else {
							t = OkHttpErrorConverter
									.createError(300, "server response data is null");
                            
						}
					} else {
					    degradeDns(request);

						t = OkHttpErrorConverter.createError(response.code(), response
								.message());
					}
				} else {
					degradeDns(request);

					t = OkHttpErrorConverter.createError(-1,
							"okhttp response is null");
				}

			} else {
				t = "back";
			}

		} catch (Exception e) {
			// An exception whose message mentions "timeout" becomes error 102; any other becomes
			// -1 with its message, and both count toward DNS degradation.
			if (e.getMessage() != null
					&& e.getMessage().toLowerCase().contains("timeout"))
				t = new NetFrameworkError(e.getMessage(),
						102);
			else {
				String errStr = e.getMessage();
				try {
					// For this one message, the raw body is appended to the error text; if reading
					// it fails, that read error's message is appended instead.
					if (e.getMessage() != null	&& e.getMessage().toLowerCase().contains("id1id2:actual") && response != null) {
						errStr = "gzip 解压失败 " + new String(response.body().bytes());
					}
				} catch (Exception ex) {
					e.printStackTrace();
					errStr += " " + ex.getMessage();
				}
				t = OkHttpErrorConverter.createError(-1, errStr);
			}
			e.printStackTrace();
			RemoteService.logException(
					ELongOkHttp.class.getSimpleName(), e);

            degradeDns(request);
		} finally {
			// Closed in every outcome, including after an exception.
			if (response != null) {
				try {
					response.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return t;
	}

	private void executeAndDeliver(final OkRequest request) {
		Object response = execute3(request);
		deliver(request, response);
	}

	/**
	 * Only requests flagged as using IPv6 are counted, and the host part of the final URL is taken
	 * as the address.
	 */
	private void degradeDns(OkRequest request) {
        if (request.isUsingIpv6()) {
            String url = request.getCall().request().url().toString();
            String ip = Tools.getHost(url);
            Log.d("ELongOkHttp", "dnsDegrade--->url = " + url + " ,ip = " + ip);

            recordDnsFailure(ip);
        }
    }

	/**
	 * Double-checked lazy singleton; the field is volatile so other threads see the fully built
	 * object.
	 */
	public static ELongOkHttp getInstance() {
		if (instance == null) {
			synchronized (OkHttpClient.class) {
				if (instance == null) {
					instance = new ELongOkHttp();
				}
			}
		}
		return instance;
	}

	private Timer getTimer() {
		if (timer == null) {
			synchronized (ELongOkHttp.class) {
				if (timer == null) {
					timer = new Timer();
				}
			}
		}
		return timer;
	}

	private int getQueueSize() {
		int tempSize = 0;
		synchronized (queueLock) {
			tempSize = queue.size();
		}
		return tempSize;
	}

	/**
	 * Guarded by the same test-environment check as incrementActiveCount, so the counter stays
	 * balanced.
	 */
	private void decrementActiveCount() {
		if (NetUtils.isTestEnvironment()) {
			synchronized (activeLock) {
				activeCount--;
			}
		}
	}

	/**
	 * Runs after retryEnabled is set, so each resubmitted request passes the retry check instead
	 * of being parked again; from this worker thread submit executes each request synchronously
	 * while retryLock is held.
	 */
	private void flushRetryQueue() {
		synchronized (retryLock) {
			for (OkRequest req : retryQueue) {
				if (req != null) {
					submit(req);
				}
			}
			retryQueue.clear();
		}
	}

	/**
	 * Sends held requests only when no non-priority request is active and the low-priority thread
	 * count is at most 100. On a good network up to five go out, then the thread sleeps
	 * latencyThreshold ms inside the class lock to pace bursts; example: with 8 queued, 5 are sent
	 * and 3 wait for the next finish. On a slow network only one is sent.
	 */
	private void dispatchQueued() {
		if (NetUtils.isTestEnvironment()) {
			if (getActiveCount() > 0) {
				return;
			}

			if (getQueueSize() <= 0) {
				return;
			}

			if(ThreadUtil.getActiveCount2()>100){
				//thread 低优先级请求达到上限100
				LogUtil.logInfo("thread 低优先级请求线程达到上限 100");
				return ;
			}

			if (netGood) {
				int ruleSize = getQueueSize() < 5 ? getQueueSize() : 5; // 正常情况下，默认不超过5个。
				synchronized (ELongOkHttp.class) {
					for (int i = 0; i < ruleSize; i++) {
						dequeueAndSend();
					}
					try {
						Thread.sleep(latencyThreshold);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				dequeueAndSend();
			}
		}
	}

	/**
	 * Turns sending back on and resubmits the parked requests on a worker thread.
	 */
	public void resumeRetries() {
		retryEnabled = true;
		ThreadUtil.runAsync(new Action() {
			@Override
			public void run() {
				flushRetryQueue();
			}
		});
	}

	private void enqueue(OkRequest req) {
		synchronized (queueLock) {
			queue.add(req);
		}
	}

	/**
	 * req stays null when the queue is empty; submit then reaches prepareRequest, which returns
	 * false for null, so nothing is sent.
	 */
	private void dequeueAndSend() {
		OkRequest req = null;
		synchronized (queueLock) {
			if (queue.size() > 0) {
				req = queue.get(0);
				queue.remove(req);
			}
		}
		submit(req);
	}


	/**
	 * Returns and clears the buffered objects as a JSON array only when more than 30 are held,
	 * otherwise null; example: with 31 objects all 31 come back and bufferSize drops to 0. The
	 * count is rechecked under the lock so two callers cannot drain the same batch.
	 */
	public JSONArray drainBuffer() {
		try {
			if (bufferSize > 30) {
				synchronized (bufferLock) {
					JSONArray data = null;
					if (bufferSize > 30) {
						data = (JSONArray) JSON.toJSON(buffer);
						buffer.clear();
						bufferSize = 0;
					}
					return data;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * bufferSize mirrors the list size so drainBuffer can test it before taking the lock.
	 */
	public void addToBuffer(Object lhtAdLogObj) {
		synchronized (bufferLock) {
			buffer.add(lhtAdLogObj);
			bufferSize = buffer.size();
		}
	}

	private int getActiveCount() {
		int tempSize = 0;
		synchronized (activeLock) {
			tempSize = activeCount;
		}
		return tempSize;
	}

	/**
	 * Returns true only when the request should be executed now; false means it was null, had no
	 * option, was parked for retry or was queued behind active requests.
	 */
	private boolean prepareRequest(OkRequest req) {
		if (req == null) return false;

		if (req.getOption() == null) return false;

		if (!retryEnabled && req.getOption().getQueneLev() != 3) {
			enqueueRetry(req);
			return false;
		}

		// In the test environment non-priority requests are counted as active, while priority
		// requests wait in the queue as long as any of them are.
		if (NetUtils.isTestEnvironment()) {
			if (!NetConfig.isPriorityRequest(req)) {
				incrementActiveCount();
			} else if (getActiveCount() > 0) {
				enqueue(req);
				return false;
			}
		}

		//生成call
		req.createCall();

		//回调，通知外部接口请求发送
		ThreadUtil.postResult(new Consumer() {
			@Override
			public void accept(Object o) {
				req.getCallback().onReady(req);
				req.getCallback().onDoing(req);
			}
		});
		return true;
	}

	public OkHttpClient getClient() {
		return client;
	}

	/**
	 * Calls from the main thread are moved to a worker; on any other thread the request is
	 * prepared and executed before this returns.
	 */
	public void submit(final OkRequest request) {
		if (ThreadUtil.isMainThread()) {
			ThreadUtil.runAsync(new Action() {
				@Override
				public void run() {
					if (prepareRequest(request)) {
						executeAndDeliver(request);
					}
				}
			});

		} else {
			if (prepareRequest(request)) {
				executeAndDeliver(request);
			}
		}
	}

	private void enqueueRetry(OkRequest req) {
		synchronized (retryLock) {
			retryQueue.add(req);
		}
	}

	private void deliver(final OkRequest request, Object response) {
		finishRequest(request, response);
	}

	/**
	 * The status probe runs only when the new value differs from the one recorded at the last
	 * probe, and checkNetStatus is itself throttled.
	 */
	private synchronized void setNetGood(boolean b) {
		netGood = b;
		if (lastNetGood != netGood) {
			checkNetStatus();
		}
	}

	/**
	 * Canceled requests get no callback but still release their active slot and trigger dispatch
	 * of held requests; a result that is neither an error nor bytes is reported as an unknown
	 * error.
	 */
	private void finishRequest(OkRequest request, Object response) {
		if (!request.isCanceled()) { // 如果已经取消掉了，那就不用再调回调了
			if (response instanceof NetFrameworkError) {
				request.onError((NetFrameworkError) response);
			} else if (response instanceof byte[]) {
				request.onSuccess((byte[]) response);
			} else {
				request.onError(OkHttpErrorConverter.createError(-1, "未知错误"));
			}
		}

		if (!NetConfig.isPriorityRequest(request)) {
			decrementActiveCount();
		}

		dispatchQueued();
	}

	/**
	 * Up to two attempts, each resolving the name and testing reachability for 2000 ms; returns
	 * true as soon as one succeeds.
	 */
	public static boolean isHostReachable(String hostname) {
		int retrycnt = 2;
		boolean ret = false;
		for (int i = 0; i < retrycnt; i++)
			try {
				InetAddress inet = InetAddress.getByName(hostname);
				ret = inet.isReachable(2000);
				if (ret) break;
			} catch (Exception e) {
				e.printStackTrace();
			}

		return ret;
	}

	/**
	 * Returns 3 if no address resolved in two tries, otherwise 1 if the whole lookup, including a
	 * failed first try, took at most latencyThreshold ms and 2 if longer; example: threshold 2000
	 * and a 2500 ms lookup returns 2.
	 */
	public int checkDnsSpeed(String url) {

		long start = System.currentTimeMillis();
		long end = 0;

		int retrycnt = 2;
		String ip = "";
		for (int i = 0; i < retrycnt; i++)
			try {
				InetAddress inet = InetAddress.getByName(url);
				ip = inet.getHostAddress();
				if (!TextUtils.isEmpty(ip)) break;
			} catch (java.net.UnknownHostException e) {
				e.printStackTrace();
			}

		end = System.currentTimeMillis();

		if (TextUtils.isEmpty(ip)) return 3;

		if ((end - start) <= latencyThreshold) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Runs at most once per checkIntervalSec seconds; with 10, any call within 10 seconds of the
	 * last probe does nothing. The probed host is the API host after custom-server routing.
	 */
	public void checkNetStatus() {

		long now = System.currentTimeMillis();
		if ((now - lastCheckTime) > checkIntervalSec * 1000) {
			lastNetGood = netGood;
			lastCheckTime = now;

			String api = Tools.getHost(BaseConstants.BaseServer.route("http://" + NetConfig.API_HOST + "/"));
			int speed = checkDnsSpeed(api);

			// Reachability is tested only when the lookup was fast, so a slow lookup gives BAD
			// without the extra probe.
			if (speed == 3)
				netStatus = NetStatusInterface.NetStatus.OFFLINE;
			else if (speed == 2 || !isHostReachable(api))
				netStatus = NetStatusInterface.NetStatus.BAD;
			else
				netStatus = NetStatusInterface.NetStatus.GOOD;

			// Each listener gets both the latency flag and the probe status; one that throws is
			// logged and the rest are still told.
			if (listeners != null && listeners.size() > 0)
				for (NetStatusChangeListener listener : listeners) {
					if (listener != null)
						try {
							listener.onNetworkChanged(netGood);
							listener.onNetStatusChanged(netStatus);
						} catch (Exception e) {
							RemoteService.logException(
									ELongOkHttp.class.getSimpleName(), e);
						}
				}
		}
	}

    /**
     * Example: a count at 2 plus one failure makes 3 and evicts the address from the DNS service;
     * every later failure evicts it again, since the count keeps rising until a success resets it.
     */
    public static void recordDnsFailure(String ip) {
        synchronized (failCounts) {
            if (Tools.isIp(ip) && failCounts.get(ip) != null) {
                int count = failCounts.get(ip) + 1;
                if (count >= 3) {
                    DnsService.getDnsService().evictHost(ip);
                }

                failCounts.put(ip, count);
            }
        }
    }

	/**
	 * 请求数据
	 * 
	 * @param url
	 * @param callBack
	 */
	public void requestBytesWithHeaders(final String url,
			final Map<String, String> headers, final OriginResponseCallBack callBack) {
		// The producer runs away from the caller's thread and its result goes to the consumer; any
		// failure, a non-success status or a missing body yields the bytes of "error" rather than
		// null.
		ThreadUtil.executeWithConsumer(new Producer() {
			@Override
			public Object run() {
				try {
					Request.Builder builder = new Request.Builder().addHeader("User-Agent",
						DeviceInfoUtil.getUserAgent()).url(url);
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            // Null entries and entries with an empty key or value are skipped.
                            if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                                builder.addHeader(entry.getKey(), entry.getValue());
                        }
                    }
                    Request req = builder.build();
					Response response = client.newCall(req).execute();
					try {
						if (response != null && response.isSuccessful()) {
							if (response.body() != null) {
								return response.body().bytes();
							}
						}
					} finally {
						if (response != null) {
							response.close();
						}
					}
				} catch (Exception e) {
					RemoteService.logException(
							ELongOkHttp.class.getSimpleName(), e);
				}
				return "error".getBytes();
			}
		}, new Consumer() {

			@Override
			public void accept(Object o) {
				if (callBack != null) {
					callBack.onResponse((byte[]) o);
				}
			}
		});
	}

	/**
	 * 请求数据
	 * 
	 * @param url
	 * @param callBack
	 */
	public void requestBytes(final String url,
			final OriginResponseCallBack callBack) {
		requestBytesWithHeaders(url, null, callBack);
	}

	/**
	 * 错误的情况下进行承载
	 * 
	 * @param request
	 * @param callback
	 * @param message
	 */
	void notifyError(final BaseRequest request,
			final ResponseCallBack callback, final String message) {
		// Queue levels 0 and 1 get the error on the current thread; others are posted through
		// ThreadUtil.postResult.
		if (request.getHusky().getQueneLev() == 1
				|| request.getHusky().getQueneLev() == 0) {
			callback.onError(message);
		} else {
			ThreadUtil.postResult(new Consumer() {

				@Override
				public void accept(Object o) {
					callback.onError(message);
				}
			});
		}
	}

	/**
	 * Like the two setters below, non-positive values are ignored and the previous value kept.
	 */
	public void setWindowSize(int windowSize) {
		if (windowSize > 0) {
			this.windowSize = windowSize;
		}
	}

	public void setCheckInterval(int seconds) {
		if (seconds > 0) {
			this.checkIntervalSec = seconds;
		}
	}

	public void setLatencyThreshold(long threshold) {
		if (threshold > 0) {
			this.latencyThreshold = threshold;
		}
	}

	private void incrementActiveCount() {
		if (NetUtils.isTestEnvironment()) {
			synchronized (activeLock) {
				activeCount++;
			}
		}
	}
}
