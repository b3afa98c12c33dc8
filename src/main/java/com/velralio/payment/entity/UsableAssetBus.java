/*
 * Carries the payment asset choices and amounts for an order: credit and mileage switches, points
 * settings, the CA pay, remaining and total amounts, a password-entered flag and the sub-order
 * list. No method derives one value from another. Callers must keep remainingAmount, caPayAmount
 * and priceTotal consistent themselves.
 */
package com.velralio.payment.entity;

import java.io.Serializable;
import java.util.List;

public class UsableAssetBus implements Serializable
{
	private boolean CAOpen;
	private PointsInfo pointsInfo;
	private boolean mileageOpen;
	private double caPayAmount;
	private boolean isOnlyUseCA;// CA代表商家信用产品
	private double remainingAmount;
	private int usePointsType; // 0不使用1 使用艺龙积分2使用航空积分
	private boolean isInputedPwd;
	private double priceTotal;
	private List<SubOrderDetail> subOrderDetails;

	public UsableAssetBus()
	{

	}

	public double getCaPayAmount()
	{
		return caPayAmount;
	}

	/**
	 * Lazily creates a default PointsInfo on first access and stores it, so this getter never
	 * returns null. A null passed to setPointsInfo is replaced on the next call.
	 */
	public PointsInfo getPointsInfo()
	{
		if (null == pointsInfo)
		{
			pointsInfo = new PointsInfo();
		}
		return pointsInfo;
	}

	public double getPriceTotal()
	{
		return priceTotal;
	}

	/**
	 * 剩余支付金额
	 */
	public double getRemainingAmount()
	{
		return remainingAmount;
	}

	/**
	 * Returns the stored list itself, which is null until setSubOrderDetails is called.
	 */
	public List<SubOrderDetail> getSubOrderDetails()
	{
		return subOrderDetails;
	}

	/**
	 * 是否使用积分类型: 0不使用1 使用艺龙积分2使用航空积分
	 */
	public int getUsePointsType()
	{
		return usePointsType;
	}

	/**
	 * 使用CA开关
	 */
	public boolean isCAOpen()
	{
		return CAOpen;
	}

	/**
	 * 是否已经输入过密码
	 */
	public boolean isInputedPwd()
	{
		return isInputedPwd;
	}

	/**
	 * 使用里程开关
	 */
	public boolean isMileageOpen()
	{
		return mileageOpen;
	}

	public boolean isOnlyUseCA()
	{
		return isOnlyUseCA;
	}

	public void setCAOpen(boolean cAOpen)
	{
		CAOpen = cAOpen;
	}

	public void setCaPayAmount(double caPayAmount)
	{
		this.caPayAmount = caPayAmount;
	}

	public void setInputedPwd(boolean isInputedPwd)
	{
		this.isInputedPwd = isInputedPwd;
	}

	public void setMileageOpen(boolean mileageOpen)
	{
		this.mileageOpen = mileageOpen;
	}

	public void setOnlyUseCA(boolean isOnlyUseCA)
	{
		this.isOnlyUseCA = isOnlyUseCA;
	}

	public void setPointsInfo(PointsInfo pointsInfo)
	{
		this.pointsInfo = pointsInfo;
	}

	public void setPriceTotal(double priceTotal)
	{
		this.priceTotal = priceTotal;
	}

	public void setRemainingAmount(double remainingAmount)
	{
		this.remainingAmount = remainingAmount;
	}

	public void setSubOrderDetails(List<SubOrderDetail> subOrderDetails)
	{
		this.subOrderDetails = subOrderDetails;
	}

	public void setUsePointsType(int usePointsType)
	{
		this.usePointsType = usePointsType;
	}

}
