/*
 * Selectable location entry that can nest child entries in LocationList and optionally carry a
 * HotBusinessArea. Entries are matched by one key at a time, and the copy constructor builds a new
 * entry from another entry's identity and child list.
 */
package com.velralio.android.minsu.entity;

import com.velralio.android.minsu.repo.search.entity.HotBusinessArea;

import java.io.Serializable;
import java.util.List;

public class AreaItem implements Serializable
{

	public String IndexKey;
	public String ItemId;
	public List<AreaItem> LocationList;
	public String Name;

	public String Value;
	public boolean canSelected = true;

	public HotBusinessArea LocalBusinessArea;

	public boolean isSelected = false;

	/**
	 * Picks the key from the argument: its Value if set, else its ItemId, else its Name, and
	 * compares it to the same field here. An argument with all three null equals only itself.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null) return false;
		if(o == this) return true;
		if(o instanceof AreaItem)
		{
			AreaItem other = (AreaItem) o;
			if(other.Value != null)
			{
				return other.Value.equals(Value);
			}
			else if(other.ItemId != null)
			{
				return other.ItemId.equals(ItemId);
			}
			else if(other.Name != null)
			{
				return other.Name.equals(Name);
			}
		}
		return false;
	}

    @Override
    public String toString() {
        return "AreaItem{" +
                "IndexKey='" + IndexKey + '\'' +
                ", ItemId='" + ItemId + '\'' +
                ", LocationList=" + LocationList +
                ", Name='" + Name + '\'' +
                ", Value='" + Value + '\'' +
                ", canSelected=" + canSelected +
                ", LocalBusinessArea=" + LocalBusinessArea +
                ", isSelected=" + isSelected +
                '}';
    }

	public AreaItem()
	{
	}

	/**
	 * Copies IndexKey, ItemId, Name, Value and the same LocationList object reference. The
	 * selection flags and LocalBusinessArea keep their defaults: canSelected true, isSelected
	 * false, area null.
	 */
	public AreaItem(AreaItem bItem)
	{
		this.IndexKey = bItem.IndexKey;
		this.ItemId = bItem.ItemId;
		this.LocationList = bItem.LocationList;
		this.Name = bItem.Name;
		this.Value = bItem.Value;
	}

}
