package com.velralio.minsu.debug;

import com.velralio.minsu.util.BridgeUtils;

public class DebugHelper {

	/**
	 * The first entry is the value baseUrl had when this class loaded. List positions in
	 * DebugHelper$1 index this array.
	 */
	static String[] urls = {BridgeUtils.baseUrl,"https://m.fvt.tujia.com"};
}
