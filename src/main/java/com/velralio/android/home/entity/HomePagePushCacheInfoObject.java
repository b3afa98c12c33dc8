/*
 * Serializable container pairing a version string with the list of HomePagePushCacheInfo entries,
 * both as public fields.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;
import java.util.List;

public class HomePagePushCacheInfoObject implements Serializable {
	public String homePageActivityVersion;
	public List<HomePagePushCacheInfo> homePagePushCacheInfoList;
}
