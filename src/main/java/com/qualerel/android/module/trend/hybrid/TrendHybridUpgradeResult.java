/*
 * Collects the fields of a hybrid upgrade result record. Eight fluent setters each pass one string
 * under a fixed key to the inherited put and return the same instance, so calls chain, and trend()
 * supplies the static table the record belongs to. Values are stored exactly as given: the setters
 * do no checking, so a null or empty string goes straight to put.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

public class TrendHybridUpgradeResult extends TrendHybridBase {

	private static final String KEY_PROJECT = "project";
	private static final String KEY_VERSION_TYPE = "versiontype";
	/**
	 * The setter version() writes under this key, whose text is versionnum rather than version.
	 */
	private static final String KEY_VERSION = "versionnum";
	private static final String KEY_RESULT = "result";
	private static final String KEY_NETWORK = "network";
	private static final String KEY_UZ_TYPE = "uzType";
	private static final String KEY_LOCAL_VERSION = "localversion";
	private static final String KEY_SERVER_VERSION = "serverversion";

	private static final TrendTable TREND_TABLE = new TrendTable(
			"client.hy.upgrade.result", "1");

	public TrendHybridUpgradeResult(TrendClient client) {
		super(client);
	}

	public TrendHybridUpgradeResult localVersion(String _local_version) {
		put(KEY_LOCAL_VERSION, _local_version);
		return this;
	}

	public TrendHybridUpgradeResult network(String _network) {
		put(KEY_NETWORK, _network);
		return this;
	}

	public TrendHybridUpgradeResult project(String _project) {
		put(KEY_PROJECT, _project);
		return this;
	}

	public TrendHybridUpgradeResult result(String _result) {
		put(KEY_RESULT, _result);
		return this;
	}

	public TrendHybridUpgradeResult serverVersion(String _server_version) {
		put(KEY_SERVER_VERSION, _server_version);
		return this;
	}

	@Override
	protected TrendTable trend() {
		return TREND_TABLE;
	}

	public TrendHybridUpgradeResult uzType(String _uzType) {
		put(KEY_UZ_TYPE, _uzType);
		return this;
	}

	public TrendHybridUpgradeResult version(String _version) {
		put(KEY_VERSION, _version);
		return this;
	}

	public TrendHybridUpgradeResult versionType(String _version_type) {
		put(KEY_VERSION_TYPE, _version_type);
		return this;
	}
}
