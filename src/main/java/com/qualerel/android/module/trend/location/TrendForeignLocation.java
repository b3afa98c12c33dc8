/*
 * Builds a record for the foreign-location tracking table by extending TrendCommand directly. Nine
 * fluent setters each put one string under a fixed key and return this for chaining, and trend()
 * returns the static table. Coordinates and timings arrive already as strings, so any formatting
 * or rounding has to happen in the caller.
 */
package com.qualerel.android.module.trend.location;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

public class TrendForeignLocation extends TrendCommand {

	/**
	 * The three tc_ keys are written by tcErrorCode(), tcStatus() and tcServiceType()
	 * respectively.
	 */
	private static final String KEY_TC_ERROR_CODE = "tc_error_code";
	private static final String KEY_BUILD_TYPE = "build_type";
	/**
	 * The lat() and lon() setters fill latitude and longitude, each taking a preformatted string.
	 */
	private static final String KEY_LAT = "latitude";
	private static final String KEY_LON = "longitude";
	/**
	 * Stored under time_range, and costTime() is the setter that writes it.
	 */
	private static final String KEY_TIME = "time_range";
	private static final String KEY_RESULT = "result";
	private static final String KEY_TYPE = "type";
	private static final String KEY_TC_STATUS = "tc_status";
	private static final String KEY_TC_SERVICE_TYPE = "tc_service_type";

	private static final TrendTable CLIENT_LOCATION_FOREIGN = new TrendTable(
			"client.location.foreign", "1");

	public TrendForeignLocation(TrendClient client) {
		super(client);
	}

	public TrendForeignLocation buildType(String _type) {
		put(KEY_BUILD_TYPE, _type);
		return this;
	}

	public TrendForeignLocation costTime(String _time) {
		put(KEY_TIME, _time);
		return this;
	}

	public TrendForeignLocation lat(String _lat) {
		put(KEY_LAT, _lat);
		return this;
	}

	public TrendForeignLocation lon(String _lon) {
		put(KEY_LON, _lon);
		return this;
	}

	public TrendForeignLocation result(String _result) {
		put(KEY_RESULT, _result);
		return this;
	}

	public TrendForeignLocation tcErrorCode(String _errorCode) {
		put(KEY_TC_ERROR_CODE, _errorCode);
		return this;
	}

	public TrendForeignLocation tcServiceType(String type) {
		put(KEY_TC_SERVICE_TYPE, type);
		return this;
	}

	public TrendForeignLocation tcStatus(String _status) {
		put(KEY_TC_STATUS, _status);
		return this;
	}

	@Override
	protected TrendTable trend() {
		return CLIENT_LOCATION_FOREIGN;
	}

	public TrendForeignLocation type(String _type) {
		put(KEY_TYPE, _type);
		return this;
	}

}
