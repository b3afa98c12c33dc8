package com.velralio.hotel.entity;

import java.io.Serializable;

public class ImageInfoEntity implements Serializable {
    private String imageNameCn;
    private String imagePath;
    private int imageSize;
    private int imageType;
    private String uploadImagePath;

    public String getImageNameCn() {
        return imageNameCn;
    }

    public void setImageNameCn(String imageNameCn) {
        this.imageNameCn = imageNameCn;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getUploadImagePath() {
        return uploadImagePath;
    }

    public void setUploadImagePath(String uploadImagePath) {
        this.uploadImagePath = uploadImagePath;
    }
}
