package com.dp.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dp.android.elong.Utils;

import java.util.List;

/**
 * @desc: 图片数值数据适配器
 */
public class ImageArrayAdapter extends ArrayAdapter {

    private int layoutId;

    public ImageArrayAdapter(Context context, int layoutId, int viewId, List data) {
        super(context, layoutId, viewId, data);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a view to reuse, a row is inflated from the layout. Only an ImageView row is
        // filled; any other view is returned unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        if (convertView instanceof ImageView) {
            Object value = getItem(position);
            if (value instanceof Bitmap) {// 字节流资源
                ((ImageView) convertView).setImageBitmap((Bitmap) value);
            } else if (value instanceof Integer) {// 图片id资源
                // An Integer item is treated as a drawable resource id. A result of -1 skips
                // setting the image.
                int resId = Utils.convertToInt(value, 0);
                if (resId != -1) ((ImageView) convertView).setImageDrawable(getContext().getResources().getDrawable(resId));
            }
        }
        return convertView;
    }
}
