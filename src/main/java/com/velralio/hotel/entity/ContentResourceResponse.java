package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class ContentResourceResponse implements Serializable {
    public List<ResourceContent> contentList;
    public boolean IsError;
}
