/*
 * Holds one search suggestion entry and defines its identity. equals and hashCode both use Id,
 * Lat, Lon, Type and Name, so items that compare equal also hash alike; the remaining fields
 * affect only toString.
 */
package com.velralio.android.minsu.repo.search.entity;

import java.io.Serializable;

/**
 * 搜索提示信息列表
 *
 */
public class SuggestListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 *  纬度
	 */
	public double Lat;

	/**
	 *  经度
	 */
	public double Lon;

	/**
	 *  Id
	 */
	public String Id;

	/**
	 *  所属城市ID
	 */
	public String CityId;
	/**
	 *  所属城市名称
	 */
	public String CityName;

	/**
	 *  搜索名称
	 */
	public String Name;

	/**
	 *  搜索类型
	 */
	public int Type;

	
	/**
	 *  类型描述
	 */
	public String TypeName;
	
	/**
	 *  距离
	 */
	public String Distance;
	
	/**
	 *  图标
	 */
	public String IconURL;
	
	/**
	 *  格式化后的价格
	 */
	public String Price;

	/**
	 * 商业圈名称
	 */
	public String BusinessAreaName;

	/**
	 * 标识是否是点击KEYWORD出来的联想词
	 */
    public boolean isClickSug;

	/***
	 * 表示当前选项是否可以点击
     */
    public boolean ableClick = true;

	/**
	 * 判断当前是否为该城市
	 */
	public boolean isCurrentCity = true;

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o == null) {
            return result;
        }
		if (o instanceof SuggestListItem) {
			SuggestListItem item = (SuggestListItem) o;
            // A null Id or Name on this item throws inside the condition; the exception is
            // swallowed and result stays false, so such an item is not even equal to itself.
            try {
				if (Id.equals(item.Id) && Lat == item.Lat && Lon == item.Lon && Type == item.Type &&Name.equals(item.Name)) {
					result = true;
				}
            } catch (Exception e) {
            }
        }
		return result;
	}

	/**
	 * Hashes the same fields that equals compares: Id, Lat, Lon, Type and Name.
	 */
	@Override
	public int hashCode() {
		int result = Id != null ? Id.hashCode() : 0;
		// Maps -0.0 to 0.0, because the two compare equal with ==, which equals uses, so they must
		// produce the same hash.
		long bits = Double.doubleToLongBits(Lat == 0.0 ? 0.0 : Lat);
		// Folds the 64-bit pattern into an int by XORing its high and low halves.
		result = 31 * result + (int) (bits ^ (bits >>> 32));
		bits = Double.doubleToLongBits(Lon == 0.0 ? 0.0 : Lon);
		result = 31 * result + (int) (bits ^ (bits >>> 32));
		result = 31 * result + Type;
		result = 31 * result + (Name != null ? Name.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Lists every field except serialVersionUID and isCurrentCity.
		return "SuggestListItem{" +
				"Lat=" + Lat +
				", Lon=" + Lon +
				", Id='" + Id + '\'' +
				", CityId='" + CityId + '\'' +
				", CityName='" + CityName + '\'' +
				", Name='" + Name + '\'' +
				", Type=" + Type +
				", TypeName='" + TypeName + '\'' +
				", Distance='" + Distance + '\'' +
				", Price='" + Price + '\'' +
				", BusinessAreaName='" + BusinessAreaName + '\'' +
				", isClickSug=" + isClickSug +
				", IconURL='" + IconURL + '\'' +
				", ableClick=" + ableClick +
				'}';
	}
}
