/*
 * Pager adapter base over a public item list; isViewFromObject matches by identity, so subclasses
 * return the page's View itself from instantiateItem.
 */
package com.qualerel.widget.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class CommonPagerAdapter<DataType> extends PagerAdapter {

    public ArrayList<DataType> items = new ArrayList<>();

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
