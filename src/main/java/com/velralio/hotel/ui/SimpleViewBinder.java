/*
 * SimpleAdapter binder that puts Bitmap, Drawable and certain integer resource values into
 * ImageViews. Returning true tells SimpleAdapter the value is handled; false leaves the default
 * binding to it.
 */
package com.velralio.hotel.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.velralio.hotel.utils.HotelUtils;

/**
 * 如果data类型为Bitmap则使用imageview显示，如果data类型为Drawable则使用imageview显示
 *
 */
public class SimpleViewBinder implements SimpleAdapter.ViewBinder {


    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (data == null) {
            // Null data is treated as handled, so the view is left unchanged.
            return true;
        }

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Object tag = imageView.getTag();
            // Restores a scale type saved by an earlier animated bind. That bind switches the view
            // to CENTER, so a recycled view gets back its original scale type.
            if (tag instanceof ImageView.ScaleType) {
                imageView.setScaleType((ImageView.ScaleType) tag);
            }
            if (data instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) data);
                return true;
            } else if (data instanceof Drawable) {
                imageView.setImageDrawable((Drawable) data);
                return true;
            } else if (data instanceof Integer) {
                int i = HotelUtils.toIntOrDefault(data, 0);
                // Values whose upper 16 bits equal R.attr.KeyBoardType are loaded as
                // AnimationDrawable and started. The previous scale type is saved in the tag
                // first.
                if ((i & 0xffff0000) == R.attr.KeyBoardType) {//按高16位判断资源类型，作为动画处理
                    ImageView.ScaleType scaleType = imageView.getScaleType();
                    if (scaleType != null)
                        imageView.setTag(scaleType);
                    //动画图片居中
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    //动画准备
                    imageView.setImageResource(i);
                    //动画播放
                    AnimationDrawable draw = (AnimationDrawable) imageView.getDrawable();
                    draw.start();
                    return true;
                } else if (HotelUtils.toIntOrDefault(data, 0) == -1)
                    return true;
            }
        }

        // Other integers and non-image views fall through to SimpleAdapter's default binding.
        return false;
    }

}
