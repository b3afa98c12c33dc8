/*
 * Holds ad service base URLs. Each is built once, when the class loads, by appending a path to
 * BaseConstants.BaseServer.getServerUrl(), so each keeps the server URL returned at that moment.
 */
package com.velralio.advertisement.config;

import com.velralio.base.config.BaseConstants;

public class AdvertisementConstants {

	public static final String NEW_AD_URL = BaseConstants.BaseServer.getServerUrl() + "adgateway/newad/";

	public static final String TOOLS_URL = BaseConstants.BaseServer.getServerUrl() + "mtools/";

	public static class SaviorConfig {
	}
}
