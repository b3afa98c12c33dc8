package com.velralio.myelong.usermanager.entity;

import java.io.Serializable;

/**
 * One of the user's pictures as the account service lists them ("imageInfoList" of the user info).
 */
public class UserImage implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;//图片Id
	public int imageType;//图片类型
	public String imageUrl;//图片地址
}
