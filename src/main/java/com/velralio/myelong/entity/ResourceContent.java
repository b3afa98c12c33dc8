package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A piece of operated content for one position of a page (e.g. "NoticeBar", "mywallet_lastitem").
 */
public class ResourceContent implements Serializable {
    public String positionId;
    public String content;
    public String jumpLink;
}
