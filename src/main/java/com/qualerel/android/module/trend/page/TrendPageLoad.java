/*
 * Builds a page load tracking record. pageName() stores the page name and timeRange() stores a
 * duration, both chaining, and trend() returns the static table.
 */
package com.qualerel.android.module.trend.page;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 页面加载耗时track
 */
public class TrendPageLoad extends TrendCommand {

	private static final TrendTable CLIENT_PAGE_LOAD = new TrendTable(
			"client.android.page.load", "1");

	private final static String KEY_PAGE_NAME = "page_name";

	private final static String KEY_TIME_RANGE = "time_range";

	public TrendPageLoad(TrendClient client) {
		super(client);
	}

	public TrendPageLoad pageName(String name) {
		put(KEY_PAGE_NAME, name);
		return this;
	}

	/**
	 * The long is written as its decimal text under time_range only, so 80 becomes "80".
	 */
	public TrendPageLoad timeRange(long time) {
		put(KEY_TIME_RANGE, String.valueOf(time));
		return this;
	}

	@Override
	protected TrendTable trend() {
		return CLIENT_PAGE_LOAD;
	}
}
