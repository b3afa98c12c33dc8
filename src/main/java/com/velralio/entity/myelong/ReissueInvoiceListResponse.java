/*
 * Holds one page of reissue invoice records read from JSON, with an end-of-page flag, a total
 * valid amount and an error code, message and flag. fastjson fills it through the setters, and
 * each @JSONField name fixes the incoming key. The getters hand the same values back unchanged.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 补开发票列表信息
 * 
 */
public class ReissueInvoiceListResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ReissueInvoiceEntity> reissueInvoiceEntities;

	private BigDecimal totalValidMoney;// 二次发票合并时，金额的校验（是否有效开票金额）

	private boolean isEndPage;

	/**
	 * When the JSON leaves out the error keys, these defaults make the response read as no error,
	 * with an empty code and an empty message, neither of them null.
	 */
	private boolean IsError = false;
	private String ErrorMessage = "";
	private String ErrorCode = "";

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public List<ReissueInvoiceEntity> getReissueInvoiceEntities() {
		return reissueInvoiceEntities;
	}

	public BigDecimal getTotalValidMoney() {
		return totalValidMoney;
	}

	public boolean isEndPage() {
		return isEndPage;
	}

	public boolean isIsError() {
		return IsError;
	}

	/**
	 * The setter is named setEndPage, so the annotation is what binds the incoming key isEndPage
	 * to it.
	 */
	@JSONField(name = "isEndPage")
	public void setEndPage(boolean isEndPage) {
		this.isEndPage = isEndPage;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	/**
	 * The list arrives under the key reissueInvoiceList, not under the field name, so JSON with
	 * any other key leaves the list null.
	 */
	@JSONField(name = "reissueInvoiceList")
	public void setReissueInvoiceEntities(
			List<ReissueInvoiceEntity> reissueInvoiceEntities) {
		this.reissueInvoiceEntities = reissueInvoiceEntities;
	}

	@JSONField(name = "totalValidMoney")
	public void setTotalValidMoney(BigDecimal totalValidMoney) {
		this.totalValidMoney = totalValidMoney;
	}
}
