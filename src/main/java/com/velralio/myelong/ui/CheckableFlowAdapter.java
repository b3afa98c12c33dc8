package com.velralio.myelong.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The items of a CheckableFlowLayout: one tag view per item, the positions checked at first, and a signal when the
 * items change.
 */
public abstract class CheckableFlowAdapter<T> {
    private final List<T> data;
    private final Set<Integer> preCheckedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public CheckableFlowAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public CheckableFlowAdapter(T[] data) {
        this(new ArrayList<T>(Arrays.asList(data)));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Positions checked when the layout is filled. */
    public void setSelectedList(int... positions) {
        preCheckedList.clear();
        for (int p : positions) {
            preCheckedList.add(p);
        }
        notifyDataChanged();
    }

    public Set<Integer> getPreCheckedList() {
        return preCheckedList;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged();
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
