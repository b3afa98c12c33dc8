/*
 * Describes one step of a refund review: the refund request text, the expected days and their
 * description, the review status, the step reached and the review start and end times. It has
 * plain accessors and no JSON annotations, so keys follow the accessor names.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

public class TradeStepResponseObject  
	implements  Serializable {
	
	/**
	 * 申请退款信息
	 */
	private String desc;

	/**
	 * 预计退款时长
	 */
	private int processDays;
	
	/**
	 * 退款时长信息
	 */
	private String processDesc;
	
	/**
	 * 退款审核状态
	 */
	private int resultStatus;
	
	/**
	 * 当前到达的退款流程步骤
	 */
	private int step;
	
	/**
	 * 开始审核时间
	 */
	private String tradeBeginTime;
	
	/**
	 * 审核完成时间
	 */
	private String tradeEndTime;

	public String getDesc()
	{
		return desc;
	}

	public int getProcessDays()
	{
		return processDays;
	}

	public String getProcessDesc()
	{
		return processDesc;
	}

	/**
	 * Status and step are ints, so an absent key reads as 0, the same as a value sent as 0.
	 */
	public int getResultStatus()
	{
		return resultStatus;
	}

	public int getStep()
	{
		return step;
	}

	/**
	 * Begin and end times stay strings as received; no date parsing is done here.
	 */
	public String getTradeBeginTime()
	{
		return tradeBeginTime;
	}

	public String getTradeEndTime()
	{
		return tradeEndTime;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setProcessDays(int processDays)
	{
		this.processDays = processDays;
	}

	public void setProcessDesc(String processDesc)
	{
		this.processDesc = processDesc;
	}

	public void setResultStatus(int resultStatus)
	{
		this.resultStatus = resultStatus;
	}

	public void setStep(int step)
	{
		this.step = step;
	}

	public void setTradeBeginTime(String tradeBeginTime)
	{
		this.tradeBeginTime = tradeBeginTime;
	}

	public void setTradeEndTime(String tradeEndTime)
	{
		this.tradeEndTime = tradeEndTime;
	}

	
}
