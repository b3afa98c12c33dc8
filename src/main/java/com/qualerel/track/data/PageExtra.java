package com.qualerel.track.data;

/**
 * Extra fields a page view carries: the resource (e.g. a hotel) and its city.
 */
public class PageExtra {
    public String resourceId;
    public String rcid;
    public String rcity;
}
