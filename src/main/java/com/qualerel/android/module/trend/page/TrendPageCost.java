/*
 * Builds a page cost-time tracking record. pageName() and pageCostTime() put their values under
 * fixed keys and return this, and trend() returns the static table.
 */
package com.qualerel.android.module.trend.page;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 页面加载耗时track
 */
public class TrendPageCost extends TrendCommand {

	private static final TrendTable CLIENT_PAGE_COST = new TrendTable(
			"client.page.costtime", "1");

	private final static String KEY_PAGE_NAME = "page_name";

	private final static String KEY_TIME = "time_range";

	public TrendPageCost(TrendClient client) {
		super(client);
	}

	/**
	 * The long is turned into its decimal string before being stored under time_range, so 350
	 * becomes "350".
	 */
	public TrendPageCost pageCostTime(long time) {
		put(KEY_TIME, String.valueOf(time));
		return this;
	}

	public TrendPageCost pageName(String name) {
		put(KEY_PAGE_NAME, name);
		return this;
	}

	@Override
	protected TrendTable trend() {
		return CLIENT_PAGE_COST;
	}
}
