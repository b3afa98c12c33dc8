/*
 * Declares a class whose static initializer only builds and discards an empty list.
 */
package com.dp.android.elong.vup;

import java.util.ArrayList;

public class VupAirTrip {
    static {
        new ArrayList<>();
    }
}
