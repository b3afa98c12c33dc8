/*
 * Pages through a fixed list of prebuilt views. Each view is its own page key, so isViewFromObject
 * is an identity check, and destroyItem detaches the view by position.
 */
package com.velralio.android.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FunctionEntryViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public FunctionEntryViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null list reports no pages, but instantiateItem and destroyItem still need a non-null
        // list.
        return views == null ? 0 : views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
