/*
 * Image size presets keyed by both a numeric code and a name, each with a size text and a readable
 * explanation. The two lookups differ on a miss: lookup by name gives null, while lookup by code
 * gives ORIGINAL_SIZE.
 */
package com.velralio.android.minsu.entity;

public enum TagType {
	AH750_440(1, "AH750_440", "750*440", "宽:750,高:440"),
	AH750_400(2, "AH750_400", "750*400", "宽:750,高:400"),
	AH750_376(3, "AH750_376", "750*376", "宽:750,高:376"),
	AH200_200(4, "AH200_200", "200*200", "宽:200,高:200"),
	AH150_150(5, "AH150_150", "150*150", "宽:150,高:150"),
	AH120_120(6, "AH120_120", "120*120", "宽:120,高:120"),
	AH100_100(7, "AH100_100", "100*100", "宽:100,高:100"),
	AH750_388(8, "AH750_388", "750*388", "宽:750,高:388"),
	AH350_350(9, "AH350_350", "350*350", "宽:350,高:350"),
	AH500_500(10, "AH500_500", "500*500", "宽:500,高:500"),
	ORIGINAL_SIZE(0, "ori", "", "图片原始尺寸");

	private int tagCode;
	private String tagName;
	private String tagSize;
	private String explanation;

	private TagType(int tagCode, String tagName, String tagSize, String explanation) {
		this.tagCode = tagCode;
		this.tagName = tagName;
		this.tagSize = tagSize;
		this.explanation = explanation;
	}

	/**
	 * Scans all values in order with case-sensitive equals on the stored name. "ori" gives
	 * ORIGINAL_SIZE; an unknown or null name gives null.
	 */
	public static TagType getTagType(String tagName) {
		for (TagType tagType : TagType.values()) {
			if (tagType.tagName.equals(tagName)) {
				return tagType;
			}
		}
		return null;
	}

	public String explanation() {
		return this.explanation;
	}

	public int tagCode() {
		return this.tagCode;
	}


	public String tagName() {
		return this.tagName;
	}

	public String tagSize() {
		return this.tagSize;
	}

	/**
	 * Code 4 gives AH200_200. Any unlisted code, such as 99, falls back to ORIGINAL_SIZE, which
	 * also owns code 0.
	 */
	public static TagType getTagType(int type) {
		for (TagType tagType : TagType.values()) {
			if (tagType.tagCode == type) {
				return tagType;
			}
		}
		return ORIGINAL_SIZE;
	}

}
