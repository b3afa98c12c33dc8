/*
 * Base adapter for CheckableFlowLayout: subclasses build each item's view, and the checked set
 * held here decides which items render checked. checkPosition and checkPositions replace that set
 * and notify the layout, which registers itself in setAdapter and rebuilds.
 */
package com.velralio.hotel.ui;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CheckableFlowAdapter<T> {
    public List<T> data;
    private OnDataChangedListener dataChangedListener;
    /**
     * Changed only through the two check methods; taps in the layout do not update it.
     */
    private HashSet<Integer> checkedPositions = new HashSet<>();

    public CheckableFlowAdapter(List<T> data) {
        this.data = data;
    }

    abstract public View getView(FlowLayout parent, int position, T itemData);

    /**
     * check item by position
     */
    public void checkPosition(int position) {
        checkedPositions.clear();
        checkedPositions.add(position);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (dataChangedListener != null)
            dataChangedListener.onDataChanged();
    }

    /**
     * check item by positions
     */
    public void checkPositions(Set<Integer> positions) {
        checkedPositions.clear();
        checkedPositions.addAll(positions);
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    protected HashSet<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public int getCount2() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // Null data or an out-of-range position yields a new Object instead of null.
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        } else {
            return (T) new Object();
        }
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
