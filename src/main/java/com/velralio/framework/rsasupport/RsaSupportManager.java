/*
 * Process-wide singleton that attaches an AES session to outgoing requests and passes refresh,
 * clear and base-URL changes to one RsaSupportService. A request gets a session only if it asks
 * for AES and the service's black and white lists match its action. When no valid session exists,
 * getAesSession starts a refresh and returns null, so that request goes out without one.
 */
package com.velralio.framework.rsasupport;

import android.text.TextUtils;

import com.velralio.framework.bean.AesSession;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.netmid.process.ProcessConfig;

import java.util.Map;

public class RsaSupportManager {

	private static RsaSupportManager instance;

	private RsaSupportService service;

	private RsaSupportManager() {
		service = new RsaSupportService();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static final synchronized RsaSupportManager getInstance() {
		if (instance == null) {
			instance = new RsaSupportManager();
		}

		return instance;
	}

	public void attachSession(BaseRequestOption requestOption) {
		if (requestOption.isAesNecessary() && service.isAesNecessary(requestOption.getAction())) {
			requestOption.setAesNecessary(true);
			// May be null while a new session is being negotiated; addSessionHeaders then strips
			// the session headers.
			AesSession session = RsaSupportManager.getInstance().getAesSession();
			requestOption.setAesSession(session);
		}
	}

	public AesSession getAesSession() {
		AesSession session = service.getAesSession();

		if (session != null && AesSession.isSessionValid(session)) {
			return session;
		} else {
			refresh();
			return null;
		}
	}

	public void refresh() {

		service.start();
	}

	public static void addSessionHeaders(BaseRequestOption requestOption, Map<String, String> headers) {
		if (requestOption.getAesSession() != null) {
			// With a session only sessionkey is set. Without one, sessionkey, *timer and
			// encryptresp are all removed, so none of them keep an earlier value.
			headers.put("sessionkey", requestOption.getAesSession().getSessionKey());
		} else {
			headers.remove("sessionkey");
			headers.remove("*timer");
			headers.remove("encryptresp");
		}

	}

	public static String getProcessConfigName(BaseRequestOption option) {

		// The option is not consulted; every request maps to the same ProcessConfig key.
		return ProcessConfig.key;
	}

	public void clear() {
		service.clear();

	}

	public void setBaseUrl(String baseUrl) {
		// Null or empty URLs are ignored, and the service keeps its current base URL.
		if (!TextUtils.isEmpty(baseUrl)) {
			service.setBaseUrl(baseUrl);
		}
	}

}
