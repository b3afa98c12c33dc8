/*
 * Declares an interface with no methods; it can serve only as a type.
 */
package com.dp.android.elong;

public interface JSONValueProvider
{
    
}
