/*
 * Supplies the content view shown for each tab position when FilterBar builds its contents.
 */
package com.qualerel.widget.filter.sift;

import android.view.View;

public interface FilterAdapter
{
    public View getItemView(int position);
}
