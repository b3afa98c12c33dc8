package com.velralio.cloud.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class ElongCloudResponse extends BaseResponse {

	private List<CloudInfo> cloudInfos;
	private List<ExternApps> externApps;
	/** True once the server has the plugin versions sent with the request; they need not be sent again. */
	private boolean uploadFlag;

	public List<CloudInfo> getCloudInfos() {
		return cloudInfos;
	}

	public List<ExternApps> getExternApps() {
		return externApps;
	}

	public void setCloudInfos(List<CloudInfo> cloudInfos) {
		this.cloudInfos = cloudInfos;
	}

	public void setExternApps(List<ExternApps> externApps) {
		this.externApps = externApps;
	}

	public boolean isUploadFlag() {
		return uploadFlag;
	}

	public void setUploadFlag(boolean uploadFlag) {
		this.uploadFlag = uploadFlag;
	}
}
