/*
 * Builds a tracking record for the hybrid upgrade cost-time table. Each fluent setter stores one
 * string under a fixed key through the inherited put and returns this, and trend() names the
 * table, so callers chain setters on one instance.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridUpgradeCosttime extends TrendHybridBase {

	private static final String KEY_PROJECT = "project";
	private static final String KEY_UPDATE_TIME = "updatetime";
	private static final String KEY_WEBLOAD_TIME = "webloadtime";
	private static final String KEY_ALL_TIME = "alltime";

	/**
	 * One static table object is shared by every instance and is what trend() returns.
	 */
	private static final TrendTable TREND_TABLE = new TrendTable(
			"client.hy.upgrade.costtime", "1");

	public TrendHybridUpgradeCosttime(TrendClient client) {
		super(client);
	}

	public TrendHybridUpgradeCosttime alltime(String _alltime) {
		put(KEY_ALL_TIME, _alltime);
		return this;
	}

	public TrendHybridUpgradeCosttime project(String _project) {
		put(KEY_PROJECT, _project);
		return this;
	}

	@Override
	protected TrendTable trend() {
		return TREND_TABLE;
	}

	public TrendHybridUpgradeCosttime updateTime(String _updatetime) {
		put(KEY_UPDATE_TIME, _updatetime);
		return this;
	}

	public TrendHybridUpgradeCosttime webloadTime(String _webloadtime) {
		put(KEY_WEBLOAD_TIME, _webloadtime);
		return this;
	}

}
