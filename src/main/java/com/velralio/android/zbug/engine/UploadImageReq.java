/*
 * Upload request option holding a file name, its content as a string in byteStr, and a sid, each
 * behind a plain getter and setter with no checks.
 */
package com.velralio.android.zbug.engine;

import com.velralio.framework.netmid.request.RequestOption;

public class UploadImageReq extends RequestOption {
	
	private static final long serialVersionUID = 1L;

	private String filename;
	
	private String byteStr;
	
	private String sid;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getByteStr() {
		return byteStr;
	}

	public void setByteStr(String byteStr) {
		this.byteStr = byteStr;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
	
}
