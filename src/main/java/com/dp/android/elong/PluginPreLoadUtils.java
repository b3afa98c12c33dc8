/*
 * Holds a private static AtomicInteger that starts at zero.
 */
package com.dp.android.elong;

import java.util.concurrent.atomic.AtomicInteger;

public class PluginPreLoadUtils
{
    
    private static final AtomicInteger flags = new AtomicInteger();
    
}
