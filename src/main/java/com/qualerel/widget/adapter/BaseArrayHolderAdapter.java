/*
 * Row views come from a layout the subclass names and are filled by the subclass's bindView;
 * getView is final, so every row goes through this reuse-then-bind path.
 */
package com.qualerel.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseArrayHolderAdapter<T> extends BaseArrayAdapter<T> {

    protected abstract void bindView(View itemView, T item, int position);

    protected abstract int getLayoutId();

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false because the list attaches the returned view itself.
            convertView = inflater.inflate(getLayoutId(), parent, false);
        }
        bindView(convertView, getItem(position), position);
        return convertView;
    }
}
