package com.velralio.hotel.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected;
}
