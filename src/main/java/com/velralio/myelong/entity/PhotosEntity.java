package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * One photo of the big-photo pager: its image address and the title and text shown under it.
 */
public class PhotosEntity implements Serializable {
    public String imgUrl;
    public String title;
    public String desc;
}
