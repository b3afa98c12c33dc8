package com.velralio.hotel.adapter;

import android.content.Context;

import com.velralio.hotel.entity.ImageBucket;

import java.util.List;

public class ImageBucketAdapter extends HotelTextListAdapter<ImageBucket> {

    public ImageBucketAdapter(Context context, List<ImageBucket> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(ImageBucket item) {
        return item.bucketName + " (" + item.count + ")";
    }
}
