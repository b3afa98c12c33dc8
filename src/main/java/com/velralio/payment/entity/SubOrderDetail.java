/*
 * Describes one sub-order: type, number, amount, title and description, plus body and subject
 * text, a company code and a trade number. Instances can pass between Android components as a
 * Parcelable and can also go through Java serialization. The no-argument setBody and setSubject
 * fill body and subject from the description and title, or from a default label chosen by
 * subOrderType. They must therefore run after those fields are set. Only the five sub-order fields
 * are written to and read from a Parcel.
 */
package com.velralio.payment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velralio.payment.utils.PaymentUtil;

import java.io.Serializable;

public class SubOrderDetail implements Parcelable, Serializable
{

	// [begin] 订单明细组件
	private String body; // 商品描述
	/**
	 * Default labels used by setBody and setSubject: index 1 for subOrderType 2, index 0 for any
	 * other type.
	 */
	public static String[] SUBJECTBODY = { "业务费用", "保险" };
	private String companyCode;
	private String subject; // 交易名称
	private String trade_no; // 业务订单号

	// [end] 订单明细组件

    public String getBody()
    {
        return body;
    }

    public String getCompanyCode()
    {
        return companyCode;
    }

    public double getSubOrderAmount()
    {
        return subOrderAmount;
    }

    public String getSubOrderDesc()
    {
        return subOrderDesc;
    }

    public String getSubOrderNo()
    {
        return subOrderNo;
    }

    public String getSubOrderTitle()
    {
        return subOrderTitle;
    }

    public int getSubOrderType()
    {
        return subOrderType;
    }

	public String getSubject()
	{
		return subject;
	}

	public String getTrade_no()
	{
		return trade_no;
	}

    public void setBody(String body)
    {
        this.body = body;
    }

    public void setCompanyCode(String companyCode)
    {
        this.companyCode = companyCode;
    }

    public void setSubOrderAmount(double subOrderAmount)
    {
        this.subOrderAmount = subOrderAmount;
    }

    public void setSubOrderDesc(String subOrderDesc)
    {
        this.subOrderDesc = subOrderDesc;
    }

    public void setSubOrderNo(String subOrderNo)
    {
        this.subOrderNo = subOrderNo;
    }

    public void setSubOrderTitle(String subOrderTitle)
    {
        this.subOrderTitle = subOrderTitle;
    }

    public void setSubOrderType(int subOrderType)
    {
        this.subOrderType = subOrderType;
    }

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public void setTrade_no(String trade_no)
	{
		this.trade_no = trade_no;
	}

    // 子订单类型
    private int subOrderType;
    // 子订单号
    private String subOrderNo;
    // 子订单金额
    private double subOrderAmount;
    // 子订单标题
    private String subOrderTitle;
    // 子订单描述
    private String subOrderDesc;

    /**
     * 返回对象描述
     */
    @Override
    public int describeContents()
    {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, String, double, String, String. Any
     * change to one side must be mirrored in the other, or later values are read from the wrong
     * positions.
     */
    protected SubOrderDetail(Parcel in)
    {
        subOrderType = in.readInt();
        subOrderNo = in.readString();
        subOrderAmount = in.readDouble();
        subOrderTitle = in.readString();
        subOrderDesc = in.readString();
    }

    /**
     * 将对象写入parcel
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag)
    {
        parcel.writeInt(subOrderType);
        parcel.writeString(subOrderNo);
        parcel.writeDouble(subOrderAmount);
        parcel.writeString(subOrderTitle);
        parcel.writeString(subOrderDesc);
    }

    // 此处需要以变量CREATOR命名，不可变！！
    public static final Parcelable.Creator<SubOrderDetail> CREATOR = new Parcelable.Creator<SubOrderDetail>()
    {
        @Override
        public SubOrderDetail createFromParcel(Parcel in)
        {
            return new SubOrderDetail(in);
        }

        @Override
        public SubOrderDetail[] newArray(int size)
        {
            // Used by Android to build arrays of this type when unparcelling lists; the slots
            // start as null.
            return new SubOrderDetail[size];
        }
    };

	/**
	 * Uses subOrderDesc when PaymentUtil.isEmpty says it is not empty; otherwise it picks a
	 * default by type. For example, an empty description with subOrderType 2 gives SUBJECTBODY[1],
	 * and with type 1 gives SUBJECTBODY[0].
	 */
	public void setBody()
	{
		if (!PaymentUtil.isEmpty((Object) subOrderDesc))
			body = subOrderDesc;
		else
			body = getSubOrderType() == 2 ? SUBJECTBODY[1] : SUBJECTBODY[0];
	}

	/**
	 * Same rule as setBody, but it takes subOrderTitle instead of subOrderDesc and fills subject.
	 */
	public void setSubject()
	{
		if (!PaymentUtil.isEmpty((Object) subOrderTitle))
			subject = subOrderTitle;
		else
			subject = getSubOrderType() == 2 ? SUBJECTBODY[1] : SUBJECTBODY[0];
	}

}
