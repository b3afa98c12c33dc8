/*
 * Holds a refund trade detail reply: the error triple, a step number, a title, a description, a
 * 0/1 result status, begin and end times kept as text, a count of processing days with its
 * description, and two nested lists. Plain getters and setters expose every field. toString prints
 * all of them in declaration order for logging.
 */
package com.velralio.entity.railway;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 实体类-交易退款详情，多次退款的信息列表
 * </p>
 */
public class GetTradeDetailResult implements Serializable {

	/**
	 * 错误消息是否错误为true。
	 */
	private boolean IsError;
	/**
	 * 错误信息描述。
	 */
	private String ErrorMessage;
	/**
	 * 错误代码。
	 */
	private String ErrorCode;
	/**
	 * 交易跟踪步骤。
	 */
	private int step;
	/**
	 * 标题。
	 */
	private String tip;
	/**
	 * 描述总-描述-resultStauts/desc table flex。
	 */
	private String desc;
	/**
	 * 0-未成功，1-成功。
	 */
	private int resultStauts;
	/**
	 * 开始时间 YYYYMMDDHHmmss。
	 */
	private String tradeBeginTime;
	/**
	 * 完成时间 YYYYMMDDHHmmss。
	 */
	private String tradeEndTime;
	/**
	 * 处理天数。
	 */
	private int processDays;
	/**
	 * 处理天数描述。
	 */
	private String processDesc;
	/**
	 * Step records of the trade; this stays null until set.
	 */
	private List<TradeStepResponseObject> tradeStepResponseList;
	/**
	 * Operation records of the trade; this stays null until set.
	 */
	private List<TransOperationInfoObject> transOperationInfoList;

	public String getDesc() {
		return desc;
	}

	/**
	 * 获取错误代码。
	 * 
	 * @return errorCode 返回错误代码
	 */
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * 获取错误信息描述。
	 */
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * Stays 0 when the key is absent, which cannot be told apart from a real count of zero.
	 */
	public int getProcessDays() {
		return processDays;
	}

	public String getProcessDesc() {
		return processDesc;
	}

	/**
	 * The field and its accessors share the spelling resultStauts, so any renaming must change the
	 * field, the getter, the setter and toString together.
	 */
	public int getResultStauts() {
		return resultStauts;
	}

	/**
	 * 获取交易跟踪步骤。
	 * 
	 * @return step 返回交易跟踪步骤。
	 */
	public int getStep() {
		return step;
	}

	/**
	 * 获取标题 。
	 * 
	 * @return tip 返回标题
	 */
	public String getTip() {
		return tip;
	}

	/**
	 * Kept as text in the documented 14-digit pattern; nothing here parses or checks it, and the
	 * end time follows the same rule.
	 */
	public String getTradeBeginTime() {
		return tradeBeginTime;
	}

	public String getTradeEndTime() {
		return tradeEndTime;
	}

	public List<TradeStepResponseObject> getTradeStepResponseList() {
		return tradeStepResponseList;
	}

	public List<TransOperationInfoObject> getTransOperationInfoList() {
		return transOperationInfoList;
	}

	/**
	 * 获取验证字段。
	 * 
	 * @return isError 返回验证字段
	 */
	public boolean isIsError() {
		return IsError;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 设置错误代码。
	 * 
	 * @param errorCode
	 *            错误代码。
	 */
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	/**
	 * 设置错误信息描述。
	 * 
	 * @param errorMessage
	 *            错误信息描述
	 */
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	/**
	 * 设置验证字段。
	 * 
	 * @param isError
	 *            验证字段
	 */
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public void setProcessDays(int processDays) {
		this.processDays = processDays;
	}

	public void setProcessDesc(String processDesc) {
		this.processDesc = processDesc;
	}

	public void setResultStauts(int resultStauts) {
		this.resultStauts = resultStauts;
	}

	/**
	 * 设置交易跟踪步骤。
	 * 
	 * @param step
	 *            交易跟踪步骤。
	 */
	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * 设置标题。
	 * 
	 * @param tip
	 */
	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setTradeBeginTime(String tradeBeginTime) {
		this.tradeBeginTime = tradeBeginTime;
	}

	public void setTradeEndTime(String tradeEndTime) {
		this.tradeEndTime = tradeEndTime;
	}

	public void setTradeStepResponseList(
			List<TradeStepResponseObject> tradeStepResponseList) {
		this.tradeStepResponseList = tradeStepResponseList;
	}

	public void setTransOperationInfoList(
			List<TransOperationInfoObject> transOperationInfoList) {
		this.transOperationInfoList = transOperationInfoList;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so unset fields show as "null" and the lists
		// print through each element's own toString. A field added to the class appears here only
		// if it is added to this line by hand.
		return "GetTradeDetailResult [IsError=" + IsError + ", ErrorMessage="
				+ ErrorMessage + ", ErrorCode=" + ErrorCode + ", step=" + step
				+ ", tip=" + tip + ", desc=" + desc + ", resultStauts="
				+ resultStauts + ", tradeBeginTime=" + tradeBeginTime
				+ ", tradeEndTime=" + tradeEndTime + ", processDays="
				+ processDays + ", processDesc=" + processDesc
				+ ", tradeStepResponseList=" + tradeStepResponseList
				+ ", transOperationInfoList=" + transOperationInfoList + "]";
	}

}
