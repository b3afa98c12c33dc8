/*
 * Gathers the fields of a web view error record for the hybrid module. Seven fluent setters each
 * store one string under a fixed key through the inherited put and return this, and trend()
 * returns the static table the record targets. None of the setters checks or converts its
 * argument.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridWebViewError extends TrendHybridBase {

	private static final String KEY_PROJECT = "project";
	private static final String KEY_ERROR_TYPE = "errorType";
	private static final String KEY_ERROR_CODE = "errorCode";
	private static final String KEY_DOMAIN = "domain";
	private static final String KEY_WEBSITE = "webSite";
	private static final String KEY_ERROR_DESC = "errorDesc";
	private static final String KEY_FAIL_URL = "failUrl";

	private static final TrendTable TREND_TABLE = new TrendTable(
			"client.hy.webview.error", "1");

	public TrendHybridWebViewError(TrendClient client) {
		super(client);
	}

	public TrendHybridWebViewError domain(String _domain) {
		put(KEY_DOMAIN, _domain);
		return this;
	}

	public TrendHybridWebViewError errorCode(String _error_code) {
		put(KEY_ERROR_CODE, _error_code);
		return this;
	}

	public TrendHybridWebViewError errorDesc(String _error_desc) {
		put(KEY_ERROR_DESC, _error_desc);
		return this;
	}

	/**
	 * Despite its parameter name, the argument is written under the errorType key, not errorCode.
	 */
	public TrendHybridWebViewError errorType(String _error_code) {
		put(KEY_ERROR_TYPE, _error_code);
		return this;
	}

	public TrendHybridWebViewError failUrl(String _fail_url) {
		put(KEY_FAIL_URL, _fail_url);
		return this;
	}

	public TrendHybridWebViewError project(String _project) {
		put(KEY_PROJECT, _project);
		return this;
	}

	@Override
	protected TrendTable trend() {
		return TREND_TABLE;
	}

	/**
	 * The lower-case method name maps to the mixed-case key webSite.
	 */
	public TrendHybridWebViewError website(String _website) {
		put(KEY_WEBSITE, _website);
		return this;
	}
}
