/*
 * Builds update-query requests for the shared common package and for single projects, and turns a
 * query response into download items. Each request carries the app key, the locally recorded
 * version from the reference info when there is one, and a mode flag. From a response, fetchItems
 * yields at most one item. That item's DownType is filled from the response fields by the common
 * or the project builder, and the item is in the FetchResultItem form that RNUpdate.startUpdate
 * queues.
 */
package com.qualerel.rn.update.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.FetchResultItem;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.rn.update.entity.reqbody.RNUpdateQueryReqBody;
import com.qualerel.rn.update.entity.resBody.RNUpdateQueryResBody;
import com.qualerel.rn.update.utils.RNConfigUtils;
import com.qualerel.rn.update.utils.RNPathUtils;

import java.util.ArrayList;
import java.util.List;

public class Fetcher {

	public static Requester createProjectRequester(GatewayService gatewayService, String projectId, boolean forceUpdate) {
		RNUpdateQueryReqBody reqBody = new RNUpdateQueryReqBody();
		reqBody.appId = RNConfig.getInstance().getAppKey();
		reqBody.projectId = projectId;
		// Without recorded reference info, projectVersion is left unset in the request.
		ReferenceInfo referenceInfo = RNConfigUtils.getReferenceInfo(projectId);
		if (referenceInfo != null) {
			reqBody.projectVersion = referenceInfo.projectVersion;
		}
		// Mode is "1" only when the update is not forced and debug mode is on; a forced update
		// always sends "0".
		reqBody.mode = forceUpdate ? "0" : RNConfig.getInstance().isDebugMode() ? "1" : "0";
		return RequesterFactory.create(gatewayService, reqBody, RNUpdateQueryResBody.class);
	}

	public DownType buildProjectType(RNUpdateQueryResBody resObj, RNUpdateQueryReqBody reqBody) {
		// Starts from the download type for this project and copies the versions, MD5, type and
		// package version from the response onto it.
		DownType type = RNPathUtils.getDownloadType(reqBody.projectId);
		type.setCommonVersion(resObj.commonVersion);
		type.setProjectVersion(resObj.projectVersion);
		type.setMD5(resObj.md5);
		type.setType(resObj.type);
		type.setPackageVersion(resObj.packageVersion);
		return type;
	}

	public static Requester createCommonRequester(GatewayService gatewayService, boolean forceUpdate) {
		RNUpdateQueryReqBody reqBody = new RNUpdateQueryReqBody();
		reqBody.appId = RNConfig.getInstance().getAppKey();
		// A null project id selects the reference info of the common package.
		ReferenceInfo referenceInfo = RNConfigUtils.getReferenceInfo(null);
		if (referenceInfo != null) {
			reqBody.commonVersion = referenceInfo.commonVersion;
		}
		reqBody.mode = forceUpdate ? "0" : RNConfig.getInstance().isDebugMode() ? "1" : "0";
		return RequesterFactory.create(gatewayService, reqBody, RNUpdateQueryResBody.class);
	}

	@NonNull
	public List<FetchResultItem> fetchItems(RNUpdateQueryResBody resBody, RNUpdateQueryReqBody reqBody, boolean commonRequest) {
		List<FetchResultItem> result = new ArrayList<>();
		// A null or empty url gives an empty list, never null; the caller's flag decides which
		// builder makes the type.
		if (!TextUtils.isEmpty(resBody.url)) {
				result.add(new FetchResultItem(resBody.url, commonRequest ? buildCommonType(resBody, reqBody) : buildProjectType(resBody, reqBody), reqBody.projectId));
		}
		return result;
	}

	public DownType buildCommonType(RNUpdateQueryResBody resObj, RNUpdateQueryReqBody reqBody) {
		DownType type = RNPathUtils.getDownloadType(null);
		type.setCommonVersion(resObj.commonVersion);
		// Only for response type "1" is the version sent in the request kept as the old common
		// version.
		if ("1".equals(resObj.type)) {
			type.setOldCommonVersion(reqBody.commonVersion);
		}
		type.setType(resObj.type);
		type.setMD5(resObj.md5);
		type.setPackageVersion(resObj.packageVersion);
		return type;
	}
}
