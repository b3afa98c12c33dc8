/*
 * Config entry with an int type, a title, an image URL, an int link type and a jump URL, all as
 * public fields.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class ScenicTapConfig implements Serializable {
	public int type;

	public String title;

	public String imgUrl;

	public int linkType;

	public String jumpUrl;
}
