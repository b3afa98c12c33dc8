/*
 * Callback that receives the index of a tab after a click selects it.
 */
package com.qualerel.android.widget.tab;

public interface TabOnClickListener {
    void onTabSelected(int position);
}
