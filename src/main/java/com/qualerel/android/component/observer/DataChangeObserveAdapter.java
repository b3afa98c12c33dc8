/*
 * Empty marker interface with nothing to implement.
 */
package com.qualerel.android.component.observer;

public interface DataChangeObserveAdapter {
}
