/*
 * Builds a page draw tracking record for the Android page draw table. pageName() and
 * pageCostTime() chain, and trend() names the table.
 */
package com.qualerel.android.module.trend.page;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 页面绘制耗时track
 */
public class TrendPageDraw extends TrendCommand {

	private static final TrendTable CLIENT_PAGE_DRAW = new TrendTable(
			"client.android.page.draw", "1");

	private final static String KEY_PAGE_NAME = "page_name";

	private final static String KEY_TIME = "time";
	private final static String KEY_TIME_RANGE = "time_range";

	public TrendPageDraw(TrendClient client) {
		super(client);
	}

	/**
	 * The same decimal string is stored under both time and time_range, so a draw of 120 puts
	 * "120" under each key.
	 */
	public TrendPageDraw pageCostTime(long time) {
		put(KEY_TIME, String.valueOf(time));
		put(KEY_TIME_RANGE, String.valueOf(time));
		return this;
	}

	public TrendPageDraw pageName(String name) {
		put(KEY_PAGE_NAME, name);
		return this;
	}

	@Override
	protected TrendTable trend() {
		return CLIENT_PAGE_DRAW;
	}
}
