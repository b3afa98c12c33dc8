/*
 * Adapter base that wraps every item view from getItemView in a ScaleAnimGalleryItemWrapper and
 * copies the parent gallery's reflection settings onto the wrapper. It works only with a
 * ScaleAnimGallery as parent, since getView casts the parent to that type. A recycled wrapper
 * gives up its old child, which is passed to getItemView as the convertView for reuse.
 */
package com.qualerel.widget.gallery.scaleanimgallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 1、封装了原有adapter，保证原有接口不变，方便切换<br>
 * 和系统标准adapter比起来，自定义adapter需要包含boolean值，information<br>
 */
public abstract class ScaleAnimAdapter extends BaseAdapter {

    /**
     * Inherited method from {@link BaseAdapter} ('final'), override
     * {@link #getItemView(int, View, ViewGroup)} instead.<br>
     * 实现继承的时候，不能重写本方法<br>
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View itemView = null;
        ScaleAnimGalleryItemWrapper wrapper = null;
        ScaleAnimGallery parentCoverflow = (ScaleAnimGallery) parent;

        if (convertView != null) {
            wrapper = (ScaleAnimGalleryItemWrapper) convertView;
            itemView = wrapper.getChildAt(0);
            wrapper.removeAllViews();
        } else {
            wrapper = new ScaleAnimGalleryItemWrapper(parent.getContext());
        }

        itemView = getItemView(position, itemView, parent);
        if (itemView == null) {
            // A null view would leave the wrapper with no child, so this fails at once.
            throw new NullPointerException(
                    "getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        final boolean reflectionEnabled = parentCoverflow
                .isReflectionEnabled();
        wrapper.setReflected(reflectionEnabled);

        if (reflectionEnabled) {
            wrapper.setReflectionGap(parentCoverflow.getReflectionGap());
            wrapper.setReflectionRatio(parentCoverflow.getReflectionRatio());
        }

        wrapper.addView(itemView);
        ViewGroup.LayoutParams galWrapperParams = itemView.getLayoutParams();
        // The wrapper takes the item's own layout params, so the gallery sizes the wrapper the way
        // the item asked.
        wrapper.setLayoutParams(galWrapperParams);
        return wrapper;
    }

    /**
     * Implemented by subclasses, get everything from this
     * method...nothing elsewhere.
     */
    public abstract View getItemView(int position, View convertView,
            ViewGroup parent);

}
