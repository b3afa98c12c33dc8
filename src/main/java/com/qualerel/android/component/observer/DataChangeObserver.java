/*
 * Callback contract with a single no-argument change notification.
 */
package com.qualerel.android.component.observer;

public interface DataChangeObserver {
	/**
	 * 数据发生改变
	 */
	void onDataChanged();
}
