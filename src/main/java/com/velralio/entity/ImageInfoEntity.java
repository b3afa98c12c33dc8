/*
 * Serializable description of an uploaded image: Chinese name, path, size, type code and upload
 * path, with plain accessors and a toString for logging.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

/**
 * 图片上传
 */
public class ImageInfoEntity implements Serializable, ElongTravelEntity {
	/**
	 * A fixed id of 1 keeps streams from builds with the same id readable across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	private String imageNameCn;
	private String imagePath;
	private int imageSize;
	private int imageType;
	private String uploadImagePath;

	public String getImageNameCn() {
		return imageNameCn;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getImageSize() {
		return imageSize;
	}

	public int getImageType() {
		return imageType;
	}

	public String getUploadImagePath() {
		return uploadImagePath;
	}

	public void setImageNameCn(String imageNameCn) {
		this.imageNameCn = imageNameCn;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public void setUploadImagePath(String uploadImagePath) {
		this.uploadImagePath = uploadImagePath;
	}

	@Override
	public String toString() {
		// Lists all five fields; a null field prints as "null" through string concatenation, so
		// this never throws on unset values.
		return "ImageInfoEntity [imageSize=" + imageSize + ", imageNameCn="
				+ imageNameCn + ", imageType=" + imageType
				+ ", uploadImagePath=" + uploadImagePath + ", imagePath="
				+ imagePath + "]";
	}

}
