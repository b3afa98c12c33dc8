package com.qualerel.lib.picasso.trend;

/**
 * Sizes of one loaded picture and of the view that shows it, reported to the PicDateListener.
 */
public class PicDate {
    public String pageName;
    public String url;
    public int picSize;
    public int picWidth;
    public int picHeight;
    public int imageviewWidth;
    public int imageviewHeight;
}
