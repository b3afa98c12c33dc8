package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageBucket implements Serializable {
    public String bucketName;
    public int count;
    public ArrayList<ImageItem> imageList;
}
