/*
 * Describes one seat class on a train: code and name, price and lowPrice, seatYpCode and
 * seatYpName, yp, the allowed passenger types and the isDisplay, isHongbaoAvailable and
 * trainBonusAvail flags. Every accessor pins its JSON key with @JSONField.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable lets Object.clone copy an instance without CloneNotSupportedException;
 * such a copy is shallow, so the availablePassengerTypes list is shared between copies.
 */
public class TrainInfoSeat  implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;
	private List<String> availablePassengerTypes;
	private String code;
	/**
	 * isDisplay and isHongbaoAvailable are ints, not booleans, so they default to 0 when absent
	 * and callers compare numbers.
	 */
	private int isDisplay;
	private int isHongbaoAvailable;
	/**
	 * Prices are strings as received; compare or sum them only after parsing.
	 */
	private String lowPrice;
	private String name;
	private String price;
	private int seatYpCode;
	private String seatYpName;
	private boolean trainBonusAvail;
	private String yp;

	@JSONField(name = "availablePassengerTypes")
	public List<String> getAvailablePassengerTypes()
	{
		
		// Returns the stored list itself, so changes a caller makes show up in this seat; null
		// when the key was absent.
		return this.availablePassengerTypes;

	}

	@JSONField(name = "code")
	public String getCode()
	{
		return this.code;
	}

	@JSONField(name = "isDisplay")
	public int getIsDisplay()
	{
		return this.isDisplay;
	}

	@JSONField(name = "isHongbaoAvailable")
	public int getIsHongbaoAvailable()
	{
		return this.isHongbaoAvailable;
	}

	@JSONField(name = "lowPrice")
	public String getLowPrice()
	{
		return this.lowPrice;
	}

	@JSONField(name = "name")
	public String getName()
	{
		return this.name;
	}

	@JSONField(name = "price")
	public String getPrice()
	{
		return this.price;
	}

	@JSONField(name = "seatYpCode")
	public int getSeatYpCode()
	{
		return this.seatYpCode;
	}

	@JSONField(name = "seatYpName")
	public String getSeatYpName()
	{
		return this.seatYpName;
	}

	@JSONField(name = "yp")
	public String getYp()
	{
		return this.yp;
	}
	
	/**
	 * Unlike the int flags, trainBonusAvail is a real boolean and defaults to false.
	 */
	@JSONField(name = "trainBonusAvail")
	public boolean isTrainBonusAvail()
	{
		return trainBonusAvail;
	}

	@JSONField(name = "availablePassengerTypes")
	public void setAvailablePassengerTypes(List<String> availablePassengerTypes)
	{
		this.availablePassengerTypes = availablePassengerTypes;
	}

	@JSONField(name = "code")
	public void setCode(String code)
	{
		this.code = code;
	}
	
	@JSONField(name = "isDisplay")
	public void setIsDisplay(int isDisplay)
	{
		this.isDisplay = isDisplay;
	}

	@JSONField(name = "isHongbaoAvailable")
	public void setIsHongbaoAvailable(int isHongbaoAvailable)
	{
		this.isHongbaoAvailable = isHongbaoAvailable;
	}

	@JSONField(name = "lowPrice")
	public void setLowPrice(String lowPrice)
	{
		this.lowPrice = lowPrice;
	}

	@JSONField(name = "name")
	public void setName(String name)
	{
		this.name = name;
	}

	
	@JSONField(name = "price")
	public void setPrice(String price)
	{
		this.price = price;
	}

	@JSONField(name = "seatYpCode")
	public void setSeatYpCode(int seatYpCode)
	{
		this.seatYpCode = seatYpCode;
	}

	@JSONField(name = "seatYpName")
	public void setSeatYpName(String seatYpName)
	{
		this.seatYpName = seatYpName;
	}

	@JSONField(name = "trainBonusAvail")
	public void setTrainBonusAvail(boolean trainBonusAvail)
	{
		this.trainBonusAvail = trainBonusAvail;
	}

	@JSONField(name = "yp")
	public void setYp(String yp)
	{
		this.yp = yp;
	}

	

}
