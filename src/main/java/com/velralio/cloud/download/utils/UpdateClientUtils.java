/*
 * Builds a Bundle of log fields for an update record: its id as text, a fixed log type and name,
 * and a business name looked up in the shared plugin package map by the record's business type.
 * Null input gives null.
 */
package com.velralio.cloud.download.utils;

import android.os.Bundle;

import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.UpdateClientInfo;

import java.util.Map;

public class UpdateClientUtils {

	public static Bundle buildLogBundle(UpdateClientInfo info){
		if(info == null){
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("cloudid", "" + info.getId());
		bundle.putString("logtype", "103");
		bundle.putString("logname", "hotfix");
		Map<Integer, String> pluginPackageMap = ElongCloudManager.pluginPackageMap;
		if(pluginPackageMap != null){
			bundle.putString("bizname", pluginPackageMap.get(info.getBizType()));
		}
		return bundle;
	}
}
