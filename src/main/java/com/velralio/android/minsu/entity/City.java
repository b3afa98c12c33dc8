/*
 * City identity with destination fields; equality depends on name containment alone, so ItemId and
 * the destination fields never affect equals.
 */
package com.velralio.android.minsu.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class City implements Serializable
{

	public String ItemId = "";
	public String Name = "";
    public String DestinationId;
    public int DestinationType;
    public String DestinationName;

    public boolean isEmpty()
	{
		return (TextUtils.isEmpty(this.Name) || TextUtils.isEmpty(this.ItemId));
	}

	/**
	 * True when either non-empty Name contains the other, as with "Hang" and "Hangzhou"; an empty
	 * name on either side gives false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean bl = false;
		if(obj == null)
		{
			return bl;
		}
		if(obj instanceof City)
		{
			String destName = ((City) obj).Name;
			if(TextUtils.isEmpty(this.Name) || TextUtils.isEmpty(destName))
			{
				return false;
			}
			return (destName.contains(this.Name) || this.Name.contains(destName));
		}
		return bl;
	}

	public City(String mItemId, String mName)
	{
		this.ItemId = mItemId;
		this.Name = mName;
	}

	public City()
	{
	}

}
