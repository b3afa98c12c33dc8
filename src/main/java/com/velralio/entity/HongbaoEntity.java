/*
 * Holds bonus records on top of BaseParam: a privilege flag, a list of records not yet activated,
 * a list of activated ones, and an error flag with code and message. All of them are read and
 * replaced through plain getters and setters.
 */
package com.velralio.entity;

import java.util.List;

/**
 * @category 红包
 */
public class HongbaoEntity extends BaseParam {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive flag, false until setHasPrivilege is called.
	 */
	private boolean hasPrivilege;

	private List<UnactiveBonusRecord> unactiveBonusRecords;// 还未激活红包数组

	private List<ActiveBonusRecord> activeBonusRecords;// 被激活红包的数组

    private boolean IsError;
	
    private String ErrorCode;
    
    private String ErrorMessage;
	

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<ActiveBonusRecord> getActiveBonusRecords() {
		return activeBonusRecords;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public boolean getHasPrivilege() {
		return hasPrivilege;
	}

	public boolean getIsError() {
		return IsError;
	}

	public List<UnactiveBonusRecord> getUnactiveBonusRecords() {
		return unactiveBonusRecords;
	}

	public void setActiveBonusRecords(List<ActiveBonusRecord> activeBonusRecords) {
		this.activeBonusRecords = activeBonusRecords;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public void setHasPrivilege(boolean hasPrivilege) {
		this.hasPrivilege = hasPrivilege;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	/**
	 * Replaces the whole list reference rather than merging into the old one.
	 */
	public void setUnactiveBonusRecords(
			List<UnactiveBonusRecord> unactiveBonusRecords) {
		this.unactiveBonusRecords = unactiveBonusRecords;
	}
}
