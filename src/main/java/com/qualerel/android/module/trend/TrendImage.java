/*
 * Reports images whose decoded pixels are much larger than the view that shows them, to the
 * client.pic.flow table. The setters store the page name, URL, view and picture sizes as strings.
 * post() reads those values back, computes a pixel ratio, and then either drops the report or
 * swaps the view width and height for that ratio before calling the superclass post.
 */
package com.qualerel.android.module.trend;

import android.text.TextUtils;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 客户端图片大小统计 Trend
 */

public class TrendImage extends TrendCommand {
    // 当前页面名
    private static final String KEY_PAGE_NAME = "page_name";
    // 图片请求的URL
    private static final String KEY_URL = "url";
    //view 的宽
    private static final String KEY_IMAGEVIEW_WIDTH = "imageview_width";
    //view 的高
    private static final String KEY_IMAGEVIEW_HEIGHT ="imageview_height";
    // 解析后的图片像素大小/View的大小 单位：倍数
    private static final String KEY_MEASURE_SIZE_RANGE = "measure_size_range";
    // 显示的图片宽/像素
    private static final String KEY_PICTURE_WIDTH = "pic_width";
    // 显示的图片高/像素
    private static final String KEY_PICTURE_HEIGHT = "pic_height";
    // 图片大小／byte
    private static final String KEY_PICTURE_SIZE = "pic_size_range";

    private static final TrendTable CLIENT_IMAGE_FLOW = new TrendTable(
            "client.pic.flow", "1");

    public TrendImage(TrendClient trendFactory) {
        super(trendFactory);
    }

    /**
     * Returns 0 to mean skip, -1 when either area is zero, and otherwise the picture area divided
     * by the view area using integer division. A missing field counts as 0, and Integer.parseInt
     * would throw on a value that is not a number.
     */
    private  int calculateMeasureSize() {
        String imageViewHeightStr = get(KEY_IMAGEVIEW_HEIGHT);
        int imageViewHeight = TextUtils.isEmpty(imageViewHeightStr)?0:Integer.parseInt(imageViewHeightStr);
        String imageViewWidthStr = get(KEY_IMAGEVIEW_WIDTH);
        int imageViewWidth = TextUtils.isEmpty(imageViewWidthStr)?0:Integer.parseInt(imageViewWidthStr);

        String picHeightStr = get(KEY_PICTURE_HEIGHT);
            int picHeight = TextUtils.isEmpty(picHeightStr)?0:Integer.parseInt(picHeightStr);

        String picWidthStr = get(KEY_PICTURE_WIDTH);
            int picWidth = TextUtils.isEmpty(picWidthStr)?0:Integer.parseInt(picWidthStr);

        String picSizeStr = get(KEY_PICTURE_SIZE);
            int picSize = TextUtils.isEmpty(picSizeStr)?0:Integer.parseInt(picSizeStr);

        // 图片宽高都小于 View 的 3 倍且体积不大时不上报
        if(picHeight < imageViewHeight *3 && picWidth <imageViewWidth*3 && picSize<=500) {
            return 0;
        }
        // For example, a 100x100 view with a 400x300 picture of size 600 passes the check above,
        // because 400 is not under 300. The areas are then 10000 and 120000, which gives 12.
        int imageViewSize = imageViewHeight*imageViewWidth;
        int picSizes = picHeight*picWidth;
        if(picSizes == 0 || imageViewSize ==0) {
            return -1;
        }
        // Division truncates, so a 50x50 picture in a 100x100 view with size above 500 gives 0,
        // which post() then treats as skip.
        return picSizes/imageViewSize;
    }

    public TrendImage imageviewHeight(int imageViewHeight){
        put(KEY_IMAGEVIEW_HEIGHT,String.valueOf(imageViewHeight));
        return this;
    }

    public TrendImage imageviewWidth(int imageViewWidth){
        put(KEY_IMAGEVIEW_WIDTH,String.valueOf(imageViewWidth));
        return this;
    }

    public TrendImage pageName(String pageName) {
        put(KEY_PAGE_NAME, pageName);
        return this;
    }

    public TrendImage picHeight(int picHeight) {
        put(KEY_PICTURE_HEIGHT,String.valueOf(picHeight));
        return this;
    }

    public TrendImage picSize(int picSize) {
        put(KEY_PICTURE_SIZE,String.valueOf(picSize));
        return this;
    }
    public TrendImage picWidth(int picWidth){
        put(KEY_PICTURE_WIDTH,String.valueOf(picWidth));
        return this;
    }

    @Override
    public void post() {
       // The ratio has to be computed before the removals below, because it reads the view width
       // and height that they delete.
       int measureSize = calculateMeasureSize();
       if(measureSize == 0) {
          return;
       }
       // After this step the record holds the page, URL and picture fields plus
       // measure_size_range, and a result of -1 is still sent when an area was zero.
       remove(KEY_IMAGEVIEW_WIDTH);
       remove(KEY_IMAGEVIEW_HEIGHT);
       put(KEY_MEASURE_SIZE_RANGE,String.valueOf(measureSize));
       super.post();
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_IMAGE_FLOW;
    }

    public TrendImage url(String url) {
        put(KEY_URL, url);
        return this;
    }
}
