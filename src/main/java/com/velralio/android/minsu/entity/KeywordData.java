/*
 * Keyword filter entry, possibly with nested sub-filters, that can travel as Serializable or
 * Parcelable, and whose identity is nameCn alone. partInfosChange caches a preview of at most six
 * sub-filters in partInfos. The parcel write and read keep the same field order, so entries and
 * their nested lists round-trip.
 */
package com.velralio.android.minsu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KeywordData implements Serializable ,Parcelable{
	public String sn;

	public long typeId;
	public String nameCn;
	public String nameEn;
	/**
	 * 简介
	 */
	public String introduce;
	public long tip;
	public long filterId;
	public String targetUrl;
	public long jumpMode;
	public long isNear;
	public List<KeywordData> subFilterInfoEntities;
	public boolean flag = false;
	/**
	 * 标签
	 */
	public String labelInfoModels;

	/**
	 * Rebuilds entries through the protected Parcel constructor; the nested lists reuse this same
	 * creator.
	 */
	public static final Creator<KeywordData> CREATOR = new Creator<KeywordData>() {
		@Override
		public KeywordData createFromParcel(Parcel in) {
			return new KeywordData(in);
		}

		@Override
		public KeywordData[] newArray(int size) {
			return new KeywordData[size];
		}
	};

	public KeywordData() {
	}

	/**
	 * Compares nameCn only, which must be non-null on this entry; this agrees with hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof KeywordData)) {
			return false;
		}
		KeywordData that = (KeywordData) o;
		return this.nameCn.equals(that.nameCn);
	}

	@Override
	public int hashCode() {
		return Objects.hash(nameCn);
	}

	public List<KeywordData> partInfos;

	/**
	 * Built once, on the first call while partInfos is null. With 9 sub-filters it holds the first
	 * 6, with 4 it holds all 4, and with none it is empty. Later calls return the cached list even
	 * after subFilterInfoEntities changes.
	 */
	public List<KeywordData> partInfosChange() {
		if (partInfos == null) {
			partInfos = new ArrayList<>();
			if (subFilterInfoEntities != null && subFilterInfoEntities.size() > 6){
				partInfos.addAll(subFilterInfoEntities.subList(0, 6));
			}else if (subFilterInfoEntities != null) {
				partInfos.addAll(subFilterInfoEntities);
			}
		}
		return partInfos;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here must match the Parcel constructor exactly. labelInfoModels follows introduce
	 * in both, not in declaration order, and flag travels as one byte.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sn);
		dest.writeLong(this.typeId);
		dest.writeString(this.nameCn);
		dest.writeString(this.nameEn);
		dest.writeString(this.introduce);
		dest.writeString(this.labelInfoModels);
		dest.writeLong(this.tip);
		dest.writeLong(this.filterId);
		dest.writeString(this.targetUrl);
		dest.writeLong(this.jumpMode);
		dest.writeLong(this.isNear);
		dest.writeTypedList(this.subFilterInfoEntities);
		dest.writeTypedList(this.partInfos);
		dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
	}

	protected KeywordData(Parcel in) {
		this.sn = in.readString();
		this.typeId = in.readLong();
		this.nameCn = in.readString();
		this.nameEn = in.readString();
		this.introduce = in.readString();
		this.labelInfoModels = in.readString();
		this.tip = in.readLong();
		this.filterId = in.readLong();
		this.targetUrl = in.readString();
		this.jumpMode = in.readLong();
		this.isNear = in.readLong();
		this.subFilterInfoEntities = in.createTypedArrayList(CREATOR);
		this.partInfos = in.createTypedArrayList(CREATOR);
		this.flag = in.readByte() != 0;
	}
}
