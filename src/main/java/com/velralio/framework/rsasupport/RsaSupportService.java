/*
 * Negotiates an AES session with the server in two HTTP steps and keeps the latest session and the
 * black and white lists that decide which URLs need it. start sends request A. handleNegoResponse
 * verifies the signed negotiation key, saves any newer list config, makes a random 16-character
 * AES key and encrypts it with the decrypted negotiation key. requestSession posts that encrypted
 * key as request B, and handleSessionResponse verifies the returned session key before calling
 * createSession. The requesting flag allows one negotiation at a time and is cleared only by
 * createSession or fail, which also notify and drop all listeners.
 */
package com.velralio.framework.rsasupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.framework.bean.AesSession;
import com.velralio.framework.net.driver.IRequestDriver;
import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.net.request.IRequest;
import com.velralio.framework.net.request.callback.INetworkCallback;
import com.velralio.framework.net.util.NetUtils;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.process.BaseProcess;
import com.velralio.framework.netmid.process.HttpHeader;
import com.velralio.lib.net.RemoteService;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RsaSupportService {

	/**
	 * Request A is baseUrl plus negoPath and request B is baseUrl plus sessionPath; setBaseUrl
	 * changes only the prefix, so it needs its trailing slash.
	 */
	private String baseUrl = "http://gateway.example/";
	private String negoPath = "commu/a?protocolName=ETLSv1.0";
	private String sessionPath = "commu/b";

	/**
	 * Latest negotiated session, assigned only in createSession; fail and clear leave it in place.
	 */
	private AesSession aesSession;

	/**
	 * True from start until createSession or fail; while it is set, start returns without sending
	 * anything.
	 */
	private boolean requesting = false;
	/**
	 * Written by handleNegoResponse and read next by requestSession as the body of request B.
	 */
	private String encryptedAesKey;
	/**
	 * Plain key of the negotiation in progress, later paired with the returned session key in
	 * createSession.
	 */
	private String aesKey;

	/**
	 * Parsed from the nego_config preferences by loadNegoConfig; null when no list is stored.
	 */
	private String[] whiteList;
	private String[] blackList;

	/**
	 * Iterated in createSession and fail while the handler may remove entries; the copy-on-write
	 * list iterates over a snapshot.
	 */
	private List<AesSessionListener> listeners = new CopyOnWriteArrayList<RsaSupportService.AesSessionListener>();

	public RsaSupportService() {
		// Lists are loaded from preferences during construction, so NetConfig must already hold a
		// context.
		loadNegoConfig();
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				// Runs on the main thread: a message whose obj is a listener fires its onTimeout
				// and unregisters it. createSession and fail remove every pending message, so
				// timeouts fire only while a negotiation is unfinished.
				if (msg.obj instanceof AesSessionListener) {
					((AesSessionListener) msg.obj).onTimeout();
					listeners.remove(msg.obj);
				}

			}

		};

	}

	private void reportFailure(String bugData) {
		fail(bugData, null, true);
	}

	private BaseRequestOption buildRequestA() {
		BaseRequestOption requestA = new BaseRequestOption();
		// Both negotiation requests use lzss compression and queue level 2 and set aesNecessary to
		// false, because they run before any session exists.
		requestA.setCompress("lzss");
		requestA.setUrl(getRequestAUrl());
		requestA.setMethod(ReqType.JAVA_GET.getMethod());
		Map<String, String> headers = buildHeaders();
		// Sends the stored config version, or -1 when none has been saved yet.
		headers.put("negoversion", "" + getNegoVersion());
		requestA.setHttpHeader(headers);
		requestA.setQueneLev(2);
		requestA.setAesNecessary(false);

		return requestA;
	}

	private int getNegoVersion() {

		SharedPreferences spf = NetConfig.getContext().getSharedPreferences("nego_config", Context.MODE_PRIVATE);
		return spf.getInt("nego_version", -1);

	}

	private BaseRequestOption buildRequestB(String aesKey) {
		BaseRequestOption requestB = new BaseRequestOption();
		requestB.setCompress("lzss");
		requestB.setUrl(getRequestBUrl());
		requestB.setMethod(ReqType.JAVA_POST_BODY.getMethod());
		requestB.setHttpHeader(buildHeaders());
		requestB.setQueneLev(2);
		// The body is form-style commuKey=value; URLEncoder escapes the Base64 characters +, / and
		// = so they survive form decoding.
		requestB.setPostData(("commuKey=" + URLEncoder.encode(aesKey)).getBytes());
		requestB.setAesNecessary(false);

		return requestB;
	}

	private Map<String, String> buildHeaders() {
		// A fresh LinkedHashMap lets DeviceId and negoversion be added without writing into the
		// map HttpHeader returns.
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.putAll(HttpHeader.getHeaders());
		headers.put("DeviceId", BaseProcess.getDeviceId());
		return headers;
	}

	/**
	 * 加载nego配置
	 */
	private void loadNegoConfig() {

		SharedPreferences spf = NetConfig.getContext().getSharedPreferences("nego_config", Context.MODE_PRIVATE);

		String whiteListstr = spf.getString("whitelist", null);
		if (!TextUtils.isEmpty(whiteListstr)) {
			whiteList = whiteListstr.replace("[", "").replace("]", "").replace("\"", "").split(",");

		} else {
			whiteList = null;
		}

		String blackListstr = spf.getString("blacklist", null);
		if (!TextUtils.isEmpty(blackListstr)) {
			blackList = blackListstr.replace("[", "").replace("]", "").replace("\"", "").split(",");
		} else {
			blackList = null;
		}

	}

	Handler handler;

	public void start() {

		// A second start while a negotiation is running is dropped.
		if (requesting) {
			return;
		}
		requesting = true;
		requestNego();
	}

	/**
	 * 请求nego
	 */
	private void requestNego() {
		try {
			// Failures to build or execute request A are caught below and end the attempt through
			// fail without a remote report.
			NetFrameworkManager.getInstance().getRequestDriver().createRequest(buildRequestA(), new INetworkCallback() {
				@Override
				public void onSuccess(IRequest request, byte[] data) {
					handleNegoResponse(data);

				}

				@Override
				public void onReady(IRequest request) {

				}

				@Override
				public void onError(IRequest request, NetFrameworkError error) {

					// Network errors clear requesting and notify listeners but are not reported
					// remotely, since isReport is false.
					failWithReport("RequestA onError. eCode=" + error.getErrorCode() + " eMsg:" + error.getMessage(), false);

				}

				@Override
				public void onDoing(IRequest request) {

				}

				@Override
				public void onCanceled(IRequest request) {

					failWithReport("RequestB canceled.", false);

				}

			}, false).execute();
		} catch (Exception e) {
			RemoteService.logRequestException("RsaSupportService", e);
			failWithReport("RequestA exception.", false);
		}
	}

	/**
	 * 请求session
	 */
	private void requestSession() {
		IRequestDriver driver = NetFrameworkManager.getInstance().getRequestDriver();

		try {
			// Sends the encrypted key left by handleNegoResponse, so this must run only after that
			// method succeeded.
			driver.createRequest(buildRequestB(encryptedAesKey), new INetworkCallback() {
				@Override
				public void onSuccess(IRequest request, byte[] data) {
					handleSessionResponse(data);

				}

				@Override
				public void onReady(IRequest request) {

				}

				@Override
				public void onError(IRequest request, NetFrameworkError error) {

					failWithReport("RequestB onError. eCode=" + error.getErrorCode() + " eMsg:" + error.getMessage(), false);

				}

				@Override
				public void onDoing(IRequest request) {

				}

				@Override
				public void onCanceled(IRequest request) {

					failWithReport("RequestB canceled.", false);

				}

			}, false).execute();
		} catch (Exception e) {
			RemoteService.logRequestException("RsaSupportService", e);
			failWithReport("RequestB exception.", false);
		}

	}

	/**
	 * 处理协商返回
	 */
	private void handleNegoResponse(byte[] data) {
		String bugData = null;
		try {
			// The raw text is kept in bugData so that failure reports can include the response.
			bugData = new String(data);
			JSONObject respJson = JSON.parseObject(bugData);
			String negoKey = respJson.getString("negoKey");
			String negoKeySign = respJson.getString("sign");

			byte[] negoDate = Base64.decode(negoKey);

			// The negotiation key is accepted only if its signature verifies against the built-in
			// public key; otherwise no config is saved and no AES key is made.
			boolean verify = RSACoder.verifySign(negoDate, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD140madu68vjvedGNvo+xrEzk1\ngYlRzfdLtQOljCsXs/8cJ986h0+UdybhZIsVrstzdkYrLwd2IAiMZjaYcbn/Eir+\n3T22lJ+ncfWOBFIi2B9A2EziCQlMhgGiasPMmxpNXrlASXRW8gQUgwKiX20i8s0Q\nWb5lNVF/FVLYB/IBuQIDAQAB", negoKeySign);

			if (!verify) {
				// RSA检验失败
				reportFailure("negoKey verify false. RespA=" + bugData);
				return;
			}

			// Config is saved after verification but before decryption, so a key that later fails
			// to decrypt still updates the lists.
			saveNegoConfig(respJson);

			// The decrypted bytes must themselves be an X.509 public key, because
			// encryptByPublicKey parses them that way after re-encoding to Base64.
			byte[] decryedNegoKey = RSACoder.decryptByPublicKey(negoDate, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD140madu68vjvedGNvo+xrEzk1\ngYlRzfdLtQOljCsXs/8cJ986h0+UdybhZIsVrstzdkYrLwd2IAiMZjaYcbn/Eir+\n3T22lJ+ncfWOBFIi2B9A2EziCQlMhgGiasPMmxpNXrlASXRW8gQUgwKiX20i8s0Q\nWb5lNVF/FVLYB/IBuQIDAQAB");

			// 16 characters drawn from 62 letters and digits; their bytes are what gets encrypted.
			aesKey = randomKey(16);

			encryptedAesKey = Base64.encode(RSACoder.encryptByPublicKey(aesKey.getBytes(), RSACoder.encodeBase64(decryedNegoKey)));
		} catch (Exception e) {
			// If reporting the failure itself throws, fail runs once more with the message Session
			// Failed.
			try {
				failWithException("handle respA error. RespA=" + bugData, e);
			} catch (Exception ex) {
				failWithException("Session Failed.", ex);
			}
			return;
		}

		// requestSession catches errors from creating or executing request B; this catch covers
		// anything thrown before that, such as getting the driver.
		try {
			requestSession();
		} catch (Exception e) {
			failWithException("Session Failed.", e);
		}

	}

	/**
	 * 保存nego配置
	 */
	private void saveNegoConfig(JSONObject respJson) {

		try {

			// Integer.valueOf throws for a missing or non-numeric negoversion; the catch logs it
			// and skips both the save and the reload.
			int version = Integer.valueOf(respJson.getString("negoversion"));

			// Only a strictly newer version rewrites the stored lists, and a list key absent from
			// the response is deleted; with stored version 3, a response with version 3 writes
			// nothing but still reloads.
			if (version > getNegoVersion()) {

				Editor editor = NetConfig.getContext().getSharedPreferences("nego_config", Context.MODE_PRIVATE).edit();

				editor.putInt("nego_version", version);

				if (respJson.containsKey("whitelist")) {
					editor.putString("whitelist", respJson.getString("whitelist"));
				} else {
					editor.remove("whitelist");
				}

				if (respJson.containsKey("blacklist")) {
					editor.putString("blacklist", respJson.getString("blacklist"));
				} else {
					editor.remove("blacklist");
				}

				// commit writes synchronously, so loadNegoConfig below reads the new values.
				editor.commit();

			}
			loadNegoConfig();

		} catch (Exception e) {
			RemoteService.logException("AesSupportService", new RsaSupportException("saveNegoConfig error", e));
		}

	}

	/**
	 * Drops both lists from memory and preferences but keeps nego_version and the session, so a
	 * later response with the same version does not restore the lists.
	 */
	public void clear() {

		whiteList = null;
		blackList = null;

		Editor editor = NetConfig.getContext().getSharedPreferences("nego_config", Context.MODE_PRIVATE).edit();

		editor.remove("whitelist").remove("blacklist").commit();

	}

	/**
	 * 处理请求B的返回
	 */
	private void handleSessionResponse(byte[] data) {
		String bugData = null;
		try {
			bugData = new String(data);
			JSONObject respBJson = JSON.parseObject(bugData);

			String status = respBJson.getString("status");
			String sessionkey = respBJson.getString("sessionkey");
			String signature = respBJson.getString("sign");
			String expiredTime = respBJson.getString("expiredTime");

			// Only status OK is accepted, and the session key must then carry a valid signature
			// from the built-in public key.
			if ("OK".equals(status)) {
				boolean verify = RSACoder.verifySign(Base64.decode(sessionkey), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD140madu68vjvedGNvo+xrEzk1\ngYlRzfdLtQOljCsXs/8cJ986h0+UdybhZIsVrstzdkYrLwd2IAiMZjaYcbn/Eir+\n3T22lJ+ncfWOBFIi2B9A2EziCQlMhgGiasPMmxpNXrlASXRW8gQUgwKiX20i8s0Q\nWb5lNVF/FVLYB/IBuQIDAQAB", signature);

				if (!verify) {
					// RSA检验失败
					reportFailure("sessionkey verify failed. RespB=" + bugData);
					return;
				}

				// Defaults to 30 minutes (1,800,000 ms) when expiredTime is missing or not a
				// number; otherwise seconds become milliseconds, e.g. 600 gives 600,000.
				long timeout = 30 * 60 * 1000;

				try {
					timeout = Long.parseLong(expiredTime) * 1000;
				} catch (Exception ex) {
				}
				createSession(aesKey, sessionkey, timeout);
			} else {
				reportFailure("Status Error. STATUS=" + status);
			}

		} catch (Exception e) {
			failWithException("handle respB error. RespB=" + bugData, e);
		}

	}

	private void createSession(String aesKey, String sessionKey, long expiredTime) {

		// An empty key or a lifetime that is zero or negative ends the attempt as a reported
		// failure.
		if (TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(sessionKey) || !(expiredTime > 0)) {
			// 密钥不写入上报日志，只标明是否为空
			reportFailure("create session error:{aesKey=" + (TextUtils.isEmpty(aesKey) ? aesKey : "***") + ",sessionKey=" + (TextUtils.isEmpty(sessionKey) ? sessionKey : "***") + ",expiredTime=" + expiredTime+"}");
			return;
		}

		aesSession = new AesSession(aesKey, sessionKey, expiredTime);
		// requesting is cleared only after validation passes, so start can run again.
		requesting = false;

		for (AesSessionListener listener : listeners) {
			listener.onSessionReady(aesSession);
		}

		// Listeners hear of the new session first; then pending timeout messages are dropped so
		// none of them gets onTimeout afterwards.
		handler.removeCallbacksAndMessages(null);
		listeners.clear();

	}

	public String getRequestBUrl() {
		return baseUrl + sessionPath;
	}

	public String getRequestAUrl() {
		return baseUrl + negoPath;
	}

	public AesSession getAesSession() {
		return aesSession;
	}

	public void setBaseUrl(String url) {
		baseUrl = url;
	}

	private String randomKey(int keyLength) {
		String seed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

		StringBuilder sb = new StringBuilder(keyLength);

		// Each character is picked uniformly from the 62-character seed.
		SecureRandom rnd = new SecureRandom();

		for (int i = 0; i < keyLength; i++) {

			sb.append(seed.charAt(rnd.nextInt(seed.length())));

		}
		return sb.toString();
	}

	/**
	 * 创建session失败
	 */
	private void failWithException(String bug, Exception e) {
		fail(bug, e, true);
	}

	private void failWithReport(String bug, boolean isReport) {
		fail(bug, null, isReport);

	}

	private void fail(String bug, Exception e, boolean isReport) {
		// Every failure path ends here; requesting is cleared first so a later start can retry.
		requesting = false;

		// A remote report is sent only when asked for and when NetUtils allows the device;
		// listeners are notified either way.
		if (isReport && NetUtils.isDeviceAllowed(NetConfig.getContext())) {
			RemoteService.logException("AesSupportService", e == null ? new RsaSupportException(bug) : new RsaSupportException(bug, e));
		}

		for (AesSessionListener listener : listeners) {
			listener.onSessionFailed();
		}

		handler.removeCallbacksAndMessages(null);
		listeners.clear();

	}

	/**
	 * 判断某个url是否需要AES
	 */
	public boolean isAesNecessary(String url) {

		// The blacklist beats the whitelist: a URL that matches any blacklist entry never needs
		// AES, and a URL that matches neither list does not need it either.
		if (TextUtils.isEmpty(url))
			return false;

		// The field is copied to a local so that the loop keeps one array even if loadNegoConfig
		// or clear replaces it.
		String[] blackList = this.blackList;
		if (blackList != null && blackList.length > 0) {
			String temp = null;

			for (String s : blackList) {
				if (s != null && s.length() > 0) {
					if (s.charAt(0) == '/') {
						temp = s;
					} else {
						temp = "/" + s;
					}
				} else {
					temp = s;
				}
				if (temp != null && url.contains(temp.replace("*", ""))) {
					return false;
				}
			}
		}

		String[] whiteList = this.whiteList;
		// Whitelist entries are normalized the same way; the first match makes the URL need AES.
		if (whiteList != null && whiteList.length > 0) {
			String temp = null;
			for (String s : whiteList) {

				if (s != null && s.length() > 0) {
					if (s.charAt(0) == '/') {
						temp = s;
					} else {
						temp = "/" + s;
					}
				} else {
					temp = s;
				}

				if (temp != null && url.contains(temp.replace("*", ""))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * createSession, fail and the handler each drop a listener right after calling it, so one
	 * registration hears one outcome.
	 */
	public static interface AesSessionListener {

		public void onTimeout();

		public void onSessionReady(AesSession session);

		public void onSessionFailed();

	}

}
