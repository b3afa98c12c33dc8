package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RailwayCustomersResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RailwayCustomer> Customers;

	private String ErrorCode;

	private String ErrorMessage;
	
	/**
	 * A missing IsError key leaves this false, and a missing TotalCount leaves 0. TotalCount is
	 * never checked against the size of Customers.
	 */
	private boolean IsError;

	private int TotalCount;

	/**
	 * @return the customers
	 */
	@JSONField(name = "Customers")
	public List<RailwayCustomer> getCustomers() {
		return Customers;
	}

	/**
	 * @return the errorCode
	 */
	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * @return the errorMessage
	 */
	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}
	
	/**
	 * @return the totalCount
	 */
	@JSONField(name = "TotalCount")
	public int getTotalCount() {
		return TotalCount;
	}
	
	/**
	 * @return the isError
	 */
	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	/**
	 * @param customers
	 *            the customers to set
	 */
	@JSONField(name = "Customers")
	public void setCustomers(List<RailwayCustomer> customers) {
		Customers = customers;
	}

	/**
	 * @param errorCode
	 *            the errorCode to set
	 */
	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	/**
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}


	/**
	 * @param isError the isError to set
	 */
	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	@JSONField(name = "TotalCount")
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	
}
