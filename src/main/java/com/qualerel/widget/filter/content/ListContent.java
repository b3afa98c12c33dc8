/*
 * Plain ListView subclass that only forwards its two constructors to ListView and adds no
 * behaviour of its own.
 */
package com.qualerel.widget.filter.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 注意:此列表不具有sift功能<br>
 */
public class ListContent extends ListView
{
    public ListContent(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ListContent(Context context)
    {
        super(context);
    }
}
