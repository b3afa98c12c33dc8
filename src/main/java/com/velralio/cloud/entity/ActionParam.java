/*
 * Serializable holder for one cloud command's parameters: a command string, an integer data
 * version, a free-form extra parameter string and an MD5 value. SkinManager.updateSkin uses
 * commandInfo as the download URL, md5 as the download task's MD5 and extendParams as the saved
 * skin expiry time.
 */
package com.velralio.cloud.entity;

import java.io.Serializable;

public class ActionParam implements Serializable {

	private String commandInfo;
	private int dataVersion;
	private String extendParams;
	private String md5;

	public String getCommandInfo() {
		return commandInfo;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public String getExtendParams() {
		return extendParams;
	}

	public String getMd5() {
		return md5;
	}

	public void setCommandInfo(String commandInfo) {
		this.commandInfo = commandInfo;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}

	public void setExtendParams(String extendParams) {
		this.extendParams = extendParams;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
