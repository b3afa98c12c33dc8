/*
 * Home page data response that adds licence information to BaseResponse, with the nested
 * LicenseInfo holding its text and url.
 */
package com.velralio.android.minsu.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;

public class HomeDataResp extends BaseResponse {

	private LicenseInfo licenseInfo; // 经营许可证或ICP证

	/**
	 * Nothing in this class assigns licenseInfo or its fields, which have getters only.
	 */
	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}

	public static class LicenseInfo implements Serializable {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
