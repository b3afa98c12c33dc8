/*
 * Builds a record for the client location tracking table. Eight fluent setters each put one string
 * under a fixed key through the inherited put and return this, and trend() returns the static
 * table. Unlike the foreign variant, it carries a result code and a second timing key instead of
 * coordinates and a service type.
 */
package com.qualerel.android.module.trend.location;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

public class TrendLocation extends TrendCommand {

	/**
	 * Filled by resultCode(), and kept separate from the result key that result() writes.
	 */
	private static final String KEY_RESULT_CODE = "result_code";
	private static final String KEY_TC_ERROR_CODE = "tc_error_code";
	private static final String KEY_BUILD_TYPE = "build_type";
	/**
	 * costTime() writes time_range while sdkCostTime() writes third_time_range, so the two timings
	 * stay under separate keys.
	 */
	private static final String KEY_TIME = "time_range";
	private static final String KEY_THIRD_TIME = "third_time_range";
	private static final String KEY_RESULT = "result";
	private static final String KEY_TYPE = "type";
	private static final String KEY_TC_STATUS = "tc_status";

	private static final TrendTable CLIENT_LOCATION = new TrendTable(
			"client.location", "1");

	public TrendLocation(TrendClient client) {
		super(client);
	}

	public TrendLocation buildType(String _type) {
		put(KEY_BUILD_TYPE, _type);
		return this;
	}

	public TrendLocation costTime(String _time) {
		put(KEY_TIME, _time);
		return this;
	}

	public TrendLocation result(String _result) {
		put(KEY_RESULT, _result);
		return this;
	}

	public TrendLocation resultCode(String _resultCode) {
		put(KEY_RESULT_CODE, _resultCode);
		return this;
	}

	public TrendLocation sdkCostTime(String _time) {
		put(KEY_THIRD_TIME, _time);
		return this;
	}

	public TrendLocation tcErrorCode(String _errorCode) {
		put(KEY_TC_ERROR_CODE, _errorCode);
		return this;
	}

	public TrendLocation tcStatus(String _status) {
		put(KEY_TC_STATUS, _status);
		return this;
	}

	@Override
	protected TrendTable trend() {
		return CLIENT_LOCATION;
	}

	public TrendLocation type(String _type) {
		put(KEY_TYPE, _type);
		return this;
	}
}
