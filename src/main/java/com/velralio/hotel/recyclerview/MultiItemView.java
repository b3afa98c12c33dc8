package com.velralio.hotel.recyclerview;

/** How a MultiTypeAdapter shows the items of one class: the row's layout and its binding. */
public abstract class MultiItemView<T> {

    public abstract int getLayoutId();

    public abstract void onBindView(ViewHolder holder, T item, int position);
}
